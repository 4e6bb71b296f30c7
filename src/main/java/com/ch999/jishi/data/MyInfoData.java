package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 个人中心头部信息（GetMyInfo）
 */
public class MyInfoData implements Serializable {
    private String UserName;
    private String UserAvatarUri;
    private int SellProductCount;
    private int SuccessSellProductCount;
    private int BuyProductCount;
    private int InterestedProductCount;
    private double IncomeMoney;
    private String ProcessStateString;

    public int getBuyProductCount() {
        return BuyProductCount;
    }

    public double getIncomeMoney() {
        return IncomeMoney;
    }

    public int getInterestedProductCount() {
        return InterestedProductCount;
    }

    public String getProcessStateString() {
        return ProcessStateString;
    }

    public int getSellProductCount() {
        return SellProductCount;
    }

    public int getSuccessSellProductCount() {
        return SuccessSellProductCount;
    }

    public String getUserAvatarUri() {
        return UserAvatarUri;
    }

    public String getUserName() {
        return UserName;
    }
}
