/*
 * Feeds the message center screen through MsgCenterConnector.centerPort with a cache-then-network
 * pattern. System and chat conversations are first read from Realm and shown, then requested from
 * MegCenterModel and shown again when the reply arrives. Failures go to centerPort.askFailure or
 * to a short toast. Deleting a chat record reports the list position back to the port only when
 * the server confirms it, while refreshing one chat only stores its result in the directDatas
 * field.
 */
package com.ch999.msgcenter.Presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.MsgCenterData;
import com.ch999.commonUI.UITools;
import com.ch999.msgcenter.Model.Bean.MessageCenterEntity;
import com.ch999.msgcenter.Model.Interface.MsgCenterConnector;
import com.ch999.msgcenter.Model.Request.MegCenterModel;
import com.ch999.msgcenter.Tools.MsgCenterRealmOperation;
import com.ch999.msgcenter.View.SystemNewsViewAble;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public class SystemNewsPresenter {

    Context mContext;
    SystemNewsViewAble mView;
    MegCenterModel mModel;
    List<MsgCenterData> msgCenterDatas;
    List<DirectData> directDatas;

    public SystemNewsPresenter(Context context, MsgCenterConnector.centerPort centerPort) {
        mContext = context;
        this.centerPort = centerPort;
        mModel = new MegCenterModel();
    }

    MsgCenterConnector.centerPort centerPort;

    /**
     * 获取消息列表
     * @param context
     */
    public void contentMsgRecord(Context context) {
        MessageCenterEntity messageCenterEntity = new MessageCenterEntity();

        // The system query matches on the user id as a string, unlike the chat query below, which
        // converts it to an int first.
        messageCenterEntity.setList(MsgCenterRealmOperation.getInstance().getSystemConversation(BaseInfo.getInstance(context).getInfo().getUserId()));
        centerPort.showMsgCenterInfo(messageCenterEntity);

        mModel.getMsgUserMsgList(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                MessageCenterEntity response1 = (MessageCenterEntity) object;
                // The port is called twice per load, once with cached and once with server data,
                // so it has to accept a second update.
                centerPort.showMsgCenterInfo(response1);
            }

            @Override
            public void onFail(String error) {
                Logs.Debug("没有数据" + error);
                centerPort.askFailure("没有数据" + error);
            }
        });
    }

    /**
     * 聊天记录
     * @param context
     */
    public void chatRecord(Context context) {

        List<DirectData> serviceConversation = MsgCenterRealmOperation.getInstance().getMyAllPersonalConversation(Integer.valueOf(BaseInfo.getInstance(context).getInfo().getUserId()));
       // false marks the cached Realm list, and the callback below passes true with the server
       // list.
       centerPort.showChatInfo(serviceConversation,false);
        mModel.loadChatRecord(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                directDatas = (List<DirectData>) object;
                centerPort.showChatInfo(directDatas,true);
            }

            @Override
            public void onFail(String error) {
                centerPort.askFailure("没有数据" + error);
            }
        });

    }

    /**
     * 删除聊天记录
     *
     * @param context
     * @param which    聊天中点击的位置
     * @param pattern
     * @param _id
     */
    public void deleteChatDialog(Context context, int which, int pattern, int _id) {
        mModel.deleteChatRecord(context, pattern, _id, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                // The reply is parsed as JSON and its "stats" field is read. Only 1 passes
                // position which to deleteRecordSucc; any other value shows a failure toast.
                int status = JSON.parseObject(object.toString()).getInteger("stats");
                if (status == 1) {
                    centerPort.deleteRecordSucc(which);
                } else {
                    UITools.toastShowShort(context, "删除失败！");
                }
            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(context, error);
            }
        });

    }

    /**
     * 获取某条聊天信息最新信息
     *
     * @param contexit
     * @param chatUsered
     */
    public void changeAChatLogsByid(Context contexit, final int chatUsered) {
        mModel.getChangeAChatLogsByid(contexit, chatUsered, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                // The fresh data only overwrites directDatas. No view is updated here, and
                // failures are ignored.
                directDatas = (List<DirectData>) object;
            }

            @Override
            public void onFail(String error) {

            }
        });
    }
}
