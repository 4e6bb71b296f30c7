/*
 * Holds the detail data of one order as a tree of plain serializable beans. OrderData aggregates
 * one SubBean, one each of AreainfoBean, ZitiinfoBean, TipBean and GroupBuyInfoBean, lists of
 * BasketBean, RedpacketBean, LogsBean, AttachMentBean and SubCh999UserListBean, plus a list of
 * strings and two String fields. Apart from field access and two toString methods there is no
 * logic: values go in through setters and come back out of getters unchanged, with no validation,
 * copying or defaulting. No call order is required, and any field not yet set reads as null, zero
 * or false.
 */
package com.ch999.order.Model.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every getter returns the stored reference itself, so adding to or clearing a list obtained from
 * a getter changes this OrderData directly. Setters keep whatever object they are given, including
 * null, without copying it. No serialVersionUID is declared, so Java serialization derives one
 * from the class shape. Adding, removing or retyping a field therefore makes previously serialized
 * forms fail to load with InvalidClassException.
 */
public class OrderData implements Serializable {

    private SubBean sub;
    private AreainfoBean areainfo;
    private ZitiinfoBean zitiinfo;
    /**
     * The field name is capitalized but its accessors are getTip and setTip, so JavaBeans
     * introspection sees a property named tip while anything that reads fields by name sees Tip.
     */
    private TipBean Tip;
    private GroupBuyInfoBean groupBuyInfo;
    /**
     * Declared as ArrayList rather than List, like redpacket and logs, so the setters accept only
     * an ArrayList. A list of another kind has to be wrapped first, for example new
     * ArrayList<>(otherList).
     */
    private ArrayList<BasketBean> basket;
    private ArrayList<RedpacketBean> redpacket;
    private ArrayList<LogsBean> logs;
    /**
     * Its accessors are named AttachMentImagePathList, without the m prefix. Nothing in this class
     * fills it from attachMent or keeps the two in step; each is set on its own, and toString
     * prints neither this list nor the two URL strings below it.
     */
    private List<String> mAttachMentImagePathList;
    private List<AttachMentBean> attachMent;
    private String piaoPDFUrl;
    /**
     * The field starts with two capitals, and its accessors keep that spelling in
     * getECertificateUrl and setECertificateUrl.
     */
    private String ECertificateUrl;
    /**
     * Staff entries for the order. The list is not included in toString output.
     */
    private List<SubCh999UserListBean> subCh999UserList;

    public SubBean getSub() {
        return sub;
    }

    public void setSub(SubBean sub) {
        this.sub = sub;
    }

    public AreainfoBean getAreainfo() {
        return areainfo;
    }

    public void setAreainfo(AreainfoBean areainfo) {
        this.areainfo = areainfo;
    }

    public ZitiinfoBean getZitiinfo() {
        return zitiinfo;
    }

    public void setZitiinfo(ZitiinfoBean zitiinfo) {
        this.zitiinfo = zitiinfo;
    }

    public TipBean getTip() {
        return Tip;
    }

    public void setTip(TipBean Tip) {
        this.Tip = Tip;
    }

    public GroupBuyInfoBean getGroupBuyInfo() {
        return groupBuyInfo;
    }

    public void setGroupBuyInfo(GroupBuyInfoBean groupBuyInfo) {
        this.groupBuyInfo = groupBuyInfo;
    }

    public ArrayList<BasketBean> getBasket() {
        return basket;
    }

    public void setBasket(ArrayList<BasketBean> basket) {
        this.basket = basket;
    }

    /**
     * Returns the m-prefixed field, so code that wants this value must go through this getter or
     * the matching setter rather than look for a field named attachMentImagePathList.
     */
    public List<String> getAttachMentImagePathList() {
        return mAttachMentImagePathList;
    }

    public void setAttachMentImagePathList(List<String> attachMentImagePathList) {
        mAttachMentImagePathList = attachMentImagePathList;
    }

    public List<AttachMentBean> getAttachMent() {
        return attachMent;
    }

    public void setAttachMent(List<AttachMentBean> attachMent) {
        this.attachMent = attachMent;
    }

    public String getPiaoPDFUrl() {
        return piaoPDFUrl;
    }

    public void setPiaoPDFUrl(String piaoPDFUrl) {
        this.piaoPDFUrl = piaoPDFUrl;
    }

    public String getECertificateUrl() {
        return ECertificateUrl;
    }

    public void setECertificateUrl(String ECertificateUrl) {
        this.ECertificateUrl = ECertificateUrl;
    }

