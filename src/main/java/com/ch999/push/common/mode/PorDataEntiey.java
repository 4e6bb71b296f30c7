/*
 * Holds one product record as a Realm object keyed by SellProductId: names, color, price and
 * postage, buyer and seller IDs, names and avatar, photo URIs, stats and flags. The public getters
 * are read-only and go through the realmGet$ methods, so a Realm-managed proxy can serve them from
 * the database. There are no public setters, so values are written through the public fields or
 * the realmSet$ methods. On a plain instance made with new, every accessor reads or writes its
 * field directly.
 */
package com.ch999.push.common.mode;

import io.realm.PorDataEntieyRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class PorDataEntiey extends RealmObject implements PorDataEntieyRealmProxyInterface {
    /**
     * An int primary key defaults to 0, so records whose key is never set all share the key 0.
     */
    @PrimaryKey
    public int SellProductId;
    public String Name;
    public String ProductName;
    public String ProductColor;
    /**
     * Price and Postage are doubles and are returned exactly as stored, with no rounding.
     */
    public double Price;
    public double Postage;
    public String Remark;
    public int SubId;
    public int BuyerId;
    public String BuyerName;
    /**
     * A single String; nothing here splits it into separate URIs.
     */
    public String PhotoUris;
    public int ProductStats;
    public boolean IsSupportYanji;
    public String SellerAvatarUri;
    public int SellerId;
    public String SellerName;

    /**
     * The instanceof check is true only for a Realm proxy subclass, which then attaches its object
     * context; a plain instance skips it.
     */
    public PorDataEntiey() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter returns its realmGet$ value and adds no default, so unset strings come back null
     * and unset numbers come back 0.
     */
    public int getSellerId() {
        return realmGet$SellerId();
    }

    public String getSellerName() {
        return realmGet$SellerName();
    }

    public String getSellerAvatarUri() {
        return realmGet$SellerAvatarUri();
    }

    public int getSellProductId() {
        return realmGet$SellProductId();
    }

    public String getName() {
        return realmGet$Name();
    }

    public String getProductName() {
        return realmGet$ProductName();
    }

    public String getProductColor() {
        return realmGet$ProductColor();
    }

    public double getPrice() {
        return realmGet$Price();
    }

    public double getPostage() {
        return realmGet$Postage();
    }

    public String getRemark() {
        return realmGet$Remark();
    }

    public int getSubId() {
        return realmGet$SubId();
    }

    public int getBuyerId() {
        return realmGet$BuyerId();
    }

    public String getBuyerName() {
        return realmGet$BuyerName();
    }

    public String getPhotoUris() {
        return realmGet$PhotoUris();
    }

    /**
     * Drops the get prefix but reads the field IsSupportYanji; the value is false until set.
     */
    public boolean isSupportYanji() {
        return realmGet$IsSupportYanji();
    }

    public int getProductStats() {
        return realmGet$ProductStats();
    }

    /**
     * The realmGet$ methods implement PorDataEntieyRealmProxyInterface; on an unmanaged instance
     * each returns its field.
     */
    @Override
    public int realmGet$BuyerId() {
        return BuyerId;
    }

    @Override
    public String realmGet$BuyerName() {
        return BuyerName;
    }

    @Override
    public boolean realmGet$IsSupportYanji() {
        return IsSupportYanji;
    }

    @Override
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public String realmGet$PhotoUris() {
        return PhotoUris;
    }

    @Override
    public double realmGet$Postage() {
        return Postage;
    }

    @Override
    public double realmGet$Price() {
        return Price;
    }

    @Override
    public String realmGet$ProductColor() {
        return ProductColor;
    }

    @Override
    public String realmGet$ProductName() {
        return ProductName;
    }

    @Override
    public int realmGet$ProductStats() {
        return ProductStats;
    }

    @Override
    public String realmGet$Remark() {
        return Remark;
    }

    @Override
    public int realmGet$SellProductId() {
        return SellProductId;
    }

    @Override
    public String realmGet$SellerAvatarUri() {
        return SellerAvatarUri;
    }

    @Override
    public int realmGet$SellerId() {
        return SellerId;
    }

    @Override
    public String realmGet$SellerName() {
        return SellerName;
    }

    @Override
    public int realmGet$SubId() {
        return SubId;
    }

    /**
     * Each realmSet$ method assigns its field with no check; together with the public fields, they
     * are the only write paths in this class.
     */
    @Override
    public void realmSet$BuyerId(int BuyerId) {
        this.BuyerId = BuyerId;
    }

    @Override
    public void realmSet$BuyerName(String BuyerName) {
        this.BuyerName = BuyerName;
    }

    @Override
    public void realmSet$IsSupportYanji(boolean IsSupportYanji) {
        this.IsSupportYanji = IsSupportYanji;
    }

    @Override
    public void realmSet$Name(String Name) {
        this.Name = Name;
    }

    @Override
    public void realmSet$PhotoUris(String PhotoUris) {
        this.PhotoUris = PhotoUris;
    }

    @Override
    public void realmSet$Postage(double Postage) {
        this.Postage = Postage;
    }

    @Override
    public void realmSet$Price(double Price) {
        this.Price = Price;
    }

    @Override
    public void realmSet$ProductColor(String ProductColor) {
        this.ProductColor = ProductColor;
    }

    @Override
    public void realmSet$ProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    @Override
    public void realmSet$ProductStats(int ProductStats) {
        this.ProductStats = ProductStats;
    }

    @Override
    public void realmSet$Remark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * Writes the key field; on this plain path nothing checks that the new id is unique.
     */
    @Override
    public void realmSet$SellProductId(int SellProductId) {
        this.SellProductId = SellProductId;
    }

    @Override
    public void realmSet$SellerAvatarUri(String SellerAvatarUri) {
        this.SellerAvatarUri = SellerAvatarUri;
    }

    @Override
    public void realmSet$SellerId(int SellerId) {
        this.SellerId = SellerId;
    }

    @Override
    public void realmSet$SellerName(String SellerName) {
        this.SellerName = SellerName;
    }

    @Override
    public void realmSet$SubId(int SubId) {
        this.SubId = SubId;
    }
}
