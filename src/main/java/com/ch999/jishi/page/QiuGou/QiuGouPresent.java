/*
 * Relays JishiControl requests to an IQiuGouView. Each method starts a request whose DataResponse
 * logs the result or error. A success goes to the matching view method; a failure goes to
 * view.onFail. Both requests go through static JishiControl methods.
 */
package com.ch999.jishi.page.QiuGou;

import android.content.Context;

import com.ch999.jishi.data.ExploreFilter;
import com.ch999.jishi.model.IQiuGouView;
import com.ch999.jishi.request.JishiControl;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.iface.DataResponse;

public class QiuGouPresent {

    JishiControl jishiControl;

    Context context;

    IQiuGouView view;

    public QiuGouPresent(Context context, IQiuGouView view){
        this.context=context;
        this.view=view;
        jishiControl =new JishiControl();

    }

    /**
     * 获取求购信息
     */
    public void GetQiuGouInfo(final ExploreFilter exploreFilter) {
        // The filter is passed through as given; results reach the view's GetQiuGouInfo.
        JishiControl.GetQiuGouInfo(context, exploreFilter, new DataResponse() {
            @Override
            public void onSucc(Object result) {
                    Logs.Debug("gg=========求购数据：=="+4+"=="+result);
                    view.GetQiuGouInfo(result);
            }

            @Override
            public void onFail(String error) {
                Logs.Debug("gg=========求购数据：=="+5+"=="+error);
                view.onFail(error);
            }

        });
    }



    public void GetQiuGouFrontpageInfo() {

        // No context or filter is sent; the fragment's refresh calls this for the carousel and
        // grid data.
        JishiControl.GetQiuGouFrontpageInfo(new DataResponse() {
            @Override
            public void onSucc(Object result) {

                Logs.Debug("gg=========求购数据：=="+4+"=="+result);

              view.GetQiuGouFrontpageInfo(result);
            }

            @Override
            public void onFail(String error) {
                Logs.Debug("gg=========求购数据：=="+5+"=="+error);
                view.onFail(error);
            }

        });
    }

}
