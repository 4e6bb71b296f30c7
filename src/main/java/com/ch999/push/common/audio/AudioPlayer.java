package com.ch999.push.common.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 语音消息的播放：MediaPlayer 播放一个本地文件或网络地址，经 OnPlayListener 告知准备好、播完、被停止和出错
 */
public class AudioPlayer {
    private Context mContext;
    private MediaPlayer mPlayer;
    private String mAudioFile;
    private OnPlayListener mListener;

    public AudioPlayer(Context context) {
        mContext = context;
    }

    public void setDataSource(String audioFile) {
        mAudioFile = audioFile;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        mListener = listener;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 从头播放 setDataSource 给的语音
     *
     * @param audioStreamType 音频流：听筒模式 STREAM_VOICE_CALL，否则 STREAM_MUSIC
     */
    public void start(int audioStreamType) {
        release();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setAudioStreamType(audioStreamType);
            mPlayer.setDataSource(mAudioFile);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (mListener != null) {
                        mListener.onPrepared();
                    }
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                    if (mListener != null) {
                        mListener.onCompletion();
                    }
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release();
                    if (mListener != null) {
                        mListener.onError("播放失败(" + what + ")");
                    }
                    return true;
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            if (mListener != null) {
                mListener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            release();
            if (mListener != null) {
                mListener.onInterrupt();
            }
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
