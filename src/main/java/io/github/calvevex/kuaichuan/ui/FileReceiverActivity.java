package io.github.calvevex.kuaichuan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import io.github.calvevex.kuaichuan.ui.Controller.SmsDao;

/**
 * 快传的接收页：收到的短信文件（extra "path"）写回本机短信；需先成为默认短信应用时，
 * 授权回来（requestCode 2）后再写
 */
public class FileReceiverActivity extends Activity {
    public static final String EXTRA_PATH = "path";
    private SmsDao mSmsDao;
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSmsDao = new SmsDao(this);
        mPath = getIntent().getStringExtra(EXTRA_PATH);
        if (mPath != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mSmsDao.checkmoren(mPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && mPath != null) {
            mSmsDao.restoreSms(mPath);
        }
    }
}
