/*
 * Wraps another RequestBody and reports upload progress as a percentage to a Listener. writeTo
 * sends the wrapped body's bytes through a CountingSink that adds up each chunk and calls the
 * listener. Content type and length come from the wrapped body.
 */
package com.gardevex.mylib.http;

import com.gardevex.mylib.Tools.Logs;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    /**
     * The wrapped body whose type, length and bytes are passed through.
     */
    protected RequestBody responseBody;
    protected Listener listener;
    protected CountingSink countingSink;
    public interface Listener {
        void onProgress(int progress);
    }

    public ProgressRequestBody(RequestBody requestBody, Listener listener) {
        this.responseBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        // -1 is OkHttp's value for unknown length, and it is returned when the wrapped body cannot
        // report its size.
        long l=-1;
        try {
            l=  responseBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return l;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Logs.Debug("writeTo===="+contentLength());

        // A new sink on each write, so the count starts again if OkHttp writes the body a second
        // time.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        responseBody.writeTo(bufferedSink);

        // The flush pushes the last buffered bytes through the counting sink, so the final
        // percentage is reported.
        bufferedSink.flush();
    }
    protected final class CountingSink extends ForwardingSink {
        private long byteWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {

            super.write(source, byteCount);
            byteWritten +=  byteCount;
            // 4096 of 8192 bytes gives 50; contentLength is asked for again on every chunk.
            listener.onProgress((int) (100.0f * byteWritten / contentLength()));
        }
    }
}
