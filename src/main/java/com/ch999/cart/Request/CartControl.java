/*
 * Sends cart, favorites, parts, city and address requests to the shop's web endpoints and returns
 * each result asynchronously through a caller-supplied callback. The older methods build a fresh
 * RequestParams with a cityid cookie, pick the server operation through an "act" parameter and
 * post to one of the .aspx endpoints. The tmpBasket methods instead start from initHeader, which
 * carries identity and device data as headers, and call paths under HOST_URL. In most methods an
 * ObjectHandler converts the response into a model type and forwards it to DataResponse.onSucc or
 * onFail. The OkHttpUtils-based methods hand a ResultCallback straight to the request builder. No
 * fields are shared, so the calls are independent of each other and can be made in any order.
 */
package com.ch999.cart.Request;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.cart.Model.AddrData;
import com.ch999.cart.Model.CartCollectData;
import com.ch999.cart.Model.CartInfoData;
import com.ch999.cart.Model.CartListData;
import com.ch999.cart.Model.CartRemoveProductResult;
import com.ch999.cart.Model.CartSetServiceData;
import com.ch999.cart.Model.CartUpdateNumResult;
import com.ch999.cart.Model.CitySelData;
import com.ch999.cart.Model.DependData;
import com.ch999.cart.Model.PartsSelectData;
import com.ch999.cart.Model.StreetData;
import com.ch999.cart.Model.StreetDataForLoc;
import com.ch999.util.BaseInfo;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ResultCallback;

import config.API;

