package com.ch999.finance.contract;

import com.ch999.finance.data.CapitalDetailData;

/**
 * 资金授权详情界面
 */
public interface CapitalDetailView {
    void onSuccInfo(CapitalDetailData data);

    void onFailMsg(String msg);
}
