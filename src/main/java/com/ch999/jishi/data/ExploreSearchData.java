/*
 * Holds one page of search results as a plain data tree. The page carries PageIndex and PageCount,
 * an optional LiangpinInfo block with its own Kinds rows, and a Products list. Each product has
 * common fields plus an optional LiangpinDetail and JishiDetail. No method holds logic: each
 * getter or setter reads or writes one field, so the contents depend entirely on whoever fills the
 * object. If a default Gson fills it, JSON keys must match the capitalised field names exactly.
 * The nested types are static, so each can be created without an outer instance.
 */
package com.ch999.jishi.data;

import java.util.List;

/**
 * Describe: 搜索结果返回数据
 */
public class ExploreSearchData {

    /**
     * Optional block beside the product list; it stays null when it is not supplied.
     */
    private LiangpinInfoBean LiangpinInfo;
    /**
     * Both page numbers are stored as given, with no range check; a missing value stays 0 and
     * cannot be told apart from an explicit 0.
     */
    private int PageIndex;
    private int PageCount;
    /**
     * Null until set, so an absent list and an empty page are different states, and code that
     * iterates it needs a null check first.
     */
    private List<ProductsBean> Products;

    public LiangpinInfoBean getLiangpinInfo() {
        return LiangpinInfo;
    }

