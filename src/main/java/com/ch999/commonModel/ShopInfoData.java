package com.ch999.commonModel;

import java.io.Serializable;
import java.util.List;

/**
 * 门店/自提点列表：商城接口放在 result 里，二手市场接口放在 data 里
 */
public class ShopInfoData implements Serializable {
    private List<ResultBean> result;
    private List<DataBean> data;

    public List<ResultBean> getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class ResultBean implements Serializable {
    }

    public static class DataBean implements Serializable {
    }
}
