package com.ch999.jishi.data;

import java.io.Serializable;

/**
 * 商品亮点标签（FetchFeatureTag）
 */
public class PublishFeatureTagData implements Serializable {
    private int Id;
    private String Name;

    public String getName() {
        return Name;
    }
}
