/*
 * Fetches a news item's detail through NewsControl, routes the result to an IDetailView, and posts
 * comments, replies and likes. loadData has two paths. An id containing '#' marks a request opened
 * from a message; it always loads page 1 and answers through onSuccMsgToNews. Any other id loads
 * the given page and drives the detail layout by the item's type. Load errors appear as a short
 * toast, while failed posts produce no callback.
 */
package com.ch999.news.Presenter;

import android.content.Context;

import com.ch999.commonUI.UITools;
import com.ch999.news.Model.DetailData;
import com.ch999.news.View.IDetailView;
import com.ch999.news.request.NewsControl;
import com.gardevex.mylib.http.iface.DataResponse;

public class DetailPresenter {


    Context context;

    IDetailView view;

    /**
     * Used only by postReplay; the other requests go through static NewsControl methods.
     */
    NewsControl control;

    public DetailPresenter(Context context, IDetailView view) {
        this.context = context;
        this.view = view;
        this.control = new NewsControl();
    }

    /**
     * Holds the most recent successful load from either path.
     */
    DetailData detailData;

    public void loadData(String id, final int page) {
        if (id.contains("#")) {
            // Every '#' is removed, so "123#" becomes "123"; the page argument is not used on this
            // path.
            String type = id.replace("#", "");
            NewsControl.getDetailNews(context, type, 1, new DataResponse() {
                @Override
                public void onSucc(Object response) {
                    detailData = (DetailData) response;
                view.onSuccMsgToNews(detailData);
                }

                @Override
                public void onFail(String error) {
                    UITools.toastShowShort(context,error);
                }
            });

        } else {
            NewsControl.getDetailNews(context, id, page, new DataResponse() {
                @Override
                public void onSucc(Object response) {
                    detailData = (DetailData) response;
                    // onSucc is delivered for every type before the type-specific steps below.
                    view.onSucc(detailData);
                    switch (detailData.getType()) {
                        // No break, so type 1 runs the type 3 steps: the reviews are set and
                        // onSucc is delivered a second time.
                        case 1:

                        case 3:
                           view.setReView(detailData.getReviews());
                            view.onSucc(detailData);

                            break;
                        // Type 2 sets up the pager from the review count and result string, then
                        // sets the reviews, with no second onSucc.
                        case 2:

                            view.setViewPager(detailData.getReview(), detailData.getResult_str());
                            view.setReView(detailData.getReviews());


                            break;
                        // Any other type gets only the first onSucc.
                        default:


                            break;
                    }
                }

                @Override
                public void onFail(String error) {
                    UITools.toastShowShort(context,error);
                }
            });

        }

    }

    public void sendMsg(int commented, String content, int tuserid, String tuserename, int newsid) {
        NewsControl.sendReview(context, commented, content, tuserid, tuserename, newsid, new DataResponse() {
            @Override
            public void onSucc(Object response) {
               // A sent comment reports success through onSuccZan, the same callback postReplay
               // uses.
               view.onSuccZan();

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    public void postZan(String cid, final DataResponse dataResponse) {
        NewsControl.sendZan(
                context,
                cid,
                new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        // The caller receives an empty string rather than the server response, so
                        // it learns only that the like succeeded.
                        dataResponse.onSucc("");

                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    public void postReplay(Context context,String commentid, String touserid, String tousername, String content) {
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
