package io.realm;

/**
 * Realm's accessor contract for the persisted fields of PorDataEntiey: one realmGet$/realmSet$ pair per field,
 * named and typed exactly as the field.
 */
public interface PorDataEntieyRealmProxyInterface {

    int realmGet$BuyerId();

    String realmGet$BuyerName();

    boolean realmGet$IsSupportYanji();

    String realmGet$Name();

    String realmGet$PhotoUris();

    double realmGet$Postage();

    double realmGet$Price();

    String realmGet$ProductColor();

    String realmGet$ProductName();

    int realmGet$ProductStats();

    String realmGet$Remark();

    int realmGet$SellProductId();

    String realmGet$SellerAvatarUri();

    int realmGet$SellerId();

    String realmGet$SellerName();

    int realmGet$SubId();

    void realmSet$BuyerId(int BuyerId);

    void realmSet$BuyerName(String BuyerName);

    void realmSet$IsSupportYanji(boolean IsSupportYanji);

    void realmSet$Name(String Name);

    void realmSet$PhotoUris(String PhotoUris);

    void realmSet$Postage(double Postage);

    void realmSet$Price(double Price);

    void realmSet$ProductColor(String ProductColor);

    void realmSet$ProductName(String ProductName);

    void realmSet$ProductStats(int ProductStats);

    void realmSet$Remark(String Remark);

    void realmSet$SellProductId(int SellProductId);

    void realmSet$SellerAvatarUri(String SellerAvatarUri);

    void realmSet$SellerId(int SellerId);

    void realmSet$SellerName(String SellerName);

    void realmSet$SubId(int SubId);
}
