/*
 * Declares the single call a details screen uses to request a page of entries.
 */
package com.ch999.msgcenter.Presenter;

import android.support.v7.widget.RecyclerView;

public interface MsgDetailsPresenterAble {
    void mySetAdapter(String practy, String title, int page, RecyclerView recyclerView);
}
