/*
 * Describes one trade order: buyer and seller details, price and postage, progress, shop,
 * inspection and pickup information, accessory entries and photo URIs. The outer class and each of
 * its nested beans implement Serializable, so the whole object graph can be written with Java
 * serialization as long as every field type stays serializable. Getters and setters only store and
 * return values. Several boolean fields have two accessor pairs with different names that reach
 * the same field.
 */
package com.ch999.jishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID field, Java computes the stream version from the class structure.
 * Adding, removing or retyping a field therefore makes earlier serialized copies fail to read back
 * with InvalidClassException.
 */
public class OrderInfo implements Serializable {

    /**
     * IsBuyer is read through isBuyer and written through setBuyer, and it has no isIsBuyer
     * variant, unlike the evaluation flags below.
     */
    private boolean IsBuyer;
    private String Countdown;
    private String Tip;
    /**
     * IsPay is an int, not a boolean, so callers compare it with numbers, and it is 0 before
     * assignment.
     */
    private int IsPay;
    /**
     * istuiing and iszhongcai have no setters named after them directly. They are written through
     * setIstuiing and setIszhongcai and read through either the plain accessor or the isIs
     * accessor.
     */
    private boolean istuiing;
    private boolean iszhongcai;
    private boolean IsSellerEvaluated;
    private boolean IsBuyerEvaluated;
    private boolean IsSupportQuJian;
    private String BuyerAvatarUri;
    private int BuyerId;
    private String BuyerName;
    /**
     * Nested values such as DanbaoService, Yanji, Process, Shop and QuJianInfo are null until set,
     * so code that reads their members must check the outer getter first.
     */
    private DanbaoServiceBean DanbaoService;
    private String InTime;
    private String Name;
    private int PayType;
    private double Postage;
    private double Price;
    private String ProductColor;
    private String ProductName;
    private String Remark;
    private String RemindTime;
    private int SellProductId;
    private String SellerAvatarUri;
    private int SellerId;
    private String SellerName;
    private int SubCheck;
    private String SubCheckRemark;
    private int SubId;
    private int TradeType;
    private YanjiBean Yanji;
    private ProcessBean Process;
    private String DCAddress;
    private ShopBean Shop;
    private String BuyerAddress;
    /**
     * When the order is serialized, PhotoUris must hold a serializable List implementation, and
     * the setter keeps whatever list instance it is given.
     */
    private List<String> PhotoUris;

    private QuJianInfoBean QuJianInfo;
    /**
     * PeiJianInfos holds PeiJianInfosBean entries, which implement Serializable, so the list's
     * elements can be written along with the order.
     */
    private List<PeiJianInfosBean> PeiJianInfos;


    public List<PeiJianInfosBean> getPeiJianInfos() {
        return PeiJianInfos;
    }

    public void setPeiJianInfos(List<PeiJianInfosBean> peiJianInfos) {
        PeiJianInfos = peiJianInfos;
    }

    /**
     * FhTime : 02-15 11:52:10
     */
    private String FhTime;
    /**
     * The value is kept as the text the source supplied, and nothing here parses or validates it.
     */
    public String getFhTime() {
        return FhTime;
    }

    public void setFhTime(String fhtime) {
        FhTime = fhtime;
    }
    /**
     * An accessory entry whose field names start lowercase, unlike the rest of this class, so any
     * mapping by field name must use lowercase keys for it.
     */
    public static class PeiJianInfosBean implements Serializable{
        private String name;
        /**
         * memberprice is a double, the same type as the order's Price and Postage.
         */
        private double memberprice;
        private String pic;
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getMemberprice() {
            return memberprice;
        }

