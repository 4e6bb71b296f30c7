// Stands in for the Baidu panorama SDK's helper ScreenUtils (com.baidu.panosdk...util): dp to px.
package com.baidu.panosdk.plugin.indoor.util;

import android.content.Context;

public class ScreenUtils {
    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
