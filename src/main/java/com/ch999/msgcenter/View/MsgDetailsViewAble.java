package com.ch999.msgcenter.View;

import com.ch999.msgcenter.Model.Bean.MsgDetailData;

import java.util.List;

/**
 * 消息列表界面：一页消息加载完成或失败
 */
public interface MsgDetailsViewAble {
    void loadData();

    void loadDateSuccess(List<MsgDetailData> msgDetailDatas);

    void loadFail();
}
