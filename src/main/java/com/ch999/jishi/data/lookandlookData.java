package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 看了又看（lookandlook）
 */
public class lookandlookData implements Serializable {
    private int SellProductId;
    private String Title;
    private String Pic;
    private String Price;
    private boolean IsLiangPin;
    private String LiangPinDetailUrl;

    public String getLiangPinDetailUrl() {
        return LiangPinDetailUrl;
    }

    public String getPic() {
        return Pic;
    }

    public String getPrice() {
        return Price;
    }

    public int getSellProductId() {
        return SellProductId;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isIsLiangPin() {
        return IsLiangPin;
    }
}
