package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 订单进度条的一步：statu 为 0 表示未到达，iconIds[0]/[1] 为未到达/已到达的图标
 */
public class OrderStatusItem implements Serializable {
    private int statu;
    private String title;
    private int[] iconIds;

    public OrderStatusItem(int statu, String title, int[] iconIds) {
        this.statu = statu;
        this.title = title;
        this.iconIds = iconIds;
    }

    public int[] getIconIds() {
        return iconIds;
    }

    public int getStatu() {
        return statu;
    }

    public String getTitle() {
        return title;
    }
}
