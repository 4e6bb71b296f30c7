package com.ch999.util;

import android.content.Context;
import android.os.Bundle;

import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

/**
 * 常用页面的跳转
 */
public class RoutersUtil {

    /**
     * 商品详情：ppid 必填，图片、名称、价格用于详情加载前的预显示，from 为来源（空时不传）
     */
    public static void showProductDetail(Context context, String ppid, String image, String name, String price, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("ppid", ppid);
        bundle.putString("product_image", image);
        bundle.putString("product_name", name);
        bundle.putString("product_price", price);
        if (!Tools.isEmpty(from)) {
            bundle.putString("from", from);
        }
        ACRouters.open(context, RoutersAction.PRODUCT, bundle);
    }
}
