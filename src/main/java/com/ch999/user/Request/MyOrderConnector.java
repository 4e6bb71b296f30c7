/*
 * Declares the callbacks an order view receives for loading, success and failure.
 */
package com.ch999.user.Request;

public class MyOrderConnector {
    public interface MyOrderView{
        void onSucc(Object o, Boolean loadLis);
        void onFail(String fail);
        void onLoading();
    }
}
