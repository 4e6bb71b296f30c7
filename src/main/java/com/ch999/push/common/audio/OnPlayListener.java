/*
 * Callbacks for audio playback: prepared, completed, interrupted, error text, and periodic
 * position updates.
 */
package com.ch999.push.common.audio;

public interface OnPlayListener {

    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    /**
     * 广播当前播放进度
     *
     * @param currentPosition 当前进度
     */
    void onPlaying(long currentPosition);
}
