package com.gardevex.mylib.Tools;

/**
 * 路由名：各页面的路由（RouterMapping_* 里登记的名字或地址），以及跳转参数的键
 */
public class RoutersAction {
    public static final String MAIN = "main";
    public static final String HOME = "main";
    public static final String CITYSELECT = "City";
    public static final String PAYMENT = "payment";
    public static final String CONFIRMORDER = "confirmorder";
    public static final String ORDER = "orderDes";
    public static final String ORDERDETAIL = "orderDes";
    public static final String PRODUCT = "productDetail";
    public static final String MSGCENTER = "MessageCenter";
    public static final String STAGEHOME = "baitiao";
    public static final String WEXXSCAN = "ZXingScan";
    public static final String GUIDE_MAP = "mapShow";
    public static final String LOOKFOR = "https://lookfor";
    public static final String MPRODUCT = "jhome";
    public static final String ACOUNT_LOGIN = "m.shop.example/login";
    public static final String ORDERLIST = "https://m.shop.example/member/order/list/mine";
    public static final String RECEIVEADDRESS = "https://m.shop.example/member/address";
    public static final String PWD = "https://m.shop.example/user/editinfo.aspx?m=password";
    public static final String ACCOUNTMANAGER = "https://m.shop.example/user/bindaccount";
    public static final String STORE = "https://m.shop.example/store";
    public static final String STORESHOPDETAIL = "https://m.shop.example/store/shopdetail.aspx";
    public static final String PRODUCT_SEARCH = "https://m.store.example/search";
    public static final String CHAT = "https://chat.shop.example/m/index.aspx";
    public static final String CART = "https://m.shop.example/cart";
    public static final String GoodsDetail = "https://jishi.example/mProduct/Detail";
    public static final String VERIFYINITIALINFO = "https://baitiao.shop.example/m/verify";
    public static final String PAYPASSWORD = "https://baitiao.shop.example/m/paypassword";
    public static final String WHITEBILLPAY = "https://baitiao.shop.example/m/pay";
    public static final String CHECKREPORT = "https://jishi.example/mProduct/CheckReport";
    public static final String COMPLAINTS = "https://jishi.example/mProduct/Complaints";
    public static final String EVALUATION = "https://jishi.example/mProduct/Evaluation";
    public static final String REFUND = "https://jishi.example/mProduct/Refund";
    public static final String GOOSSIP = "https://m.shop.example/gossip";
    public static final String CONTACTS = "contacts";
    public static final String KUAICHUAN = "https://m.shop.example/kuaichuan";

    /** 以 LoadFragment 打开的页面地址（逗号分隔，ACRouters.judge 用） */
    public static final String FRAGMENT = "https://m.shop.example/hottopic,https://m.shop.example/operator/Recharge,"
            + "https://m.shop.example/store,https://m.shop.example/user/guestComments.aspx";

    /** 网页容器的路由（作为 "webview_key" 参数的值） */
    public static final String WEBVIEW_CA = "NewWebView";
    public static final String WEBVIEW_CF = "NewWebView";
    /** 网页标题参数的键 */
    public static final String WEBVIEWTITLE = "title";
}
