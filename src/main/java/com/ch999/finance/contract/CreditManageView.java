package com.ch999.finance.contract;

import com.ch999.finance.data.CreditData;

/**
 * 信用管理界面
 */
public interface CreditManageView {
    void onSucc(CreditData data);

    void onFail(String msg);
}
