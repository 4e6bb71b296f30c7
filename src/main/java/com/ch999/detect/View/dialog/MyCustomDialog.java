/*
 * Hosts an arbitrary content view with a title, countdown label and OK/cancel buttons, and drives
 * the volume-key step of a device check together with NewDetectPresenter and the view. While the
 * presenter's "up" flag is set, a volume-up press or a cancel tap clears it, sets the "down" flag,
 * closes this dialog and shows a new "按键功能" dialog asking for volume down. While the "down" flag
 * is set, volume down reports detectSuccess(0), closes the dialog and clears the flag. Other taps
 * go to the caller's listener and other keys to the default handling.
 */
package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.NewDetectView;
import com.ch999.detect.View.SelectStartDialog;
import com.ch999.detect.View.activity.NewDetectActivity;
import com.ch999.detect.mode.bean.DialogCustomMode;
import com.ch999.detect.presenter.NewDetectPresenter;

/**
 * 自定义dialog
 */
public class MyCustomDialog extends SelectStartDialog {
    //确定、取消按钮点击事件
    View.OnClickListener listener;
    /**
     * The constructor takes a NewDetectActivity, so that activity receives closeDialog, showDialog
     * and detectSuccess.
     */
    NewDetectView mView;
    NewDetectPresenter mPresenter;
    private TextView tvOk;
    private TextView tvCountDown;
    private TextView tvTitle;
    private LinearLayout llCustomView;
    private View buttom;

    /**
     * mView and mPresenter are used without null checks in the cancel handler and in onKeyDown, so
     * both must be non-null.
     */
    public MyCustomDialog(Context context,
                          View.OnClickListener listener,
                          NewDetectActivity mView,
                          NewDetectPresenter mPresenter) {
        super(context);
        this.listener = listener;
        this.mView = mView;
        this.mPresenter = mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvCountDown = (TextView) findViewById(R.id.tvCountDown);
        llCustomView = (LinearLayout) findViewById(R.id.llCustomView);
        buttom = findViewById(R.id.ll_bottom);
        // OK forwards to the listener without dismissing, so closing the dialog is left to the
        // listener.
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        findViewById(R.id.llCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does nothing when no listener was given, even during the volume-up step.
                if (listener != null) {
                    // During the volume-up step, cancel advances the check exactly as a volume-up
                    // press does in onKeyDown.
                    if (mPresenter.isVolumekeyUP()) {
                        mPresenter.setVolumekeyUP(false);
                        mPresenter.setVolumekeyDOWN(true);
                        // The current dialog is closed before the next one is shown; the new
                        // prompt reuses the presenter's inflated Fucation view with its text and
                        // icon swapped.
                        mView.closeDialog(false);
                        View rootView;
                        NewDetectPresenter.Fucation inflate = mPresenter.getInflate();
                        inflate.tvFucation.setText("请按音量“-”键");
                        inflate.imgIcon.setImageResource(R.mipmap.icon_audio_dric);
                        rootView = inflate.rootView;
                        DialogCustomMode mCustomDialogOrder = new DialogCustomMode("按键功能",rootView );
                        mView.showDialog(mCustomDialogOrder);
                    }else{
                        listener.onClick(v);
                    }
                }
            }
        });
    }

    //设置倒计时时间
    public void setCountDown(long count) {
        // Before onCreate the label does not exist and the value is dropped; a count of 5 shows
        // "（5秒）".
        if (tvCountDown != null) {
            tvCountDown.setText("（" + count + "秒）");
        }
    }

    public void setTvTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setTvOkText(String text) {
        if (tvOk != null) {
            tvOk.setText(text);
        }
    }

    /**
     * Unlike the text setters, this method and setShowBtnOk have no null check, so they can only
     * be called after the dialog has been created.
     */
    public void setIsShowButtom(boolean isShowButtom) {
        buttom.setVisibility(isShowButtom ? View.VISIBLE : View.GONE);
    }

    public void setShowBtnOk(boolean isShowBtnOk) {
        tvOk.setVisibility(isShowBtnOk ? View.VISIBLE : View.GONE);
    }

    /**
     * Earlier content is cleared first, so the container holds only the latest view.
     */
    public void setCustomView(View view) {
        if (llCustomView != null) {
            llCustomView.removeAllViews();
            llCustomView.addView(view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {//放大音量
                // Outside the volume-up step nothing happens, but the key is still consumed by the
                // return true below.
                if (mPresenter.isVolumekeyUP()) {
                    mPresenter.setVolumekeyUP(false);
                    mPresenter.setVolumekeyDOWN(true);
                    mView.closeDialog(false);
                    View rootView;
                    NewDetectPresenter.Fucation inflate = mPresenter.getInflate();
                    inflate.tvFucation.setText("请按音量“-”键");
                    inflate.imgIcon.setImageResource(R.mipmap.icon_audio_dric);
                    rootView = inflate.rootView;
                    DialogCustomMode mCustomDialogOrder = new DialogCustomMode("按键功能",rootView );
                    mView.showDialog(mCustomDialogOrder);
                }
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {//减小音量
                // The flag is cleared after detectSuccess(0), so a second press does nothing more.
                if(mPresenter.isVolumekeyDOWN()){
                    mView.detectSuccess(0);
                    mView.closeDialog(false);
                    mPresenter.setVolumekeyDOWN(false);
                }
                break;
            }
            // Any other key, such as back, gets the dialog's default handling.
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
        // Returning true marks both volume keys as handled, so they are not passed on to default
        // handling.
        return true;
    }

    @Override
    public void show() {
        super.show();
    }
}
