/*
 * Fetches two kinds of message-center lists for the current user over HTTP and caches the results
 * through MsgCenterRealmOperation before returning them. Each request reads the user ID and city
 * ID from BaseInfo, and the message-center queries also send the "news_time" and "active_time"
 * values stored in ACache. The DataResponse methods parse the reply themselves and map each JSON
 * element to a bean with Gson. They save the batch to the Realm store and only then call
 * dr.onSucc, while errors go to dr.onFail. The ResultCallback overload leaves parsing to the
 * caller.
 */
package com.ch999.msgcenter.Model.Request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.msgcenter.Model.Api;
import com.ch999.msgcenter.Model.Bean.CustomMsgEntity;
import com.ch999.msgcenter.Model.Bean.MsgCenterEntity;
import com.ch999.msgcenter.Tools.MsgCenterRealmOperation;
import com.ch999.util.BaseInfo;
import com.google.gson.Gson;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CustomerMsgListMode {
    /**
     * Context for the BaseInfo and ACache lookups in every method, including the overload that
     * also takes its own context.
     */
    public Context mContext;

    public CustomerMsgListMode(Context context) {
        mContext = context;
    }


    public void GetOrderServiceChatList(final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("UserID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        String url = "http://msgcenter.example/api/msg/GetAppChatList";
        /**
         * 服务消息的type是0
         * */
        params.put("Type", 0);
        MyHttp.get(url, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject json = JSON.parseObject(response.toString());
                // Status 1 is the only success value; any other status passes the server's
                // ErrorMsg to dr.onFail, and nothing is cached.
                if (json.getInteger("Status") == 1) {
                    JSONArray jsonArray = json.getJSONArray("Data");
                    int size = jsonArray.size();
                    List<CustomMsgEntity> list = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        CustomMsgEntity entity = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), CustomMsgEntity.class);
                        /**
                         * 获取数据为过期保存在realm数据库的消息中
                         * */
                       boolean isDelate = MsgCenterRealmOperation.getInstance().isDelateService(entity.getQueueID(),entity.getMsgCount());
                       // Each conversation is flagged from its queue ID and message count before
                       // caching, so the saved rows and the list given to dr carry the same flag.
                       entity.setDelate(isDelate);
                        list.add(entity);
                    }

                    /**
                     * 将消息缓存至数据库
                     * */
                    MsgCenterRealmOperation.getInstance().saveOrUpdateServiceConversation(list);
                    // The whole list is saved to Realm before dr.onSucc, so the store is already
                    // up to date when the caller reacts.
                    dr.onSucc(list);
                } else {
                    dr.onFail(json.getString("ErrorMsg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail(error.toString());
            }
        });
    }


    /**
     * Sends the message-center query without "newadd" and leaves parsing to resultCallback. The
     * request is tagged with the passed context, while the cached times and city ID come from
     * mContext.
     */
    public void getMsgUserMsgList(Context context, ResultCallback resultCallback) {
        new OkHttpUtils()
                .get()
                .url(Api.MsgCenter)
                .param("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .param("plat", "1")
                .param("time2", ACache.get(mContext).getAsString("news_time"))
                .param("time3", ACache.get(mContext).getAsString("active_time"))
                .param("cityid", BaseInfo.getInstance(mContext).getInfo().getCityId())
                .tag(context)
                .build()
                .execute(resultCallback);

    }

    public void getMsgUserMsgList(final DataResponse dr) {
        RequestParams params = new RequestParams();
        String userID = BaseInfo.getInstance(mContext).getInfo().getUserId();
        params.put("plat", "1");
        String news_time = ACache.get(mContext).getAsString("news_time");
        params.put("time2", news_time);
        String active_time = ACache.get(mContext).getAsString("active_time");
        params.put("time3", active_time);
        params.put("cityid", BaseInfo.getInstance(mContext).getInfo().getCityId());
        params.put("userid", userID);
        params.put("newadd", "1");
        MyHttp.get(Api.MsgCenter, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                Chat_Result result = Chat_Result.parse(response);
                if (result.isSuccess()) {
                    JSONArray jsonArray = JSON.parseObject(result.getData()).getJSONArray("MsgList");
                    List<MsgCenterEntity> list = new ArrayList<>();
                    int size = jsonArray.size();
                    // Ids are numbered from 1 by pre-increment across all items, before the title
                    // filter, so dropped items leave gaps: with three items where the second is
                    // dropped, the kept ones get ids 1 and 3.
                    long id = 0;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            MsgCenterEntity entity = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), MsgCenterEntity.class);
                            entity.setMsgType(1);
                            entity.setUserID(userID);
                            entity.setId(++id);
                            // Only the last server item gets hideInterval; if that item is then
                            // dropped by the title filter, no kept entity carries the flag.
                            if (i == size - 1) {
                                entity.setHideInterval(true);
                            }
                            // Items whose title contains the given text are skipped, so they are
                            // neither cached nor returned.
                            if (!entity.getTitle().contains("留言"))
                                list.add(entity);
                        }
                    }
                    // An empty MsgList still reaches here, so an empty list is saved and passed to
                    // dr.onSucc.
                    MsgCenterRealmOperation.getInstance().saveOrUpdateServiceMsgCenter(list);
                    dr.onSucc(list);
                } else
                    dr.onFail(result.getErrorMsg());
            }

            @Override
            public void onFailure(Throwable error) {
                Logs.Debug(" " + error.toString());
                dr.onFail(error.toString());
            }
        });

    }


}
