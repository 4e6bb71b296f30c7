/*
 * Carries two lists of keyword strings, HistoryKeys and HotKeys. The fields are package-private,
 * so code in this package can reach them without the accessors, and both stay null until set.
 */
package com.ch999.jishi.data;

import java.util.List;

/**
 * Describe:搜索关键字data
 */
public class ExploreSearchKeyData {
    /**
     * 历史关键字
     */
    List<String> HistoryKeys;
    /**
     * 热门关键字
     */
    List<String> HotKeys;

    public List<String> getHistoryKeys() {
        return HistoryKeys;
    }

    public void setHistoryKeys(List<String> historyKeys) {
        HistoryKeys = historyKeys;
    }

    public List<String> getHotKeys() {
        return HotKeys;
    }

    public void setHotKeys(List<String> hotKeys) {
        HotKeys = hotKeys;
    }
}
