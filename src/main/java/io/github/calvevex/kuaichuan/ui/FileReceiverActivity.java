package io.github.calvevex.kuaichuan.ui;

import android.app.Activity;

/**
 * 快传的接收页
 */
public class FileReceiverActivity extends Activity {
}
