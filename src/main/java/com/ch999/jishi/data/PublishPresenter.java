/*
 * Relays publish-related requests from a view to JishiControl's static calls and hands each answer
 * back through IPublishView. Every method builds its own DataResponse. On success it forwards the
 * payload unchanged to the view method of matching name, and on failure it passes the error text
 * to view.onFail. GetAreaList is the one exception: it reports both outcomes through
 * view.GetAreaList with a boolean. The presenter only keeps the context and view given to its
 * constructor and holds no request state between calls.
 */
package com.ch999.jishi.data;

import android.content.Context;

import com.ch999.jishi.request.JishiControl;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public class PublishPresenter {

    Context context;
    IPublishView view;
    JishiControl jishiControl;

    public PublishPresenter(Context context, IPublishView view) {
        this.context = context;
        this.view = view;
        jishiControl = new JishiControl();

    }

    public void GetfetchDraftList() {
        JishiControl.fetchDraftList(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.GetfetchDraftList(o);
            }

            @Override
            public void onFail(String result) {
                view.onFail(result);
            }
        });
    }

    public void GetMySellerGetProduct(int productId) {
        JishiControl.getMySellerGetProduct(context, productId, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.GetMySellerGetProduct(o);
            }

            @Override
            public void onFail(String result) {
                view.onFail(result);
            }
        });
    }



    public void GetAreaList() {
        JishiControl.requestAreaList(context, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                // Success sends the payload with true and failure sends the error string with
                // false, so the view tells the two cases apart by the flag rather than by a
                // separate onFail call.
                view.GetAreaList(o, true);
            }

            @Override
            public void onFail(String result) {
                view.GetAreaList(result, false);
            }
        });
    }

    /**
     * flage plays no part in the request; the callback captures it and hands it back unchanged to
     * view.UploadFiles together with the response.
     */
    public void UploadFiles(int draftId, List<String> urlList,int flage) {
        JishiControl.uploadFiles(context, 1, draftId, urlList, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.UploadFiles(o,flage);
            }

            @Override
            public void onFail(String result) {
                view.onFail(result);
            }
        });
    }
    /**
     * flage is passed back to the view as is.
     */
    public void GetsellerDraftProduct(PublishDraftData draftData, int flage) {
        JishiControl.sellerDraftProduct(context, draftData, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                view.GetsellerDraftProduct(o, flage);
            }

            @Override
            public void onFail(String result) {
                view.onFail(result);
            }
        });
    }
}
