/*
 * Gathers everything a product detail view needs into one mutable holder filled from two
 * independent results. wrapperStatic copies a ProductDetailStaticEntity into one set of fields,
 * and wrapperRelated copies a ProductDetailRelatedEntity into another. The two sets do not
 * overlap, so the calls can run in either order and neither overwrites the other. Fields that
 * neither method writes, such as Description, stock or province, change only through their
 * setters. The inner classes describe the nested records these fields hold. The static
 * ProductDetailPromotionGiftWrapper turns promotions and gift lists into rows of one common type.
 */
package com.ch999.product.Data;

import java.util.ArrayList;

/**
 * Plain holder with no constructor logic. Until wrapperStatic, wrapperRelated or a setter runs,
 * int fields read 0, booleans false, and every String, list and nested object null, so readers
 * must handle those defaults. Getters hand back the stored reference itself, so changing a
 * returned list changes this object's state.
 */
public class ProductDetailEntityWrapper {
    /**
     * These identity and text fields are all Strings. wrapperStatic fills ppid from getPPriceId.
     * Neither wrapper method writes Description, so it stays null unless setDescription is called.
     */
    private String productid, Description, DescriptionWithLink, ppid, productname, shotname;
    private int GoumaiZixunCount;
    /**
     * Prices and stock are kept as text exactly as received. Nothing in this class parses or
     * compares them, so any numeric handling belongs to the caller.
     */
    private String productprice, Cid, marketprice, productdecription, stock, reminder, shopStore, product_color;
    private String baseparameters, config, BrandId, cidfamily, deliveryinfo, Img, RepairAddress;
    /**
     * List of IDValueEntity entries. Neither wrapper method writes it, so it stays null unless
     * setProvince is called.
     */
    private ArrayList<IDValueEntity> province;
    /**
     * bargain and Ershou share the Used shape of a price string and a url, and wrapperStatic sets
     * both together.
     */
    private Used bargain,Ershou;
    /**
     * isDawnDeliver is filled from the related result's isZeroDelivery flag, while the other three
     * booleans come from the static result.
     */
    private boolean buyEnabled, buyClientEnable, have3Dimg, isDawnDeliver;
    private ProductDetailParamEntity param;
    /**
     * Counts default to 0. FittingCount and FixFittingCount come from the related result and the
     * rest from the static result; none is range-checked here.
     */
    private int Evaluation, FittingCount, Consultcount, useexperiencecount, buylimit, FixFittingCount;
    private ArrayList<String> productimgurl;
    private ProductDetailCommentEntity Comment;
    private ArrayList<ProductDetailPJDataEntity> pjdata;
    private ArrayList<KeyValueEntity> productbaseinfo;
    /**
     * productcapacity and productcolor share the ProductDetailFourElementsEntity element type, and
     * wrapperStatic fills both from its capacity and color lists.
     */
    private ArrayList<ProductDetailFourElementsEntity> productcapacity, productcolor;
    /**
     * productst uses the same element type inside keyed groups, but unlike the two lists above it
     * is only filled through setProductst.
     */
    private ArrayList<ProductDetailProductstEntity> productst;
    private ArrayList<SupportServiceEntity> supportserver;
    private ArrayList<ProductDetailCh999ServerEntity> ch999server;
    private ArrayList<ProductDetailLikeListEntity> LikeList;
    /**
     * Filled by wrapperStatic from getVersion, with one PPIDValueEntity per entry.
     */
    private ArrayList<PPIDValueEntity> version;
    private ArrayList<ProductDetailTopListEntity> TopList;
    private ProductDetailFenQi fenqi;
    private ProductDetailGiftListEntity giftlist;
    private ArrayList<ProductStandListEntity> productstandList;
    private String video;
    private ArrayList<ProductDetailPromotionEntity> promotions;
    private ArrayList<Cues> cues;
    private ArrayList<ProductDetailLingQuan> lingQuan;
    /**
     * Stored as the raw value from the related result. Readers go through getHasMarkinfo, which
     * reduces it to a boolean.
     */
    private int hasMarkinfo;
    private QiYeCaiGou qiYeCaiGou;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public QiYeCaiGou getQiYeCaiGou() {
        return qiYeCaiGou;
    }

    public void setQiYeCaiGou(QiYeCaiGou qiYeCaiGou) {
        this.qiYeCaiGou = qiYeCaiGou;
    }

    public boolean isDawnDeliver() {
        return isDawnDeliver;
    }

    /**
     * The setter drops the "is" prefix, so bean-style tools see this flag as the property
     * dawnDeliver, not isDawnDeliver.
     */
    public void setDawnDeliver(boolean dawnDeliver) {
        isDawnDeliver = dawnDeliver;
    }

