/*
 * Endpoint URL constants for product search, categories, details, statistics and special-price
 * requests.
 */
package com.ch999.product.Common;

public class ProductApi {

    /**
     * 请求基础链接
     */
    public static final String PRODUCT_BASE_API = "https://m.shop.example";

    /**
     * 搜索部分对于的接口
     */
    public static final String PRODUCT_SEARCH_LIST = "https://m.shop.example/web/api/products/v1";
    /**
     * Recommended-search endpoint.
     */
    public static final String PRODUCT_RECOMMENDSEARCH = "https://m.shop.example/web/api/search/recommendSearch/v1";
    /**
     * Category endpoint; the trailing slash suggests a path segment is appended before use.
     */
    public static final String PRODUCT_CATEGORY = "https://m.shop.example/web/api/products/category/v1/";
    /**
     * Fetches hot and history search terms.
     */
    public static final String PRODUCT_HOTANDHISTORYSEARCHT = "https://m.shop.example/web/api/search/hotAndHistorySearch/v1";
    /**
     * Deletes search history.
     */
    public static final String PRODUCT_DELETEHISTORY = "https://m.shop.example/web/api/search/deleteHistory/v1";
    /**
     * 商品详情对用的接口
     */
    public static final String GOODSIFNOAPP = "https://m.shop.example/web/api/products/goodsInfoApp/v1";
    /**
     * 详细页与分享页
     */
    public static final String STATISTICEIFNO = "https://m.shop.example/app/3_0/ProductHandler.ashx";
    /**
     * 活动价商品
     */
    public static final String PRODUCT_GETSPECIALPRICE = "https://m.shop.example/web/api/nc/products/getSpecialPrice/v1";
}
