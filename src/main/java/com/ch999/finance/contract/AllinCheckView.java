package com.ch999.finance.contract;

import com.ch999.finance.common.ViewCommon;
import com.ch999.finance.presenter.AllinCheckPresenter;

/**
 * 银行卡验证码界面：验证码已发送、验证通过、验证失败
 */
public interface AllinCheckView extends ViewCommon<AllinCheckPresenter> {
    void showRegisterCode(String msg);

    void securitySuccess(String msg);

    void securityFailure(String msg);
}