    public ArrayList<Cues> getCues() {
        return cues;
    }

    public void setCues(ArrayList<Cues> cues) {
        this.cues = cues;
    }

    public String getProductid() {
        return productid;
    }


    public void setProductid(String productid) {
        this.productid = productid;
    }


    public String getDescription() {
        return Description;
    }


    public void setDescription(String description) {
        Description = description;
    }


    public String getDescriptionWithLink() {
        return DescriptionWithLink;
    }


    public void setDescriptionWithLink(String descriptionWithLink) {
        DescriptionWithLink = descriptionWithLink;
    }


    public String getPpid() {
        return ppid;
    }


    public void setPpid(String ppid) {
        this.ppid = ppid;
    }


    public ArrayList<ProductDetailPromotionEntity> getPromotions() {
        return promotions;
    }


    public void setPromotions(ArrayList<ProductDetailPromotionEntity> promotions) {
        this.promotions = promotions;
    }


    public String getProductname() {
        return productname;
    }

    public ArrayList<ProductDetailLingQuan> getLingQuan() {
        return lingQuan;
    }

    public void setLingQuan(ArrayList<ProductDetailLingQuan> lingQuan) {
        this.lingQuan = lingQuan;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }


    public String getShotname() {
        return shotname;
    }


    public void setShotname(String shotname) {
        this.shotname = shotname;
    }


    public String getProduct_color() {
        return product_color;
    }


    public void setProduct_color(String product_color) {
        this.product_color = product_color;
    }


