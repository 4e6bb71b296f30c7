package com.ch999.cart.Model;

import java.util.List;

/**
 * 可选的配送方式及各方式下的支付方式：feeDsc 为运费说明（"/" 前为金额），hehe 为送货上门的说明。
 */
public class DeliveryAndPaymentOptionData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String feeDsc;
        private String hehe;
        private List<PayInfoBean> payInfo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFeeDsc() {
            return feeDsc;
        }

        public String getHehe() {
            return hehe;
        }

        public List<PayInfoBean> getPayInfo() {
            return payInfo;
        }

        public static class PayInfoBean {
            private String id;
            private String payName;

            public String getId() {
                return id;
            }

            public String getPayName() {
                return payName;
            }
        }
    }
}
