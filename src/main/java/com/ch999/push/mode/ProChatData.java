/*
 * Holds the product details exchanged in a product chat: the seller, the buyer, the listed item
 * with its price, postage and photos, and a status code. Fields are read and written only through
 * the getters and setters, and toString prints every field for logging.
 */
package com.ch999.push.mode;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable without a serialVersionUID means the default id is computed from the
 * class shape, so adding or removing fields stops objects serialized under the earlier shape from
 * being read back.
 */
public class ProChatData implements Serializable {
    /**
     * product-info info
     */
    private int SellerId;
    private String SellerName;
    private String SellerAvatarUri;
    private int SellProductId;
    /**
     * Kept separate from ProductName; the two are stored and printed independently.
     */
    private String Name;
    private String ProductName;
    private String ProductColor;
    /**
     * Price and Postage are doubles, with no rounding or currency handling in this class.
     */
    private double Price;
    private double Postage;
    private String Remark;
    private int SubId;
    private int BuyerId;
    private String BuyerName;
    /**
     * The setter stores the given list reference and the getter returns it as is, so a caller's
     * later changes show up in this object. The list may be null.
     */
    private List<String> PhotoUris;
    private boolean IsSupportYanji;
    /**
     * An int status code; nothing here checks its range.
     */
    private int ProductStats;

    public double getPostage() {
        return Postage;
    }

    public void setPostage(double postage) {
        Postage = postage;
    }

    /**
     * The accessors for IsSupportYanji drop the Is prefix, following the boolean is-getter form.
     */
    public boolean isSupportYanji() {
        return IsSupportYanji;
    }

    public void setSupportYanji(boolean supportYanji) {
        IsSupportYanji = supportYanji;
    }

    public int getProductStats() {
        return ProductStats;
    }

    public void setProductStats(int productStats) {
        ProductStats = productStats;
    }

    public int getSellerId() {
        return SellerId;
    }

    public void setSellerId(int sellerId) {
        SellerId = sellerId;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        SellerName = sellerName;
    }

    public String getSellerAvatarUri() {
        return SellerAvatarUri;
    }

    public void setSellerAvatarUri(String sellerAvatarUri) {
        SellerAvatarUri = sellerAvatarUri;
    }

    public int getSellProductId() {
        return SellProductId;
    }

    public void setSellProductId(int sellProductId) {
        SellProductId = sellProductId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductColor() {
        return ProductColor;
    }

    public void setProductColor(String productColor) {
        ProductColor = productColor;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getSubId() {
        return SubId;
    }

    public void setSubId(int subId) {
        SubId = subId;
    }

    public List<String> getPhotoUris() {
        return PhotoUris;
    }

    public void setPhotoUris(List<String> photoUris) {
        PhotoUris = photoUris;
    }

    public int getBuyerId() {
        return BuyerId;
    }

    public void setBuyerId(int buyerId) {
        BuyerId = buyerId;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String buyerName) {
        BuyerName = buyerName;
    }

    /**
     * String fields are quoted and print as null when unset; PhotoUris uses the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "ProChatData{" +
                "SellerId=" + SellerId +
                ", SellerName='" + SellerName + '\'' +
                ", SellerAvatarUri='" + SellerAvatarUri + '\'' +
                ", SellProductId=" + SellProductId +
                ", Name='" + Name + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", ProductColor='" + ProductColor + '\'' +
                ", Price=" + Price +
                ", Postage=" + Postage +
                ", Remark='" + Remark + '\'' +
                ", SubId=" + SubId +
                ", BuyerId=" + BuyerId +
                ", BuyerName='" + BuyerName + '\'' +
                ", PhotoUris=" + PhotoUris +
                ", IsSupportYanji=" + IsSupportYanji +
                ", ProductStats=" + ProductStats +
                '}';
    }


}