    public String getProductprice() {
        return productprice;
    }


    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }


    public int getBuylimit() {
        return buylimit;
    }


    public void setBuylimit(int buylimit) {
        this.buylimit = buylimit;
    }


    public String getMarketprice() {
        return marketprice;
    }


    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }


    /**
     * Returns the list held in this object, not a copy. Adding or removing images through it
     * alters what every other reader of this wrapper sees.
     */
    public ArrayList<String> getProductimgurl() {
        return productimgurl;
    }


    public void setProductimgurl(ArrayList<String> productimgurl) {
        this.productimgurl = productimgurl;
    }


    public ArrayList<KeyValueEntity> getProductbaseinfo() {
        return productbaseinfo;
    }


    public void setProductbaseinfo(ArrayList<KeyValueEntity> productbaseinfo) {
        this.productbaseinfo = productbaseinfo;
    }


    public String getConfig() {
        return config;
    }


    public void setConfig(String config) {
        this.config = config;
    }


    public ArrayList<ProductDetailFourElementsEntity> getProductcolor() {
        return productcolor;
    }


    public void setProductcolor(ArrayList<ProductDetailFourElementsEntity> productcolor) {
        this.productcolor = productcolor;
    }


    public ArrayList<ProductDetailFourElementsEntity> getProductcapacity() {
        return productcapacity;
    }


    public void setProductcapacity(ArrayList<ProductDetailFourElementsEntity> productcapacity) {
        this.productcapacity = productcapacity;
    }


    public ArrayList<ProductDetailProductstEntity> getProductst() {
        return productst;
    }


    public void setProductst(ArrayList<ProductDetailProductstEntity> productst) {
        this.productst = productst;
    }


    public ArrayList<PPIDValueEntity> getVersion() {
        return version;
    }


    public void setVersion(ArrayList<PPIDValueEntity> version) {
        this.version = version;
    }


    public int getGoumaiZixunCount() {
        return GoumaiZixunCount;
    }


    public void setGoumaiZixunCount(int goumaiZixunCount) {
        GoumaiZixunCount = goumaiZixunCount;
    }


    public ArrayList<IDValueEntity> getProvince() {
        return province;
    }


    public void setProvince(ArrayList<IDValueEntity> province) {
        this.province = province;
    }


    public String getDeliveryinfo() {
        return deliveryinfo;
    }


    public void setDeliveryinfo(String deliveryinfo) {
        this.deliveryinfo = deliveryinfo;
    }


    public String getStock() {
        return stock;
    }


    public void setStock(String stock) {
        this.stock = stock;
    }


    public String getShopStore() {
        return shopStore;
    }


    public void setShopStore(String shopStore) {
        this.shopStore = shopStore;
    }


    public boolean isBuyEnabled() {
        return buyEnabled;
    }


    public void setBuyEnabled(boolean buyEnabled) {
        this.buyEnabled = buyEnabled;
    }


    public String getBuyEnabledDes() {
        return buyEnabledDes;
    }


    public void setBuyEnabledDes(String buyEnabledDes) {
        this.buyEnabledDes = buyEnabledDes;
    }

    /**
     * Declared after its accessors. Neither wrapper method writes it, so it stays null unless
     * setBuyEnabledDes is called.
     */
    private String buyEnabledDes;

    public boolean isBuyClientEnable() {
        return buyClientEnable;
    }


    public void setBuyClientEnable(boolean buyClientEnable) {
        this.buyClientEnable = buyClientEnable;
    }


    public ArrayList<SupportServiceEntity> getSupportserver() {
        return supportserver;
    }


    public void setSupportserver(ArrayList<SupportServiceEntity> supportserver) {
        this.supportserver = supportserver;
    }


    public ArrayList<ProductDetailCh999ServerEntity> getCh999server() {
        return ch999server;
    }


    public void setCh999server(ArrayList<ProductDetailCh999ServerEntity> ch999server) {
        this.ch999server = ch999server;
    }


    public String getBaseparameters() {
        return baseparameters;
    }


    public void setBaseparameters(String baseparameters) {
        this.baseparameters = baseparameters;
    }


    public String getProductdecription() {
        return productdecription;
    }


    public void setProductdecription(String productdecription) {
        this.productdecription = productdecription;
    }


    public int getUseexperiencecount() {
        return useexperiencecount;
    }


    public void setUseexperiencecount(int useexperiencecount) {
        this.useexperiencecount = useexperiencecount;
    }


    public int getConsultcount() {
        return Consultcount;
    }


    public void setConsultcount(int consultcount) {
        Consultcount = consultcount;
    }


    public int getFittingCount() {
        return FittingCount;
    }


    public void setFittingCount(int fittingCount) {
        FittingCount = fittingCount;
    }

    public int getFixFittingCount() {
        return FixFittingCount;
    }

    public void setFixFittingCount(int fixFittingCount) {
        FixFittingCount = fixFittingCount;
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


    public String getCidfamily() {
        return cidfamily;
    }


    public void setCidfamily(String cidfamily) {
        this.cidfamily = cidfamily;
    }


    public ArrayList<ProductDetailPJDataEntity> getPjdata() {
        return pjdata;
    }


    public void setPjdata(ArrayList<ProductDetailPJDataEntity> pjdata) {
        this.pjdata = pjdata;
    }


    public ProductDetailParamEntity getParam() {
        return param;
    }


    public void setParam(ProductDetailParamEntity param) {
        this.param = param;
    }


    public int getEvaluation() {
        return Evaluation;
    }


    public void setEvaluation(int evaluation) {
        Evaluation = evaluation;
    }


    public ArrayList<ProductDetailTopListEntity> getTopList() {
        return TopList;
    }


    public void setTopList(ArrayList<ProductDetailTopListEntity> topList) {
        TopList = topList;
    }


    public ArrayList<ProductDetailLikeListEntity> getLikeList() {
        return LikeList;
    }


    public void setLikeList(ArrayList<ProductDetailLikeListEntity> likeList) {
        LikeList = likeList;
    }


    public boolean isHave3Dimg() {
        return have3Dimg;
    }

    public void setHave3Dimg(boolean have3Dimg) {
        this.have3Dimg = have3Dimg;
    }


    public String getReminder() {
        return reminder;
    }


    public void setReminder(String reminder) {
        this.reminder = reminder;
    }


    public String getImg() {
        return Img;
    }


    public void setImg(String img) {
        Img = img;
    }


    public ProductDetailCommentEntity getComment() {
        return Comment;
    }


    public void setComment(ProductDetailCommentEntity comment) {
        Comment = comment;
    }


    public String getRepairAddress() {
        return RepairAddress;
    }


    public void setRepairAddress(String repairAddress) {
        RepairAddress = repairAddress;
    }


    public ProductDetailGiftListEntity getGiftlist() {
        return giftlist;
    }


    public void setGiftlist(ProductDetailGiftListEntity giftlist) {
        this.giftlist = giftlist;
    }

    public Used getBargain() {
        return bargain;
    }

    public void setBargain(Used bargain) {
        this.bargain = bargain;
    }

    public Used getErshou() {
        return Ershou;
    }

    public void setErshou(Used ershou) {
        Ershou = ershou;
    }

    public ProductDetailFenQi getFenqi() {
        return fenqi;
    }


    public void setFenqi(ProductDetailFenQi fenqi) {
        this.fenqi = fenqi;
    }

    /**
     * Only the exact value 1 yields true; 0, 2 or -1 all give false. The default 0, in place
     * before wrapperRelated or setHasMarkinfo runs, also gives false. For example,
     * setHasMarkinfo(1) makes this return true, while setHasMarkinfo(2) makes it return false.
     */
    public boolean getHasMarkinfo() {
        return hasMarkinfo == 1;
    }

    /**
     * Takes an int while the getter returns boolean, so the pair does not form a matching bean
     * property. Callers must pass 1 to switch the flag on.
     */
    public void setHasMarkinfo(int hasMarkinfo) {
        this.hasMarkinfo = hasMarkinfo;
    }

    /**
     * adup and addown are both lists of Advertisement entries, each an image plus a link, and
     * wrapperRelated fills both together.
     */
    private ArrayList<Advertisement> adup;

    public ArrayList<Advertisement> getAdup() {
        return adup;
    }

    public void setAdup(ArrayList<Advertisement> adup) {
        this.adup = adup;
    }

    public ArrayList<Advertisement> getAddown() {
        return addown;
    }

    public void setAddown(ArrayList<Advertisement> addown) {
        this.addown = addown;
    }

    private ArrayList<Advertisement> addown;

    public ArrayList<ProductStandListEntity> getProductstandList() {
        return productstandList;
    }

    public void setProductstandList(ArrayList<ProductStandListEntity> productstandList) {
        this.productstandList = productstandList;
    }

    /**
     * Inner (non-static) class, like every record class below except
     * ProductDetailPromotionGiftWrapper. Code outside this class can only construct one through an
     * enclosing wrapper instance, as in wrapper.new Advertisement().
     */
    public class Advertisement {
        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Holds the value of param: one canshu string alongside a list of SingleArgEntity entries.
     * wrapperStatic assigns the whole object at once.
     */
    public class ProductDetailParamEntity {
        private String canshu;
        private ArrayList<SingleArgEntity> args;

        public String getCanshu() {
            return canshu;
        }

        public void setCanshu(String canshu) {
            this.canshu = canshu;
        }

        public ArrayList<SingleArgEntity> getArgs() {
            return args;
        }

        public void setArgs(ArrayList<SingleArgEntity> args) {
            this.args = args;
        }

    }

    /**
     * One entry of LikeList, which wrapperRelated fills as a whole list. Prices stay text. The
     * boolean is exposed through getIsMobile and setIsMobile, so bean-style tools name that
     * property isMobile.
     */
    public class ProductDetailLikeListEntity {
        private String marketPrice;
        private String memberPrice;
        private String ppriceid;
        private String name;
        private String decription;
        private String pic;
        private String productId;
        private String areaPrice;
        private boolean isMobile;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPpriceid() {
            return ppriceid;
        }

        public void setPpriceid(String ppriceid) {
            this.ppriceid = ppriceid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDecription() {
            return decription;
        }

        public void setDecription(String decription) {
            this.decription = decription;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(String memberPrice) {
            this.memberPrice = memberPrice;
        }

        public String getAreaPrice() {
            return areaPrice;
        }

        public void setAreaPrice(String areaPrice) {
            this.areaPrice = areaPrice;
        }


        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        /**
         * Named getIsMobile rather than isMobile. By contrast, ProductDetailTopListEntity's
         * accessors expose the same field as the property mobile.
         */
        public boolean getIsMobile() {
            return isMobile;
        }

        public void setIsMobile(boolean isMobile) {
            this.isMobile = isMobile;
        }
    }

    /**
     * One entry of TopList. It carries the same fields as ProductDetailLikeListEntity minus
     * areaPrice, plus customizeName and remark.
     */
    public class ProductDetailTopListEntity {

        private String marketPrice;
        private String memberPrice;
        private String ppriceid;
        private String customizeName;
        private String name;
        private String decription;
        private String remark;
        private String pic;
        private String productId;
        private boolean isMobile;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPpriceid() {
            return ppriceid;
        }

        public void setPpriceid(String ppriceid) {
            this.ppriceid = ppriceid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCustomizeName() {
            return customizeName;
        }

        public void setCustomizeName(String customizeName) {
            this.customizeName = customizeName;
        }

        public String getDecription() {
            return decription;
        }

        public void setDecription(String decription) {
            this.decription = decription;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(String memberPrice) {
            this.memberPrice = memberPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Uses the is-prefix form, so the bean property here is mobile, unlike getIsMobile in
         * ProductDetailLikeListEntity.
         */
        public boolean isMobile() {
            return isMobile;
        }

        public void setMobile(boolean mobile) {
            isMobile = mobile;
        }
    }

    /**
     * Comment summary taken from the static result: a total, three tallied counts and a list of
     * individual entries. Nothing here checks that Goodnum, generalnum and badnum add up to
     * TotalCount, and all four read 0 until set.
     */
    public class ProductDetailCommentEntity {

        private int TotalCount;
        private int Goodnum;
        private int generalnum;
        private int badnum;
        private ArrayList<CommentDetailEntity> detail;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int totalCount) {
            TotalCount = totalCount;
        }

        public int getGoodnum() {
            return Goodnum;
        }

        public void setGoodnum(int goodnum) {
            Goodnum = goodnum;
        }

        public int getGeneralnum() {
            return generalnum;
        }

        public void setGeneralnum(int generalnum) {
            this.generalnum = generalnum;
        }

        public int getBadnum() {
            return badnum;
        }

        public void setBadnum(int badnum) {
            this.badnum = badnum;
        }

        public ArrayList<CommentDetailEntity> getDetail() {
            return detail;
        }

        public void setDetail(ArrayList<CommentDetailEntity> detail) {
            this.detail = detail;
        }

        /**
         * Inner class of an inner class, so creating one outside needs an existing
         * ProductDetailCommentEntity instance. stars and writetime are kept as text and not parsed
         * here.
         */
        public class CommentDetailEntity {
            private String expid;
            private String author;
            private String face;
            private String stars;
            private String writetime;
            private String exp;
            /**
             * Array of image strings. The getter returns the same array, so writes into it are
             * seen by every holder of this entry.
             */
            private String[] imgStr;

            public String getExpid() {
                return expid;
            }

            public void setExpid(String expid) {
                this.expid = expid;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getFace() {
                return face;
            }

            public void setFace(String face) {
                this.face = face;
            }

            public String getStars() {
                return stars;
            }

            public void setStars(String stars) {
                this.stars = stars;
            }

            public String getWritetime() {
                return writetime;
            }

            public void setWritetime(String writetime) {
                this.writetime = writetime;
            }

            public String getExp() {
                return exp;
            }

            public void setExp(String exp) {
                this.exp = exp;
            }

            public String[] getImgStr() {
                return imgStr;
            }

            public void setImgStr(String[] imgStr) {
                this.imgStr = imgStr;
            }
        }
    }

    /**
     * Shared element type for productcapacity, productcolor and each
     * ProductDetailProductstEntity's Data list: a ppid, a display name, a value and a hasProduct
     * flag that defaults to false.
     */
    public class ProductDetailFourElementsEntity {
        private String ppid;
        private String name;
        private String value;
        private boolean hasProduct;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPpid() {
            return ppid;
        }

        public void setPpid(String ppid) {
            this.ppid = ppid;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isHasProduct() {
            return hasProduct;
        }

        public void setHasProduct(boolean hasProduct) {
            this.hasProduct = hasProduct;
        }
    }

    /**
     * Groups a list of ProductDetailFourElementsEntity under one Key. The productst list that
     * holds these groups is only set through setProductst, never by either wrapper method.
     */
    public class ProductDetailProductstEntity {
        private String Key;
        private ArrayList<ProductDetailFourElementsEntity> Data;

        public ArrayList<ProductDetailFourElementsEntity> getData() {
            return Data;
        }

        public void setData(ArrayList<ProductDetailFourElementsEntity> data) {
            Data = data;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }
    }

    /**
     * Value of fenqi from the related result: a tag and a description, then four fixed People
     * slots that share one shape. Any slot stays null if the source did not supply it.
     */
    public class ProductDetailFenQi {
        private String tag;
        private String describe;

        private People shehui;
        private People xueshen;
        private People zaixian;
        private People huabei;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public People getShehui() {
            return shehui;
        }

        public void setShehui(People shehui) {
            this.shehui = shehui;
        }

        public People getXueshen() {
            return xueshen;
        }

        public void setXueshen(People xueshen) {
            this.xueshen = xueshen;
        }

        public People getZaixian() {
            return zaixian;
        }

        public void setZaixian(People zaixian) {
            this.zaixian = zaixian;
        }

        public People getHuabei() {
            return huabei;
        }

        public void setHuabei(People huabei) {
            this.huabei = huabei;
        }

        /**
         * Each People slot pairs a name with a list of FenQiDetail rows. An empty or null list
         * simply means that slot has no rows.
         */
        public class People {
            private String name;

            private ArrayList<FenQiDetail> detail;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public ArrayList<FenQiDetail> getDetail() {
                return detail;
            }

            public void setDetail(ArrayList<FenQiDetail> detail) {
                this.detail = detail;
            }
        }

        /**
         * One row under a People slot. yuegong, explain and icon are all plain strings, with no
         * parsing or formatting done here.
         */
        public class FenQiDetail {
            private String explain;
            private String icon;
            private String yuegong;

            public String getYuegong() {
                return yuegong;
            }

            public void setYuegong(String yuegong) {
                this.yuegong = yuegong;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

        }
    }

    /**
     * One entry of pjdata from the related result. price is held as text next to the ppid, image
     * url and pjname.
     */
    public class ProductDetailPJDataEntity {
        private String ppid;
        private String imgUrl;
        private String pjname;
        private String price;

        public String getPpid() {
            return ppid;
        }

        public void setPpid(String ppid) {
            this.ppid = ppid;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPjname() {
            return pjname;
        }

        public void setPjname(String pjname) {
            this.pjname = pjname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * One entry of ch999server from the static result. rank and memberprice are strings, so
     * ordering by rank or comparing prices would need parsing by the caller.
     */
    public class ProductDetailCh999ServerEntity {
        private String id;
        private String value;
        private String rank;
        private String memberprice;
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getMemberprice() {
            return memberprice;
        }

        public void setMemberprice(String memberprice) {
            this.memberprice = memberprice;
        }
    }

    /**
     * One entry of supportserver from the related result: id, value, des and url strings, all null
     * until set.
     */
    public class SupportServiceEntity {
        private String id;
        private String value;
        private String des;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One promotion from the related result. wrapperPromotion copies Tag, TagDescription and
     * LinkUrl from it into a row, but not LinkName.
     */
    public class ProductDetailPromotionEntity {
        private String LinkUrl;
        private String LinkName;
        private String Tag;
        private String TagDescription;

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public String getLinkName() {
            return LinkName;
        }

        public void setLinkName(String linkName) {
            LinkName = linkName;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }

        public String getTagDescription() {
            return TagDescription;
        }

        public void setTagDescription(String tagDescription) {
            TagDescription = tagDescription;
        }
    }

    /**
     * Value of giftlist from the related result. wrapperGift reads only its list, so giftClass,
     * giftLable and giftMsg are not carried into the rows it builds.
     */
    public class ProductDetailGiftListEntity {
        private int giftClass;
        private String giftLable;
        private String giftMsg;
        private ArrayList<GiftList> list;

        public void setGiftClass(int giftClass) {
            this.giftClass = giftClass;
        }

        public int getGiftClass() {
            return this.giftClass;
        }

        public void setGiftLable(String giftLable) {
            this.giftLable = giftLable;
        }

        public String getGiftLable() {
            return this.giftLable;
        }

        public void setGiftMsg(String giftMsg) {
            this.giftMsg = giftMsg;
        }

        public String getGiftMsg() {
            return this.giftMsg;
        }

        public void setList(ArrayList<GiftList> list) {
            this.list = list;
        }

        public ArrayList<GiftList> getList() {
            return this.list;
        }

        /**
         * One gift group: a numeric id plus the names it contains. wrapperGift treats a group with
         * more than one name differently from one with a single name.
         */
        public class GiftList {
            private int id;
            private ArrayList<NameList> nameList;

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return this.id;
            }

            public void setNameList(ArrayList<NameList> nameList) {
                this.nameList = nameList;
            }

            public ArrayList<NameList> getNameList() {
                return this.nameList;
            }

            /**
             * Leaf of the gift tree. Unlike the other records here, its ppid is an int, which
             * wrapperGift turns into a string for the tag and link.
             */
            public class NameList {
                private int ppid;
                private String name;

                public void setPpid(int ppid) {
                    this.ppid = ppid;
                }

                public int getPpid() {
                    return this.ppid;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getName() {
                    return this.name;
                }
            }
        }
    }

    /**
     * Shape shared by the bargain and Ershou fields: a price string and a url.
     */
    public class Used {
        private String price;
        private String url;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Entry of lingQuan from the related result. It has the same four strings as
     * ProductDetailPromotionEntity but is a separate type, so wrapperPromotion does not accept
     * these.
     */
    public class ProductDetailLingQuan {
        private String Tag, TagDescription, LinkUrl, LinkName;

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }

        public String getTagDescription() {
            return TagDescription;
        }

        public void setTagDescription(String tagDescription) {
            TagDescription = tagDescription;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public String getLinkName() {
            return LinkName;
        }

        public void setLinkName(String linkName) {
            LinkName = linkName;
        }
    }

    /**
     * Element of cues. img has package access, so code in this package can read or write it
     * without the accessors.
     */
    public class Cues {
        String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Entry of productstandList from the static result: a name heading a list of
     * StandInfoListEntity options.
     */
    public class ProductStandListEntity {
        private String name;
        private ArrayList<StandInfoListEntity> StandInfoList;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<StandInfoListEntity> getStandInfoList() {
            return StandInfoList;
        }

        public void setStandInfoList(ArrayList<StandInfoListEntity> standInfoList) {
            StandInfoList = standInfoList;
        }

        /**
         * One option under a stand list. price stays text, while hasProduct and isBase are
         * booleans defaulting to false.
         */
        public class StandInfoListEntity {
            private String ppid;
            private String name;
            private String price;
            private String value;
            private boolean hasProduct;
            private boolean isBase;


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPpid() {
                return ppid;
            }

            public void setPpid(String ppid) {
                this.ppid = ppid;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public boolean isHasProduct() {
                return hasProduct;
            }

            public void setHasProduct(boolean hasProduct) {
                this.hasProduct = hasProduct;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * The is-prefix accessors over isBase mean bean-style tools see the property as base,
             * not isBase.
             */
            public boolean isBase() {
                return isBase;
            }

            public void setBase(boolean base) {
                isBase = base;
            }
        }
    }

    /**
     * Value of qiYeCaiGou from the static result. Its three fields have package access, so
     * same-package code can set them directly without the setters.
     */
    public class QiYeCaiGou {
        String link;
        String name;
        String des;

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Static nested class, so it can be created without a wrapper instance. It is a single row
     * type that the two factory methods build from either promotions or gift groups. Fields a
     * given source does not supply stay null.
     */
    public static class ProductDetailPromotionGiftWrapper {
        private String tag, description, linkUrl, linkName;
        /**
         * Set only for gift groups with more than one name. Rows from promotions or from
         * single-name groups leave it null.
         */
        private ArrayList<ProductDetailGiftListEntity.GiftList.NameList> giftList;

        public ArrayList<ProductDetailGiftListEntity.GiftList.NameList> getGiftList() {
            return giftList;
        }

        /**
         * Public and chainable, unlike the other setters of this class. Those are package-private,
         * so only this package can call them, chiefly through the two factory methods below.
         */
        public ProductDetailPromotionGiftWrapper setGiftList(ArrayList<ProductDetailGiftListEntity.GiftList.NameList> giftList) {
            this.giftList = giftList;
            return this;
        }

        public String getLinkName() {
            return linkName;
        }

        /**
         * Neither factory method fills linkName, so it is null in every row they produce.
         */
        ProductDetailPromotionGiftWrapper setLinkName(String linkName) {
            this.linkName = linkName;
            return this;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        ProductDetailPromotionGiftWrapper setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public String getTag() {
            return tag;
        }

        ProductDetailPromotionGiftWrapper setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getDescription() {
            return description;
        }

        ProductDetailPromotionGiftWrapper setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Builds one row per promotion, in input order. An empty list gives an empty result, and a
         * null list throws NullPointerException at the loop.
         */
        public static ArrayList<ProductDetailPromotionGiftWrapper> wrapperPromotion(ArrayList<ProductDetailPromotionEntity> promotions) {
            ArrayList<ProductDetailPromotionGiftWrapper> wrapperGiftList = new ArrayList<>();
            for (ProductDetailPromotionEntity e : promotions) {
                // description takes TagDescription and linkUrl takes LinkUrl, while giftList stays
                // null for promotion rows.
                wrapperGiftList.add(new ProductDetailPromotionGiftWrapper()
                        .setTag(e.getTag())
                        .setDescription(e.getTagDescription())
                        .setLinkUrl(e.getLinkUrl())
                );
            }
            return wrapperGiftList;
        }

        /**
         * Turns each gift group into rows. A group with two or more names becomes one row, a group
         * with exactly one name becomes one row for that name, and a group with no names adds
         * nothing. If giftList's inner list is null, the result is empty. A null giftList argument
         * or a null name list throws NullPointerException.
         */
        public static ArrayList<ProductDetailPromotionGiftWrapper> wrapperGift(ProductDetailGiftListEntity giftList) {
            ArrayList<ProductDetailPromotionGiftWrapper> wrapperGiftList = new ArrayList<>();
            if (giftList.getList() != null) {
                ArrayList<ProductDetailGiftListEntity.GiftList.NameList> tempList;
                for (ProductDetailGiftListEntity.GiftList giftItem : giftList.getList()) {
                    // Worked example: group id 7 with names A (ppid 101) and B (ppid 102) yields
                    // one row with tag "7", description "A" and giftList [A, B]. Group id 8 with
                    // only C (ppid 103) falls to the else branch and yields tag "103", description
                    // "C" and linkUrl "103".
                    if (giftItem.getNameList().size() > 1) {
                        // Copies the names into a new list, so later changes to the group's own
                        // list do not alter the row. The NameList objects themselves are shared,
                        // not copied.
                        tempList = new ArrayList<>(giftItem.getNameList());
                        // The first name stands for the whole group in the description, and the
                        // group's id, not any ppid, becomes the tag.
                        String name = giftItem.getNameList().get(0).getName();
                        wrapperGiftList.add(new ProductDetailPromotionGiftWrapper()
                                .setTag(String.valueOf(giftItem.getId()))
                                .setDescription(name)
                                .setGiftList(tempList)
                        );
                    } else {
                        // Runs at most once, since this branch is reached only for zero or one
                        // name. The ppid serves as both tag and linkUrl.
                        for (ProductDetailGiftListEntity.GiftList.NameList tempNameEntity : giftItem.getNameList()) {
                            wrapperGiftList.add(new ProductDetailPromotionGiftWrapper()
                                    .setTag(String.valueOf(tempNameEntity.getPpid()))
                                    .setDescription(tempNameEntity.getName())
                                    .setLinkUrl(String.valueOf(tempNameEntity.getPpid()))
                            );
                        }
                    }
                }
            }
            // Row order follows group order, and within the else branch the order of names.
            return wrapperGiftList;
        }
    }

    /**
     * Copies every field the static result provides, overwriting whatever was there, and touches
     * none of the fields written by wrapperRelated. A null staticResult throws
     * NullPointerException at the first assignment. Each value is stored as the getter returns it,
     * with no copying done here.
     */
    public void wrapperStatic(ProductDetailStaticEntity staticResult) {
        useexperiencecount = staticResult.getUserExperienceCount();
        Consultcount = staticResult.getConsultCount();
        BrandId = staticResult.getBrandId();
        Cid = staticResult.getCid();
        cidfamily = staticResult.getCidFamily();
        param = staticResult.getParam();
        Evaluation = staticResult.getEvaluation();
        have3Dimg = staticResult.isHave3DImg();
        reminder = staticResult.getReminder();
        Comment = staticResult.getComment();
        GoumaiZixunCount = staticResult.getGoumaiZixunCount();
        RepairAddress = staticResult.getRepairAddress();
        bargain = staticResult.getBargain();
        Ershou = staticResult.getErshou();
        //ProductBaseInfo part
        productid = staticResult.getProductId();
        // If the static result returns null here, getProductimgurl returns null too, not an empty
        // list.
        productimgurl = staticResult.getProductImgUrl();
        marketprice = staticResult.getMarketPrice();
        // The static result's price id feeds the ppid field, which getPpid then returns.
        ppid = staticResult.getPPriceId();
        ch999server = staticResult.getCh999Server();
        // buyEnabled and buyClientEnable are both replaced in this method, but buyEnabledDes keeps
        // whatever value it had.
        buyEnabled = staticResult.isBuyEnabled();
        config = staticResult.getConfig();
        buylimit = staticResult.getBuyLimit();
        productname = staticResult.getProductName();
        shotname = staticResult.getShotName();
        product_color = staticResult.getProductColor();
        productprice = staticResult.getProductPrice();
        productcapacity = staticResult.getProductCapacityList();
        productcolor = staticResult.getProductColorList();
        productstandList = staticResult.getProductStandList();
        buyClientEnable = staticResult.isBuyClientEnable();
        productbaseinfo = staticResult.getProductBaseInfo();
        version = staticResult.getVersion();
        // Each assignment in this method writes a different field, so their order does not matter.
        qiYeCaiGou = staticResult.getQiyeCaigou();
        video = staticResult.getVideo();
    }

    /**
     * Copies every field the related result provides, overwriting earlier values. It leaves all
     * fields set by wrapperStatic alone, so the two calls combine in either order. A null
     * relatedResult throws NullPointerException.
     */
    public void wrapperRelated(ProductDetailRelatedEntity relatedResult) {
        DescriptionWithLink = relatedResult.getDescriptionWithLink();
        FittingCount = relatedResult.getFittingCount();
        adup = relatedResult.getAdUp();
        addown = relatedResult.getAdDown();
        TopList = relatedResult.getTopList();
        // Passing this list to wrapperPromotion requires it to be non-null. If the related result
        // returns null here, that later call throws.
        promotions = relatedResult.getPromotions();
        FixFittingCount = relatedResult.getFixFittingCount();
        cues = relatedResult.getCues();
        lingQuan = relatedResult.getLingQuan();
        pjdata = relatedResult.getPjData();
        fenqi = relatedResult.getFenqi();
        supportserver = relatedResult.getSupportServer();
        LikeList = relatedResult.getLikeList();
        // Replaces the whole gift tree. Passing getGiftlist to wrapperGift turns it into rows.
        giftlist = relatedResult.getGiftList();
        // Stored unchanged. getHasMarkinfo later turns it into true only when it equals 1.
        hasMarkinfo = relatedResult.getHasMarkinfo();
        // The related result's zero-delivery flag becomes isDawnDeliver, read back through
        // isDawnDeliver().
        isDawnDeliver = relatedResult.isZeroDelivery();
    }
}
