package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 看了又看（lookandlook）
 */
public class lookandlookData implements Serializable {
    private int sellProductId;
    private String title;
    private String pic;
    private String price;
    private boolean isLiangPin;
    private String liangPinDetailUrl;

    public String getLiangPinDetailUrl() {
        return liangPinDetailUrl;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public int getSellProductId() {
        return sellProductId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsLiangPin() {
        return isLiangPin;
    }
}
