package com.ch999.product.View.baseview;

/**
 * Results of a presenter request, tagged with the what the caller passed in.
 */
public interface IBaseView {
    void onSucc(int what, Object o);

    void onFail(int what, String msg);
}
