package com.ch999.commonModel;

import java.io.Serializable;
import java.util.List;

/**
 * 门店列表（名称、地址、电话、营业时间）：商城接口放在 result 里，二手市场接口放在 data 里（area 为门店的地区参数）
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
        private int id;
        private String area_name;
        private String company_address;
        private String company_tel1;

        public int getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCompany_address() {
            return company_address;
        }

        public String getCompany_tel1() {
            return company_tel1;
        }
    }

    public static class DataBean implements Serializable {
        private int id;
        private String area;
        private String area_name;
        private String company_address;
        private String company_tel1;
        private String company_tel2;
        private String hours;

        public int getId() {
            return id;
        }

        public String getArea() {
            return area;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCompany_address() {
            return company_address;
        }

        public String getCompany_tel1() {
            return company_tel1;
        }

        public String getCompany_tel2() {
            return company_tel2;
        }

        public String getHours() {
            return hours;
        }
    }
}