    /**
     * Builds the text by string concatenation, so a null field prints as the word null instead of
     * throwing. Lists print through ArrayList's own toString as [a, b]. Among the nested beans
     * only SubBean overrides toString; the others print as class name plus hash code.
     */
    @Override
    public String toString() {
        // Covers nine of the thirteen fields. mAttachMentImagePathList, piaoPDFUrl,
        // ECertificateUrl and subCh999UserList are not printed, so their values never show up in
        // logs that rely on this method.
        return "OrderData{" +
                "sub=" + sub +
                ", areainfo=" + areainfo +
                ", zitiinfo=" + zitiinfo +
                ", Tip=" + Tip +
                ", groupBuyInfo=" + groupBuyInfo +
                ", basket=" + basket +
                ", redpacket=" + redpacket +
                ", logs=" + logs +
                ", attachMent=" + attachMent +
                '}';
    }

    /**
     * The redpacket and logs accessors sit after toString, but their position has no effect on
     * behavior.
     */
    public ArrayList<RedpacketBean> getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(ArrayList<RedpacketBean> redpacket) {
        this.redpacket = redpacket;
    }

    public ArrayList<LogsBean> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<LogsBean> logs) {
        this.logs = logs;
    }

    public List<SubCh999UserListBean> getSubCh999UserList() {
        return subCh999UserList;
    }

    public void setSubCh999UserList(List<SubCh999UserListBean> subCh999UserList) {
        this.subCh999UserList = subCh999UserList;
    }

    /**
     * Header-level state of the order: identifiers, amounts, display flags, tip texts and links.
     * Most fields are private. isdaojishi, paymentVoucher, statustip, statustip2, quxiaotip,
     * youshangTip, youxiatip and zhifutip have no access modifier, so other classes in this
     * package can read or write them directly without going through the setters.
     */
    public static class SubBean implements Serializable{

        private String subCheckName;
        private String sub_to;
        /**
         * Held as int here and in BasketBean, but RedpacketBean keeps its sub_id as a String.
         * Matching an order against its red packets therefore needs a conversion, such as
         * String.valueOf(getSub_id()).
         */
        private int sub_id;
        private String sub_date;
        private double jifeng;
        private boolean isShop;
        private int sub_check;
        private String subpayName;
        private String deliveryName;
        private String sub_mobile;
        /**
         * The money amounts in this bean are binary doubles, and no method here adds or subtracts
         * them. Any arithmetic on yingfuM, yifuM, youhui1M, jidianM, coinM or sub_pay happens in
         * callers.
         */
        private double yingfuM;
        private double yifuM;
        private double youhui1M;
        private double jidianM;
        private String ordermsg;
        /**
         * sDate and sTime, like several other fields in this file, are typed Object, so callers
         * have to check the runtime type with instanceof before casting. For Java serialization to
         * succeed, the value actually stored must itself be Serializable; otherwise writeObject
         * throws NotSerializableException.
         */
        private Object sDate;
        private Object sTime;
        private int delivery;
        /**
         * Stored as a double, but its setter accepts only an int, which Java widens on assignment.
         * Setting 12 therefore reads back as 12.0.
         */
        private double sub_pay;
        private String sub_adds;
        private String expectedTime;
        private boolean showReminder;
        /**
         * The field name is capitalized, as with EvaluateUrl, ShouhuoUrl, ShouWuLiu, WuLiuUrl and
         * PromotionName. The accessors use the usual get/set/is prefix with that name.
         */
        private String Reminder;
        private boolean isthree;
        private String threeUrl;
        private boolean showEvaluate;
        private String EvaluateUrl;
        private boolean showShouhuo;
        private String ShouhuoUrl;
        private boolean ShouWuLiu;
        private String WuLiuUrl;
        private String shopName;
        private boolean expectTimeIn3Hours;//是否是3小时达
        /**
         * A separate field from expectedTime. Nothing in this class copies one into the other, so
         * each has to be set on its own.
         */
        private String expectTime;
        private String threeHoursIcon;

        /**
         * Package-private with no modifier. Its boolean getter is named isIsdaojishi, so JavaBeans
         * introspection reports the property as isdaojishi.
         */
        boolean isdaojishi;
        private String timeoutMsg;

        private boolean hasPiao;
        private String piaoHead;
        private String piaoType;
        private String PromotionName;
        //现金抵价券的金额
        private double coinM;
        /**
         * A String here, whereas ZitiinfoBean holds its own comment as an Object.
         */
        private String comment;

        /**
         * 开票信息
         * */
        private String piaoContent;
        private String piaolink;

        /**
         *支付凭证 是否显示
         */
        private boolean showBill;
        private String billLink;

        /**
         * 交易时间
         * */
        private String tradeDate;

        /**
         * 商品订单码
         * */
        private String code;

        /**
         * 上门验货单
         * */
        private String orderImg;

        /**
         * 是否可以开票
         * */
        private boolean canAddPiao;
        /**
         * 支付凭证金额
         */
        int paymentVoucher;
        /**
         * 支付凭证路径
         */
        private String paymentVoucherImg;
        /**
         * @是否显示催付按钮
         * */
        private boolean cuibtn;
        /**
         * @是否显示查物流按钮
         * */
        private boolean chawuliubtn;
        /**
         * @是否显示确认收货按钮
         * */
        private boolean shouhuobtn;
        /**
         * @是否显示进入评价按钮
         * */
        private boolean pingjiabtn;
        /**
         * 进入评价按钮显示的文字
         * */
        private String pingjiabtnText;
        /**
         * @是否显示提交售后按钮
         * */
        private boolean shouhoubtn;
        /**
         * @是否显示取消按钮
         * */
        private boolean quxiaobtn;
        /**
         * statustip and statustip2 are independent strings. No method chooses between them or
         * joins them.
         */
        String statustip;
        String statustip2;
        /**
         * @取消订单按钮下方的tip
         * */
        String quxiaotip;
        /**
         * @定金下增加抵价券tip
         * */
        String youshangTip;
        /**
         * @倒计时下增加tip
         * */
        String youxiatip;
        /**
         * @定金
         * */
        private int dingjin;
        /**
         * @支付tip
         * */
        String zhifutip;

        /**
         *@区域id
         * */
        private int areaid;

        /**
         * 是否可以支付
         */
        private boolean paybtn;

        /**
         * The only double-typed time value in this bean. Its setter and getter appear in the
         * reverse of the usual order, which has no effect.
         */
        private double timeout;

        @Override
        public String toString() {
            // Values that are Strings are wrapped in single quotes, so a null sub_to prints as
            // sub_to='null'. Numbers and booleans print bare, for example sub_id=0 when the field
            // was never set. Only part of the fields appear; shopName, the expectTime fields, the
            // button flags, the tip strings, dingjin and the link fields are left out.
            return "SubBean{" +
                    "subCheckName='" + subCheckName + '\'' +
                    ", sub_to='" + sub_to + '\'' +
                    ", sub_id=" + sub_id +
                    ", sub_date='" + sub_date + '\'' +
                    ", jifeng=" + jifeng +
                    ", isShop=" + isShop +
                    ", sub_check=" + sub_check +
                    ", subpayName='" + subpayName + '\'' +
                    ", deliveryName='" + deliveryName + '\'' +
                    ", sub_mobile='" + sub_mobile + '\'' +
                    ", yingfuM=" + yingfuM +
                    ", yifuM=" + yifuM +
                    ", youhui1M=" + youhui1M +
                    ", jidianM=" + jidianM +
                    ", ordermsg='" + ordermsg + '\'' +
                    ", sDate=" + sDate +
                    ", sTime=" + sTime +
                    ", delivery=" + delivery +
                    ", sub_pay=" + sub_pay +
                    ", sub_adds='" + sub_adds + '\'' +
                    ", expectedTime='" + expectedTime + '\'' +
                    ", showReminder=" + showReminder +
                    ", Reminder='" + Reminder + '\'' +
                    ", isthree=" + isthree +
                    ", threeUrl='" + threeUrl + '\'' +
                    ", showEvaluate=" + showEvaluate +
                    ", EvaluateUrl='" + EvaluateUrl + '\'' +
                    ", showShouhuo=" + showShouhuo +
                    ", ShouhuoUrl='" + ShouhuoUrl + '\'' +
                    ", ShouWuLiu=" + ShouWuLiu +
                    ", WuLiuUrl='" + WuLiuUrl + '\'' +
                    ", timeoutMsg='" + timeoutMsg + '\'' +
                    ", tradeDate='" + tradeDate + '\'' +
                    ", PromotionName='" + PromotionName + '\'' +
                    ", coinM=" + coinM +
                    ", coinM=" + paymentVoucher +
                    ", areaid=" + areaid +
                    ", timeout=" + timeout +
                    '}';
        }

        /**
         * Text shown for the pingjiabtn flag. It is stored separately from the flag, and nothing
         * here clears it when the flag is false.
         */
        public String getPingjiabtnText() {
            return pingjiabtnText;
        }

        public void setPingjiabtnText(String pingjiabtnText) {
            this.pingjiabtnText = pingjiabtnText;
        }

        public boolean isCanAddPiao() {
            return canAddPiao;
        }

        public void setCanAddPiao(boolean canAddPiao) {
            this.canAddPiao = canAddPiao;
        }

        public boolean isHasPiao() {
            return hasPiao;
        }

        public void setHasPiao(boolean hasPiao) {
            this.hasPiao = hasPiao;
        }

        public String getPiaoHead() {
            return piaoHead;
        }

        public void setPiaoHead(String piaoHead) {
            this.piaoHead = piaoHead;
        }

        public String getPiaoType() {
            return piaoType;
        }

        public void setPiaoType(String piaoType) {
            this.piaoType = piaoType;
        }

        public String getPiaoContent() {
            return piaoContent;
        }

        public void setPiaoContent(String piaoContent) {
            this.piaoContent = piaoContent;
        }

        public String getPiaolink() {
            return piaolink;
        }

        public void setPiaolink(String piaolink) {
            this.piaolink = piaolink;
        }

        public boolean isShowBill() {
            return showBill;
        }

        public void setShowBill(boolean showBill) {
            this.showBill = showBill;
        }

        public String getBillLink() {
            return billLink;
        }

        public void setBillLink(String billLink) {
            this.billLink = billLink;
        }

        /**
         * Returns the package-private int; code in the same package can also assign the field
         * without calling this method.
         */
        public int getPaymentVoucher() {
            return paymentVoucher;
        }

        public void setPaymentVoucher(int paymentVoucher) {
            this.paymentVoucher = paymentVoucher;
        }

        public String getPaymentVoucherImg() {
            return paymentVoucherImg;
        }

        public void setPaymentVoucherImg(String paymentVoucherImg) {
            this.paymentVoucherImg = paymentVoucherImg;
        }

        public String getQuxiaotip() {
            return quxiaotip;
        }

        public void setQuxiaotip(String quxiaotip) {
            this.quxiaotip = quxiaotip;
        }

        public int getDingjin() {
            return dingjin;
        }

        public void setDingjin(int dingjin) {
            this.dingjin = dingjin;
        }

        public String getZhifutip() {
            return zhifutip;
        }

        public void setZhifutip(String zhifutip) {
            this.zhifutip = zhifutip;
        }

        public String getStatustip() {
            return statustip;
        }

        public void setStatustip(String statustip) {
            this.statustip = statustip;
        }

        public String getStatustip2() {
            return statustip2;
        }

        public void setStatustip2(String statustip2) {
            this.statustip2 = statustip2;
        }

        /**
         * Named with a doubled is prefix, like isIsShop and isIsthree, because the field names
         * themselves start with is.
         */
        public boolean isIsdaojishi() {
            return isdaojishi;
        }

        public void setIsdaojishi(boolean isdaojishi) {
            this.isdaojishi = isdaojishi;
        }

        public String getYoushangTip() {
            return youshangTip;
        }

        public void setYoushangTip(String youshangTip) {
            this.youshangTip = youshangTip;
        }

        public String getYouxiatip() {
            return youxiatip;
        }

        public void setYouxiatip(String youxiatip) {
            this.youxiatip = youxiatip;
        }

        public boolean isCuibtn() {
            return cuibtn;
        }

        public void setCuibtn(boolean cuibtn) {
            this.cuibtn = cuibtn;
        }

        public boolean isChawuliubtn() {
            return chawuliubtn;
        }

        public void setChawuliubtn(boolean chawuliubtn) {
            this.chawuliubtn = chawuliubtn;
        }

        public boolean isShouhuobtn() {
            return shouhuobtn;
        }

        public void setShouhuobtn(boolean shouhuobtn) {
            this.shouhuobtn = shouhuobtn;
        }

        public boolean isPingjiabtn() {
            return pingjiabtn;
        }

        public void setPingjiabtn(boolean pingjiabtn) {
            this.pingjiabtn = pingjiabtn;
        }

        public boolean isShouhoubtn() {
            return shouhoubtn;
        }

        public void setShouhoubtn(boolean shouhoubtn) {
            this.shouhoubtn = shouhoubtn;
        }

        public boolean isQuxiaobtn() {
            return quxiaobtn;
        }

        public void setQuxiaobtn(boolean quxiaobtn) {
            this.quxiaobtn = quxiaobtn;
        }

        public String getPromotionName() {
            return PromotionName;
        }

        /**
         * The parameter starts with a lowercase letter while the field is capitalized, so the
         * assignment needs no this qualifier.
         */
        public void setPromotionName(String promotionName) {
            PromotionName = promotionName;
        }

        public int getAreaid() {
            return areaid;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public boolean isPaybtn() {
            return paybtn;
        }

        public void setPaybtn(boolean paybtn) {
            this.paybtn = paybtn;
        }

        public double getCoinM() {
            return coinM;
        }

        public void setCoinM(double coinM) {
            this.coinM = coinM;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getOrderImg() {
            return orderImg;
        }

        public void setOrderImg(String orderImg) {
            this.orderImg = orderImg;
        }

        public String getSubCheckName() {
            return subCheckName;
        }

        public String getTimeoutMsg() {
            return timeoutMsg;
        }

        public void setTimeoutMsg(String timeoutMsg) {
            this.timeoutMsg = timeoutMsg;
        }

        /**
         * Accepts any double, including negatives or NaN, without checking it.
         */
        public void setTimeout(double timeout) {
            this.timeout = timeout;
        }

        public double getTimeout() {
            return this.timeout;
        }

        public void setSubCheckName(String subCheckName) {
            this.subCheckName = subCheckName;
        }

        public String getSub_to() {
            return sub_to;
        }

        public void setSub_to(String sub_to) {
            this.sub_to = sub_to;
        }

        public int getSub_id() {
            return sub_id;
        }

        public void setSub_id(int sub_id) {
            this.sub_id = sub_id;
        }

        public String getSub_date() {
            return sub_date;
        }

        public void setSub_date(String sub_date) {
            this.sub_date = sub_date;
        }

        public double getJifeng() {
            return jifeng;
        }

        public void setJifeng(double jifeng) {
            this.jifeng = jifeng;
        }

        /**
         * Bean introspection turns isIsShop into the property name isShop, not shop.
         */
        public boolean isIsShop() {
            return isShop;
        }

        public void setIsShop(boolean isShop) {
            this.isShop = isShop;
        }

        public int getSub_check() {
            return sub_check;
        }

        public void setSub_check(int sub_check) {
            this.sub_check = sub_check;
        }

        public String getSubpayName() {
            return subpayName;
        }

        public void setSubpayName(String subpayName) {
            this.subpayName = subpayName;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getSub_mobile() {
            return sub_mobile;
        }

        public void setSub_mobile(String sub_mobile) {
            this.sub_mobile = sub_mobile;
        }

        public double getYingfuM() {
            return yingfuM;
        }

        public void setYingfuM(double yingfuM) {
            this.yingfuM = yingfuM;
        }

        public double getYifuM() {
            return yifuM;
        }

        public void setYifuM(double yifuM) {
            this.yifuM = yifuM;
        }

        public double getYouhui1M() {
            return youhui1M;
        }

        public void setYouhui1M(double youhui1M) {
            this.youhui1M = youhui1M;
        }

        public double getJidianM() {
            return jidianM;
        }

        public void setJidianM(double jidianM) {
            this.jidianM = jidianM;
        }

        public String getOrdermsg() {
            return ordermsg;
        }

        public void setOrdermsg(String ordermsg) {
            this.ordermsg = ordermsg;
        }

        /**
         * JavaBeans decapitalization leaves a name whose first two letters are capitals unchanged,
         * so getSDate gives the property SDate while the field is sDate. getSTime behaves the same
         * way.
         */
        public Object getSDate() {
            return sDate;
        }

        public void setSDate(Object sDate) {
            this.sDate = sDate;
        }

        public Object getSTime() {
            return sTime;
        }

        public void setSTime(Object sTime) {
            this.sTime = sTime;
        }

        public int getDelivery() {
            return delivery;
        }

        public void setDelivery(int delivery) {
            this.delivery = delivery;
        }

        public double getSub_pay() {
            return sub_pay;
        }

        /**
         * Takes an int although getSub_pay returns a double, so a fractional amount cannot be
         * passed in through this setter.
         */
        public void setSub_pay(int sub_pay) {
            this.sub_pay = sub_pay;
        }

        public String getSub_adds() {
            return sub_adds;
        }

        public void setSub_adds(String sub_adds) {
            this.sub_adds = sub_adds;
        }

        public String getExpectedTime() {
            return expectedTime;
        }

        public void setExpectedTime(String expectedTime) {
            this.expectedTime = expectedTime;
        }

        public boolean isShowReminder() {
            return showReminder;
        }

        public void setShowReminder(boolean showReminder) {
            this.showReminder = showReminder;
        }

        public String getReminder() {
            return Reminder;
        }

        public void setReminder(String Reminder) {
            this.Reminder = Reminder;
        }

        /**
         * As with isIsShop, introspection names this property isthree.
         */
        public boolean isIsthree() {
            return isthree;
        }

        public void setIsthree(boolean isthree) {
            this.isthree = isthree;
        }

        public String getThreeUrl() {
            return threeUrl;
        }

        public void setThreeUrl(String threeUrl) {
            this.threeUrl = threeUrl;
        }

        public boolean isShowEvaluate() {
            return showEvaluate;
        }

        public void setShowEvaluate(boolean showEvaluate) {
            this.showEvaluate = showEvaluate;
        }

        public String getEvaluateUrl() {
            return EvaluateUrl;
        }

        public void setEvaluateUrl(String EvaluateUrl) {
            this.EvaluateUrl = EvaluateUrl;
        }

        public boolean isShowShouhuo() {
            return showShouhuo;
        }

        public void setShowShouhuo(boolean showShouhuo) {
            this.showShouhuo = showShouhuo;
        }

        public String getShouhuoUrl() {
            return ShouhuoUrl;
        }

        public void setShouhuoUrl(String ShouhuoUrl) {
            this.ShouhuoUrl = ShouhuoUrl;
        }

        /**
         * The field's first letter is capitalized, so introspection calls the property shouWuLiu
         * while field-based tools see ShouWuLiu.
         */
        public boolean isShouWuLiu() {
            return ShouWuLiu;
        }

        public void setShouWuLiu(boolean ShouWuLiu) {
            this.ShouWuLiu = ShouWuLiu;
        }

        public String getWuLiuUrl() {
            return WuLiuUrl;
        }

        public void setWuLiuUrl(String WuLiuUrl) {
            this.WuLiuUrl = WuLiuUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * Reads the boolean declared alongside the 3-hour comment. The related text and icon live
         * separately in expectTime and threeHoursIcon.
         */
        public boolean isExpectTimeIn3Hours() {
            return expectTimeIn3Hours;
        }

        public void setExpectTimeIn3Hours(boolean expectTimeIn3Hours) {
            this.expectTimeIn3Hours = expectTimeIn3Hours;
        }

        public String getExpectTime() {
            return expectTime;
        }

        public void setExpectTime(String expectTime) {
            this.expectTime = expectTime;
        }

        public String getThreeHoursIcon() {
            return threeHoursIcon;
        }

        public void setThreeHoursIcon(String threeHoursIcon) {
            this.threeHoursIcon = threeHoursIcon;
        }
    }

    /**
     * Store-side details such as name, URL, phone, hours and address. It does not override
     * toString, so OrderData.toString prints it as class name plus hash code.
     */
    public static class AreainfoBean implements Serializable{

        /**
         * Typed Object, so its runtime type depends on whatever value was set; check it before
         * casting.
         */
        private Object area;
        private String area_name;
        private String url;
        /**
         * An int whose values have no meaning assigned here. It reads as 0 until set.
         */
        private int kind2;
        private String company_tel1;
        private String hours;
        private String company_address;

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getCompany_address() {
            return company_address;
        }

        public void setCompany_address(String company_address) {
            this.company_address = company_address;
        }

        public String getCompany_tel1() {
            return company_tel1;
        }

        public void setCompany_tel1(String company_tel1) {
            this.company_tel1 = company_tel1;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public int getKind2() {
            return kind2;
        }

        public void setKind2(int kind2) {
            this.kind2 = kind2;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Seven of its nine fields are typed Object; only id, an int, and address, a String, have
     * concrete types. Reading name, tel1 and the other Object fields as text means checking their
     * type or calling String.valueOf, which also turns null into the text null.
     */
    public static class ZitiinfoBean implements Serializable{

        private int id;
        private Object name;
        private Object nickcontact;
        private Object tel1;
        private Object tel2;
        private String address;
        private Object hours;
        private Object zhoubian;
        private Object comment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public Object getNickcontact() {
            return nickcontact;
        }

        public void setNickcontact(Object nickcontact) {
            this.nickcontact = nickcontact;
        }

        public Object getTel1() {
            return tel1;
        }

        public void setTel1(Object tel1) {
            this.tel1 = tel1;
        }

        public Object getTel2() {
            return tel2;
        }

        public void setTel2(Object tel2) {
            this.tel2 = tel2;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getHours() {
            return hours;
        }

        public void setHours(Object hours) {
            this.hours = hours;
        }

        public Object getZhoubian() {
            return zhoubian;
        }

        public void setZhoubian(Object zhoubian) {
            this.zhoubian = zhoubian;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }
    }

    /**
     * Two independent lists of strings. The field names are capitalized while the accessors follow
     * the usual get/set form.
     */
    public static class TipBean  implements Serializable{

        private List<String> RedPacketTip;
        private List<String> CardTip;

        public List<String> getRedPacketTip() {
            return RedPacketTip;
        }

        public void setRedPacketTip(List<String> RedPacketTip) {
            this.RedPacketTip = RedPacketTip;
        }

        public List<String> getCardTip() {
            return CardTip;
        }

        public void setCardTip(List<String> CardTip) {
            this.CardTip = CardTip;
        }
    }

    /**
     * A pair of strings with no behavior: a label and a link. Nothing here checks that both are
     * present.
     */
    public static class GroupBuyInfoBean  implements Serializable{

        private String buttonName;
        private String buttonLink;

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String getButtonLink() {
            return buttonLink;
        }

        public void setButtonLink(String buttonLink) {
            this.buttonLink = buttonLink;
        }
    }

    /**
     * One entry in OrderData's basket list. No method combines price or price1 with basket_count,
     * so any product of them is computed by callers. This class does not override toString.
     */
    public static class BasketBean  implements Serializable{

        private int basketid;
        private int sub_id;
        private int giftid;
        private int ppriceid;
        private String haoma;
        private String productlink;
        private String type;
        private int basket_count;
        /**
         * Typed Object, unlike the String date fields in SubBean and LogsBean, so its runtime form
         * depends on what was set.
         */
        private Object basket_date;
        private int iszh;//是否以租换购商品
        private String typename;//极峰版，尊享专机
        private boolean ismobile;//是否是手机 如果是手机就展示机身码 否则展示串码
        /**
         * The wildcard element type means elements can only be read as Object, and nothing except
         * null can be added through this reference.
         */
        private List<?> mkcInfo;
        /**
         * The field is named service but its accessors are getSeverce and setSeverce.
         * Introspection therefore reports the property severce, while field-based access sees
         * service.
         */
        private SeverceEntity service;
        private String product_img;
        private String product_color;
        private String product_name;
        private String peizhi;//配置
        private Object isptype;
        private double price1;
        private double price;
        /**
         * Mobile, PlanId, PackageType and ContractPeroid are capitalized Object fields with no
         * concrete type. ContractPeroid keeps that exact spelling in its accessor names.
         */
        private Object Mobile;
        private Object PlanId;
        private Object PackageType;
        private Object ContractPeroid;

        public String getProductlink() {
            return productlink;
        }

        public void setProductlink(String productlink) {
            this.productlink = productlink;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public int getIszh() {
            return iszh;
        }

        public void setIszh(int iszh) {
            this.iszh = iszh;
        }

        /**
         * Returns the service field under the Severce name, so renaming either the field or the
         * accessor changes which name external mappers see.
         */
        public SeverceEntity getSeverce() {
            return service;
        }

        public void setSeverce(SeverceEntity service) {
            this.service = service;
        }

        public Object getContractPeroid() {
            return ContractPeroid;
        }

        public void setContractPeroid(Object ContractPeroid) {
            this.ContractPeroid = ContractPeroid;
        }

        public Object getMobile() {
            return Mobile;
        }

        public void setMobile(Object Mobile) {
            this.Mobile = Mobile;
        }

        public Object getPackageType() {
            return PackageType;
        }

        public void setPackageType(Object PackageType) {
            this.PackageType = PackageType;
        }

        public Object getPlanId() {
            return PlanId;
        }

        public void setPlanId(Object PlanId) {
            this.PlanId = PlanId;
        }



        public int getBasket_count() {
            return basket_count;
        }

        public void setBasket_count(int basket_count) {
            this.basket_count = basket_count;
        }

        public Object getBasket_date() {
            return basket_date;
        }

        public void setBasket_date(Object basket_date) {
            this.basket_date = basket_date;
        }

        public int getBasketid() {
            return basketid;
        }

        public void setBasketid(int basketid) {
            this.basketid = basketid;
        }

        public int getGiftid() {
            return giftid;
        }

        public void setGiftid(int giftid) {
            this.giftid = giftid;
        }

        public String getHaoma() {
            return haoma;
        }

        public void setHaoma(String haoma) {
            this.haoma = haoma;
        }

        public boolean isIsmobile() {
            return ismobile;
        }

        public void setIsmobile(boolean ismobile) {
            this.ismobile = ismobile;
        }

        public Object getIsptype() {
            return isptype;
        }

        public void setIsptype(Object isptype) {
            this.isptype = isptype;
        }

        public String getPeizhi() {
            return peizhi;
        }

        public void setPeizhi(String peizhi) {
            this.peizhi = peizhi;
        }

        public int getPpriceid() {
            return ppriceid;
        }

        public void setPpriceid(int ppriceid) {
            this.ppriceid = ppriceid;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPrice1() {
            return price1;
        }

        public void setPrice1(double price1) {
            this.price1 = price1;
        }

        public String getProduct_color() {
            return product_color;
        }

        public void setProduct_color(String product_color) {
            this.product_color = product_color;
        }

        public String getProduct_img() {
            return product_img;
        }

        public void setProduct_img(String product_img) {
            this.product_img = product_img;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public int getSub_id() {
            return sub_id;
        }

        public void setSub_id(int sub_id) {
            this.sub_id = sub_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<?> getMkcInfo() {
            return mkcInfo;
        }

        public void setMkcInfo(List<?> mkcInfo) {
            this.mkcInfo = mkcInfo;
        }
    }

    /**
     * Not declared static, unlike the other nested classes, so it is an inner class. Every
     * instance needs an enclosing OrderData, created with outer.new SeverceEntity(), and keeps a
     * hidden reference to it. Its constructor implicitly takes that enclosing instance, so there
     * is no true no-argument constructor. Serializing a SeverceEntity also writes out the
     * enclosing OrderData.
     */
    public class SeverceEntity implements Serializable{
        /**
         * A boxed Boolean, so it can be null as well as true or false. Unboxing an unset value, as
         * in if (getIsbaoxiu()), throws NullPointerException.
         */
        private Boolean isbaoxiu;
        private String baoxiudate;
        private String yiwaibao;
        private String imei ;

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getImei() {
            return imei;
        }

        /**
         * The parameter name is capitalized but is assigned to the lowercase field.
         */
        public void setIsbaoxiu(Boolean Isbaoxiu) {
            this.isbaoxiu = Isbaoxiu;
        }
        public Boolean getIsbaoxiu() {
            return isbaoxiu;
        }
        public void setBaoxiudate(String baoxiudate) {
            this.baoxiudate = baoxiudate;
        }
        public String getBaoxiudate() {
            return baoxiudate;
        }
        public void setYiwaibao(String yiwaibao) {
            this.yiwaibao = yiwaibao;
        }
        public String getYiwaibao() {
            return yiwaibao;
        }
    }

    /**
     * basketid and sub_id are Strings here, while BasketBean uses int for both. Pairing a packet
     * with its basket entry needs a conversion, such as
     * String.valueOf(basket.getBasketid()).equals(getBasketid()).
     */
    public static class RedpacketBean  implements Serializable{
        /**
         * isgrant and isreceive are ints, so any value is kept exactly as set; no code here limits
         * them to two states.
         */
        private int isgrant;
        private int isreceive;
        private String basketid;
        private String sub_id;
        private double amount;
        private int type;
        /**
         * The explicit false is the same as the default. Its accessors are isShow and setShow, so
         * introspection reports a property named show while the field is isShow.
         */
        private boolean isShow = false;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getBasketid() {
            return basketid;
        }

        public void setBasketid(String basketid) {
            this.basketid = basketid;
        }

        public int getIsgrant() {
            return isgrant;
        }

        public void setIsgrant(int isgrant) {
            this.isgrant = isgrant;
        }

        public int getIsreceive() {
            return isreceive;
        }

        public void setIsreceive(int isreceive) {
            this.isreceive = isreceive;
        }

        public String getSub_id() {
            return sub_id;
        }

        public void setSub_id(String sub_id) {
            this.sub_id = sub_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }

    /**
     * One log entry of the order. The field names are capitalized and the accessors keep that
     * spelling after their prefix.
     */
    public static class LogsBean implements Serializable{

        private String Comment;
        private String Dtime;
        /**
         * ID and _id are two separate ints; nothing here copies one to the other or checks that
         * they agree.
         */
        private int ID;
        private String InUser;
        private int SubID;
        private int Type;
        /**
         * The leading underscore carries into the accessor names get_id and set_id.
         */
        private int _id;
        /**
         * A boolean set on its own; nothing here derives it from Type.
         */
        private boolean showType;
        private String phone;


        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public String getDtime() {
            return Dtime;
        }

        public void setDtime(String Dtime) {
            this.Dtime = Dtime;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getInUser() {
            return InUser;
        }

        public void setInUser(String InUser) {
            this.InUser = InUser;
        }

        public int getSubID() {
            return SubID;
        }

        public void setSubID(int SubID) {
            this.SubID = SubID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public boolean isShowType() {
            return showType;
        }

        public void setShowType(boolean showType) {
            this.showType = showType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * The fields are plain values: two ints for identifiers, an int job code, and strings for
     * names and the image. evaluteID keeps this spelling in its accessors.
     */
    public static class SubCh999UserListBean implements Serializable{

        private int ch999_id;
        private String ch999_name;
        private int evaluteID;
        private int job;
        private String headImg;
        private String jobName;

        public int getCh999_id() {
            return ch999_id;
        }

        public void setCh999_id(int ch999_id) {
            this.ch999_id = ch999_id;
        }

        public String getCh999_name() {
            return ch999_name;
        }

        public void setCh999_name(String ch999_name) {
            this.ch999_name = ch999_name;
        }

        public int getEvaluteID() {
            return evaluteID;
        }

        public void setEvaluteID(int evaluteID) {
            this.evaluteID = evaluteID;
        }

        public int getJob() {
            return job;
        }

        public void setJob(int job) {
            this.job = job;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }
    }

    /**
     * filename, Extension and path are held separately. No method joins them into one file name or
     * full path, so callers do that themselves.
     */
    public static class AttachMentBean  implements Serializable{
        private String filename;
        /**
         * The field is capitalized, while its accessors getExtension and setExtension follow the
         * usual form.
         */
        private String Extension;
        private String path;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getExtension() {
            return Extension;
        }

        public void setExtension(String Extension) {
            this.Extension = Extension;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
