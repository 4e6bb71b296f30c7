/*
 * Static helpers for the credit-information screens. They load and save the user's credit profile
 * and address, load repayments, verify the payment password, and fetch the national city list,
 * each reporting through a DataResponse. There is no instance state, and every method builds its
 * own request. The first three start from RequestUtil.initHeader. The password check instead sends
 * the Authorization header to a separate host and judges the reply itself, and the city list sends
 * a city cookie.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.commonModel.CitySelData;
import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.finance.data.UserCreditInfoEntity;
import com.ch999.util.BaseInfo;
import com.ch999.util.RequestUtil;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import config.API;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditManegeControl {

    /**
     * Sends only the common headers. The "data" result is typed as UserCreditInfoEntity.
     */
    public static void getUserInfo(Context context, final DataResponse response) {
        RequestParams params = RequestUtil.initHeader(context);

        String url = "https://installment.example/api/installment/user/v2/userCreditInfo";
        MyHttp.get(url, params, new ObjectHandler<UserCreditInfoEntity>("data") {

            @Override
            public void onFailur(String msg, Exception ex) {
                response.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, UserCreditInfoEntity result) {
                response.onSucc(result);
            }
        });
    }

    /**
     * The area text, street address and the three region codes are posted as given. On success,
     * onSucc receives the String under "userMsg" rather than a data object.
     */
    public static void saveUserInfo(Context context, String area, String address, String areaProvenceCode, String areaCityCode, String areaCountyCode, final DataResponse response) {
        RequestParams params = RequestUtil.initHeader(context);
        params.put("area", area);
        params.put("address", address);
        params.put("areaProvenceCode", areaProvenceCode);
        params.put("areaCityCode", areaCityCode);
        params.put("areaCountyCode", areaCountyCode);

        String url = "https://installment.example/api/installment/user/v2/saveCreditInfo";
        MyHttp.post(url, params, new ObjectHandler<String>("userMsg") {

            @Override
            public void onFailur(String msg, Exception ex) {
                response.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, String result) {
                response.onSucc(result);
            }
        });
    }

    /**
     * Sends the common headers only. The result is parsed as a RepaymentsEntity.
     */
    public static void getRepayments(Context context, final DataResponse response) {
        RequestParams params = RequestUtil.initHeader(context);

        String url = "https://installment.example/api/installment/user/v2/repayments";
        MyHttp.get(url, params, new ObjectHandler<RepaymentsEntity>("data") {

            @Override
            public void onFailur(String msg, Exception ex) {
                response.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, RepaymentsEntity result) {
                response.onSucc(result);
            }
        });
    }

    /**
     * The result is judged from the response text rather than a parsed field. The request carries
     * the Authorization header, the plain payPwd, the user ID and a fixed "act" value.
     */
    public static void verifyPaypwd(Context context, String paypwd, final DataResponse dataResponse) {
        RequestParams params = new RequestParams();
        params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
        params.put("payPwd", paypwd);
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("act", "ValidtPayPwd");

        String url = "https://mobile.example/app/3_0/UserHandler.ashx";
        MyHttp.post(url, params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                boolean b = false;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt returns 0 when "status" is missing. So {"status":1} calls onSucc(""),
                    // while {"status":0} or {} calls onFail with the wrong-password message.
                    b = jsonObject.optInt("status") == 1 ? true : false;
                    if (b)
                        dataResponse.onSucc("");
                    else dataResponse.onFail("密码错误");
                } catch (JSONException e) {
                    // Unparseable text prints a stack trace and fails with the parse error message.
                    e.printStackTrace();
                    dataResponse.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // When the throwable is null, dataResponse receives no callback on this path.
                if (throwable != null) {
                    dataResponse.onFail(throwable.getMessage());
                }
            }
        });
    }


    /**
     * 请求全国城市列表
     */
    public static void reqeustAllCity(Context context, final DataResponse dr) {
        // Sends the current city ID as a "cityid" cookie. The list is requested from the URL in
        // API.PRODUCT_SERCH with act "arealistjson".
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "arealistjson");
        String url = API.PRODUCT_SERCH;
        // The handler reads the "citylist" key instead of "data" and types the result as a
        // List<CitySelData>.
        MyHttp.get(url, params, new ObjectHandler<List<CitySelData>>("citylist") {
            @Override
            public void onFailur(String msg, Exception ex) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int responseCode, List<CitySelData> citySelDatas) {
                dr.onSucc(citySelDatas);
            }
        });
    }

}
