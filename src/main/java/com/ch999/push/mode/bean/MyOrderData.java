package com.ch999.push.mode.bean;

import java.util.List;

/**
 * 我的订单（发给客服的订单）：stats 1 成功，data 为订单列表
 */
public class MyOrderData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 订单号 */
        private int sub_id;
        /** 订单商品图片 */
        private String img;
        /** 应付金额 */
        private String yingfuM;
        /** 下单时间 */
        private String sub_date;

        public int getSub_id() {
            return sub_id;
        }

        public String getImg() {
            return img;
        }

        public String getYingfuM() {
            return yingfuM;
        }

        public String getSub_date() {
            return sub_date;
        }
    }
}
