package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 个人中心头部信息（GetMyInfo）
 */
public class MyInfoData implements Serializable {
    private String userName;
    private String userAvatarUri;
    private int sellProductCount;
    private int successSellProductCount;
    private int buyProductCount;
    private int interestedProductCount;
    private double incomeMoney;
    private String processStateString;

    public int getBuyProductCount() {
        return buyProductCount;
    }

    public double getIncomeMoney() {
        return incomeMoney;
    }

    public int getInterestedProductCount() {
        return interestedProductCount;
    }

    public String getProcessStateString() {
        return processStateString;
    }

    public int getSellProductCount() {
        return sellProductCount;
    }

    public int getSuccessSellProductCount() {
        return successSellProductCount;
    }

    public String getUserAvatarUri() {
        return userAvatarUri;
    }

    public String getUserName() {
        return userName;
    }
}
