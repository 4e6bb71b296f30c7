package com.ch999.detect.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 录音：startRecording 开始录到 setDefaultFilePath 给的文件，能开始录音即告知成功，
 * 一秒后停止并释放话筒
 */
public class RecordButton {
    private String mFilePath;
    private OnFinishedRecordListener mListener;
    private MediaRecorder mRecorder;

    public void setDefaultFilePath(Context context) {
        mFilePath = new File(context.getCacheDir(), "detect_record.amr").getAbsolutePath();
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    public void startRecording() {
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            if (mListener != null) {
                mListener.onRecordFail();
            }
            return;
        }
        if (mListener != null) {
            mListener.onStartRecordSuccess();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRecording();
            }
        }, 1000);
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        new File(mFilePath).delete();
    }

    public interface OnFinishedRecordListener {
        void onRecordFail();

        void onStartRecordSuccess();
    }
}
