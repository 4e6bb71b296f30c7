/*
 * Static request helpers, plus one instance method, for the news module. Each builds a
 * RequestParams whose "act" value picks the server action, sends it with MyHttp.get to the same
 * API.JHEADNEWS_HOME endpoint, and hands the outcome to the caller's DataResponse, success to
 * onSucc and failure to onFail. The list and detail calls send the city id as a cookie, while the
 * comment and reply calls send the user id from the BaseInfo singleton as a parameter. Nothing is
 * returned directly, so callers get results only through the callback.
 */
package com.ch999.news.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.news.Model.DetailData;
import com.ch999.news.Model.HNewsData;
import com.ch999.news.Model.Result;
import com.ch999.util.BaseInfo;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import config.API;

import java.util.Date;

public class NewsControl {

    //获取头条首页
    public static void getJHnewsHome(Context context, int cid, int page, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // The city id comes from the BaseInfo singleton for this context and goes out as a cookie,
        // not as a query parameter.
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "GetNewsList");
        params.put("page", page);
        params.put("cid", cid);
        // The handler is typed to HNewsData and given the key "result". Its parsed object goes
        // unchanged to dr.onSucc, and its failure message goes to dr.onFail.
        MyHttp.get(API.JHEADNEWS_HOME, params, new ObjectHandler<HNewsData>("result") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int headers, HNewsData newsData) {
                dr.onSucc(newsData);
            }
        });

    }
    //获取头条详情
    public static void getDetailNews(Context context, String id,int page, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "GetNewsDetail");
        params.put("id", id);
        params.put("page", page);
        // Current time in milliseconds, so two requests for the same id and page made at different
        // moments never share an identical query.
        params.put("t", new Date().getTime());
        MyHttp.get(API.JHEADNEWS_HOME, params, new TextHandler() {
            @Override
            public void onFailure(Throwable throwable) {
                // Failure is logged here and reported to dr.
                Logs.Debug("" + throwable);
                dr.onFail("" + throwable);
            }

            @Override
            public void onSuccess(int headers, String response) {
                Result result = Result.parse(response);//解析公共层
                // The data payload is read twice: here as a fastjson object, only to pull its raw
                // "result" field, and again below by Gson into DetailData.
                JSONObject json = JSON.parseObject(result.getData());
                if (result.isSucc()) {
                    //如果成功进行相关解析
                    DetailData data = new Gson().fromJson(result.getData(), DetailData.class);
                    // The raw "result" string is kept beside the Gson-mapped fields, so DetailData
                    // holds both forms.
                    data.setResult_str(json.getString("result"));
                    dr.onSucc(data);
                } else {
                    //如果失败拿到失败的信息
                    dr.onFail("" + result.getMsg());
                }
            }
        });
    }

    //发表评论
    public static void sendReview(Context context, int commented, String content, int touserid, String tousername, int newsid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "AddNewsComment");
        params.put("content", content);
        params.put("id", newsid);
        // Unlike the list and detail calls, no city cookie is set; the sender is identified by the
        // userid parameter.
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        if (commented != 0) {//commented等于0时就是发表评论，不等于0就是发表回复
            // The reply target fields are added only for a reply. For example, commented=0 sends
            // just act, content, id and userid.
            params.put("commentid", commented);
            params.put("touserid", touserid);
            params.put("tousername", tousername);
        }
        MyHttp.get(API.JHEADNEWS_HOME, params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int headers, String response) {
                dr.onSucc(response);
            }
        });
    }
    //评论点赞
    public static void sendZan(Context context, String commentid, final DataResponse dr){
        RequestParams params = new RequestParams();
        // Only the comment id is sent, with no user id or cookie.
        params.put("act", "ZanPinlun");
        params.put("commentid",commentid);
        MyHttp.get(API.JHEADNEWS_HOME, params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
            @Override
            public void onSuccess(int headers, String response) {
                dr.onSucc(response);
            }
        });
    }
        //评论回复
    public void sendReplay(Context context, String commentid, String touserid, String tousername, String content, final DataResponse dr){
        // sendReplay is not static, so callers need a NewsControl instance. All ids arrive as
        // strings, and they are passed through as given.
        RequestParams params = new RequestParams();
        params.put("act","AddReply");
        params.put("content",content);
        params.put("userid",BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("commentid",commentid);
        params.put("touserid",touserid);
        params.put("tousername",tousername);
        // A TextHandler is used, so the raw response text reaches dr.onSucc unparsed.
        MyHttp.get(API.JHEADNEWS_HOME, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                dr.onSucc(response);
            }
            @Override
            public void onFailure(Throwable throwable) {
                // The throwable is neither logged nor passed on, so the caller cannot see the
                // cause.
                dr.onFail("");
            }
        });
    }
}
