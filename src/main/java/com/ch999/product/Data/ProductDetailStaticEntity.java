/*
 * Holds the static part of a product detail as a plain bean: string identifiers such as BrandId,
 * Cid, CidFamily, ProductId and PPriceId, display strings, counts, purchase flags and a limit,
 * image URLs, and nested ProductDetailEntityWrapper, PPIDValueEntity and KeyValueEntity values.
 * Like the other ObjectHandler entities here it is typed on itself and passes its constructor key
 * to the superclass. Every accessor reads or writes one field directly; nothing is derived,
 * validated or copied, so unset references read null and unset numbers and flags read 0 or false.
 */
package com.ch999.product.Data;

import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;

public class ProductDetailStaticEntity extends ObjectHandler<ProductDetailStaticEntity> {

    private String video;
    private ProductDetailEntityWrapper.QiYeCaiGou QiyeCaigou;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public ProductDetailEntityWrapper.QiYeCaiGou getQiyeCaigou() {
        return QiyeCaigou;
    }

    public void setQiyeCaigou(ProductDetailEntityWrapper.QiYeCaiGou qiyeCaigou) {
        QiyeCaigou = qiyeCaigou;
    }

    /**
     * The counts are int, so they start at 0 and no setter rejects negative values.
     */
    private int UserExperienceCount;
    private int ConsultCount;
    /**
     * Identifiers are Strings, not numbers, so a value such as "007" keeps its leading zeros and
     * is compared as text.
     */
    private String BrandId;
    private String Cid;
    private String CidFamily;
    private ProductDetailEntityWrapper.ProductDetailParamEntity Param;
    private int Evaluation;
    private boolean Have3DImg;
    private String Reminder;
    private ProductDetailEntityWrapper.ProductDetailCommentEntity Comment;
    private int GoumaiZixunCount;
    private String RepairAddress;
    /**
     * Bargain and Ershou share the Used type; only the field tells the two apart.
     */
    private ProductDetailEntityWrapper.Used Bargain;
    private ProductDetailEntityWrapper.Used Ershou;
    /**
     * Version holds PPIDValueEntity items from this package, while most other nested values come
     * from ProductDetailEntityWrapper.
     */
    private ArrayList<PPIDValueEntity> Version;
    private String ProductColor;
    private String ProductId;
    private ArrayList<String> ProductImgUrl;
    /**
     * ShotName is spelled this way in the field, getter and setter alike, so callers use
     * getShotName and setShotName.
     */
    private String ShotName;
    /**
     * Both prices are Strings, so no arithmetic or rounding happens here; comparing them as text
     * goes by characters, so "3999" counts as greater than "10000" until both are parsed.
     */
    private String MarketPrice;
    private String PPriceId;
    private ArrayList<ProductDetailEntityWrapper.ProductDetailCh999ServerEntity> Ch999Server;
    /**
     * BuyEnabled and BuyClientEnable are independent flags; setting one leaves the other
     * unchanged, and both start false.
     */
    private boolean BuyEnabled;
    private boolean BuyClientEnable;
    private String Config;
    /**
     * BuyLimit defaults to 0, and this class gives no special meaning to 0 or negative values.
     */
    private int BuyLimit;
    private String ProductName;
    private String ProductPrice;
    /**
     * ProductBaseInfo keeps KeyValueEntity pairs in list order, duplicates included, since no map
     * or check sits between setter and getter.
     */
    private ArrayList<KeyValueEntity> ProductBaseInfo;
    /**
     * Color and capacity lists share the ProductDetailFourElementsEntity type, so either can hold
     * an item meant for the other.
     */
    private ArrayList<ProductDetailEntityWrapper.ProductDetailFourElementsEntity> ProductColorList;
    private ArrayList<ProductDetailEntityWrapper.ProductDetailFourElementsEntity> ProductCapacityList;
    private ArrayList<ProductDetailEntityWrapper.ProductStandListEntity> ProductStandList;


    public int getUserExperienceCount() {
        return UserExperienceCount;
    }

    public void setUserExperienceCount(int userExperienceCount) {
        UserExperienceCount = userExperienceCount;
    }

    public int getConsultCount() {
        return ConsultCount;
    }

