/*
 * Base contract for the chat views, adding a single call to close the loading dialog.
 */
package com.ch999.push.view;

import com.ch999.baseres.BaseView;

public interface IJChatBaseView extends BaseView {
    /**
     * 关闭Dialog
     */
    void hideLoningDialog();
}
