package com.ch999.jishi.data;

import java.io.Serializable;
import java.util.List;

/**
 * 卖家发布的草稿：id 为草稿号，draft 为各步填写的商品信息（SellerDraftProduct / FetchDraftList）
 */
public class PublishDraftData implements Serializable {
    private int id;
    private DraftBean draft;

    public DraftBean getDraft() {
        return draft;
    }

    public int getId() {
        return id;
    }

    public void setDraft(DraftBean draft) {
        this.draft = draft;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static class DraftBean implements Serializable {
        private int draftId;
        private int sellProductId;
        private int ppriceId;
        private String name;
        private boolean isYanji;
        private double price;
        private double postage;
        private String featureTags;
        private double wd;
        private double jd;
        private String remark;
        private String troubleTags;
        private String troubleRemark;
        private int allFunOk;
        private boolean IsSupportReturnService;
        private List<PhotosBean> photos;
        private String insource;
        private String address;
        private String district;
        private int brandId;
        private String brandName;
        private int productId;
        private String productName;
        private String productColor;
        private String productRom;
        private String sellMobile;

        public String getAddress() {
            return address;
        }

        public int getAllFunOk() {
            return allFunOk;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getDistrict() {
            return district;
        }

        public int getDraftId() {
            return draftId;
        }

        public String getFeatureTags() {
            return featureTags;
        }

        public String getInsource() {
            return insource;
        }

        public double getJd() {
            return jd;
        }

        public String getName() {
            return name;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public double getPostage() {
            return postage;
        }

        public int getPpriceId() {
            return ppriceId;
        }

        public double getPrice() {
            return price;
        }

        public String getProductColor() {
            return productColor;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductRom() {
            return productRom;
        }

        public String getRemark() {
            return remark;
        }

        public String getSellMobile() {
            return sellMobile;
        }

        public int getSellProductId() {
            return sellProductId;
        }

        public String getTroubleRemark() {
            return troubleRemark;
        }

        public String getTroubleTags() {
            return troubleTags;
        }

        public double getWd() {
            return wd;
        }

        public boolean isSupportReturnService() {
            return IsSupportReturnService;
        }

        public boolean isYanji() {
            return isYanji;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAllFunOk(int allFunOk) {
            this.allFunOk = allFunOk;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDraftId(int draftId) {
            this.draftId = draftId;
        }

        public void setFeatureTags(String featureTags) {
            this.featureTags = featureTags;
        }

        public void setInsource(String insource) {
            this.insource = insource;
        }

        public void setJd(double jd) {
            this.jd = jd;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public void setPpriceId(int ppriceId) {
            this.ppriceId = ppriceId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductColor(String productColor) {
            this.productColor = productColor;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductRom(String productRom) {
            this.productRom = productRom;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSellMobile(String sellMobile) {
            this.sellMobile = sellMobile;
        }

        public void setSellProductId(int sellProductId) {
            this.sellProductId = sellProductId;
        }

        public void setSupportReturnService(boolean IsSupportReturnService) {
            this.IsSupportReturnService = IsSupportReturnService;
        }

        public void setTroubleRemark(String troubleRemark) {
            this.troubleRemark = troubleRemark;
        }

        public void setTroubleTags(String troubleTags) {
            this.troubleTags = troubleTags;
        }

        public void setWd(double wd) {
            this.wd = wd;
        }

        public void setYanji(boolean isYanji) {
            this.isYanji = isYanji;
        }

        public static class PhotosBean implements Serializable {
            private int id;
            private String uri;
            private String name;

            public int getId() {
                return id;
            }

            public String getUri() {
                return uri;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }
    }
}
