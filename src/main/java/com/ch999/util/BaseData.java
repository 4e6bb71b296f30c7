/*
 * Realm-backed record of one user's profile, account, location and city choices, keyed by a UUID
 * string primary key. Each field is a persisted column reached only through its getter and setter,
 * with no logic between them. The one piece of behaviour is the constructor, which starts every
 * new object with its popup flag off. On an object Realm manages, the getters and setters read and
 * write the stored row.
 */
package com.ch999.util;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BaseData extends RealmObject {
    /**
     * Realm keeps the primary key unique and does not allow changing it on an object already
     * stored, so set UUID before the object is added to a Realm.
     */
    @PrimaryKey
    private String UUID;

    /**
     * Each private field is a stored Realm column, so renaming, retyping or removing one changes
     * the schema and needs a Realm migration.
     */
    private String userId;
    private String userName;
    private String nikeName;
    private String UserImg;
    private String userLevel;
    private String userMobile;
    private String userTel;
    private String userRealName;
    private String accountBalance;
    private String signTicket;
    private String faceUrl;
    private String marked;
    private String registerDate;
    private String bcImg;
    private String bcLogo;
    private String bcName;
    private String codeImg;
    private String authorization;
    private String setcityname;
    private String locationCityId;
    private String LocationCityName;
    /**
     * Unset int fields hold 0, so a stored 0 cannot be told apart from a value that was never set.
     */
    private int userClass;
    private int userIntegral;
    private int setcityid;
    private int pid;
    private int zid;
    private int did;
    private int cityId;
    private int lastlocationCityId;
    private boolean safety;
    private boolean hasShop;
    /**
     * Coordinates default to 0.0 when never set, the same as a real point at latitude and
     * longitude zero.
     */
    private double lat;
    private double lng;
    /**
     * Read through isPopup() and written through setPopup(boolean).
     */
    private boolean isPopup;
    private String popupHint;
    private String pname;
    private String dname;
    private String zname;
    private String cityName;

    public boolean isHasShop() {
        return hasShop;
    }

    /**
     * On a managed object every setter in this class must run inside a Realm write transaction; on
     * an unmanaged one it is a plain field write.
     */
    public void setHasShop(boolean hasShop) {
        this.hasShop = hasShop;
    }

    public boolean isPopup() {
        return isPopup;
    }

    public void setPopup(boolean popup) {
        isPopup = popup;
    }

    /**
     * Realm needs this public no-argument constructor to create instances. Setting popup to false
     * matches the boolean default, so new objects start with it off.
     */
    public BaseData() {
        setPopup(false);
    }

    /**
     * Returns the same popupHint field as getPopupHint(); both are plain reads.
     */
    public String isPopupHint() {
        return popupHint;
    }

    public void setPopupHint(String popupHint) {
        this.popupHint = popupHint;
    }

    public  String getPopupHint() {
        return popupHint;
    }

    public  int getSetcityid() {
        return setcityid;
    }

    public void setSetcityid(int setcityid) {
        this.setcityid = setcityid;
    }

    public String getSetcityname() {
        return setcityname;
    }

    /**
     * Kept as a String, unlike the int lastlocationCityId and cityId; no conversion between them
     * happens in this class.
     */
    public  String getLocationCityId(){
        return locationCityId;
    }

    public void setLocationCityId(String locationCityId) {
        this.locationCityId = locationCityId;
    }

    public String getLocationCityName() {
        return LocationCityName;
    }

    public  int getLastlocationCityId(){
        return lastlocationCityId;
    }

    /**
     * Separate from locationCityId; neither setter updates the other.
     */
    public void setLastlocationCityId(int lastlocationCityId) {
        this.lastlocationCityId = lastlocationCityId;
    }

    public void setLocationCityName(String locationCityName) {
        // Assigns the capitalized field LocationCityName, which the lowercase parameter does not
        // shadow.
        LocationCityName = locationCityName;
    }

    public void setSetcityname(String setcityname) {
        this.setcityname = setcityname;
    }

    public  int getPid() {
        return pid;
    }

    public  void setPid(int pid) {
       this.pid= pid;
    }

    public  int getZid() {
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

    public  String getPname() {
        return pname;
    }

    public  void setPname(String pname) {
        this.pname= pname;
    }

    public  String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public  String getZname() {
        return zname;
    }
    public  void setZname(String zname) {
        this.zname= zname;
    }

    public  String getUserId() {
        return userId;
    }

    public  void setUserId(String userId) {
        this.userId = userId;
    }

    public  String getUserRealName() {
        return userRealName;
    }

    public  void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public  String getUserName() {
        return userName;
    }

    public  void setUserName(String userName) {
        this.userName = userName;
    }

    public  String getNikeName() {
        return nikeName;
    }

    public  void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public  String getUserMobile() {
        return userMobile;
    }

    public  void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public  String getUserTel() {
        return userTel;
    }

    public  void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public  String getUserLevel() {
        return userLevel;
    }

    public  void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public  String getAccountBalance() {
        return accountBalance;
    }

    /**
     * The balance is kept as text with no parsing or check, so any string, including null or an
     * empty one, is stored as given.
     */
    public  void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public  int getUserIntegral() {
        return userIntegral;
    }

    /**
     * Integral count is an int, so it defaults to 0 and is not bounds-checked here.
     */
    public  void setUserIntegral(int userIntegral) {
        this.userIntegral = userIntegral;
    }

    public  String getFaceUrl() {
        return faceUrl;
    }

    public  void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public  String getUUID() {
        return UUID;
    }

    public  void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public  String getMarked() {
        return marked;
    }

    public  void setMarked(String marked) {
        this.marked = marked;
    }

    public  String getSignTicket() {
        return signTicket;
    }

    public  void setSignTicket(String signTicket) {
        this.signTicket = signTicket;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public  double getLat() {
        return lat;
    }

    public  void setLat(double lat) {
        this.lat = lat;
    }

    public  double getLng() {
        return lng;
    }

    public  void setLng(double lng) {
        this.lng = lng;
    }

    public  String getRegisterDate() {
        return registerDate;
    }

    public  void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public  String getBcImg() {
        return bcImg;
    }

    public  void setBcImg(String bcImg) {
        this.bcImg = bcImg;
    }

    public  String getBcLogo() {
        return bcLogo;
    }

    public  void setBcLogo(String bcLogo) {
        this.bcLogo = bcLogo;
    }

    public  String getBcName() {
        return bcName;
    }

    public  void setBcName(String bcName) {
        this.bcName = bcName;
    }

    public  String getCodeImg() {
        return codeImg;
    }

    public  void setCodeImg(String codeImg) {
        this.codeImg = codeImg;
    }

    public  boolean isSafety() {
        return safety;
    }

    public void setSafety(boolean safety) {
        this.safety = safety;
    }


    public  String getAuthorization() {
        return authorization;
    }

    public  void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public  String getUserImg() {
        return UserImg;
    }

    public  void setUserImg(String userImg) {
        // Assigns the capitalized field UserImg, which is a different name from the lowercase
        // parameter.
        this.UserImg= userImg;
    }

    public  int getUserClass() {
        return userClass;
    }

    public  void setUserClass(int userClass) {
        this.userClass = userClass;
    }
}
