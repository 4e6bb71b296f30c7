/*
 * Callbacks a detection screen implements to show or close dialogs, switch on the light, show
 * toasts and report the end of a detection round.
 */
package com.ch999.detect.View;

import com.ch999.baseres.BaseView;
import com.ch999.detect.mode.bean.DialogCustomMode;
import com.ch999.detect.mode.bean.GoodsBjgz;

public interface NewDetectView extends BaseView {
    void showDialog(DialogCustomMode mode);
    void showNobottomDialog(DialogCustomMode mode);
    void showAnyDialog(GoodsBjgz.AttrBean attrBean);
    void closeDialog(boolean isShow);
    void openLinght();

    void showToast(String msg);

    /**
     * 一轮检测结束
     */
    void detectSuccess(int closeTime);
}
