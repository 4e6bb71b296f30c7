package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 商品的想要人数及当前用户是否想要（getpartproductinfo）
 */
public class getpartproductData implements Serializable {
    private int InterestedCount;
    private boolean IsInterested;

    public int getInterestedCount() {
        return InterestedCount;
    }

    public boolean isIsInterested() {
        return IsInterested;
    }
}
