/*
 * Holds one order's detail as a tree of plain serializable beans. The order header sits in
 * SubBean, beside the store area, pick-up point, tip texts, a group-buy button, basket lines, red
 * packets, log entries and a list of SubCh999UserListBean records. The types hold no logic: fields
 * are written through setters and read back through getters, and nothing checks values or keeps
 * related fields in step. Every nested type implements Serializable, so a whole OrderData and its
 * lists can pass through standard Java serialization as one object graph.
 */
package com.ch999.user.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree, holding only references to nested beans and lists with no derived state. A
 * null field means that part was never set. Getters hand back the very list objects stored here,
 * so a caller that adds to getBasket() changes this order's basket.
 */
public class OrderData implements Serializable {
    private SubBean sub;                //<订单
    private AreainfoBean areainfo;      //<区域
    private ZitiinfoBean zitiinfo;      //<自提地址
    /**
     * The field name starts with a capital letter while its accessors are getTip/setTip, so tools
     * that read fields by name see "Tip" and tools that go through bean accessors see "tip"; both
     * reach this one field.
     */
    private TipBean Tip;                //<优惠券文案
    private GroupBuyInfoBean groupBuyInfo;//<查看拼团
    /**
     * Declared as ArrayList rather than List, so setBasket accepts only that class; redpacket and
     * logs are the same, while subCh999UserList below takes any List.
     */
    private ArrayList<BasketBean> basket;//<商品
    private ArrayList<RedpacketBean> redpacket; //<红包列表
    private ArrayList<LogsBean> logs;   //<订单日志列表
    private List<SubCh999UserListBean> subCh999UserList;


    /**
     * Returns the stored header or null; OrderData never creates nested beans itself, so callers
     * must null-check before reading any SubBean field.
     */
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

