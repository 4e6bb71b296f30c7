/*
 * Models one page of a listing response: a LiangpinInfo header block, a page of ProductsEntity
 * items, and PageCount and PageIndex for paging. Each product can carry a LiangpinDetail block, a
 * JishiDetail block or both. These are separate nested objects that stay null unless set. Field
 * names repeat the JSON keys in the sample comments, capitals included, which is what field-name
 * mapping such as Gson's relies on. All nested types are non-static inner classes, so outside code
 * must create them through an enclosing instance, for example data.new LiangpinInfoEntity().
 */
package com.ch999.jishi.data;

import java.util.List;

public class QiuGouData {

    /**
     * LiangpinInfo : {"IconUri":"","Features":["快速评估","上门回收","极速交易","顶级设备"],"LiangpinUri":"","Name":"","Kinds":[{"Level":"1","Rank":3,"Remark":""},{"Level":"2","Rank":9,"Remark":""},{"Level":"3","Rank":49,"Remark":""},{"Level":"4","Rank":39,"Remark":""}]}
     * Products : []
     * PageCount : 7
     * PageIndex : 1
     */

    private LiangpinInfoEntity LiangpinInfo;
    /**
     * PageCount and PageIndex are plain ints with no range check, so a PageIndex above PageCount
     * is stored as is; the sample reads page 1 of 7.
     */
    private int PageCount;
    private int PageIndex;
    /**
     * Products stays null until set, and the sample shows an empty array, so callers can meet both
     * null and an empty list.
     */
    private List<ProductsEntity> Products;

    public void setLiangpinInfo(LiangpinInfoEntity LiangpinInfo) {
        this.LiangpinInfo = LiangpinInfo;
    }

