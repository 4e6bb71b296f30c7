/*
 * Shows a product result list, reached either through a router URL carrying a coll segment or
 * through keyword extras from the search screen. initData records the visit in Statistics, picks
 * the display style, then sends one request: a coll-only request when just a coll is present,
 * otherwise a keyword request that may also carry coll items and a product id. Responses arrive in
 * initProductListDataView, which sets paging and filters once and passes each page's products on,
 * and a gift check can open RedPacketActivity with the current search text.
 */
package com.ch999.product.View.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.ch999.product.Data.GiftEntity;
import com.ch999.product.Data.ProducListSearchEntity;
import com.ch999.product.View.baseview.BaseViewSearchListActivity;
import com.ch999.statistics.ParaData;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.gardevex.mylib.Tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * ProductSearchList
 *
 */
@Router({"https://testm.store.example/list/:coll","https://testm.store.example/search","https://m.store.example/list/:coll",
        "https://m.store.example/search/:coll","https://m.store.example/search"})
public class ProductSearchListActivity extends BaseViewSearchListActivity {
    // Stays true until the first page-1 response sets total pages and filters, so later page-1
    // responses only update the page count and list.
    public boolean isStartFist=true;
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String collString = intent.getStringExtra(KEY_COLL);
        String w="";
        if (intent.hasExtra(KEY_KEYWORD))
            w = intent.getStringExtra(KEY_KEYWORD);
        // KEY_W overrides KEY_KEYWORD when both extras are present.
        if (intent.hasExtra(KEY_W))
            w = intent.getStringExtra(KEY_W);
        ParaData paraData = new ParaData(KEY_COLL, collString);
        ParaData paraData1=new ParaData("search",w);
        Statistics.getInstance().onCreate(this,getIntent().getStringExtra(Routers.KEY_RAW_URL), Arrays.asList(paraData,paraData1));
        //传递了默认样式表
        String style = intent.getStringExtra(KEY_STYLE);
        // A numeric style such as "2" selects style 2; empty or non-numeric text falls back to
        // DISPLAY_TYPE_LIST.
        if (!TextUtils.isEmpty(style) && Tools.isNumeric(style)) {
            setDisplayStyle(Integer.valueOf(style));
        } else {
            setDisplayStyle(DISPLAY_TYPE_LIST);
        }
        ArrayList<String> productCollItems = getProductCollItems();
        //通过coll请求
        if (!TextUtils.isEmpty(collString)
                && !intent.hasExtra(KEY_KEYWORD)
                && !intent.hasExtra(KEY_W)
                && !intent.hasExtra(KEY_APPID)) {
            // Example: "phone-12.html" becomes "phone-12" and splits into items phone and 12;
            // since the last item has no underscore, "-0_0" is appended to the string and added as
            // an item with its leading dash.
            collString=collString.replace(".html","");
            Collections.addAll(productCollItems, collString.split("-"));
            if (!productCollItems.get(productCollItems.size()-1).contains("_")) {
                collString += "-0_0";
                productCollItems.add("-0_0");
            }
            setProductCollItems(productCollItems);
            showLoadingDialog();
            mPresenter.getProductListOrSerarchDate(collString, "", "", 1);
        }//通过关键字请求
        else if (!TextUtils.isEmpty(w)) {
            // May be null when the caller sent no KEY_APPID, and it is passed on as is.
            String productID = intent.getStringExtra(KEY_APPID);
            if (!TextUtils.isEmpty(collString)) {
                // Here collString is split without stripping ".html", unlike the coll-only path.
                Collections.addAll(productCollItems, collString.split("-"));
                if (!productCollItems.get(productCollItems.size()-1).contains("_")) {
                    collString += "-0_0";
                    productCollItems.add("-0_0");
                }
            }

            setCenterSearchText(productCollItems, w, productID, false);
            showLoadingDialog();
            mPresenter.getProductListOrSerarchDate(collString, w, productID, 1);
        }
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        Statistics.getInstance().onRestart(this);

    }
    @Override
    protected void onStop(){
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initProductListDataView(ProducListSearchEntity producListSearchEntity) {
        //首次时刷新分页和筛选列表
        if (producListSearchEntity.getProduct().getCurrentPage() == 1&&isStartFist) {
            setTotalPage(producListSearchEntity.getProduct().getTotalPage());
            refreshScreeningDate(producListSearchEntity.getScreening());
            isStartFist=false;
        }
        setAllPageCount(producListSearchEntity.getProduct().getTotalPage());
        bindSearchProductDate(producListSearchEntity.getProduct().getPorductList());
    }

    @Override
    public void getProductListOnFail(String msg) {
        searchFailed();
    }

    @Override
    public void checkGift(boolean hasGift) {
        if (hasGift){
            // Fetches gift details for the current search text only when the check reports a gift.
            mPresenter.getGiftInfo(getSearchText());
        }
    }

    @Override
    public void bindGift(GiftEntity o) {
        Intent intent=new Intent(context, RedPacketActivity.class);
        // Hands the gift object and the search text to RedPacketActivity.
        intent.putExtra("gift",o);
        intent.putExtra("searchkey",getSearchText());
        startActivity(intent);
    }
}
