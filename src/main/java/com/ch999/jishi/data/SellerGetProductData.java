/*
 * Holds the fields of one seller product: identifiers, brand and product names, price and postage,
 * location values, tag strings, remarks and a list of photos. Every setter stores its argument as
 * given, and no rule ties one field to another. The class and its nested PhotosEntity both
 * implement Serializable, so a whole instance, photos included, can be written and restored with
 * Java serialization.
 */
package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing fields or
 * non-private methods changes that value, and earlier serialized copies then fail to load with
 * InvalidClassException.
 */
public class SellerGetProductData implements Serializable{

    private int allFunOk;
    /**
     * Unlike the other fields, this one keeps an Is prefix and a capital, while its accessors are
     * isSupportReturnService and setSupportReturnService. A mapper that reads fields, as Gson
     * does, uses the field name, so renaming the field changes which key fills it.
     */
    private boolean IsSupportReturnService;
    private String troubleTags;
    /**
     * draftId and productId default to 0 when unset, so here a 0 cannot be told apart from a
     * missing value.
     */
    private int draftId;
    private String brandName;
    private String address;
    private int productId;
    private boolean isYanji;
    private int ppriceId;
    private String featureTags;
    private String remark;
    private double wd;
    /**
     * photos stays null until set and is returned by reference, so changes made through
     * getPhotos() alter this object's list.
     */
    private List<PhotosEntity> photos;
    private String productName;
    /**
     * postage and price are doubles, so sums can carry binary rounding; for example, 0.1 plus 0.2
     * gives 0.30000000000000004, not 0.3.
     */
    private double postage;
    private double price;
    private int brandId;
    private String district;
    private String productColor;
    private String name;
    private String insource;
    private String sellMobile;
    private double jd;
    private String troubleRemark;
    private String productRom;

    public int getAllFunOk() {
        return allFunOk;
    }

    public boolean isSupportReturnService() {
        return IsSupportReturnService;
    }

    public void setSupportReturnService(boolean supportReturnService) {
        IsSupportReturnService = supportReturnService;
    }

    public void setAllFunOk(int allFunOk) {
        this.allFunOk = allFunOk;
    }

    public void setTroubleTags(String troubleTags) {
        this.troubleTags = troubleTags;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setIsYanji(boolean isYanji) {
        this.isYanji = isYanji;
    }

    public void setPpriceId(int ppriceId) {
        this.ppriceId = ppriceId;
    }

    public void setFeatureTags(String featureTags) {
        this.featureTags = featureTags;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWd(double wd) {
        this.wd = wd;
    }

    public void setPhotos(List<PhotosEntity> photos) {
        this.photos = photos;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProductColor(String productColor) {
        this.productColor = productColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInsource(String insource) {
        this.insource = insource;
    }

    public void setSellMobile(String sellMobile) {
        this.sellMobile = sellMobile;
    }

    public void setJd(double jd) {
        this.jd = jd;
    }

    public void setTroubleRemark(String troubleRemark) {
        this.troubleRemark = troubleRemark;
    }

    public void setProductRom(String productRom) {
        this.productRom = productRom;
    }

    public String getTroubleTags() {
        return troubleTags;
    }

    public int getDraftId() {
        return draftId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getAddress() {
        return address;
    }

    public int getProductId() {
        return productId;
    }

    public boolean isIsYanji() {
        return isYanji;
    }

    public int getPpriceId() {
        return ppriceId;
    }

    public String getFeatureTags() {
        return featureTags;
    }

    public String getRemark() {
        return remark;
    }

    public double getWd() {
        return wd;
    }

    public List<PhotosEntity> getPhotos() {
        return photos;
    }

    public String getProductName() {
        return productName;
    }

    public double getPostage() {
        return postage;
    }

    public double getPrice() {
        return price;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getDistrict() {
        return district;
    }

    public String getProductColor() {
        return productColor;
    }

    public String getName() {
        return name;
    }

    public String getInsource() {
        return insource;
    }

    public String getSellMobile() {
        return sellMobile;
    }

    public double getJd() {
        return jd;
    }

    public String getTroubleRemark() {
        return troubleRemark;
    }

    public String getProductRom() {
        return productRom;
    }

    /**
     * As a non-static inner class, PhotosEntity holds a hidden reference to its enclosing
     * SellerGetProductData. Serializing one photo therefore also serializes that enclosing object,
     * which works only because the outer class is Serializable too.
     */
    public class PhotosEntity implements Serializable {

        /**
         * uri, id and name describe one photo; id defaults to 0 and the strings to null when
         * unset.
         */
        private String uri;
        private int id;
        private String name;


        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getUri() {
            return uri;
        }
    }
}
