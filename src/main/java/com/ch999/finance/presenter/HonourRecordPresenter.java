/*
 * Fetches repayment records through a static call on CreditManegeControl. It reports the outcome
 * to a RequestCallback, tagging each reply with the caller's request code.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.model.CreditManegeControl;
import com.gardevex.mylib.http.iface.DataResponse;

/**
 * 荣誉记录
 */

public class HonourRecordPresenter {

    private Context context;
    private HonourRecordPresenter.RequestCallback callback;

    public HonourRecordPresenter(Context context, HonourRecordPresenter.RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The final what value is captured by the anonymous callback and returned unchanged, so one
     * callback can tell several requests apart.
     */
    public void getRepayments(final int what) {
        CreditManegeControl.getRepayments(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                callback.onSucc(what, o);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(what, msg);
            }
        });
    }

    public interface RequestCallback {
        void onSucc(int what, Object o);

        void onFail(int what, String msg);
    }
}
