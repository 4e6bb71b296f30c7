package com.ch999.View;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.UITools;
import com.gardevex.mylib.Tools.Tools;

import java.io.ByteArrayOutputStream;

/**
 * 分享面板：extra "data"（ShareData）为分享内容，可复制链接或交给系统分享
 */
public class MyShareActivity extends Activity implements View.OnClickListener {
    private ShareData mData;
    private TextView mCopy;
    private TextView mSystem;
    private TextView mCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mData = (ShareData) getIntent().getSerializableExtra("data");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(this);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        TextView title = item("分享到", 0xFF999999);
        title.setClickable(false);
        panel.addView(title);
        mCopy = item("复制链接", 0xFF333333);
        mSystem = item("更多分享方式", 0xFF333333);
        mCancel = item("取消", 0xFFFF6801);
        panel.addView(mCopy);
        panel.addView(mSystem);
        panel.addView(mCancel);
        root.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView item(String text, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int pad = UITools.dip2px(this, 14);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(this);
        return tv;
    }

    private String shareText() {
        if (mData == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!Tools.isEmpty(mData.getTitle())) {
            sb.append(mData.getTitle()).append('\n');
        }
        if (!Tools.isEmpty(mData.getContent()) && !mData.getContent().equals(mData.getTitle())) {
            sb.append(mData.getContent()).append('\n');
        }
        if (!Tools.isEmpty(mData.getUrl())) {
            sb.append(mData.getUrl());
        }
        return sb.toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v == mCopy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            String link = mData != null && !Tools.isEmpty(mData.getUrl()) ? mData.getUrl() : shareText();
            cm.setPrimaryClip(ClipData.newPlainText("share", link));
            UITools.toastShowShort(this, "链接已复制");
        } else if (v == mSystem) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, mData == null ? "" : mData.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, shareText());
            startActivity(Intent.createChooser(send, "分享到"));
        }
        finish();
    }

    /** 图片转字节（分享缩略图用），needRecycle 时转完回收图片 */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
