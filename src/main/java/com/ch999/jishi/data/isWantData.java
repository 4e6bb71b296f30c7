package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 切换“想要”后的状态（ToggleInterestSellProduct）
 */
public class isWantData implements Serializable {
    private boolean IsIntersted;

    public boolean isIsIntersted() {
        return IsIntersted;
    }
}
