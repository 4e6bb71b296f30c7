/*
 * Groups the two view interfaces that receive order list and watch record results.
 */
package com.ch999.push.preserten;

import com.ch999.baseres.BaseView;

public class PushOrderConnector {
    public interface PushMyOrder extends BaseView {
        // 与视图的交互接口
    }

    public interface OrderWatchRecorder extends BaseView {
        // 与视图的交互接口
    }

}
