package com.ch999.finance.data;

import java.util.List;

/**
 * 绑卡信息：持卡人姓名、身份证、用户银行信息 id 及可选的银行
 */
public class UserBankData {
    private String name;
    private String idCard;
    private String bankId;
    private List<BankListBean> banks;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBankId() {
        return bankId;
    }

    public List<BankListBean> getBanks() {
        return banks;
    }

    public static class BankListBean {
        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
