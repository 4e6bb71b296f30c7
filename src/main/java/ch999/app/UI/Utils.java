/*
 * Copies the stored city, login and location data into cookies for the shop domain, so web pages
 * loaded in the app see the same state.
 */
package ch999.app.UI;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ch999.commonUI.UITools;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {
    /**
     * 将城市、登录和定位信息写入 cookie
     */
    public static void syncCookie(final Context context, View view) {
        // The returned cookie is discarded; only the call's side effect is kept.
        UITools.getCookie(context, ".shop.example", "");

        // Cookies are written 50 ms later on the view's thread, not before this method returns.
        view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseData baseData = BaseInfo.getInstance(context).getInfo();
                    // For pid 1 "A", zid 2 "B", city 3 "C" with a shop, this builds
                    // "1_A-2_B-3_C-s_1", then URL-encodes it.
                    String city =
                        baseData.getPid() + "_" + baseData.getPname() + "-" + baseData.getZid() + "_" + baseData
                            .getZname() + "-" + baseData.getCityId() + "_" + baseData.getCityName() + "-s_"
                            + String.valueOf(baseData.isHasShop()? 1 : 0);
                    try {
                        city = URLEncoder.encode(city, "UTF-8");
                        Tools.setCookie(context, ".shop.example", "city=" + city);
                        Tools.setCookie(context, ".shop.example", "cityid=" + baseData.getCityId());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The Authorization cookie is only written when a value exists, so an empty
                    // one leaves any earlier cookie in place.
                    if (!TextUtils.isEmpty(baseData.getAuthorization())) {
                        Tools.setCookie(context, ".shop.example", "Authorization=" + baseData.getAuthorization());
                    }

                    // Latitude and longitude are always written, whatever values BaseData holds.
                    Tools.setCookie(context, ".shop.example", "latitude=" + baseData.getLat());
                    Tools.setCookie(context, ".shop.example", "longitude=" + baseData.getLng());
                }
            }, 50);
    }
}
