package com.ch999.cart.Model;

import java.io.Serializable;
import java.util.List;

/**
 * 自提点列表：result 为一个城市的自提点。
 */
public class ZTDInfoData {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String id;
        private String name;
        private String address;
        private String tel1;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getTel1() {
            return tel1;
        }
    }
}
