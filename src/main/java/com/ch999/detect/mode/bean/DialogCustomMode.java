/*
 * Settings for a custom dialog: a title, the OK button text, a content view and three display
 * flags. The constructor sets only the title and the view. The flags default to bottom buttons
 * shown, OK button hidden and isScrreen false until their setters are called.
 */
package com.ch999.detect.mode.bean;

import android.view.View;

public class DialogCustomMode {
    private String title;
    private String okText;
    private View view;
    private boolean isShowBtnOk;
    /**
     * The only flag that starts as true, so callers must turn it off explicitly.
     */
    private boolean isShowBottomBtn = true;
    private boolean isScrreen=false;

    public DialogCustomMode(String title, View view) {
        this.title = title;
        this.view = view;
    }

    public boolean isScrreen() {
        return isScrreen;
    }

    public void setScrreen(boolean scrreen) {
        isScrreen = scrreen;
    }

    public String getOkText() {
        return okText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public boolean isShowBtnOk() {
        return isShowBtnOk;
    }

    public void setShowBtnOk(boolean showBtnOk) {
        isShowBtnOk = showBtnOk;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isShowBottomBtn() {
        return isShowBottomBtn;
    }

    public void setShowBottomBtn(boolean showBottomBtn) {
        isShowBottomBtn = showBottomBtn;
    }
}
