/*
 * Holds the related-data part of a product detail as a plain bean: a description string, three int
 * fields, two boolean flags, and nested ProductDetailEntityWrapper types held as ArrayLists or
 * single objects. It extends ObjectHandler typed on itself, so its onSuccess override receives an
 * instance of this same class, and the constructor's key goes straight to the superclass. Each
 * getter and setter reads or writes one field directly, with no copying, defaults or checks, so an
 * unset list or object reads back as null and an unset number or flag as 0 or false.
 */
package com.ch999.product.Data;

import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;

public class ProductDetailRelatedEntity extends ObjectHandler<ProductDetailRelatedEntity> {

    private String DescriptionWithLink;
    /**
     * hasMarkinfo is an int, not a boolean like hasAppPrice, and any value, negatives included, is
     * stored as given.
     */
    private int hasMarkinfo;
    private int FittingCount;
    private int FixFittingCount;
    /**
     * IsZeroDelivery keeps its capital while its accessors drop the Is prefix, so code reaches it
     * through isZeroDelivery and setZeroDelivery.
     */
    private boolean IsZeroDelivery;
    private boolean hasAppPrice;
    /**
     * Setters store the caller's ArrayList reference and getters hand that same reference out, so
     * changes made through the list after setting show up here.
     */
    private ArrayList<ProductDetailEntityWrapper.ProductDetailTopListEntity> TopList;
    /**
     * AdUp and AdDown share the Advertisement element type, so the compiler cannot tell if one is
     * set where the other was meant.
     */
    private ArrayList<ProductDetailEntityWrapper.Advertisement> AdUp;
    private ArrayList<ProductDetailEntityWrapper.Advertisement> AdDown;
    private ArrayList<ProductDetailEntityWrapper.ProductDetailPromotionEntity> Promotions;
    private ArrayList<ProductDetailEntityWrapper.Cues> Cues;
    private ArrayList<ProductDetailEntityWrapper.ProductDetailLingQuan> LingQuan;
    private ArrayList<ProductDetailEntityWrapper.ProductDetailPJDataEntity> PjData;
    /**
     * Fenqi and GiftList are single objects, not lists, so an absent value is null rather than an
     * empty list.
     */
    private ProductDetailEntityWrapper.ProductDetailFenQi Fenqi;
    private ArrayList<ProductDetailEntityWrapper.SupportServiceEntity> SupportServer;
    private ProductDetailEntityWrapper.ProductDetailGiftListEntity GiftList;
    private ArrayList<ProductDetailEntityWrapper.ProductDetailLikeListEntity> LikeList;

    public boolean isZeroDelivery() {
        return IsZeroDelivery;
    }

    public void setZeroDelivery(boolean zeroDelivery) {
        IsZeroDelivery = zeroDelivery;
    }

    public boolean isHasAppPrice() {
        return hasAppPrice;
    }

    public void setHasAppPrice(boolean hasAppPrice) {
        this.hasAppPrice = hasAppPrice;
    }

    public String getDescriptionWithLink() {
        return DescriptionWithLink;
    }

    public int getHasMarkinfo() {
        return hasMarkinfo;
    }

    public void setHasMarkinfo(int hasMarkinfo) {
        this.hasMarkinfo = hasMarkinfo;
    }

    public void setDescriptionWithLink(String descriptionWithLink) {
        DescriptionWithLink = descriptionWithLink;
    }

    public int getFittingCount() {
        return FittingCount;
    }

    public void setFittingCount(int fittingCount) {
        FittingCount = fittingCount;
    }

    public ArrayList<ProductDetailEntityWrapper.Advertisement> getAdUp() {
        return AdUp;
    }

    public void setAdUp(ArrayList<ProductDetailEntityWrapper.Advertisement> adUp) {
        AdUp = adUp;
    }

    public ArrayList<ProductDetailEntityWrapper.Advertisement> getAdDown() {
        return AdDown;
    }

    public void setAdDown(ArrayList<ProductDetailEntityWrapper.Advertisement> adDown) {
        AdDown = adDown;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductDetailTopListEntity> getTopList() {
        return TopList;
    }

    public void setTopList(ArrayList<ProductDetailEntityWrapper.ProductDetailTopListEntity> topList) {
        TopList = topList;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductDetailPromotionEntity> getPromotions() {
        return Promotions;
    }

    public void setPromotions(ArrayList<ProductDetailEntityWrapper.ProductDetailPromotionEntity> promotions) {
        Promotions = promotions;
    }

    public int getFixFittingCount() {
        return FixFittingCount;
    }

    public void setFixFittingCount(int fixFittingCount) {
        FixFittingCount = fixFittingCount;
    }

    public ArrayList<ProductDetailEntityWrapper.Cues> getCues() {
        return Cues;
    }

    public void setCues(ArrayList<ProductDetailEntityWrapper.Cues> cues) {
        Cues = cues;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductDetailLingQuan> getLingQuan() {
        return LingQuan;
    }

    public void setLingQuan(ArrayList<ProductDetailEntityWrapper.ProductDetailLingQuan> lingQuan) {
        LingQuan = lingQuan;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductDetailPJDataEntity> getPjData() {
        return PjData;
    }

    public void setPjData(ArrayList<ProductDetailEntityWrapper.ProductDetailPJDataEntity> pjData) {
        PjData = pjData;
    }

    public ProductDetailEntityWrapper.ProductDetailFenQi getFenqi() {
        return Fenqi;
    }

    public void setFenqi(ProductDetailEntityWrapper.ProductDetailFenQi fenqi) {
        Fenqi = fenqi;
    }

    public ArrayList<ProductDetailEntityWrapper.SupportServiceEntity> getSupportServer() {
        return SupportServer;
    }

    public void setSupportServer(ArrayList<ProductDetailEntityWrapper.SupportServiceEntity> supportServer) {
        SupportServer = supportServer;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductDetailLikeListEntity> getLikeList() {
        return LikeList;
    }

    public void setLikeList(ArrayList<ProductDetailEntityWrapper.ProductDetailLikeListEntity> likeList) {
        LikeList = likeList;
    }

    public ProductDetailEntityWrapper.ProductDetailGiftListEntity getGiftList() {
        return GiftList;
    }

    public void setGiftList(ProductDetailEntityWrapper.ProductDetailGiftListEntity giftList) {
        GiftList = giftList;
    }

    /**
     * This is the only constructor, so every instance needs a key, which ObjectHandler receives
     * unchanged.
     */
    public ProductDetailRelatedEntity(String key) {
        super(key);
    }

    @Override
    public void onSuccess(int status, ProductDetailRelatedEntity productDetailRelatedEntity) {

    }

    @Override
    public void onFailur(String message, Exception e) {

    }



}
