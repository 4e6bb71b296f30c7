package config;

/**
 * 服务器接口地址
 */
public class API {
    /** 二手市场接口（后接方法名） */
    public static final String JISHI = "http://market.shop.example/app/";
    /** 二手市场私信会话 */
    public static final String CHAT = "http://market.shop.example/app/ChatDialog.ashx";
    /** 消息数、安装记录 */
    public static final String SALE_EXP = "https://m.shop.example/app/3_0/SaleExpHandler.ashx";
    /** 新闻头条 */
    public static final String JHEADNEWS_HOME = "https://m.shop.example/app/2_0/NewsHandler.ashx";
    /** 客服评价标签 */
    public static final String GetAppEvaluateTag = "http://msgcenter.shop.example/api/User/GetAppEvaluateTag";
    /** 商品、地区搜索 */
    public static final String PRODUCT_SERCH = "https://m.shop.example/app/2_0/ProductSearch.aspx";
    /** 支付宝支付签名 */
    public static final String ALIPAY = "https://m.shop.example/app/3_0/AlipayHandler.ashx";
    /** 微信支付签名 */
    public static final String PAYWEIXIN = "https://m.shop.example/app/3_0/WeixinPayHandler.ashx";
    /** 二手市场订单支付宝支付 */
    public static final String JISHIZFBPAY = "https://market.shop.example/app/AlipayPay";
    /** 二手市场订单微信支付 */
    public static final String JISHIPAYWEIXIN = "https://market.shop.example/app/WeixinPay";
    /** 微信开放平台 AppID */
    public static final String WX_APP_ID = AppKey.WX;
}
