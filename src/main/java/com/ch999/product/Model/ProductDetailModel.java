/*
 * Wraps the product-detail HTTP endpoints: static and uncached detail, city price, spec change,
 * introduction, collecting, buying or adding to cart, arrival booking and notices, coupons, and
 * credit status and audit progress. Each request method starts its parameters from
 * initHeader(context), adds its own fields, issues one MyHttp GET or POST and passes the outcome
 * to the caller's DataResponse. requestWhiteBillPermission can instead fail early without sending
 * anything. Typed calls use an ObjectHandler keyed on "data" and pass the parsed entity, while
 * TextHandler calls pass either an org.json JSONObject or the raw reply string. The class keeps no
 * fields, and its one shared helper is getPosition, which supplies the position parameter.
 */
package com.ch999.product.Model;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.product.Common.ModelCommon;
import com.ch999.product.Data.DetailNoCacheEntity;
import com.ch999.product.Data.DetailStaticEntity;
import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.Data.ProductDetailDetailEntity;
import com.ch999.product.Data.ProductSpecEntity;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailModel extends ModelCommon {

    /**
     * Fetches the static detail block for one ppid; the ObjectHandler is keyed on "data" and its
     * typed DetailStaticEntity goes straight to dr.onSucc, while on failure only the message text
     * reaches dr.onFail and the exception is not passed on.
     */
    public void requestDetailStatic(Context context, String ppid, DataResponse dr) {
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        MyHttp.get("https://m.shop.example/web/api/sc/products/getDetailStatic/v1", rp, new ObjectHandler<DetailStaticEntity>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, DetailStaticEntity detailStaticEntity) {
                dr.onSucc(detailStaticEntity);
            }
        });

    }

    /**
     * 获取城市价格
     */
    public void requestProCityDetail(Context context, String ppid,String from, DataResponse dr) {
        // from is sent unchanged next to ppid, and the city price result arrives as a
        // ProCityDetailEntity.
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        rp.put("from", from);
        MyHttp.get("https://m.shop.example/web/api/cc/products/productCityDetail/v1", rp, new ObjectHandler<ProCityDetailEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, ProCityDetailEntity proCityDetailEntity) {
                dr.onSucc(proCityDetailEntity);
            }
        });

    }

    /**
     * cityId goes out as an int and addressid under the key addressId; position is the "lng,lat"
     * string built by getPosition from BaseInfo for this context.
     */
    public void requestDetailNotCache(Context context, String ppid, int cityId, String addressid, DataResponse dr) {
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        rp.put("cityId", cityId);
        rp.put("addressId", addressid);
        rp.put("position", getPosition(context));
        MyHttp.get("https://m.shop.example/web/api/nc/products/getDetailNotCache/v1", rp, new ObjectHandler<DetailNoCacheEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, DetailNoCacheEntity detailNoCacheEntity) {
                dr.onSucc(detailNoCacheEntity);
            }
        });
    }


    /**
     * 获取diy信息
     */
    public void requestChangeSpec(Context context, String ppid, String diy, DataResponse dr) {
        // diy carries the selected customization string to changeSpec, and the answer comes back
        // as a ProductSpecEntity.
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        rp.put("diy", diy);
        MyHttp.get("https://m.shop.example/web/api/sc/products/changeSpec/v1", rp, new ObjectHandler<ProductSpecEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                dr.onFail(s);
            }

            @Override
            public void onSuccess(int i, ProductSpecEntity specEntity) {
                dr.onSucc(specEntity);
            }
        });
    }

    /**
     * 获取详情介绍
     */
    public void requestDetailIntroduce(Context context, String ppid, final DataResponse response) {
        // Unlike requestDetailStatic, this call also sends position and gives the caller a
        // ProductDetailDetailEntity.
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        rp.put("position", getPosition(context));
        String apiProductDetailIntroduction = "https://m.shop.example/web/api/nc/products/detailIntroduction/v1";
        MyHttp.get(apiProductDetailIntroduction, rp, new ObjectHandler<ProductDetailDetailEntity>("data") {
            @Override
            public void onFailur(String s, Exception e) {
                response.onFail(s);
            }

            @Override
            public void onSuccess(int i, ProductDetailDetailEntity productDetailDetailEntity) {
                response.onSucc(productDetailDetailEntity);
            }
        });
    }

    /**
     * 收藏商品
     */
    public void collectProduct(Context context, String ppid, final DataResponse dataResponse) {
        RequestParams rp = initHeader(context);
        // The server key is the plural ppids, and whatever string the caller passes, one id or a
        // joined list, is sent unchanged.
        rp.put("ppids", ppid);
        String apiProductCollect = "https://m.shop.example/web/api/products/collectGoods/v1";
        MyHttp.post(apiProductCollect, rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                // The raw body becomes an org.json JSONObject for the caller; a body that is not a
                // JSON object sends the parse exception's message to onFail instead.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    dataResponse.onSucc(jsonObject);
                } catch (JSONException e) {
                    dataResponse.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * Reads the getDetailNotCache path that has no nc segment and gives the caller the whole reply
     * as a JSONObject rather than a typed entity.
     */
    public void checkCollect(Context context, String ppid, String cityId, final DataResponse dataResponse) {
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        rp.put("cityId", cityId);
        rp.put("position", getPosition(context));
        String apiProductsGetdetailnotcache = "https://m.shop.example/web/api/products/getDetailNotCache/v1";
        MyHttp.get(apiProductsGetdetailnotcache, rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    dataResponse.onSucc(jsonObject);
                } catch (JSONException e) {
                    dataResponse.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * 立即购买或者加入购物车
     */
    public void buyNowOrAddcart(Context context, String ppid, String ppidInGroup, String pririlixServices, String diy, int count, String gift, String supplementOption, final DataResponse dataResponse) {
        // count is turned into text before sending, so 2 becomes "2"; ppidInGroup,
        // pririlixServices, diy, gift and supplementOption go out exactly as the caller passed
        // them.
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        rp.put("ppidInGroup", ppidInGroup);
        rp.put("count", String.valueOf(count));
        rp.put("pririlixServices", pririlixServices);
        rp.put("diy", diy);
        rp.put("gift", gift);
        rp.put("supplementOption", supplementOption);
        String apiProductCollect = "https://m.shop.example/web/api//tmpBasket/buy/v1";
        MyHttp.post(apiProductCollect, rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    dataResponse.onSucc(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataResponse.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * 预约到货描述
     */
    public void appointProduct(Context context, String ppid, DataResponse dataResponse) {
        // A reply is parsed to a JSONObject and handed to onSucc; a network failure passes the
        // throwable's message to onFail.
        String url = "https://m.shop.example/web/api/products/yuYueProduct/v1";
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        MyHttp.post(url, rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    dataResponse.onSucc(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * 申请到货提醒
     */
    public void getStockInNotify(Context context, String ppid, String phone, final DataResponse dataResponse) {
        String url = "https://m.shop.example/web/api/products/cargoNotice/v1";
        RequestParams rp = initHeader(context);
        rp.put("ppid", ppid);
        // TextUtils.isEmpty treats null and "" alike, so with no phone the request is type "2" and
        // carries no phone key, and with a phone it is type "0" with the phone attached.
        if (TextUtils.isEmpty(phone)) {
            rp.put("type", "2");
        } else {
            rp.put("type", "0");
            rp.put("phone", phone);
        }
        // register is sent as "0" and msgCode as an empty string in both branches.
        rp.put("register", String.valueOf(0));
        rp.put("msgCode", "");
        MyHttp.post(url, rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    dataResponse.onSucc(jsonObject);
                } catch (JSONException e) {
                    dataResponse.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.getMessage());
            }
        });
    }

    /**
     * 获取白条审核进度
     */
    public void requestWhiteBillProccess(Context context, final DataResponse dataResponse) {
        RequestParams rp = initHeader(context);
        // Both values are read from the BaseInfo instance for the given context, and the response
        // body reaches onSucc as a plain string without parsing.
        rp.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        rp.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        TextHandler textHandler = new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                dataResponse.onSucc(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug(throwable.toString());
            }
        };
        MyHttp.get("https://credit.shop.example/api/creditAuditApi/detail", rp, textHandler);
    }

    /**
     * 领取优惠券
     */
    public void sendCouponCode(Context context, String ruleCode, final DataResponse dataResponse) {
        // The raw reply text goes to onSucc unparsed, so the caller has to decode it.
        RequestParams rp = initHeader(context);
        rp.put("ruleCode", ruleCode);
        TextHandler textHandler = new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                dataResponse.onSucc(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logs.Debug(throwable.toString());
            }
        };
        MyHttp.post("https://m.shop.example/web/api/products/sendCouponCode/v1", rp, textHandler);
    }

    /**
     * Joins longitude then latitude with a comma, e.g. longitude 104.06 and latitude 30.67 give
     * "104.06,30.67"; requestDetailNotCache, requestDetailIntroduce and checkCollect send this as
     * position, and being static it needs no model instance.
     */
    public static String getPosition(Context context) {
        return BaseInfo.getInstance(context).getInfo().getLng() + "," + BaseInfo.getInstance(context).getInfo().getLat();
    }

    /**
     * 获取白条开通状态
     */
    public void requestWhiteBillPermission(Context context, final DataResponse dataResponse) {
        // With a null or empty user id the callback fails at once with "0" and no request is made.
        if (TextUtils.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            dataResponse.onFail("0");
            return;
        }
        RequestParams rp = initHeader(context);
        rp.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        rp.put("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // Any reply content reaches onSucc as raw text.
        MyHttp.get("https://credit.shop.example/api/installment/installmentUser/installmentStatus", rp, new TextHandler() {
            @Override
            public void onSuccess(int i, String s) {
                dataResponse.onSucc(s);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


}