    public void setConsultCount(int consultCount) {
        ConsultCount = consultCount;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String getCidFamily() {
        return CidFamily;
    }

    public void setCidFamily(String cidFamily) {
        CidFamily = cidFamily;
    }

    public ProductDetailEntityWrapper.ProductDetailParamEntity getParam() {
        return Param;
    }

    public void setParam(ProductDetailEntityWrapper.ProductDetailParamEntity param) {
        Param = param;
    }

    public int getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(int evaluation) {
        Evaluation = evaluation;
    }

    public boolean isHave3DImg() {
        return Have3DImg;
    }

    public void setHave3DImg(boolean have3DImg) {
        Have3DImg = have3DImg;
    }

    public String getReminder() {
        return Reminder;
    }

    public void setReminder(String reminder) {
        Reminder = reminder;
    }

    public ProductDetailEntityWrapper.ProductDetailCommentEntity getComment() {
        return Comment;
    }

    public void setComment(ProductDetailEntityWrapper.ProductDetailCommentEntity comment) {
        Comment = comment;
    }

    public int getGoumaiZixunCount() {
        return GoumaiZixunCount;
    }

    public void setGoumaiZixunCount(int goumaiZixunCount) {
        GoumaiZixunCount = goumaiZixunCount;
    }

    public String getRepairAddress() {
        return RepairAddress;
    }

    public void setRepairAddress(String repairAddress) {
        RepairAddress = repairAddress;
    }

    public ProductDetailEntityWrapper.Used getBargain() {
        return Bargain;
    }

    public void setBargain(ProductDetailEntityWrapper.Used bargain) {
        Bargain = bargain;
    }

    public ProductDetailEntityWrapper.Used getErshou() {
        return Ershou;
    }

    public void setErshou(ProductDetailEntityWrapper.Used ershou) {
        Ershou = ershou;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public ArrayList<String> getProductImgUrl() {
        return ProductImgUrl;
    }

    public void setProductImgUrl(ArrayList<String> productImgUrl) {
        ProductImgUrl = productImgUrl;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        MarketPrice = marketPrice;
    }

    public String getPPriceId() {
        return PPriceId;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the value would be
     * assigned to the parameter and the field would stay unchanged.
     */
    public void setPPriceId(String PPriceId) {
        this.PPriceId = PPriceId;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductDetailCh999ServerEntity> getCh999Server() {
        return Ch999Server;
    }

    public void setCh999Server(ArrayList<ProductDetailEntityWrapper.ProductDetailCh999ServerEntity> ch999Server) {
        Ch999Server = ch999Server;
    }

    public boolean isBuyEnabled() {
        return BuyEnabled;
    }

    public void setBuyEnabled(boolean buyEnabled) {
        BuyEnabled = buyEnabled;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String config) {
        Config = config;
    }

    public int getBuyLimit() {
        return BuyLimit;
    }

    public void setBuyLimit(int buyLimit) {
        BuyLimit = buyLimit;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getShotName() {
        return ShotName;
    }

    public void setShotName(String shotName) {
        ShotName = shotName;
    }

    public String getProductColor() {
        return ProductColor;
    }

    public void setProductColor(String productColor) {
        ProductColor = productColor;
    }

    public String getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(String productPrice) {
        ProductPrice = productPrice;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductDetailFourElementsEntity> getProductCapacityList() {
        return ProductCapacityList;
    }

    public void setProductCapacityList(ArrayList<ProductDetailEntityWrapper.ProductDetailFourElementsEntity> productCapacityList) {
        ProductCapacityList = productCapacityList;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductDetailFourElementsEntity> getProductColorList() {
        return ProductColorList;
    }

    public void setProductColorList(ArrayList<ProductDetailEntityWrapper.ProductDetailFourElementsEntity> productColorList) {
        ProductColorList = productColorList;
    }

    public boolean isBuyClientEnable() {
        return BuyClientEnable;
    }

    public void setBuyClientEnable(boolean buyClientEnable) {
        BuyClientEnable = buyClientEnable;
    }

    public ArrayList<KeyValueEntity> getProductBaseInfo() {
        return ProductBaseInfo;
    }

    public void setProductBaseInfo(ArrayList<KeyValueEntity> productBaseInfo) {
        ProductBaseInfo = productBaseInfo;
    }

    public ArrayList<PPIDValueEntity> getVersion() {
        return Version;
    }

    public void setVersion(ArrayList<PPIDValueEntity> version) {
        Version = version;
    }

    public ArrayList<ProductDetailEntityWrapper.ProductStandListEntity> getProductStandList() {
        return ProductStandList;
    }

    public void setProductStandList(ArrayList<ProductDetailEntityWrapper.ProductStandListEntity> productStandList) {
        ProductStandList = productStandList;
    }

    /**
     * This is the only constructor, so each instance needs a key, which ObjectHandler receives
     * unchanged.
     */
    public ProductDetailStaticEntity(String key) {
        super(key);
    }

    @Override
    public void onSuccess(int status, ProductDetailStaticEntity productDetailStaticEntity) {

    }

    @Override
    public void onFailur(String message, Exception e) {

    }



}
