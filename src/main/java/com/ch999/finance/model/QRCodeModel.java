/*
 * Makes two unrelated network reads: one fetches the user's QR code string from the installment
 * service, the other loads nearby shops for the user's city and position. Both read their inputs
 * from the BaseInfo singleton on each call and run through MyHttp.get. Each passes either the
 * parsed result or the failure message to the given DataResponse.
 */
package com.ch999.finance.model;

import android.content.Context;

import com.ch999.finance.contract.QRCodeContract;
import com.ch999.finance.data.NearShopData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.utils.Gps;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class QRCodeModel implements QRCodeContract.IQRCodeModel {

    @Override
    public void getQrCode(Context mContext, final DataResponse mResponse) {
        RequestParams params = new RequestParams();
        try {
            // The ticket is encoded as in the other installment requests; if encoding failed, the
            // call still goes ahead without the ticket.
            params.put("signTicket", URLEncoder.encode(BaseInfo.getInstance(mContext).getInfo().getSignTicket(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("ch999MemberID", BaseInfo.getInstance(mContext).getInfo().getUserId());
        MyHttp.get("https://installment.example/api/installment/installmentUser/getQrCode", params, new ObjectHandler<String>(""){
            @Override
            public void onSuccess(int i, String s) {
                mResponse.onSucc(s);
            }

            @Override
            public void onFailur(String s, Exception e) {
                mResponse.onFail(s);
            }
        });
    }

    @Override
    public void requestShopList(Context context, final DataResponse dr) {
        RequestParams params=new RequestParams();
        params.put("act","loadlist");
        params.put("cityid",BaseInfo.getInstance(context).getInfo().getCityId());
        // Gps is built with longitude first and latitude second, in the order the BaseInfo values
        // are passed in.
        Gps gps=new Gps(BaseInfo.getInstance(context).getInfo().getLng(),BaseInfo.getInstance(context).getInfo().getLat());
        // The latlon parameter is latitude, then longitude, joined by a comma, e.g. "30.5,104.0".
        params.put("latlon",gps.getWgLat()+","+gps.getWgLon());
        // The search radius is fixed at 50. The reply is parsed into NearShopData items and passed
        // to dr as a List.
        params.put("distance",50);
        MyHttp.get("https://m.shop.example/app/2_0/ProductSearch.aspx", params, new ObjectHandler<List<NearShopData>>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, List<NearShopData> o) {
                dr.onSucc(o);
            }
        });
    }
}