    public void setProducts(List<ProductsEntity> Products) {
        this.Products = Products;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public LiangpinInfoEntity getLiangpinInfo() {
        return LiangpinInfo;
    }

    public List<ProductsEntity> getProducts() {
        return Products;
    }

    public int getPageCount() {
        return PageCount;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    /**
     * Header block for the page: a name, two URI strings, a list of feature labels and a list of
     * Kinds. The sample gives empty strings for the name and both URIs, so empty text as well as
     * null can arrive here.
     */
    public class LiangpinInfoEntity {
        /**
         * IconUri :
         * Features : ["快速评估","上门回收","极速交易","顶级设备"]
         * LiangpinUri :
         * Name :
         * Kinds : [{"Level":"1","Rank":3,"Remark":""},{"Level":"2","Rank":9,"Remark":""},{"Level":"3","Rank":49,"Remark":""},{"Level":"4","Rank":39,"Remark":""}]
         */

        private String IconUri;
        private String LiangpinUri;
        private String Name;
        private List<String> Features;
        /**
         * Kinds keeps the order in which it was set. In the sample, Level runs 1 to 4 while Rank
         * reads 3, 9, 49 and 39, so the list is not sorted by Rank.
         */
        private List<KindsEntity> Kinds;

        public void setIconUri(String IconUri) {
            this.IconUri = IconUri;
        }

        public void setFeatures(List<String> Features) {
            this.Features = Features;
        }

        public void setLiangpinUri(String LiangpinUri) {
            this.LiangpinUri = LiangpinUri;
        }

        public void setKinds(List<KindsEntity> Kinds) {
            this.Kinds = Kinds;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIconUri() {
            return IconUri;
        }

        public List<String> getFeatures() {
            return Features;
        }

        public String getLiangpinUri() {
            return LiangpinUri;
        }

        public List<KindsEntity> getKinds() {
            return Kinds;
        }

        public String getName() {
            return Name;
        }

        /**
         * One Kinds entry. Level is a String even though the sample values are digits, so it
         * compares as text, for example "10" sorts before "2", while Rank is an int.
         */
        public class KindsEntity {
            /**
             * Level : 1
             * Rank : 3
             * Remark :
             */

            private String Level;
            private int Rank;
            private String Remark;

            public void setLevel(String Level) {
                this.Level = Level;
            }

            public void setRank(int Rank) {
                this.Rank = Rank;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getLevel() {
                return Level;
            }

            public int getRank() {
                return Rank;
            }

            public String getRemark() {
                return Remark;
            }
        }
    }

    /**
     * One listed product: ProductId, Type, IsOtherBrand, name, photo, prices and view text are
     * passed through unchanged, and the Liangpin and Jishi detail blocks hang off it as optional
     * nested objects.
     */
    public class ProductsEntity {
        /**
         * IsOtherBrand : false
         * Type : 2
         * Price : 100000000
         * LastViewTimeStr : 5分钟前浏览
         * LiangpinDetail : {"DetailPageUri":"","Level":"","Gifts":"","Discount":""}
         * ProductId : 7417
         * IndicativePrice : 0
         */

        private boolean IsOtherBrand;
        private int Type;
        /**
         * Price and IndicativePrice are ints with no unit conversion here. The sample shows
         * IndicativePrice 0, and a 0 is stored like any other value without special handling.
         */
        private int Price;
        /**
         * LastViewTimeStr is a String, not a time value, so nothing here parses or formats it.
         */
        private String LastViewTimeStr;
        private LiangpinDetailEntity LiangpinDetail;
        /**
         * JishiDetail does not appear in the sample, so for such products getJishiDetail() returns
         * null unless the setter fills it.
         */
        private JishiDetailEntity JishiDetail;
        private int ProductId;
        private String PhotoUri;
        private int IndicativePrice;
        private String Name;

        public void setJishiDetail(JishiDetailEntity jishiDetail) {
            JishiDetail = jishiDetail;
        }

        public JishiDetailEntity getJishiDetail() {
            return JishiDetail;
        }

        public void setIsOtherBrand(boolean IsOtherBrand) {
            this.IsOtherBrand = IsOtherBrand;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public void setLastViewTimeStr(String LastViewTimeStr) {
            this.LastViewTimeStr = LastViewTimeStr;
        }

        public void setLiangpinDetail(LiangpinDetailEntity LiangpinDetail) {
            this.LiangpinDetail = LiangpinDetail;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public void setPhotoUri(String PhotoUri) {
            this.PhotoUri = PhotoUri;
        }

        public void setIndicativePrice(int IndicativePrice) {
            this.IndicativePrice = IndicativePrice;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * The getter prefixes "is" to the field name IsOtherBrand. Bean-style tools therefore see
         * a property named isOtherBrand, while field-based mapping uses IsOtherBrand.
         */
        public boolean isIsOtherBrand() {
            return IsOtherBrand;
        }

        public int getType() {
            return Type;
        }

        public int getPrice() {
            return Price;
        }

        public String getLastViewTimeStr() {
            return LastViewTimeStr;
        }

        public LiangpinDetailEntity getLiangpinDetail() {
            return LiangpinDetail;
        }

        public int getProductId() {
            return ProductId;
        }

        public String getPhotoUri() {
            return PhotoUri;
        }

        public int getIndicativePrice() {
            return IndicativePrice;
        }

        public String getName() {
            return Name;
        }

        /**
         * Detail for one product: seller name and avatar, district, distance, view and remark
         * counts, product name, color and description, and two booleans, each stored as given.
         */
        public class JishiDetailEntity {
            public int getRemarkCount() {
                return RemarkCount;
            }

            /**
             * Distance is a double kept exactly as set. No unit or rounding is applied here, and
             * the sample shows 0.
             */
            public double getDistance() {
                return Distance;
            }

            public String getProductName() {
                return ProductName;
            }

            public String getProductColor() {
                return ProductColor;
            }

            public int getViewCount() {
                return ViewCount;
            }

            public String getProductDes() {
                return ProductDes;
            }

            public String getSellerName() {
                return SellerName;
            }

            public String getDistrict() {
                return District;
            }

            /**
             * IsSupportYanji and IsYanji are two independent flags with their own getters,
             * isIsSupportYanji and isIsYanji; the sample has both false.
             */
            public boolean isIsSupportYanji() {
                return IsSupportYanji;
            }

            public String getSellerAvatarUri() {
                return SellerAvatarUri;
            }

            /**
             * Distance : 0
             * RemarkCount : 0
             * ProductColor : 黑色
             * ViewCount : 0
             * ProductDes : 无划痕无裂痕
             * IsSupportYanji : false
             * IsYanji : false
             */


            private double Distance;
            private int RemarkCount;
            private String ProductName;
            private String ProductColor;
            private int ViewCount;
            private String ProductDes;
            private String SellerName;
            private String District;
            private boolean IsSupportYanji;
            private String SellerAvatarUri;
            private boolean IsYanji;

            public void setIsYanji(boolean IsYanji) {
                this.IsYanji = IsYanji;
            }

            public void setProductColor(String ProductColor) {
                this.ProductColor = ProductColor;
            }

            public void setSellerAvatarUri(String SellerAvatarUri) {
                this.SellerAvatarUri = SellerAvatarUri;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public void setIsSupportYanji(boolean IsSupportYanji) {
                this.IsSupportYanji = IsSupportYanji;
            }

            public void setViewCount(int ViewCount) {
                this.ViewCount = ViewCount;
            }

            public void setDistrict(String District) {
                this.District = District;
            }

            public void setProductDes(String ProductDes) {
                this.ProductDes = ProductDes;
            }

            public void setSellerName(String SellerName) {
                this.SellerName = SellerName;
            }

            public void setDistance(double Distance) {
                this.Distance = Distance;
            }

            public void setRemarkCount(int RemarkCount) {
                this.RemarkCount = RemarkCount;
            }

            public boolean isIsYanji() {
                return IsYanji;
            }
        }

        /**
         * Detail block of four strings. The sample gives all of them as empty strings, and Level,
         * Gifts and Discount are text, so no arithmetic is done on them here.
         */
        public class LiangpinDetailEntity {
            /**
             * DetailPageUri :
             * Level :
             * Gifts :
             * Discount :
             */

            private String DetailPageUri;
            private String Level;
            private String Gifts;
            private String Discount;

            public void setDetailPageUri(String DetailPageUri) {
                this.DetailPageUri = DetailPageUri;
            }

            public void setDiscount(String Discount) {
                this.Discount = Discount;
            }

            public void setLevel(String Level) {
                this.Level = Level;
            }

            public void setGifts(String Gifts) {
                this.Gifts = Gifts;
            }

            public String getDetailPageUri() {
                return DetailPageUri;
            }

            public String getDiscount() {
                return Discount;
            }

            public String getLevel() {
                return Level;
            }

            public String getGifts() {
                return Gifts;
            }
        }
    }

}
