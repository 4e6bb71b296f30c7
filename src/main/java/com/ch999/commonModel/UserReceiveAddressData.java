package com.ch999.commonModel;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的收货地址列表：收货人、电话、地区、街道、详细地址、坐标，isdefault 为 1 表示默认地址
 */
public class UserReceiveAddressData implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String reciver;
        private String mobile;
        private String address;
        private int cityid;
        private String cityname;
        private String street;
        private int streetId;
        private String gps;
        private int isdefault;
        private CitydegreeBean citydegree;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReciver() {
            return reciver;
        }

        public void setReciver(String reciver) {
            this.reciver = reciver;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getCityid() {
            return cityid;
        }

        public void setCityid(int cityid) {
            this.cityid = cityid;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public int getStreetId() {
            return streetId;
        }

        public void setStreetId(int streetId) {
            this.streetId = streetId;
        }

        public String getGps() {
            return gps;
        }

        public void setGps(String gps) {
            this.gps = gps;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public CitydegreeBean getCitydegree() {
            return citydegree;
        }

        public void setCitydegree(CitydegreeBean citydegree) {
            this.citydegree = citydegree;
        }

        /** 地区的省、市、区 id */
        public static class CitydegreeBean implements Serializable {
            private int pid;
            private int zid;
            private int did;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public int getZid() {
                return zid;
            }

            public void setZid(int zid) {
                this.zid = zid;
            }

            public int getDid() {
                return did;
            }

            public void setDid(int did) {
                this.did = did;
            }
        }
    }
}
