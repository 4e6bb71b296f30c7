package com.ch999.finance.contract;

import com.ch999.finance.data.CapitalData;

import java.util.List;

/**
 * 资金授权列表界面
 */
public interface CapitalManageView {
    void onSuccList(List<CapitalData> list);

    void onFailMsg(String msg);
}
