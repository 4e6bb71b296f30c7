/*
 * Drives a review screen through an IReView: it loads a news item's detail with its reviews, posts
 * comments and replies, and sends likes, all through NewsControl. Every successful load goes to
 * onSucc, and load errors appear as a toast. Comments and replies both report success through
 * onSuccZan, and likes report through the caller's own DataResponse. A failed post of any kind
 * produces no callback.
 */
package com.ch999.news.Presenter;

import android.content.Context;

import com.ch999.commonUI.UITools;
import com.ch999.news.Model.DetailData;
import com.ch999.news.View.IReView;
import com.ch999.news.request.NewsControl;
import com.gardevex.mylib.http.iface.DataResponse;

public class ReViewPresenter {

    Context context;

    IReView view;

    /**
     * Needed only by postReplay, because sendReplay is called on an instance.
     */
    NewsControl control;

    public ReViewPresenter(Context context, IReView view) {
        this.context = context;
        this.view = view;
        this.control = new NewsControl();
    }

    public void sendMsg(int commented, String content, int tuserid, String tuserename, int newsid) {
        NewsControl.sendReview(context, commented, content, tuserid, tuserename, newsid, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                view.onSuccZan();
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    public void loadData(int id, final int page) {
        // The id is sent as its decimal text, so 42 becomes "42". There is no '#' handling here,
        // and onSuccMore is never called from this class.
        NewsControl.getDetailNews(context, id + "", page, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                DetailData detailData = (DetailData) response;
                view.onSucc(detailData);
            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(context, error);
            }
        });
    }

    /**
     * 点赞
     *
     * @param cid
     * @param dataResponse
     */
    public void postZan(String cid, final DataResponse dataResponse) {
        NewsControl.sendZan(
                context,
                cid,
                new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        // Only success is passed on, as an empty string.
                        dataResponse.onSucc("");
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * 回复留言
     * @param context
     * @param commentid
     * @param touserid
     * @param tousername
     * @param content
     */
    public void postReplay(Context context, String commentid, String touserid, String tousername, String content) {
        control.sendReplay(context, commentid, touserid, tousername,content, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.onSuccZan();

            }

            @Override
            public void onFail(String s) {

            }
        });
    }
}
