package com.ch999.product.Data;

import java.util.ArrayList;

/**
 * 热门搜索词与（已登录用户）服务器保存的搜索历史
 */
public class SearchHostoryEntity {
    private ArrayList<String> hotSearch;
    private ArrayList<String> history;

    public ArrayList<String> getHotSearch() {
        return hotSearch;
    }

    public ArrayList<String> getHistory() {
        return history;
    }
}
