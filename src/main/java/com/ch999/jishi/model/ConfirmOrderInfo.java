package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 确认订单页信息（GetConfirmOrderInfo）
 */
public class ConfirmOrderInfo implements Serializable {
    private BuyerAddressBean buyerAddress;
    private DefaultShopBean defaultShop;
    private ServiceInfosBean serviceInfos;
    private String yanjiWarning;

    public BuyerAddressBean getBuyerAddress() {
        return buyerAddress;
    }

    public DefaultShopBean getDefaultShop() {
        return defaultShop;
    }

    public ServiceInfosBean getServiceInfos() {
        return serviceInfos;
    }

    public String getYanjiWarning() {
        return yanjiWarning;
    }

    public static class BuyerAddressBean implements Serializable {
        private String reciver;
        private String mobile;
        private String cityName;
        private String address;
        private int cityid;

        public String getAddress() {
            return address;
        }

        public String getCityName() {
            return cityName;
        }

        public int getCityid() {
            return cityid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReciver() {
            return reciver;
        }
    }

    public static class DefaultShopBean implements Serializable {
        private int id;
        private String area;
        private String area_name;
        private String company_address;
        private String company_tel1;
        private String company_tel2;
        private String hours;
        private int cityid;

        public String getArea() {
            return area;
        }

        public String getArea_name() {
            return area_name;
        }

        public int getCityid() {
            return cityid;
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

        public int getId() {
            return id;
        }
    }

    public static class ServiceInfosBean implements Serializable {
        private ServiceBean yanji;
        private ServiceBean danbao;
        private ServiceBean weixinZhifu;

        public ServiceBean getDanbao() {
            return danbao;
        }

        public ServiceBean getWeixinZhifu() {
            return weixinZhifu;
        }

        public ServiceBean getYanji() {
            return yanji;
        }

        public static class ServiceBean implements Serializable {
            private String name;
            private String remark;
            private double price;
            private double originPrice;

            public String getName() {
                return name;
            }

            public double getOriginPrice() {
                return originPrice;
            }

            public double getPrice() {
                return price;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
