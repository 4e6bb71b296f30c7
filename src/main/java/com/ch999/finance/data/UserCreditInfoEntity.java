package com.ch999.finance.data;

/**
 * 白条用户的身份信息与居住地
 */
public class UserCreditInfoEntity {
    private String name;
    private String phone;
    private String idCard;
    private String cardPhoto;
    private String avatarUrl;
    private String area;
    private String address;
    private CityIdBean cityId;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCardPhoto() {
        return cardPhoto;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public CityIdBean getCityId() {
        return cityId;
    }

    /**
     * 居住地的省、市、区编码
     */
    public static class CityIdBean {
        private String pid;
        private String nid;
        private String sid;

        public String getPid() {
            return pid;
        }

        public String getNid() {
            return nid;
        }

        public String getSid() {
            return sid;
        }
    }
}
