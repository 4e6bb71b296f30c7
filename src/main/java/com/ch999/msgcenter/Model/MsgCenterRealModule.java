package com.ch999.msgcenter.Model;

import com.ch999.msgcenter.Model.Bean.CustomMsgEntity;
import com.ch999.msgcenter.Model.Bean.MsgCenterEntity;

import io.realm.annotations.RealmModule;

/**
 * 消息中心模块的 Realm 模型
 */
@RealmModule(library = true, classes = {MsgCenterEntity.class, CustomMsgEntity.class})
public class MsgCenterRealModule {
}