    public void setLiangpinInfo(LiangpinInfoBean LiangpinInfo) {
        this.LiangpinInfo = LiangpinInfo;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public List<ProductsBean> getProducts() {
        return Products;
    }

    public void setProducts(List<ProductsBean> Products) {
        this.Products = Products;
    }

    /**
     * Header block holding a name, two URI strings, a list of feature strings and a list of
     * KindsBean rows; every field is a reference that stays null when unset.
     */
    public static class LiangpinInfoBean {

        private String Name;
        private String IconUri;
        private String LiangpinUri;
        private List<String> Features;
        /**
         * Rows keep the order in which they were set; each row carries a Rank, but nothing here
         * sorts by it.
         */
        private List<KindsBean> Kinds;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIconUri() {
            return IconUri;
        }

        public void setIconUri(String IconUri) {
            this.IconUri = IconUri;
        }

        public String getLiangpinUri() {
            return LiangpinUri;
        }

        public void setLiangpinUri(String LiangpinUri) {
            this.LiangpinUri = LiangpinUri;
        }

        public List<String> getFeatures() {
            return Features;
        }

        public void setFeatures(List<String> Features) {
            this.Features = Features;
        }

        public List<KindsBean> getKinds() {
            return Kinds;
        }

        public void setKinds(List<KindsBean> Kinds) {
            this.Kinds = Kinds;
        }

        /**
         * One row pairing a Level string with an int Rank and a Remark; Rank reads 0 when the
         * value was never set.
         */
        public static class KindsBean {

            private String Level;
            private int Rank;
            private String Remark;

            public String getLevel() {
                return Level;
            }

            public void setLevel(String Level) {
                this.Level = Level;
            }

            public int getRank() {
                return Rank;
            }

            public void setRank(int Rank) {
                this.Rank = Rank;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }
        }
    }

    /**
     * One search hit; LiangpinDetail and JishiDetail are separate optional objects that nothing
     * here ties to Type, so either may be null and must be checked before use.
     */
    public static class ProductsBean {

        /**
         * IndicativePrice is an int while Price is a double, so only Price can hold a fractional
         * amount such as 12.5.
         */
        private int IndicativePrice;
        /**
         * The time is kept as text and is never parsed here; comparing two values needs parsing by
         * the caller.
         */
        private String LastViewTimeStr;
        private boolean IsOtherBrand;
        private int Type;
        private String PhotoUri;
        private String Name;
        private int ProductId;
        private double Price;
        private LiangpinDetailBean LiangpinDetail;
        private JishiDetailBean JishiDetail;

        public int getIndicativePrice() {
            return IndicativePrice;
        }

        public void setIndicativePrice(int indicativePrice) {
            IndicativePrice = indicativePrice;
        }

        /**
         * These accessors drop the Is prefix of IsOtherBrand, so bean introspection sees a
         * property named otherBrand, while a field-based binder still uses the name IsOtherBrand.
         */
        public boolean isOtherBrand() {
            return IsOtherBrand;
        }

        public void setOtherBrand(boolean otherBrand) {
            IsOtherBrand = otherBrand;
        }

        public String getLastViewTimeStr() {
            return LastViewTimeStr;
        }

        public void setLastViewTimeStr(String lastViewTimeStr) {
            LastViewTimeStr = lastViewTimeStr;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getPhotoUri() {
            return PhotoUri;
        }

        public void setPhotoUri(String PhotoUri) {
            this.PhotoUri = PhotoUri;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public LiangpinDetailBean getLiangpinDetail() {
            return LiangpinDetail;
        }

        public void setLiangpinDetail(LiangpinDetailBean LiangpinDetail) {
            this.LiangpinDetail = LiangpinDetail;
        }

        public JishiDetailBean getJishiDetail() {
            return JishiDetail;
        }

        public void setJishiDetail(JishiDetailBean JishiDetail) {
            this.JishiDetail = JishiDetail;
        }

        public static class LiangpinDetailBean {

            private String Level;
            private String DetailPageUri;
            private double Discount;
            private String Gifts;

            public String getLevel() {
                return Level;
            }

            public void setLevel(String level) {
                Level = level;
            }

            public double getDiscount() {
                return Discount;
            }

            public void setDiscount(double Discount) {
                this.Discount = Discount;
            }

            public String getGifts() {
                return Gifts;
            }

            public void setGifts(String Gifts) {
                this.Gifts = Gifts;
            }

            public String getDetailPageUri() {
                return DetailPageUri;
            }

            public void setDetailPageUri(String DetailPageUri) {
                this.DetailPageUri = DetailPageUri;
            }
        }

        /**
         * Seller and location side of a hit plus three boolean flags, each of which is false until
         * set.
         */
        public static class JishiDetailBean {

            /**
             * A boxed Double, unlike the other numbers, so an unset distance stays null rather
             * than 0.0; unboxing it into a double without a null check throws
             * NullPointerException.
             */
            private Double Distance;
            private String District;
            private String SellerName;
            private String SellerAvatarUri;
            private boolean IsSupportYanji;
            private boolean IsYanji;
            /**
             * 是否支持退货服务
             */
            private boolean IsSupportReturnService;

            /**
             * The capitalised method name means bean introspection does not treat it as the flag's
             * getter; setSupportReturnService is the matching writer.
             */
            public boolean IsSupportReturnService() {
                return IsSupportReturnService;
            }

            public void setSupportReturnService(boolean supportReturnService) {
                IsSupportReturnService = supportReturnService;
            }

            /**
             * isSupportYanji/setSupportYanji and the isIsSupportYanji/setIsSupportYanji pair
             * further down both read and write the single IsSupportYanji field, so a write through
             * one pair is seen by the other.
             */
            public boolean isSupportYanji() {
                return IsSupportYanji;
            }

            public void setSupportYanji(boolean supportYanji) {
                IsSupportYanji = supportYanji;
            }

            /**
             * Shares the IsYanji field with isIsYanji/setIsYanji below; either pair reads and
             * writes the same value.
             */
            public boolean isYanji() {
                return IsYanji;
            }

            public void setYanji(boolean yanji) {
                IsYanji = yanji;
            }

            public Double getDistance() {
                return Distance;
            }

            public void setDistance(Double Distance) {
                this.Distance = Distance;
            }

            public String getDistrict() {
                return District;
            }

            public void setDistrict(String District) {
                this.District = District;
            }

            public String getSellerName() {
                return SellerName;
            }

            public void setSellerName(String SellerName) {
                this.SellerName = SellerName;
            }

            public String getSellerAvatarUri() {
                return SellerAvatarUri;
            }

            public void setSellerAvatarUri(String SellerAvatarUri) {
                this.SellerAvatarUri = SellerAvatarUri;
            }

            public boolean isIsSupportYanji() {
                return IsSupportYanji;
            }

            public void setIsSupportYanji(boolean IsSupportYanji) {
                this.IsSupportYanji = IsSupportYanji;
            }

            public boolean isIsYanji() {
                return IsYanji;
            }

            public void setIsYanji(boolean IsYanji) {
                this.IsYanji = IsYanji;
            }
        }
    }
}
