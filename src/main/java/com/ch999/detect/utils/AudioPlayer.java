package com.ch999.detect.utils;

import android.content.Context;

/**
 * 检测时的放音器，持有应用的 Context
 */
public class AudioPlayer {
    private final Context context;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
    }
}
