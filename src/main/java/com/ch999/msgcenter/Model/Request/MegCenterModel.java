/*
 * Loads and edits message-center and chat data for the current user through GET requests, mostly
 * to the SALE_EXP and CHAT endpoints, each naming its action in an "act" parameter. User and city
 * IDs come from BaseInfo for the passed context, and timestamps stored in ACache are sent with the
 * message-list queries. Responses are parsed with fastjson, and each element is turned into a bean
 * with Gson. System and personal conversations are written to MsgCenterRealmOperation one at a
 * time while the list is built. Results go to the caller's DataResponse, or to a ResultCallback in
 * the overload that leaves parsing to the caller, and the class keeps no state between calls.
 */
package com.ch999.msgcenter.Model.Request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.MsgCenterData;
import com.ch999.msgcenter.Model.Api;
import com.ch999.msgcenter.Model.Bean.MessageCenterEntity;
import com.ch999.msgcenter.Model.Bean.MsgDetailData;
import com.ch999.msgcenter.Tools.MsgCenterRealmOperation;
import com.ch999.util.BaseInfo;
import com.google.gson.Gson;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.ResultCallback;

import config.API;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MegCenterModel {


    public void LoadUserMSGList(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // The city ID goes both in a cookie and, below, in a "cityid" query parameter.
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "UserMSGListNew");
        String chat_time = ACache.get(context).getAsString("chat_time");
        // "time" is sent only when a chat time is cached; time2 and time3 are added even when
        // their cached values are absent.
        if (!Tools.isEmpty(chat_time))
            params.put("time", chat_time);
        params.put("plat", "1");
        String news_time = ACache.get(context).getAsString("news_time");
        params.put("time2", news_time);
        String active_time = ACache.get(context).getAsString("active_time");
        params.put("time3", active_time);
        params.put("cityid", BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("newadd", "1");
        MyHttp.get(API.SALE_EXP, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                // Success is state 1 here; other states produce no callback to dr.
                if (json.getInteger("state") == 1) {
                    JSONArray jsonArray = json.getJSONArray("data");
                    //客服人数
                    int staffCount = json.getInteger("staffCount");
                    MessageCenterEntity entity = new MessageCenterEntity();
                    List<MsgCenterData> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        MsgCenterData msgCenterData = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), MsgCenterData.class);
                        msgCenterData.setUserID(BaseInfo.getInstance(context).getInfo().getUserId());
                        // Each system conversation is saved as soon as it is parsed, before the
                        // callback, so a failure partway leaves the earlier items stored.
                        MsgCenterRealmOperation.getInstance().saveOrUpdateSystemConversation(msgCenterData);
                        list.add(msgCenterData);
                    }
                    entity.setList(list);
                    entity.setStaffCount(staffCount);
                    dr.onSucc(entity);
                }
            }

            @Override
            public void onFailure(Throwable error) {

                // A transport failure is only logged; dr is not called.
                Logs.Debug(" " + error.toString());

            }
        });
    }

    /**
     * Sends the same plat, time2, time3, cityid, userid and newadd parameters as LoadUserMSGList,
     * but to Api.MsgCenter and without an act parameter.
     */
    public void getMsgUserMsgList(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("plat", "1");
        String news_time = ACache.get(context).getAsString("news_time");
        params.put("time2", news_time);
        String active_time = ACache.get(context).getAsString("active_time");
        params.put("time3", active_time);
        params.put("cityid", BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("newadd", "1");
        MyHttp.get(Api.MsgCenter, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                if (json.getInteger("state") == 1) {

                }
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug(" " + error.toString());
            }
        });
    }


    public void loadChatRecord(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetChatdialogByUserid");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        // Current epoch milliseconds as "t" make every request's query string unique.
        params.put("t", new Date().getTime());
        MyHttp.get(API.CHAT, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                // This endpoint reports success under the key "stats", not "state" as the other
                // methods here do.
                if (json.getInteger("stats") == 1) {
                    JSONArray jsonArray = json.getJSONArray("data");
                    List<DirectData> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        DirectData data = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), DirectData.class);
                        // Personal conversations are cached one by one as they are parsed, and the
                        // list is delivered only after all are stored.
                        MsgCenterRealmOperation.getInstance().saveOrUpdatePersonalConversation(data);
                        list.add(data);
                    }
                    dr.onSucc(list);
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


    public void deleteChatRecord(Context context, int type, int chatid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // A type of 1 shields the dialog; any other value deletes it.
        if (type == 1) {
            params.put("act", "ShieldChatdialog");
        } else {
            params.put("act", "DelChatdialog");
        }
        params.put("id", chatid);
        params.put("t", new Date().getTime());
        MyHttp.get(API.CHAT, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                // The raw response text is passed on unparsed, so the caller must check whether
                // the action succeeded.
                dr.onSucc(response);
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }


    public void getChangeAChatLogsByid(Context context, int id, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "ChangeAChatLogsByid");
        params.put("id", id);
        MyHttp.get(API.CHAT, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                // Unlike loadChatRecord, the returned chat logs are not written to Realm, and only
                // state 1 triggers a callback.
                if (json.getInteger("state") == 1) {
                    JSONArray jsonArray = json.getJSONArray("data");
                    List<DirectData> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        DirectData data = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), DirectData.class);
                        list.add(data);
                    }
                    dr.onSucc(list);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }


    /**
     * Callback variant that sends the same query as the DataResponse overload below, except
     * without the "t" timestamp, and leaves parsing to resultCallback.
     */
    public void LoadmsginfoList(Context context, String type, String kind, int page, ResultCallback resultCallback) {
        new OkHttpUtils()
                .get()
                .url(API.SALE_EXP)
                .param("act", "Mymsginfo")
                .param("cityid", BaseInfo.getInstance(context).getInfo().getCityId())
                .param("type", "show")
                .param("showtype", type)
                .param("page", page + "")
                .param("kind", kind)
                .param("plat", "1")
                .param("remedy", "1")
                .param("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context)
                .build()
                .execute(resultCallback);
    }


    public void LoadmsginfoList(Context context, String type, final String kind, final int page, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "Mymsginfo");
        params.put("cityid", BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("type", "show");
        params.put("showtype", type);
        params.put("page", page + "");
        params.put("kind", kind);
        params.put("plat", "1");
        params.put("remedy", "1");
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("t", new Date().getTime());
        boolean[] zs = {true, false};

        // The handler is built with the key "data" and delivers List<MsgDetailData> straight to
        // dr, with no Realm caching.
        MyHttp.get(API.SALE_EXP, params, new ObjectHandler<List<MsgDetailData>>("data") {

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int header, List<MsgDetailData> response) {
                dr.onSucc(response);
            }

            @Override
            public void onCaceh(List<MsgDetailData> response) {
                // For page 1, dr.onSucc runs both here and in onSuccess, so the caller can receive
                // the list twice when the handler fires both.
                super.onCaceh(response);

                // only the first page is served from cache
                if(page==1)dr.onSucc(response);
            }
        });


    }

}
