package com.ch999.jishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 自提点列表
 */
public class ZTDInfoDataJS implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private int id;
        private String name;
        private String address;
        private String tel1;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getTel1() {
            return tel1;
        }
    }
}
