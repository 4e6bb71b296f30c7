/*
 * Loads one page of headline news for a category and tells the INewsView whether it is a fresh
 * list or an extra page. Page 0 counts as a refresh and goes to onSucc; any other page goes to
 * onSuccMore. A failed request calls neither.
 */
package com.ch999.news.Presenter;

import android.content.Context;

import com.ch999.news.Model.HNewsData;
import com.ch999.news.View.INewsView;
import com.ch999.news.request.NewsControl;
import com.gardevex.mylib.http.iface.DataResponse;

public class NewsPresenter {

    Context context;
    INewsView view;

    public NewsPresenter(Context context, INewsView view) {
        this.context = context;
        this.view = view;
    }

    public void getNewsList(int cid, final int page) {
        NewsControl.getJHnewsHome(context, cid, page, new DataResponse() {
            @Override
            public void onSucc(Object res) {
                HNewsData data = (HNewsData) res;
                if (page == 0) {
                    view.onSucc(data);
                } else {
                    view.onSuccMore(data);

                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

}
