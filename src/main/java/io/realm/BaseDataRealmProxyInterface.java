/*
 * Declares the accessor contract through which Realm reads and writes one model's persisted
 * fields. Each field has a realmGet$ method that returns its value and a realmSet$ method that
 * takes the same type. The method names repeat the field names exactly, including their mixed
 * capitalisation, so renaming a field means renaming its pair here and in every implementing class
 * together. Fields are typed String, int, double or boolean, and only the String ones can hold
 * null.
 */
package io.realm;

public interface BaseDataRealmProxyInterface {

    String realmGet$UserImg();

    void realmSet$UserImg(String UserImg);

    String realmGet$userId();

    void realmSet$userId(String userId);

    String realmGet$UUID();

    void realmSet$UUID(String UUID);

    String realmGet$authorization();

    void realmSet$authorization(String authorization);

    String realmGet$nikeName();

    void realmSet$nikeName(String nikeName);

    String realmGet$userName();

    void realmSet$userName(String userName);

    String realmGet$userRealName();

    void realmSet$userRealName(String userRealName);

    String realmGet$signTicket();

    void realmSet$signTicket(String signTicket);

    String realmGet$marked();

    void realmSet$marked(String marked);

    String realmGet$userMobile();

    void realmSet$userMobile(String userMobile);

    String realmGet$userTel();

    void realmSet$userTel(String userTel);

    String realmGet$registerDate();

    void realmSet$registerDate(String registerDate);

    String realmGet$accountBalance();

    void realmSet$accountBalance(String accountBalance);

    /**
     * userClass and userIntegral are int, so unlike the String fields around them they cannot be
     * null.
     */
    int realmGet$userClass();

    void realmSet$userClass(int userClass);

    int realmGet$userIntegral();

    void realmSet$userIntegral(int userIntegral);

    String realmGet$userLevel();

    void realmSet$userLevel(String userLevel);

    String realmGet$locationCityId();

    void realmSet$locationCityId(String locationCityId);

    String realmGet$codeImg();

    void realmSet$codeImg(String codeImg);

    int realmGet$zid();

    void realmSet$zid(int zid);

    String realmGet$zname();

    void realmSet$zname(String zname);

    String realmGet$cityName();

    void realmSet$cityName(String cityName);

    int realmGet$did();

    void realmSet$did(int did);

    String realmGet$dname();

    void realmSet$dname(String dname);

    int realmGet$pid();

    void realmSet$pid(int pid);

    String realmGet$pname();

    void realmSet$pname(String pname);

    /**
     * lat and lng are primitive doubles, so an unset value cannot be told apart from a stored 0.0.
     */
    double realmGet$lat();

    void realmSet$lat(double lat);

    double realmGet$lng();

    void realmSet$lng(double lng);

    /**
     * Boolean fields such as hasShop cannot be null.
     */
    boolean realmGet$hasShop();

    void realmSet$hasShop(boolean hasShop);

    String realmGet$bcImg();

    void realmSet$bcImg(String bcImg);

    String realmGet$bcLogo();

    void realmSet$bcLogo(String bcLogo);

    String realmGet$bcName();

    void realmSet$bcName(String bcName);

    int realmGet$cityId();

    void realmSet$cityId(int cityId);

    /**
     * LocationCityName starts with a capital letter while locationCityId does not, and
     * lastlocationCityId is an int while locationCityId is a String. Accessor names and types must
     * match each field exactly.
     */
    String realmGet$LocationCityName();

    void realmSet$LocationCityName(String LocationCityName);

    int realmGet$lastlocationCityId();

    void realmSet$lastlocationCityId(int lastlocationCityId);

    String realmGet$faceUrl();

    void realmSet$faceUrl(String faceUrl);

    boolean realmGet$safety();

    void realmSet$safety(boolean safety);

    /**
     * 快传弹框提示
     */
    String realmGet$popupHint();

    void realmSet$popupHint(String popupHint);

    boolean realmGet$isPopup();

    void realmSet$isPopup(boolean isPopup);

    /**
     * setcityid and setcityname are stored separately from cityId, cityName and the location
     * fields, so updating one pair leaves the others unchanged.
     */
    int realmGet$setcityid();

    void realmSet$setcityid(int setcityid);

    String realmGet$setcityname();

    void realmSet$setcityname(String setcityname);
}