    public void setTip(TipBean tip) {
        Tip = tip;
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

    @Override
    public String toString() {
        // Builds the text by string concatenation, and null fields print as null. SubBean has its
        // own toString, but AreainfoBean, ZitiinfoBean, TipBean and GroupBuyInfoBean do not, so
        // they print as class name, "@" and a hex hash code. Lists print as [a, b] using each
        // element's toString. subCh999UserList is not included in the output.
        return "OrderData{" +
                "sub=" + sub +
                ", areainfo=" + areainfo +
                ", zitiinfo=" + zitiinfo +
                ", Tip=" + Tip +
                ", groupBuyInfo=" + groupBuyInfo +
                ", basket=" + basket +
                ", redpacket=" + redpacket +
                ", logs=" + logs +
                '}';
    }

    public ArrayList<RedpacketBean> getRedpacket() {
        return redpacket;
    }

    public void setRedpacket(ArrayList<RedpacketBean> redpacket) {
        this.redpacket = redpacket;
    }

    public ArrayList<LogsBean> getLogs() {
        return logs;
    }

    /**
     * Replaces the whole list reference; the showType flags inside the entries are not recomputed
     * here.
     */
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
     * Order header: identity, dates, recipient, payment and delivery state, money amounts, and
     * several pairs of a boolean flag with a string (reminder, evaluation, receipt, logistics)
     * that the screen reads to decide which actions to show.
     */
    public static class SubBean implements Serializable {
        private String subCheckName;//<付款状态
        private String sub_to;//收货人

        /**
         * Order id as int; RedpacketBean keeps its sub_id as a String and LogsBean keeps SubID as
         * an int, so comparisons across beans need a conversion.
         */
        private int sub_id;//订单ID
        private String sub_date;//下单时间
        private double jifeng;//积分
        private boolean isShop;// 查看店铺
        /**
         * Numeric payment status held beside the text in subCheckName; nothing here keeps the
         * number and the text consistent with each other.
         */
        private int sub_check;//付款状态
        private String subpayName;//付款方式
        private String deliveryName;//配送方式
        private String sub_mobile;
        /**
         * The amount fields are independent values; nothing here derives yifuM or any remaining
         * balance from yingfuM, youhui1M, jidianM or coinM, so a caller that shows a balance must
         * compute it itself.
         */
        private double yingfuM;//<商品总额
        private double yifuM;//<已付金额
        private double youhui1M;//<优惠金额
        private double jidianM;//调减
        private String ordermsg;
        /**
         * Typed Object, so sDate and sTime hold whatever was put in: a string, a number, a map or
         * null; cast only after an instanceof check. Their accessors getSDate/getSTime give bean
         * property names SDate and STime, because bean introspection keeps the capital when the
         * first two letters are upper case.
         */
        private Object sDate;
        private Object sTime;
        private int delivery;//<配送方式
        private double sub_pay;//<支付方式
        private String sub_adds; //<配送信息
        private String expectedTime; //预约配送时间
        private boolean showReminder;
        /**
         * Reminder, EvaluateUrl, ShouhuoUrl, ShouWuLiu and WuLiuUrl start with a capital letter
         * while their accessors yield lower-case bean property names such as reminder; field-based
         * and accessor-based tools therefore see different names for the same value.
         */
        private String Reminder;//催单
        private boolean isthree;
        private String threeUrl; //第三方链接
        private boolean showEvaluate;
        private String EvaluateUrl;//评价链接
        private boolean showShouhuo;//是否展示收货
        private String ShouhuoUrl;// 收货链接
        private boolean ShouWuLiu;//{物流信息}
        private String WuLiuUrl;
        private String timeoutMsg;
        private String tradeDate;//<头部支付状态字段
        private double coinM; //折扣
        /**
         * Area id kept on the header separately from AreainfoBean, which holds its area as an
         * Object; nothing here keeps the two in step.
         */
        private int areaid;
        /**
         * Stored and returned as given; no code here counts it down or ties it to timeoutMsg.
         */
        private double timeout;
        /**
         * Read through getPaybtn rather than isPaybtn; both are valid bean getter forms for a
         * primitive boolean, so the property name is still paybtn.
         */
        private boolean paybtn;
        private String code;

        @Override
        public String toString() {
            // Prints every SubBean field except paybtn and code, so those two never appear in
            // logged output; sDate and sTime print through their own toString.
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
                    ", coinM=" + coinM +
                    ", areaid=" + areaid +
                    ", timeout=" + timeout +
                    '}';
        }

        public int getAreaid() {
            return areaid;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public boolean getPaybtn() {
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

        public String getSubCheckName() {
            return subCheckName;
        }

        public String getTimeoutMsg() {
            return timeoutMsg;
        }

        public void setTimeoutMsg(String timeoutMsg) {
            this.timeoutMsg = timeoutMsg;
        }

        public void setTimeout(double timeout) {
            this.timeout = timeout;
        }

        public double getTimeout() {
            return timeout;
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
         * Named isIsShop so bean introspection derives the property name isShop from it, matching
         * the field.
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

        public void setYingfuM(int yingfuM) {
            this.yingfuM = yingfuM;
        }

        public double getYifuM() {
            return yifuM;
        }

        public void setYifuM(int yifuM) {
            this.yifuM = yifuM;
        }

        public double getYouhui1M() {
            return youhui1M;
        }

        public void setYouhui1M(int youhui1M) {
            this.youhui1M = youhui1M;
        }

        public double getJidianM() {
            return jidianM;
        }

        public void setJidianM(int jidianM) {
            this.jidianM = jidianM;
        }

        public String getOrdermsg() {
            return ordermsg;
        }

        public void setOrdermsg(String ordermsg) {
            this.ordermsg = ordermsg;
        }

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

        public void setReminder(String remimder) {
            this.Reminder = remimder;
        }

        /**
         * Like isIsShop, the doubled prefix makes the derived bean property name isthree, the
         * field's own name.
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

        public void setEvaluateUrl(String evaluteUrl) {
            this.EvaluateUrl = evaluteUrl;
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

        public void setShouhuoUrl(String shouhuoUrl) {
            this.ShouhuoUrl = shouhuoUrl;
        }

        /**
         * The is-prefix getter yields the bean property shouWuLiu, lower-cased, while the field
         * itself is ShouWuLiu.
         */
        public boolean isShouWuLiu() {
            return ShouWuLiu;
        }

        public void setShouWuLiu(boolean shouwuliu) {
            this.ShouWuLiu = shouwuliu;
        }

        public String getWuLiuUrl() {
            return WuLiuUrl;
        }

        public void setWuLiuUrl(String wuLiuUrl) {
            this.WuLiuUrl = wuLiuUrl;
        }
    }

    /**
     * Store or region details for the order: name, address, phone and opening hours as text, plus
     * an Object-typed area, an int kind2 and a url. It has no toString, so inside
     * OrderData.toString it appears only as its class name and hash.
     */
    public static class AreainfoBean implements Serializable {
        /**
         * Typed Object, so it may hold a string, a number, a map or null depending on what was
         * set; check its type before casting.
         */
        private Object area;
        private String area_name;                                   //<地区名称
        private String company_address;                             //<地区地址
        private String company_tel1;                                //<地区电话
        private String hours;                                       //<地区营业时间
        private int kind2;
        private String url;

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
     * Pick-up point details. Only address and id are typed; the other seven fields are Object, so
     * each may hold a string, a number, a nested map or null. Readers must check the runtime type
     * before using any of them.
     */
    public static class ZitiinfoBean implements Serializable {
        private String address;
        private Object comment;
        private Object hours;
        /**
         * Primitive int, so an unset id reads as 0 rather than null; a caller cannot tell "not
         * set" from an id of 0.
         */
        private int id;
        private Object name;
        private Object nickcontact;
        private Object tel1;
        private Object tel2;
        private Object zhoubian;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }

        public Object getHours() {
            return hours;
        }

        public void setHours(Object hours) {
            this.hours = hours;
        }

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

        public Object getZhoubian() {
            return zhoubian;
        }

        public void setZhoubian(Object zhoubian) {
            this.zhoubian = zhoubian;
        }
    }

    /**
     * Two lists of tip strings, one for red packets and one for cards. Either stays null until
     * set, and null is a different state from an empty list, so check both before iterating.
     */
    public static class TipBean implements Serializable {
        private List<String> RedPacketTip;

        public List<String> getRedPacketTip() {
            return RedPacketTip;
        }

        public void setRedPacketTip(List<String> redPacketTip) {
            RedPacketTip = redPacketTip;
        }

        private List<String> CardTip;

        public List<String> getCardTip() {
            return CardTip;
        }

        public void setCardTip(List<String> cardTip) {
            CardTip = cardTip;
        }
    }

    /**
     * A button's label and link, stored exactly as set; nothing here checks that the link is
     * present when a label is.
     */
    public static class GroupBuyInfoBean implements Serializable {

        /**
         * buttonName : 确认
         */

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
     * One order line. The sample below shows ContractPeroid, Mobile, PackageType, PlanId,
     * basket_date and isptype arriving as small key–value objects, which is why they are typed
     * Object; the rest are strings, numbers and a boolean. It also carries PromotionName, an int
     * iszh, haoma, product_img, an mkcInfo list of unspecified element type and a SeverceEntity.
     */
    public static class BasketBean implements Serializable {
        private String PromotionName;

        private int iszh;

        public String getPromotionName() {
            return PromotionName;
        }

        public void setPromotionName(String promotionName) {
            PromotionName = promotionName;
        }

        public int getIszh() {
            return iszh;
        }

        public void setIszh(int iszh) {
            this.iszh = iszh;
        }

        /**
         * ContractPeroid : {"!":"0时1分"}
         * Mobile : {"购机补贴":"电信分期购机价"}
         * PackageType : {"购机补贴":"电信分期购机价"}
         * PlanId : {"购机补贴":"电信分期购机价"}
         * basket_count : 3
         * basket_date : {"购机补贴":"2016年9月1日"}
         * basketid : 1
         * giftid : 0
         * ismobile : true
         * isptype : {"!":1}
         * peizhi : 4G全网通
         * ppriceid : 0
         * price : 7790
         * price1 : 8288
         * product_color : 粉色
         * product_name : 锤子 手机 SM705 4G 全网通 粉色
         * sub_id : 0
         * type : 1
         */


        private Object ContractPeroid;
        private Object Mobile;
        private Object PackageType;
        private Object PlanId;
        /**
         * Quantity kept as an int, separate from price; with the sample values, basket_count 3 and
         * price 7790 are stored as given, and no line total is derived from them here.
         */
        private int basket_count;
        private Object basket_date;
        private int basketid;
        private int giftid;
        private String haoma;
        private boolean ismobile;
        private Object isptype;
        private String peizhi;
        private int ppriceid;
        private double price;
        private double price1;
        private String product_color;
        private String product_img;
        private String product_name;
        private int sub_id;
        /**
         * Held as a String although the sample shows 1, so compare it with "1", not with the
         * number.
         */
        private String type;
        /**
         * mkcInfo : []
         */

        private List<?> mkcInfo;
        /**
         * Reached through getSeverce/setSeverce, so bean tools see a property named severce while
         * field-based tools see service; both names refer to this one field.
         */
        private SeverceEntity service;

        public SeverceEntity getSeverce() {
            return service;
        }

        public void setSeverce(SeverceEntity severce) {
            this.service = severce;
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

        public void setPrice(int price) {
            this.price = price;
        }

        public double getPrice1() {
            return price1;
        }

        public void setPrice1(int price1) {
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
     * Service record for a basket line: imei, a Boolean isbaoxiu and two strings. It is an inner
     * (non-static) class, unlike the other nested types, so each instance is bound to an enclosing
     * OrderData. Creating one takes outerOrder.new SeverceEntity(), and serializing it also writes
     * that enclosing OrderData.
     */
    public class SeverceEntity implements Serializable {

        private String imei;
        /**
         * Boolean wrapper, so it can be null as well as true or false; assigning a null value to a
         * primitive boolean throws NullPointerException on unboxing.
         */
        private Boolean isbaoxiu;
        private String baoxiudate;
        private String yiwaibao;

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getImei() {
            return imei;
        }

        public void setIsbaoxiu(Boolean isbaoxiu) {
            this.isbaoxiu = isbaoxiu;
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
     * One red packet on the order. basketid and sub_id are Strings here while the same names are
     * ints in BasketBean and SubBean. Matching a packet to a line therefore needs a conversion,
     * e.g. String.valueOf(line.getBasketid()).equals(packet.getBasketid()).
     */
    public static class RedpacketBean implements Serializable{
        /**
         * Screen-side state rather than payload data: it defaults to false, does not appear in the
         * sample below, and is reached through isShow/setShow, which bean tools name property
         * show.
         */
        private boolean isShow=false;//是否已经飞入购物车
        /**
         * amount : 25
         * basketid : 1
         * isgrant : 1
         * isreceive : 0
         * sub_id : 1
         * type : 1
         */

        private double amount;
        private String basketid;
        /**
         * isgrant and isreceive are ints, not booleans; the sample shows 1 and 0, so compare them
         * as numbers.
         */
        private int isgrant;
        private int isreceive;
        private String sub_id;
        private int type;

        /**
         * Returns the amount as set; with the sample value 25 it reads back as 25.0, since the
         * field is a double.
         */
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
     * One order log entry: Comment text, a Dtime string, numeric ids, a numeric Type, an InUser
     * string and a phone. showType is absent from the sample payload, so it stays false unless a
     * caller sets it.
     */
    public static class LogsBean implements Serializable{
        private String Comment;
        private boolean showType;//<列表中的第一项 该字段为true 显示type描述

        /**
         * ID : 1
         * InUser :
         * SubID : 17958717
         * Type : 80
         * _id : 17958717
         * phone :
         */

        private String Dtime;
        /**
         * The sample shows _id equal to SubID (17958717) while ID is 1, so _id should not be
         * assumed to be the entry's own id.
         */
        private int ID;
        private String InUser;
        private int SubID;
        private int Type;
        private int _id;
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

        /**
         * The leading underscore carries into the bean property name, which is _id.
         */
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
     * One entry of the order's subCh999UserList: an int ch999_id, a ch999_name, an int evaluteID,
     * a headImg string, and a numeric job beside its jobName text. Nothing here ties job to
     * jobName, or evaluteID to any other bean in this file.
     */
    public static class SubCh999UserListBean implements Serializable{
        /**
         * evaluteID : 123
         * headImg :
         * job : 1
         * jobName :
         * ch999_id : 1234
         * ch999_name :
         */

        private int ch999_id;
        private String ch999_name;
        /**
         * Primitive int, so an entry without one reads as 0; the sample above shows 123.
         */
        private int evaluteID;
        private String headImg;
        private int job;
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
}
