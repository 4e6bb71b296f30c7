package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 经纬度对应的地址及附近地点（GetAllDistricts）
 */
public class getBaiDuInforData implements Serializable {
    private AddressComponentBean addressComponent;
    private List<PoisBean> pois;

    public AddressComponentBean getAddressComponent() {
        return addressComponent;
    }

    public List<PoisBean> getPois() {
        return pois;
    }

    public static class AddressComponentBean implements Serializable {
        private String province;
        private String city;
        private String district;

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvince() {
            return province;
        }
    }

    public static class PoisBean implements Serializable {
        private String addr;
        private String name;

        public String getAddr() {
            return addr;
        }
    }
}