import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class CartControl {
    /**
     * Base address for the tmpBasket and member paths; each method appends a relative path to it,
     * so the trailing slash must stay.
     */
    public static final String HOST_URL="https://m.shop.example/web/api/";



    /**
     * Builds the header set used by every tmpBasket method. Platform and Device headers are always
     * added. City and UUID are added only when BaseInfo holds an info object, and Authorization
     * only when that object also has a non-empty token.
     */
    private static RequestParams initHeader(Context context){
        RequestParams params=new RequestParams();
        params.addHeader("Platform","Android/"+ Tools.getVersionCode(context));
        // With no stored info, or with a blank token, the request goes out with no Authorization
        // header at all, rather than an empty one.
        if(BaseInfo.getInstance(context).getInfo()!=null&&!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getAuthorization()))
            params.addHeader("Authorization",BaseInfo.getInstance(context).getInfo().getAuthorization());
        if(BaseInfo.getInstance(context).getInfo()!=null) {
            params.addHeader("City", String.valueOf(BaseInfo.getInstance(context).getInfo().getCityId()));
            params.addHeader("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
        }
        // Joins the manufacturer and the space-free model with one space, for example "Acme" and
        // "X 10 Pro" give "Acme X10Pro".
        params.addHeader("Device", Build.MANUFACTURER+" "+getModel());
        return params;
    }

    /**
     * Returns Build.MODEL with every whitespace character removed, or an empty string when the
     * model is null, so the Device header never contains the text "null".
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The pattern \s* also matches zero-length runs, but those replacements add nothing,
            // so only real whitespace disappears: " Pixel 7 a " becomes "Pixel7a".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * Loads the cart through act loadCartInfo and delivers a CartInfoData. ppids is sent only when
     * action is 1. params_str may add one extra "key=value" parameter.
     */
    public static void requestCarList(Context v, int action, String ppids, String params_str,final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(v));
        params.put("act","loadCartInfo");
        params.put("deliveryType","0");
        // The current time in milliseconds makes every request URL distinct.
        params.put("t",""+new Date().getTime());
        params.put("cityid",""+ DependData.getCityId(v));
        params.put("ukey",DependData.getUkey(v));
        params.put("platform","1");
        params.put("userID",DependData.getUserId(v));
        // For any action other than 1, ppids is ignored even when it is non-empty.
        if(action==1){
            params.put("ppids",ppids);
        }
        // Only the first two pieces of the split are used: "coupon=abc" adds coupon=abc, and
        // "a=b=c" adds a=b. Text without "=" is skipped.
        if(!Tools.isEmpty(params_str)&&params_str.contains("=")){
            params.put(params_str.split("=")[0],params_str.split("=")[1]);
        }
        // Transport or parse failures reach dr.onFail with the handler's message. A parsed
        // CartInfoData goes to dr.onSucc unchanged.
        MyHttp.get("https://m.shop.example/app/2_0/CartInfo.aspx", params, new ObjectHandler<CartInfoData>("") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, CartInfoData infoData) {
                dr.onSucc(infoData);
            }
        });

    }

    /**
     * Removes basket items with act removeProductForBasketID. ids is passed through as the single
     * "id" parameter, in whatever format the caller built.
     */
    public static void requestRemoveCartProduct(Context v,String ids,final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(v));
        params.put("act","removeProductForBasketID");
        params.put("id",ids);
        params.put("userID",DependData.getUserId(v));
        params.put("ukey",DependData.getUkey(v));
        MyHttp.get("https://m.shop.example/app/2_0/CartInfo.aspx", params, new ObjectHandler<CartRemoveProductResult>("") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, CartRemoveProductResult o) {
                dr.onSucc(o);
            }
        });
    }

    /**
     * Adds a product with act AddCart. Unlike the other methods, it reads the raw text and
     * interprets the stats/data/msg fields itself instead of using an ObjectHandler.
     */
    public static void addProductToCart(Context v, String ppid, String gift, String ch999serviceID, int count, final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCountyId(v));
        params.put("act","AddCart");
        params.put("ppid",ppid);
        params.put("cityid", DependData.getCityId(v));
        params.put("userid",DependData.getUserId(v));
        params.put("guid",DependData.getUkey(v));
        params.put("ch999serviceID",ch999serviceID);
        params.put("t",""+new Date().getTime());
        params.put("count",""+count);
        // An empty gift and the literal value "gift" both leave the gift parameter out of the
        // request.
        if(!Tools.isEmpty(gift)&&!gift.equals("gift"))
            params.put("gift",gift);
        params.put("platform","1");
        MyHttp.get("https://m.shop.example/app/2_0/CartInfo.aspx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, final String s) {
                // A stats value of 1 counts as success, and the "data" field is passed on as a
                // String. For example, {"stats":1,"data":"3"} yields onSucc("3").
                JSONObject json = JSON.parseObject(s);
                if (json.getInteger("stats") == 1) {
                    dr.onSucc(json.getString("data"));
                } else {
                    // For any other stats value, the server's "msg" text is forwarded to onFail
                    // when that key exists.
                    if(json.containsKey("msg"))
                    dr.onFail(json.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network-level failure is reported as the throwable's toString(), so the text
                // includes the exception class name.
                dr.onFail(throwable.toString());
            }
        });
    }

    /**
     * Changes an item's quantity with act updateCarNum. Both num and id are sent as text, and the
     * result is parsed into CartUpdateNumResult.
     */
    public static void requestUpdateCarNum(Context v, String num, String id, final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(v));
        params.put("act","updateCarNum");
        params.put("num",num);
        params.put("ukey",DependData.getUkey(v));
        params.put("userID",DependData.getUserId(v));
        params.put("id",""+id);
        params.put("platform","1");
        params.put("t",System.currentTimeMillis());
        MyHttp.get("https://m.shop.example/app/2_0/CartInfo.aspx", params, new ObjectHandler<CartUpdateNumResult>("") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, CartUpdateNumResult o) {
                dr.onSucc(o);
            }
        });
    }

    /**
     * Attaches a service to one basket item with act setCh999Service, using baskid for the item
     * and servicesid for the service.
     */
    public static void setCh999Service(Context v, String baskId, String serviceid, final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(v));
        params.put("act","setCh999Service");
        params.put("baskid",baskId);
        params.put("ukey",DependData.getUkey(v));
        params.put("servicesid",serviceid);
        params.put("userID",DependData.getUserId(v));
        params.put("t",System.currentTimeMillis());
        MyHttp.get("https://m.shop.example/app/2_0/CartInfo.aspx", params, new ObjectHandler<CartSetServiceData>("") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, CartSetServiceData o) {
                dr.onSucc(o);
            }
        });
    }

    /**
     * 判断产品是否被收藏
     */
    public static void collectProdtcts(Context v, String productPPID, final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(v));
        params.put("act","GetIsCollection");
        params.put("ppid",productPPID);
        params.put("userID",DependData.getUserId(v));
        // The result is the raw "stats" integer read with optInt, which gives 0 when the key is
        // missing or not numeric. A body that is not JSON is only printed to the stack trace.
        MyHttp.get("https://m.shop.example/app/2_0/ProductSearch.aspx", params, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    org.json.JSONObject obj=new org.json.JSONObject(s);
                    dr.onSucc(obj.optInt("stats"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Adds a product to favorites with act AddCollection on the user-center endpoint. This call
     * needs the signTicket from DependData as well as the user id.
     */
    public static void addCollect(Context v, String productPPID, final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(v));
        params.put("act","AddCollection");
        params.put("signTicket", DependData.getSignTicket(v));
        params.put("ppid",productPPID);
        params.put("userid", DependData.getUserId(v));
        params.put("t",""+new Date().getTime());
        MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new ObjectHandler<CartCollectData>("") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, CartCollectData o) {
                dr.onSucc(o);
            }
        });
    }

    /**
     * Fetches part options with act GetMarkinfo for one productid and city.
     */
    public static void requestPartsInfo(Context v, int productID, final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(v));
        params.put("act","GetMarkinfo");
        params.put("cityid",""+DependData.getCityId(v));
        params.put("productid",productID);
        MyHttp.get(API.PRODUCT_SERCH, params, new ObjectHandler<PartsSelectData>("") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, PartsSelectData o) {
                // Only responses whose stats equals 1 are passed to onSucc.
                if(o.getStats()==1){
                    dr.onSucc(o);

                }
            }
        });
    }

    /**
     * 获取全国的城市
     */
    public void reqeustAllCity(Context v, final DataResponse dr){
        RequestParams params=new RequestParams();
        params.setCookie("cityid=" + DependData.getCityId(v));
        params.put("act","arealistjson");
        // Here the handler is built with "citylist" and typed as a list, so the caller's onSucc
        // receives a List of CitySelData rather than a single object.
        MyHttp.get(API.PRODUCT_SERCH, params, new ObjectHandler<List<CitySelData>>("citylist") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, List<CitySelData> list) {
                dr.onSucc(list);
            }
        });
    }

    /**
     * GET member/getstreet for one cityId, tagged with the context. The callback receives the
     * parsed List of StreetData directly, without going through DataResponse.
     */
    public void reqeustAllStreet(Context v,int cityid, ResultCallback<List<StreetData>> callback){
        new OkHttpUtils().get()
                .url(HOST_URL+"member/getstreet")
                .param("cityId",cityid)
                .tag(v).build().execute(callback);

    }

    /**
     * GET member/getAddressByKeyword, combining cityId with the free-text keyword the caller
     * passes in.
     */
    public void reqeustAddr(Context v, int cityid, String key, ResultCallback<List<AddrData>> callback){
        new OkHttpUtils().get()
                .url(HOST_URL+"member/getAddressByKeyword")
                .param("cityId",cityid)
                .param("keyword",key)
                .tag(v).build().execute(callback);
    }


    /*************************************************************************************************/
    /*                                        购物车新接口                                            */
    /*************************************************************************************************/
    /**
     * 购物车列表接口
     */
    public static void getCartList(Context v, ResultCallback<CartListData> callback){
        // This overload calls the same path as the DataResponse version but never calls
        // initHeader. Its result arrives as CartListData through the ResultCallback.
        new OkHttpUtils().get().url(HOST_URL+"tmpBasket/list/v1").tag(v).build().execute(callback);
    }

    public static void getCartList(Context v,final DataResponse dr){
        // Headers come from initHeader, and "T" adds the current time in milliseconds to the list
        // request.
        RequestParams params = initHeader(v);
        params.put("T",new Date().getTime());
        // The handler is built with "data", and the parsed CartListData is forwarded as-is.
        MyHttp.get(HOST_URL+"tmpBasket/list/v1",params,new ObjectHandler<CartListData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int t, CartListData cartInfoData) {
                dr.onSucc(cartInfoData);
            }
        });
    }

    /**
     * 加入购物车接口
     * @param ppid  产品ppid
     * @param num  购买数量
     */
    public static void addCart(Context v,int ppid,int num,final DataResponse dr){
        // POST tmpBasket/add/v1 with an int ppid and count. The handler is built with "userMsg"
        // and typed as String, so onSucc receives text, not a model.
        RequestParams params =initHeader(v);
        params.put("ppid",ppid);
        params.put("count",num);
        MyHttp.post(HOST_URL+"tmpBasket/add/v1",params,new ObjectHandler<String>("userMsg") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int t, String cartInfoData) {
                dr.onSucc(cartInfoData);
            }
        });
    }

    /**
     * API	tmpBasket/update/v1	方法	POST
     * @param basketId  购物车项id
     * @param count   购买数量
     */
    public static void updataCartCount(Context v,int basketId,int count, final DataResponse dr){
        // Sets an item's quantity to count, which replaces the stored value rather than adding to
        // it. The String result follows the same "userMsg" handling as addCart.
        RequestParams params =initHeader(v);
        params.put("basketId",basketId);
        params.put("count",count);
        MyHttp.post(HOST_URL+"tmpBasket/update/v1",params,new ObjectHandler<String>("userMsg") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int t, String cartInfoData) {
                dr.onSucc(cartInfoData);
            }
        });
    }


    /**
     * API	:	tmpBasket/delete/v1
     * 方法	:	POST
     * @param basketId  购物车项id
     */
    public static void deleteCart(Context v,String basketId,final DataResponse dr){
        // basketId is a String here, while updataCartCount takes an int. It is sent exactly as the
        // caller passed it.
        RequestParams params =initHeader(v);
        params.put("basketId",basketId);
        MyHttp.post(HOST_URL+"tmpBasket/delete/v1",params,new ObjectHandler<String>("userMsg") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int t, String cartInfoData) {
                dr.onSucc(cartInfoData);
            }
        });
    }

    /**
     *   API	:	tmpBasket/service/v1
     *  方法	:	POST
     */
    public static void updateService(Context v, String act, String basketId, String serviceId, final DataResponse dr){
        // act, basketId and serviceId are all forwarded unchanged, so the caller's act value
        // decides which operation the server performs on the item's service.
        RequestParams params =initHeader(v);
        params.put("act",act);
        params.put("basketId",basketId);
        params.put("serviceId",serviceId);
        // Writes the service id to the debug log before the request is sent.
        Logs.Debug("已经购买的====2=="+serviceId);
        MyHttp.post(HOST_URL+"tmpBasket/service/v1",params,new ObjectHandler<String>("userMsg") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int t, String cartInfoData) {
                dr.onSucc(cartInfoData);
            }
        });
    }

    /**
     *API	:	tmpBasket/bind/v1	方法	POST
     * @param basketId  购物车项id
     * @param packingId  包装项id
     * @param greetingCardFrom  祝福语from
     * @param greetingCardTo  祝福语to
     * @param greetingCardContent  祝福语内容
     */
    public static void updatePacking(Context v, String act, String basketId, String packingId, String greetingCardFrom, String greetingCardTo, String greetingCardContent, final DataResponse dr){
        // Binds packing and greeting-card text to a basket item. act selects the operation, and
        // all six values are sent as the caller supplied them.
        RequestParams params =initHeader(v);
        params.put("act",act);
        params.put("basketId",basketId);
        params.put("packingId",packingId);
        params.put("greetingCardFrom",greetingCardFrom);
        params.put("greetingCardTo",greetingCardTo);
        params.put("greetingCardContent",greetingCardContent);
        MyHttp.post(HOST_URL+"tmpBasket/bind/v1",params,new ObjectHandler<String>("userMsg") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int t, String cartInfoData) {
                dr.onSucc(cartInfoData);
            }
        });
    }

    // 获取地址的街道信息
    public void reqeustStreet(Context v, AddrData data, ResultCallback<StreetDataForLoc> callback){
        // Looks up the street for a location. The latitude and longitude from AddrData are sent as
        // decimal strings produced by String.valueOf.
        new OkHttpUtils().get()
                .url(HOST_URL+"member/getStreetByPosition")
                .param("latitude",String.valueOf(data.getLatitude()))
                .param("longitude",String.valueOf(data.getLongitude()))
                .tag(v).build().execute(callback);
    }
}
