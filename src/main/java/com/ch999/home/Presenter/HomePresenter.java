/*
 * Relays home-screen requests from a view to a HomeControl and routes each answer back to that
 * view. Each public method hands HomeControl an anonymous callback that calls IHomeView.onSucc or
 * onFail with one of the int codes declared here. A single pair of view callbacks can therefore
 * tell the requests apart by that code. The view and the HomeControl are fixed in the constructor
 * and shared by all requests, and the request methods need no particular call order.
 */
package com.ch999.home.Presenter;

import android.content.Context;

import com.ch999.home.Model.HomeControl;
import com.ch999.home.View.BaseView.IHomeView;
import com.ch999.home.iface.MyDataResponse;
import com.gardevex.mylib.http.iface.DataResponse;

public class HomePresenter {

    /**
     * Request codes passed as the first argument of IHomeView.onSucc and onFail; a view compares
     * against them to know which request answered.
     */
    public static final int STYLE_LIST = 0;
    public static final int GUESS_AND_RECOMMEND = 1;
    public static final int POST_CLOSE_STYLE = 1;
    public static final int NOTIFY_ME = 2;
    public static final int DISAPPOINT_ME = 3;
    public static final int GET_USER_INFO= 4;
    public static final int POST_IMEI= 5;
    /**
     * Built here from the Context given to the constructor and used for every request.
     */
    private HomeControl mControl;
    private IHomeView  iView;

    public HomePresenter(Context context, IHomeView iView) {
        this.iView = iView;
        mControl = new HomeControl(context);
    }

    /**
     * Only this request reports whether the answer came from a cache: the isCache value received
     * by MyDataResponse is passed on, while every other method here reports false.
     */
    public void getHomeStyleList(int cityid,String label,boolean isCache,int page) {
        mControl.getHomeStyleList(cityid, label,isCache,page,new MyDataResponse() {
            @Override
            public void onSucc(boolean isCache, Object response) {
                iView.onSucc(STYLE_LIST, isCache, response);
            }

            @Override
            public void onFail(String error) {
                iView.onFail(STYLE_LIST, error);
            }
        });
    }

    /**
     * DataResponse carries no cache flag, so false is sent along with the result.
     */
    public void getGuessAndRecommend() {
        mControl.getGuessAndRecommend(new DataResponse() {
            @Override
            public void onSucc(Object o) {
                iView.onSucc(GUESS_AND_RECOMMEND, false, o);
            }

            @Override
            public void onFail(String s) {
                iView.onFail(GUESS_AND_RECOMMEND, s);
            }
        });
    }

    public void notifyMe(String qid, String phone) {
        mControl.notifyMe(qid, phone, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                iView.onSucc(NOTIFY_ME, false, response);
            }

            @Override
            public void onFail(String error) {
                iView.onFail(NOTIFY_ME, error);
            }
        });
    }


    public void disappointMe(String qid, String phone) {
        mControl.disappointMe(qid, phone, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                iView.onSucc(DISAPPOINT_ME, false, response);
            }

            @Override
            public void onFail(String error) {
                iView.onFail(DISAPPOINT_ME, error);
            }
        });
    }


    public void getUserInfo(String ukey) {
        mControl.getUserInfo(ukey, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                iView.onSucc(GET_USER_INFO, false, o);
            }

            @Override
            public void onFail(String s) {
                iView.onFail(GET_USER_INFO, s);
            }
        });
    }

    /**
     * Unlike the other requests, this one takes a Context per call instead of relying only on the
     * one given to the constructor.
     */
    public void postIMEI(Context context) {
        mControl.postIMEI(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                iView.onSucc(POST_IMEI, false, o);
            }

            @Override
            public void onFail(String s) {
                iView.onFail(POST_IMEI, s);
            }
        });
    }
}
