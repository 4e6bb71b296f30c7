/*
 * Callback contract for screens notified when an evaluation post succeeds.
 */
package com.ch999.order.View;

import com.ch999.baseres.BaseView;

public interface EvaluateView extends BaseView {
    void onPostEvaluateSucc(Object obj);
}
