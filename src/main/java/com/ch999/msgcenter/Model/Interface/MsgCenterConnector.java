package com.ch999.msgcenter.Model.Interface;

import com.ch999.commonModel.DirectData;
import com.ch999.msgcenter.Model.Bean.MessageCenterEntity;

import java.util.List;

/**
 * 系统消息与聊天记录的回调
 */
public interface MsgCenterConnector {

    interface centerPort {
        void showMsgCenterInfo(MessageCenterEntity entity);

        void showChatInfo(List<DirectData> list, boolean isNet);

        void deleteRecordSucc(int which);

        void askFailure(String msg);
    }
}
