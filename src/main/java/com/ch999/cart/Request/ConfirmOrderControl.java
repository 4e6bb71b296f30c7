package com.ch999.cart.Request;

import android.content.Context;

import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.Model.ConfirmOrderData;
import com.ch999.cart.Model.ConfirmOrderSendToBuyerStockData;
import com.ch999.cart.Model.ConfirmOrderShopGetStockData;
import com.ch999.cart.Model.DeliveryAndPaymentOptionData;
import com.ch999.cart.Model.DependData;
import com.ch999.cart.Model.DiscountCodeData;
import com.ch999.cart.Model.NearShopData;
import com.ch999.cart.Model.SelectDiscountCodeResult;
import com.ch999.cart.Model.SubmitOrderResultData;
import com.ch999.cart.Model.ZTDInfoData;
import com.ch999.commonModel.ShopInfoData;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.utils.Gps;
import com.gardevex.mylib.utils.ResultCallback;

import java.util.List;

/**
 * 结算相关的请求：门店和自提点、配送及支付方式、优惠码、收货地址、余额验证码和旧结算接口。
 * 结果经 DataResponse 的 onSucc、onFail，或 ResultCallback 回到调用方。
 */
public class ConfirmOrderControl {
    private static final String HOST_URL = "https://m.shop.example/web/api/";
    private static final String CART_INFO = "https://m.shop.example/app/2_0/CartInfo.aspx";
    private static final String PRODUCT_SEARCH = "https://m.shop.example/app/2_0/ProductSearch.aspx";

