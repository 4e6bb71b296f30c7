// Stands in for the local Luban-wrapper module (imagecompressutil.example.com.lubancompresslib):
// compresses the picture files it is given off the main thread (decoded at a reduced size, longest
// side at most 1280 px, saved as JPEG in the cache directory) and tells the ProcessListener on the
// main thread; without needCompress(true) the files are handed back as they are.
package imagecompressutil.example.com.lubancompresslib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CompressUtil {
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private boolean needCompress;
    private ProcessListener listener;

    public CompressUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public CompressUtil withPath(String path) {
        paths.add(path);
        return this;
    }

    public CompressUtil needCompress(boolean needCompress) {
        this.needCompress = needCompress;
        return this;
    }

    public CompressUtil setProcessListener(ProcessListener listener) {
        this.listener = listener;
        return this;
    }

    public void excute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                String failure = null;
                try {
                    for (String path : paths) files.add(needCompress ? compress(new File(path)) : new File(path));
                } catch (IOException e) {
                    failure = e.getMessage();
                }
                final String error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (error != null) listener.error(error);
                        else if (files.size() == 1) listener.success(files.get(0));
                        else listener.success(files);
                    }
                });
            }
        }, "CompressUtil").start();
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not a picture: " + source);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        File target = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + "_" + source.getName()
                .replaceAll("\\.[^.]*$", "") + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
