package com.ch999.jishi.model;

import java.io.Serializable;

/**
 * 确认订单页信息（GetConfirmOrderInfo）
 */
public class ConfirmOrderInfo implements Serializable {
    private BuyerAddressBean BuyerAddress;
    private DefaultShopBean DefaultShop;
    private ServiceInfosBean ServiceInfos;
    private String YanjiWarning;

    public BuyerAddressBean getBuyerAddress() {
        return BuyerAddress;
    }

    public DefaultShopBean getDefaultShop() {
        return DefaultShop;
    }

    public ServiceInfosBean getServiceInfos() {
        return ServiceInfos;
    }

    public String getYanjiWarning() {
        return YanjiWarning;
    }

    public static class BuyerAddressBean implements Serializable {
        private String Reciver;
        private String Mobile;
        private String CityName;
        private String Address;
        private int Cityid;

        public String getAddress() {
            return Address;
        }

        public String getCityName() {
            return CityName;
        }

        public int getCityid() {
            return Cityid;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getReciver() {
            return Reciver;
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
        private ServiceBean Yanji;
        private ServiceBean Danbao;
        private ServiceBean WeixinZhifu;

        public ServiceBean getDanbao() {
            return Danbao;
        }

        public ServiceBean getWeixinZhifu() {
            return WeixinZhifu;
        }

        public ServiceBean getYanji() {
            return Yanji;
        }

        public static class ServiceBean implements Serializable {
            private String Name;
            private String Remark;
            private double Price;
            private double OriginPrice;

            public String getName() {
                return Name;
            }

            public double getOriginPrice() {
                return OriginPrice;
            }

            public double getPrice() {
                return Price;
            }

            public String getRemark() {
                return Remark;
            }
        }
    }
}