    private static RequestParams userParams(Context context, String act) {
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(context));
        params.put("act", act);
        params.put("userID", DependData.getUserId(context));
        params.put("ukey", DependData.getUkey(context));
        return params;
    }


    /**
     * 离用户最近的门店，按距离由近到远。
     */
    public static void requestShopList(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "loadlist");
        params.put("cityid", DependData.getCityId(context));
        Gps gps = DependData.getGPS(context);
        params.put("latlon", gps.getWgLat() + "," + gps.getWgLon());
        params.put("distance", 50);
        MyHttp.get(PRODUCT_SEARCH, params, new ObjectHandler<List<NearShopData>>("") {
            @Override
            public void onSuccess(int code, List<NearShopData> o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 一个城市的门店；latlon 为 "纬度,经度"，cidfamilys 为商品的分类。
     */
    public static void requestShopList(Context context, String cityId, String latlon, String cidfamilys, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetShopList");
        params.put("cityid", cityId);
        params.put("latlon", latlon);
        params.put("cidfamilys", cidfamilys);
        MyHttp.get(PRODUCT_SEARCH, params, new ObjectHandler<ShopInfoData>("") {
            @Override
            public void onSuccess(int code, ShopInfoData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 一个城市的自提点。
     */
    public static void requestZTDList(Context context, String cityId, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetZtdList");
        params.put("cityid", cityId);
        MyHttp.get(PRODUCT_SEARCH, params, new ObjectHandler<ZTDInfoData>("") {
            @Override
            public void onSuccess(int code, ZTDInfoData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 收货城市可选的配送方式，及每种方式下的支付方式。
     */
    public static void loadDeliveryPaymentOption(Context context, String cityId, String ppids, final DataResponse dr) {
        RequestParams params = userParams(context, "GetDeliveryPayment");
        params.put("cityid", cityId);
        params.put("ppids", ppids);
        MyHttp.get(CART_INFO, params, new ObjectHandler<DeliveryAndPaymentOptionData>("") {
            @Override
            public void onSuccess(int code, DeliveryAndPaymentOptionData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 保存选定的配送和支付方式；subGetId 为选定的门店或自提点。
     */
    public static void saveDeliveryPay(Context context, String deliveryId, String paymentId, String subGetId, final DataResponse dr) {
        RequestParams params = userParams(context, "SaveDeliveryPay");
        params.put("deliveryId", deliveryId);
        params.put("paymentId", paymentId);
        params.put("subGetId", subGetId);
        MyHttp.post(CART_INFO, params, new ObjectHandler<String>("data") {
            @Override
            public void onSuccess(int code, String o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 用户的优惠码，按这些购物车商品和配送方式判断能否使用（ispass）。
     */
    public static void requestDiscountCode(Context context, String deliveryId, String basketIds, final DataResponse dr) {
        RequestParams params = userParams(context, "GetYouHuiMa");
        params.put("deliveryId", deliveryId);
        params.put("basketIds", basketIds);
        MyHttp.get(CART_INFO, params, new ObjectHandler<DiscountCodeData>("") {
            @Override
            public void onSuccess(int code, DiscountCodeData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 在已用的优惠码（usedCodes，逗号分隔）之外再用一个。
     */
    public static void requestSelectDiscountCode(Context context, String basketIds, String ma, String usedCodes, final DataResponse dr) {
        RequestParams params = userParams(context, "UseYouHuiMa");
        params.put("basketIds", basketIds);
        params.put("ma", ma);
        params.put("usedCodes", usedCodes);
        MyHttp.get(CART_INFO, params, new ObjectHandler<SelectDiscountCodeResult>("") {
            @Override
            public void onSuccess(int code, SelectDiscountCodeResult o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 添加一个优惠码，回复为这个码。
     */
    public static void requestAddDiscountCodeinfo(Context context, String ma, String basketIds, String deliveryId, String shopArea, final DataResponse dr) {
        RequestParams params = userParams(context, "AddYouHuiMa");
        params.put("ma", ma);
        params.put("basketIds", basketIds);
        params.put("deliveryId", deliveryId);
        params.put("area", shopArea);
        MyHttp.get(CART_INFO, params, new ObjectHandler<DiscountCodeData.DataBean.CodesBean>("data") {
            @Override
            public void onSuccess(int code, DiscountCodeData.DataBean.CodesBean o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 使用余额前向用户手机发验证码，回复为发出的验证码。
     */
    public static void requestSafeCode(Context context, String phone, final DataResponse dr) {
        RequestParams params = userParams(context, "SendBalanceCode");
        params.put("phone", phone);
        MyHttp.get(CART_INFO, params, new ObjectHandler<String>("data") {
            @Override
            public void onSuccess(int code, String o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    public static void requestDeleteReceiveAdress(Context context, int addressId, ResultCallback<String> callback) {
        new OkHttpUtils().post()
                .url(HOST_URL + "order/deleteAddress/v1")
                .param("id", addressId)
                .tag(context).build().execute(callback);
    }

    public static void updateAddressDefault(Context context, String addressId, ResultCallback<String> callback) {
        new OkHttpUtils().post()
                .url(HOST_URL + "order/defaultAddress/v1")
                .param("id", addressId)
                .tag(context).build().execute(callback);
    }

    /**
     * 新增（addressId 为 0）或修改收货地址，回复为用户的全部地址。city 为完整的地区文字，gps 为 "经度,纬度"。
     */
    public static void requestEditReceiveAddress(Context context, String name, String mobile, String street, int streetId,
                                                 String address, String city, boolean isDefault, int addressId, int cityId,
                                                 String gps, ResultCallback<List<CartConfirmOrderEntity.AddressBean>> callback) {
        new OkHttpUtils().post()
                .url(HOST_URL + "order/editAddress/v1")
                .param("id", addressId)
                .param("name", name)
                .param("phone", mobile)
                .param("address", address)
                .param("cityId", cityId)
                .param("cityName", city)
                .param("streetId", streetId)
                .param("streetName", street)
                .param("isDefault", isDefault + "")
                .param("position", gps)
                .tag(context).build().execute(callback);
    }

    /*************************************** 旧结算接口 ***************************************/

    public static void requestConfirmOrderInfo(Context context, String basketIds, boolean isFenqi, boolean isZh, boolean isDeposit, final DataResponse dr) {
        RequestParams params = userParams(context, "LoadConfirmOrder");
        params.put("basketIds", basketIds);
        params.put("isFenqi", isFenqi);
        params.put("iszh", isZh);
        params.put("isDeposit", isDeposit);
        MyHttp.get(CART_INFO, params, new ObjectHandler<ConfirmOrderData>("") {
            @Override
            public void onSuccess(int code, ConfirmOrderData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    public static void requestShopGetStockData(Context context, String shopId, String areaId, String ppids, int is100m, final DataResponse dr) {
        RequestParams params = userParams(context, "ShopGetStock");
        params.put("shopid", shopId);
        params.put("areaid", areaId);
        params.put("ppids", ppids);
        params.put("is100m", is100m);
        MyHttp.get(CART_INFO, params, new ObjectHandler<ConfirmOrderShopGetStockData>("") {
            @Override
            public void onSuccess(int code, ConfirmOrderShopGetStockData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    public static void requestSendToBuyerStockData(Context context, String address, String ppids, String cityId, final DataResponse dr) {
        RequestParams params = userParams(context, "SendToBuyerStock");
        params.put("address", address);
        params.put("ppids", ppids);
        params.put("cityid", cityId);
        MyHttp.get(CART_INFO, params, new ObjectHandler<ConfirmOrderSendToBuyerStockData>("") {
            @Override
            public void onSuccess(int code, ConfirmOrderSendToBuyerStockData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    public static void requestSubmitOrder(Context context, String deliveryId, String paymentId, String receiveAddressId, String shopArea,
                                          String ztdId, String remarkInfo, String discountCodeInfo, String jifenUse, String basketIds,
                                          String timeDate, String detailTime, String is100m, int divideOrderAction, String xianhuos,
                                          String dataJson, String xdtime, String ydtime, double balance, String code, double useJJB,
                                          String shopId, String shopGetName, String shopGetPhone, boolean isZh, boolean isDeposit,
                                          String dawnDeliver, final DataResponse dr) {
        RequestParams params = userParams(context, "SubmitOrder");
        params.put("deliveryId", deliveryId);
        params.put("paymentId", paymentId);
        params.put("addressId", receiveAddressId);
        params.put("shopArea", shopArea);
        params.put("ztdId", ztdId);
        params.put("remark", remarkInfo);
        params.put("youhuima", discountCodeInfo);
        params.put("jifen", jifenUse);
        params.put("basketIds", basketIds);
        params.put("timeDate", timeDate);
        params.put("detailTime", detailTime);
        params.put("is100m", is100m);
        params.put("divideOrder", divideOrderAction);
        params.put("xianhuos", xianhuos);
        params.put("dataJson", dataJson);
        params.put("xdtime", xdtime);
        params.put("ydtime", ydtime);
        params.put("balance", balance);
        params.put("balancecode", code);
        params.put("useJJB", useJJB);
        params.put("shopid", shopId);
        params.put("shopGetName", shopGetName);
        params.put("shopGetPhone", shopGetPhone);
        params.put("iszh", isZh);
        params.put("isDeposit", isDeposit);
        params.put("dawnDeliver", dawnDeliver);
        MyHttp.post(CART_INFO, params, new ObjectHandler<SubmitOrderResultData>("") {
            @Override
            public void onSuccess(int code, SubmitOrderResultData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }

    /**
     * 上传通讯录（json），回复为重新计算的结算数据。
     */
    public static void postContact(String beanJson, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "PostContact");
        params.put("data", beanJson);
        MyHttp.post(CART_INFO, params, new ObjectHandler<ConfirmOrderData>("") {
            @Override
            public void onSuccess(int code, ConfirmOrderData o) {
                dr.onSucc(o);
            }

            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }
        });
    }
}