        public void setMemberprice(double memberprice) {
            this.memberprice = memberprice;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
    public boolean isBuyer() {
        return IsBuyer;
    }

    public void setBuyer(boolean buyer) {
        IsBuyer = buyer;
    }
    public String getCountdown() {
        return Countdown;
    }

    public void setCountdown(String countdown) {
        Countdown = countdown;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public int getIsPay() {
        return IsPay;
    }

    public void setIsPay(int isPay) {
        IsPay = isPay;
    }

    /**
     * Reads the same field as isIstuiing below, so changing one accessor's logic without the other
     * would give callers different answers.
     */
    public boolean istuiing() {
        return istuiing;
    }

    /**
     * Reads the same iszhongcai field as isIszhongcai.
     */
    public boolean iszhongcai() {
        return iszhongcai;
    }

    /**
     * isSellerEvaluated and isIsSellerEvaluated, and their two setters, all address
     * IsSellerEvaluated, and the buyer flag has the same double set of accessors.
     */
    public boolean isSellerEvaluated() {
        return IsSellerEvaluated;
    }

    public void setSellerEvaluated(boolean sellerEvaluated) {
        IsSellerEvaluated = sellerEvaluated;
    }

    public boolean isBuyerEvaluated() {
        return IsBuyerEvaluated;
    }

    public void setBuyerEvaluated(boolean buyerEvaluated) {
        IsBuyerEvaluated = buyerEvaluated;
    }

    public boolean isSupportQuJian() {
        return IsSupportQuJian;
    }
    /**
     * Declared among the methods, yet it is an ordinary instance field and is serialized with the
     * rest.
     */
    private boolean IsSupportReturnService;

    public boolean isSupportReturnService() {
        return IsSupportReturnService;
    }

    public void setSupportReturnService(boolean supportReturnService) {
        IsSupportReturnService = supportReturnService;
    }

    /**
     * Setter for IsSupportQuJian, placed apart from its getter isSupportQuJian.
     */
    public void setSupportQuJian(boolean supportQuJian) {
        IsSupportQuJian = supportQuJian;
    }

    public String getBuyerAvatarUri() {
        return BuyerAvatarUri;
    }

    public void setBuyerAvatarUri(String BuyerAvatarUri) {
        this.BuyerAvatarUri = BuyerAvatarUri;
    }

    public int getBuyerId() {
        return BuyerId;
    }

    public void setBuyerId(int BuyerId) {
        this.BuyerId = BuyerId;
    }

    public String getBuyerName() {
        return BuyerName;
    }

    public void setBuyerName(String BuyerName) {
        this.BuyerName = BuyerName;
    }

    public DanbaoServiceBean getDanbaoService() {
        return DanbaoService;
    }

    public void setDanbaoService(DanbaoServiceBean DanbaoService) {
        this.DanbaoService = DanbaoService;
    }

    public String getInTime() {
        return InTime;
    }

    public void setInTime(String InTime) {
        this.InTime = InTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    /**
     * Postage and Price are doubles stored separately, and nothing here adds them into a total.
     */
    public double getPostage() {
        return Postage;
    }

    public void setPostage(double Postage) {
        this.Postage = Postage;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getProductColor() {
        return ProductColor;
    }

    public void setProductColor(String ProductColor) {
        this.ProductColor = ProductColor;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getRemindTime() {
        return RemindTime;
    }

    public void setRemindTime(String remindTime) {
        RemindTime = remindTime;
    }

    /**
     * SellProductId, SubId, BuyerId and SellerId are ints that default to 0, which this object
     * cannot tell apart from an explicit 0.
     */
    public int getSellProductId() {
        return SellProductId;
    }

    public void setSellProductId(int SellProductId) {
        this.SellProductId = SellProductId;
    }

    public String getSellerAvatarUri() {
        return SellerAvatarUri;
    }

    public void setSellerAvatarUri(String SellerAvatarUri) {
        this.SellerAvatarUri = SellerAvatarUri;
    }

    public int getSellerId() {
        return SellerId;
    }

    public void setSellerId(int SellerId) {
        this.SellerId = SellerId;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String SellerName) {
        this.SellerName = SellerName;
    }

    /**
     * SubCheck is an int code and SubCheckRemark is free text. They are set independently and
     * nothing ties one to the other.
     */
    public int getSubCheck() {
        return SubCheck;
    }

    public void setSubCheck(int SubCheck) {
        this.SubCheck = SubCheck;
    }

    public String getSubCheckRemark() {
        return SubCheckRemark;
    }

    public void setSubCheckRemark(String SubCheckRemark) {
        this.SubCheckRemark = SubCheckRemark;
    }

    public int getSubId() {
        return SubId;
    }

    public void setSubId(int SubId) {
        this.SubId = SubId;
    }

    public int getTradeType() {
        return TradeType;
    }

    public void setTradeType(int TradeType) {
        this.TradeType = TradeType;
    }

    /**
     * Returns the stored YanjiBean reference itself, so edits made through it change this order's
     * data.
     */
    public YanjiBean getYanji() {
        return Yanji;
    }

    public void setYanji(YanjiBean Yanji) {
        this.Yanji = Yanji;
    }

    public List<String> getPhotoUris() {
        return PhotoUris;
    }

    public void setPhotoUris(List<String> PhotoUris) {
        this.PhotoUris = PhotoUris;
    }

    public ProcessBean getProcess() {
        return Process;
    }

    public void setProcess(ProcessBean Process) {
        this.Process = Process;
    }

    public String getDCAddress() {
        return DCAddress;
    }

    public void setDCAddress(String DCAddress) {
        this.DCAddress = DCAddress;
    }

    public ShopBean getShop() {
        return Shop;
    }

    public void setShop(ShopBean Shop) {
        this.Shop = Shop;
    }

    public String getBuyerAddress() {
        return BuyerAddress;
    }

    public void setBuyerAddress(String BuyerAddress) {
        this.BuyerAddress = BuyerAddress;
    }

    public boolean isIstuiing() {
        return istuiing;
    }

    public void setIstuiing(boolean istuiing) {
        this.istuiing = istuiing;
    }

    public boolean isIszhongcai() {
        return iszhongcai;
    }

    public void setIszhongcai(boolean iszhongcai) {
        this.iszhongcai = iszhongcai;
    }

    public boolean isIsSellerEvaluated() {
        return IsSellerEvaluated;
    }

    public void setIsSellerEvaluated(boolean IsSellerEvaluated) {
        this.IsSellerEvaluated = IsSellerEvaluated;
    }

    public boolean isIsBuyerEvaluated() {
        return IsBuyerEvaluated;
    }

    public void setIsBuyerEvaluated(boolean IsBuyerEvaluated) {
        this.IsBuyerEvaluated = IsBuyerEvaluated;
    }

    /**
     * Behaves like getYanji: the returned QuJianInfoBean is this order's own object.
     */
    public QuJianInfoBean getQuJianInfo() {
        return QuJianInfo;
    }

    public void setQuJianInfo(QuJianInfoBean QuJianInfo) {
        this.QuJianInfo = QuJianInfo;
    }
    /**
     * Pickup details. Its Remark is a separate field from the order's own Remark and from
     * ShopBean's.
     */
    public static class QuJianInfoBean implements Serializable{
        /**
         * IsQuJian : false
         * YuyueTime :
         * Remark : 时间
         */

        private boolean IsQuJian;
        private String YuyueTime;
        private String Remark;

        /**
         * The isIs prefix follows the field name IsQuJian, and there is no isQuJian alias.
         */
        public boolean isIsQuJian() {
            return IsQuJian;
        }

        public void setIsQuJian(boolean IsQuJian) {
            this.IsQuJian = IsQuJian;
        }

        public String getYuyueTime() {
            return YuyueTime;
        }

        public void setYuyueTime(String YuyueTime) {
            this.YuyueTime = YuyueTime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
    /**
     * Name and Remark are display text, both plain strings with no length or content checks.
     */
    public static class DanbaoServiceBean implements Serializable {
        /**
         * Name : 全程保障(SUBID)
         * Remark : 在移机拿机的过程中,已购机主全程看护手机,尽个保障责任.
         因机主原因造成的行货，包换，权益等服务，请去品牌售后处理，所有手机维修质保仅限于人为破损，磕伤，刮伤磨损，刮痕，以及任何已购人员对手机触碰而引起破损等原因的手机维修处理
         */

        private String Name;
        private String Remark;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }

    /**
     * YanjiPrice is an int, so fractional prices cannot be held, and Status is free text rather
     * than a numeric code.
     */
    public static class YanjiBean implements Serializable {
        /**
         * IsBuyYanjiService : true
         * IsYanji : true
         * Status : 审核通过
         * YanjiPrice : 30
         */

        private boolean IsBuyYanjiService;
        private boolean IsYanji;
        private String Name;
        private String Remark;
        private String Status;
        private int YanjiPrice;

        /**
         * IsBuyYanjiService and IsYanji are separate flags, and setting one leaves the other
         * unchanged.
         */
        public boolean isIsBuyYanjiService() {
            return IsBuyYanjiService;
        }

        public void setIsBuyYanjiService(boolean IsBuyYanjiService) {
            this.IsBuyYanjiService = IsBuyYanjiService;
        }

        public boolean isIsYanji() {
            return IsYanji;
        }

        public void setIsYanji(boolean IsYanji) {
            this.IsYanji = IsYanji;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getYanjiPrice() {
            return YanjiPrice;
        }

        public void setYanjiPrice(int YanjiPrice) {
            this.YanjiPrice = YanjiPrice;
        }
    }

    /**
     * One progress step. Status and Time are strings, so comparing steps or ordering them by time
     * requires the caller to parse them.
     */
    public static class ProcessBean implements Serializable {
        /**
         * Name : 申请中
         * Status : off
         * Time : 00:00
         */

        private String Name;
        private String Status;
        private String Time;
        private boolean HasInfo;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        /**
         * HasInfo defaults to false, so a step built without setting it reports no extra info.
         */
        public boolean isHasInfo() {
            return HasInfo;
        }

        public void setHasInfo(boolean hasInfo) {
            HasInfo = hasInfo;
        }
    }

    /**
     * AreaId defaults to 0 and the string fields to null, so this object alone cannot tell an
     * unset AreaId from a real 0.
     */
    public static class ShopBean implements Serializable {
        /**
         * AreaId : 0
         * Area :
         * Name :
         * Remark :
         * Time :
         */

        private int AreaId;
        private String Area;
        private String Name;
        private String Remark;
        private String Time;

        public int getAreaId() {
            return AreaId;
        }

        public void setAreaId(int AreaId) {
            this.AreaId = AreaId;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }
    }
}
