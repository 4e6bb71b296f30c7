package com.ch999.msgcenter.Model.Interface;

import com.ch999.msgcenter.Model.Bean.CustomMsgEntity;

import java.util.List;

/**
 * 在线客服会话列表：界面与presenter的约定
 */
public interface CustomeCententContacts {

    interface View {
        void showCustomList(List<CustomMsgEntity> data);

        void closeQueueSuccess();

        void showloding();

        void hideLoding();
    }

    interface presenter {
        void loadMessage();

        void closeQueue(String quereid, boolean isClose);
    }
}
