/*
 * Wraps the marketplace's HTTP endpoints as static methods, each of which builds a RequestParams
 * set, fires one asynchronous MyHttp request and reports back through the caller's DataResponse
 * with onSucc or onFail. Most calls read the session token, user id, city id or coordinates from
 * the shared BaseInfo singleton, so BaseInfo must already hold a signed-in session before they
 * run. Typed replies go through ObjectHandler, which hands back a model object. Plain-status calls
 * receive the body as text and let Result.Resultparse pick success or failure. A few calls parse
 * JSON themselves, two of them on a worker thread that posts back through a Handler, and the
 * WeChat login pair chains one request into another and caches the profile in ACache.
 */
package com.ch999.jishi.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.MsgCenterData;
import com.ch999.commonModel.ShopInfoData;
import com.ch999.jishi.data.AllEvaluateData;
import com.ch999.jishi.data.AreaData;
import com.ch999.jishi.data.CheckReportData;
import com.ch999.jishi.data.EvaluateListData;
import com.ch999.jishi.data.ExploreFilter;
import com.ch999.jishi.data.ExploreSearchData;
import com.ch999.jishi.data.ExploreSearchKeyData;
import com.ch999.jishi.data.FetchTrobleTagData;
import com.ch999.jishi.data.GoodsDetailData;
import com.ch999.jishi.data.IWantInfoData;
import com.ch999.jishi.data.MyBillData;
import com.ch999.jishi.data.MyInfoData;
import com.ch999.jishi.data.MyReturnProductInfo;
import com.ch999.jishi.data.MySellProductData;
import com.ch999.jishi.data.MySuccessBuyData;
import com.ch999.jishi.data.MySuccessSellData;
import com.ch999.jishi.data.PublishBaseAttrData;
import com.ch999.jishi.data.PublishBrandModelData;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishFeatureTagData;
import com.ch999.jishi.data.PublishFileResponseData;
import com.ch999.jishi.data.PublishRomData;
import com.ch999.jishi.data.PublishSharedData;
import com.ch999.jishi.data.QiuGouData;
import com.ch999.jishi.data.QiuGouTopADData;
import com.ch999.jishi.data.RemarkData;
import com.ch999.jishi.data.Result;
import com.ch999.jishi.data.SearchData;
import com.ch999.jishi.data.SellerGetProductData;
import com.ch999.jishi.data.SellerInfoData;
import com.ch999.jishi.data.getBaiDuInforData;
import com.ch999.jishi.data.getpartproductData;
import com.ch999.jishi.data.isWantData;
import com.ch999.jishi.data.lookandlookData;
import com.ch999.jishi.data.weixininforData;
import com.ch999.jishi.model.Advertise;
import com.ch999.jishi.model.ConfirmOrderInfo;
import com.ch999.jishi.model.ExpressCompany;
import com.ch999.jishi.model.ExpressLogs;
import com.ch999.jishi.model.Goods;
import com.ch999.jishi.model.OrderInfo;
import com.ch999.jishi.model.QuJianInfo;
import com.ch999.jishi.model.ReturnInfo;
import com.ch999.jishi.model.SubmitOrderData;
import com.ch999.jishi.model.SupporyHdfk;
import com.ch999.util.BaseInfo;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ACache;

import config.API;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has no fields and keeps no state between calls. Every method starts from a new RequestParams, so
 * two calls never share parameters. Every method returns before the response arrives, so the
 * DataResponse passed in is the only channel that carries a result or an error back to the caller.
 */
public class JishiControl {
    /**
     * 获取用户评价
     *
     * @param context
     */
    public static void getUserEvaluates(Context context, String userId, final DataResponse dr) {
        // The evaluated user is whichever id the caller passes, while the token always belongs to
        // the signed-in user from BaseInfo. So one signed-in user can read the evaluations of any
        // other user id.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // ObjectHandler is built with the key "data" and hands its result over typed as
        // AllEvaluateData, which reaches dr unchanged. A failure passes the handler's own message
        // straight to onFail.
        MyHttp.get(API.JISHI + "GetUserEvaluates", params, new ObjectHandler<AllEvaluateData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, AllEvaluateData allEvaluateData) {
                dr.onSucc(allEvaluateData);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param context
     * @param type
     * @param linkId
     * @param filepath
     * @param dr
     */
    public static void uploadFiles(Context context, int type, int linkId, List<String> filepath, final DataResponse dr) {
        // This is the only call here that uses MyHttp.post, and it has to, because File objects
        // are put into the params. type and linkId go out as ints next to the token.
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("linkId", linkId);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // The filepath list must not be null, because size() is called on it directly.
        if (filepath.size() > 0) {
            for (int i = 0; i < filepath.size(); i++) {
                try {
                    // Each file becomes its own entry, named imagelist plus its list index, so
                    // three paths give imagelist0, imagelist1 and imagelist2. A path that throws
                    // FileNotFoundException is only logged and skipped, and this leaves a gap: if
                    // the second of three files is missing, the request carries imagelist0 and
                    // imagelist2. An empty list sends only type, linkId and token.
                    params.put("imagelist" + i, new File(filepath.get(i)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // The PublishFileResponseData reply is forwarded unchanged. Failures pass the handler's
        // message, not a fixed text.
        MyHttp.post(API.JISHI + "UploadFiles", params, new ObjectHandler<PublishFileResponseData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, PublishFileResponseData publishFileResponseData) {
                dr.onSucc(publishFileResponseData);
            }
        });
    }

    /**
     * 卖家对订单做申诉
     */
    public static void sellerAppealReturn(Context context, final DataResponse dr, String OrderId, String shuoming, String photoIds) {
        // dr comes second here, before the order id, the explanation text and the photo ids. In
        // most methods of this class dr comes last, so callers must watch the argument order.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", OrderId);
        params.put("shuoming", shuoming);
        params.put("photoIds", photoIds);
        // ObjectHandler is built with an empty key here, and the text it returns is parsed again
        // by Result.Resultparse below.
        MyHttp.get(API.JISHI + "SellerAppealReturn", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                // Result.Resultparse turns the raw text into a Result, and isSucc picks the
                // branch. In both branches only the message text reaches dr, so callers get a
                // status string and never data. Most of the status-only calls below follow this
                // same pattern.
                Result r = Result.Resultparse(s);
                Logs.Debug("卖家对订单做申诉：" + r);
                if (r.isSucc()){
                    dr.onSucc(r.getMsg());
                }else {
                    dr.onFail(r.getMsg());
                }
            }
        });

    }


    /**
     * 买家对拒绝退款做申诉
     */
    public static void appealRejectedReturn(Context context, final DataResponse dr, String returnId, String shuoming, String photoIds) {
        // Keyed by the return request id rather than the order id, which is how it differs from
        // sellerAppealReturn. The explanation and photo ids are sent under the same names.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("returnId", returnId);
        params.put("shuoming", shuoming);
        params.put("photoIds", photoIds);
        MyHttp.get(API.JISHI + "AppealRejectedReturn", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                // Success and failure both forward only r.getMsg(), so the caller shows the
                // server's text in either case.
                Result r = Result.Resultparse(s);
                Logs.Debug("买家对拒绝退款做申诉：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 获取用户订单的退货评估信息
     */
    public static void getSubReturnInfo(Context context, final DataResponse dr, String OrderId) {
        // The order id is sent under the name subid, not orderId.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("subid", OrderId);
        MyHttp.get(API.JISHI + "getSubReturnInfo", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                // Parsed by hand instead of through Result. The status field is read as "stats"
                // and must equal 1. In that case the whole JSONObject reaches dr, not just its
                // data part, so callers look up their fields in it themselves. Any other status
                // forwards the "msg" field as the failure text.
                JSONObject jobj = JSON.parseObject(response.toString());
                if (jobj.getInteger("stats") == 1) {
                    dr.onSucc(jobj);
                } else {
                    dr.onFail(jobj.getString("msg"));
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure reports a fixed text that suggests checking the login,
                // instead of the Throwable's message.
                dr.onFail("未获取到数据，确认是否登录");
            }
        });
    }

    /**
     * 提交退款
     * OrderId    退款订单ID
     * reason     退款原因类型
     * remark     退款原因说明
     * photoIds   照片ID集合
     */
    public static void submitReturnOrder(Context context, final DataResponse dr, String OrderId, String reason, String remark, String photoIds) {
        // remark must not be null, because contains is called on it directly below.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("OrderId", OrderId);
        params.put("reason", reason);
        // Angle brackets are swapped for 《 and 》 only when the remark contains both "<" and ">".
        // For example, "a<b>c" is sent as "a《b》c", while "a<b" on its own goes out unchanged.
        // Every occurrence is replaced, not just the first.
        params.put("remark", (remark.contains("<") && remark.contains(">")) ? remark.replaceAll(">", "》").replaceAll("<", "《") : remark);
        params.put("photoIds", photoIds);
        MyHttp.get(API.JISHI + "SubmitReturnOrder", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("提交退款申请：" + r);
                if (r.isSucc()) {
                    // On success the caller receives the server's message text, not an id for the
                    // new return request.
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 获取检测报告详情
     *
     * @param context
     * @param sellProduceId
     * @param dr
     */
    public static void getYanjiReport(Context context, int sellProduceId, final DataResponse dr) {
        // Needs no token. The report is looked up by the product id alone, sent as sellProductId.
        RequestParams params = new RequestParams();
        params.put("sellProductId", sellProduceId);
        MyHttp.get(API.JISHI + "GetYanjiReport", params, new ObjectHandler<CheckReportData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int i, CheckReportData checkReportData) {
                dr.onSucc(checkReportData);
            }
        });
    }


    /**
     * 获取下单页面所需信息
     *
     * @param context
     * @param dr
     */
    public static void getConfirmOrderInfo(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // jd is taken from the longitude and wd from the latitude. String concatenation renders
        // each double with Double.toString, so 114.3 becomes "114.3". Every location-aware call in
        // this class uses the same jd/wd naming.
        double jd = BaseInfo.getInstance(context).getInfo().getLng();
        double wd = BaseInfo.getInstance(context).getInfo().getLat();
        params.put("wd", wd + "");
        params.put("jd", jd + "");
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // The ConfirmOrderInfo model is forwarded unchanged. The request carries the device's
        // position and the token, so the reply can depend on both.
        MyHttp.get(API.JISHI + "GetConfirmOrderInfo", params, new ObjectHandler<ConfirmOrderInfo>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int code, ConfirmOrderInfo confirmOrderInfo) {
                dr.onSucc(confirmOrderInfo);
            }
        });
    }

    /**
     * 当前城市是否支持货到付款
     *
     * @param context
     * @param dr
     */
    public static void isSupporyHdfk(Context context, int cityid, final DataResponse dr) {
        // The city comes from the caller, not from BaseInfo, so the answer is for whichever city
        // id is passed. No token is sent.
        RequestParams params = new RequestParams();
        params.put("cityId", cityid);
        MyHttp.get(API.JISHI + "IsSupportHdfk", params, new ObjectHandler<SupporyHdfk>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, SupporyHdfk supporyHdfk) {
                dr.onSucc(supporyHdfk);
            }
        });
    }


    /**
     * 获取用户的评论列表
     *
     * @param context
     * @param page
     * @param dr
     */
    public static void getUserRemarkList(Context context, int page, final DataResponse dr) {
        // Fetches remarks for the signed-in user's id from BaseInfo, fifteen to a page. page goes
        // out unchanged as pageIndex, so the caller chooses the starting index.
        RequestParams params = new RequestParams();
        params.put("UserId", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("pageIndex", page);
        params.put("pageSize", 15);
        MyHttp.get(API.JISHI + "GetUserRemarkList", params, new ObjectHandler<List<RemarkData>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int code, List<RemarkData> remarkData) {
                dr.onSucc(remarkData);
            }
        });
    }

    /**
     * Calls the chat endpoint, where the act parameter, not the path, selects the operation. The
     * user's dialog list comes back as DirectData items. No token is sent, only the user id.
     */
    public static void getChatdialogByUserid(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("act", "GetChatdialogByUserid");
        params.put("UserId", BaseInfo.getInstance(context).getInfo().getUserId());
        // The millisecond timestamp t makes the query string of every request differ from the one
        // before.
        params.put("t", new Date().getTime());
        MyHttp.get(API.CHAT, params, new ObjectHandler<List<DirectData>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, List<DirectData> directData) {
                dr.onSucc(directData);
            }
        });
    }


    /**
     * shield：[1]屏蔽   其他：删除
     *
     * @param context
     * @param dr
     */
    public static void delorShieldChatDialog(Context context, int id, int shield, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // A shield value of 1 selects ShieldChatdialog. Every other value, including 0 or 2,
        // selects DelChatdialog, so any value other than 1 deletes.
        if (shield == 1) {
            params.put("act", "ShieldChatdialog");
        } else {
            params.put("act", "DelChatdialog");
        }
        params.put("id", id);
        // Same timestamp parameter as the dialog list, so repeated delete or shield calls also
        // differ in their query string.
        params.put("t", new Date().getTime());
        MyHttp.get(API.CHAT, params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                // The reply is read through Result, and only its message text is forwarded on
                // either branch.
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * Fetches one page of recommended goods and turns its Products array into a List<Goods>. The
     * caller's dr receives either that list or a failure text, never the raw Result.
     */
    public static void getRecommendProduct(Context context, final int pageIndex, final DataResponse dr) {
        RequestParams params = new RequestParams();
        double jd = BaseInfo.getInstance(context).getInfo().getLng();
        double wd = BaseInfo.getInstance(context).getInfo().getLat();
        params.put("wd", wd + "");
        params.put("jd", jd + "");
        // The current time, formatted as yyyy/MM/dd HH:mm:ss, is sent only for pages after the
        // first, and page 1 leaves it out. The formatter uses the device's default time zone and
        // the moment of this call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        if (pageIndex != 1) {
            params.put("time", sdf.format(new Date()));
        }

        // pageIndex and pageSize go out as text, and the page size is fixed at ten.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "10");
        params.put("t", new Date().getTime());
        params.put("token",BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetRecommendProduct", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                // The Handler is created inside onSuccess, so it binds to the looper of the thread
                // that runs onSuccess, and dr's callbacks run there rather than on the parsing
                // thread. A what of 0 carries a List<Goods>, a what of 1 carries a message string,
                // and any other value is ignored.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 0:
                                dr.onSucc((List<Goods>) msg.obj);
                                break;
                            case 1:
                                dr.onFail((String) msg.obj);
                                break;
                        }
                    }
                };
                // 在后台线程解析商品列表，结果通过 handler 回到主线程
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // One catch guards everything in this block. A malformed body, a
                            // missing Products array or a Gson mapping error all end as what 1
                            // with a fixed failure text, so the exception never reaches dr.
                            Result r = Result.Resultparse(response.toString());
                            if (r.isSucc()) {
                                // r.getData() is parsed again as an object. Each Products entry is
                                // then turned back into JSON text and mapped by Gson, so Goods
                                // fields follow Gson's naming rules, not fastjson's.
                                JSONObject resultObject = JSON.parseObject(r.getData());
                                JSONArray jsonArray = resultObject.getJSONArray("Products");
                                List<Goods> goodsList = new ArrayList<>();
                                // An empty Products array yields an empty list, and that empty
                                // list is still delivered as a success.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jobj = jsonArray.getJSONObject(i);
                                    Goods goods = new Gson().fromJson(jobj.toString(), Goods.class);
                                    goodsList.add(goods);
                                }

                                // Exactly one message is sent per response, so dr gets a single
                                // callback for each page request.
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = goodsList;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = r.getMsg();
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "获取数据失败";
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure reports a fixed network-failure text, not the Throwable's
                // message.
                dr.onFail("网络连接失败");
            }
        });
    }


    /**
     * 商品详情接口(宝贝详情)
     *
     * @param context
     * @param sellProductId
     * @param dr
     */
    public static void getProductDetail(Context context, String sellProductId, final DataResponse dr) {
        // Sends the viewer's coordinates and token together with the product id. Here
        // sellProductId is a String, while several neighbouring calls take an int.
        RequestParams params = new RequestParams();
        double jd = BaseInfo.getInstance(context).getInfo().getLng();
        double wd = BaseInfo.getInstance(context).getInfo().getLat();
        params.put("jd", jd + "");
        params.put("wd", wd + "");
        params.put("sellProductId", sellProductId);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // The GoodsDetailData model is forwarded unchanged on success. Failures forward the
        // handler's message.
        MyHttp.get(API.JISHI + "GetProductDetail", params, new ObjectHandler<GoodsDetailData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, GoodsDetailData goodsDetailData) {
                dr.onSucc(goodsDetailData);
            }
        });
    }


    /**
     * 类似宝贝
     *
     * @param context
     * @param SellProductId
     * @param dr
     */
    public static void lookandlook(Context context, int SellProductId, final DataResponse dr) {
        // Similar items are looked up by SellProductId alone, with no token or location, and the
        // list is forwarded as returned.
        RequestParams params = new RequestParams();
        params.put("SellProductId", SellProductId);
        MyHttp.get(API.JISHI + "lookandlook", params, new ObjectHandler<List<lookandlookData>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, List<lookandlookData> lookandlookData) {
                dr.onSucc(lookandlookData);
            }
        });
    }


    /**
     * 获取商品的评论列表
     *
     * @param context
     * @param sellProductId
     * @param page
     * @param dr
     */
    public static void getRemarkList(Context context, String sellProductId, int page, final DataResponse dr) {
        // pageSize is fixed at 1000, so a single page holds up to a thousand remarks. page goes
        // out unchanged as pageIndex.
        RequestParams params = new RequestParams();
        params.put("sellProductId", sellProductId);
        params.put("pageIndex", page);
        params.put("pageSize", 1000);
        MyHttp.get(API.JISHI + "GetRemarkList", params, new ObjectHandler<List<RemarkData>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, List<RemarkData> remarkData) {
                dr.onSucc(remarkData);
            }
        });
    }


    /**
     * 获得当前订单的同款商品
     *
     * @param context
     * @param SellProductId
     * @param dr
     */
    public static void getPartproductinfo(Context context, int SellProductId, final DataResponse dr) {
        // The id is sent as sellproductId, with a lower-case p, unlike the camel-case
        // sellProductId of other calls. The server receives exactly the spelling put here.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("sellproductId", SellProductId);
        MyHttp.get(API.JISHI + "getpartproductinfo", params, new ObjectHandler<getpartproductData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, getpartproductData getpartproductData) {
                dr.onSucc(getpartproductData);
            }
        });
    }


    /**
     * 想要
     *
     * @param context
     * @param sellProductId
     * @param dr
     */
    public static void toggleInterestSellProduct(Context context, int sellProductId, final DataResponse dr) {
        // Only the product id and token are sent, with no desired state. What the toggle does
        // therefore depends on the server's current state, and the isWantData reply is forwarded
        // unchanged.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("sellProductId", sellProductId);
        MyHttp.get(API.JISHI + "ToggleInterestSellProduct", params, new ObjectHandler<isWantData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, isWantData isWantData) {
                dr.onSucc(isWantData);
            }
        });
    }


    /**
     * 下架宝贝
     *
     * @param dr
     * @param orderId
     */
    public static void offShelfProduct(Context context, String orderId, final DataResponse dr) {
        // The parameter is named orderId, but it is sent as SellProductId, so callers must pass
        // the product id.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("SellProductId", orderId);
        MyHttp.get(API.JISHI + "OffShelfProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                // The whole Result is logged before the branch. Only the message reaches dr.
                Logs.Debug("下架宝贝" + r.toString());
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 评论商品，refRemarkId 大于 0 时为回复该评论
     */
    public static void remarkProduct(Context context, int sellProductId, String remark, int refRemarkId, final DataResponse dr) {
        // remark goes out as given, with none of the bracket replacement that submitReturnOrder
        // applies.
        RequestParams params = new RequestParams();
        params.put("sellProductId", sellProductId);
        params.put("remark", remark);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // refRemarkId is added only when it is positive. A value of 0 or below posts a top-level
        // remark, while 42, for example, makes it a reply to remark 42.
        if (refRemarkId > 0) {
            params.put("refRemarkId", refRemarkId);
        }
        MyHttp.get(API.JISHI + "RemarkProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 保存草稿
     *
     * @param context
     * @param p       参数
     * @param dr
     */
    public static void sellerDraftProduct(Context context, PublishDraftData p, final DataResponse dr) {
        // Copies every field of the draft into the request. Numbers and booleans are converted
        // with + "", so a true isYanji is sent as "true" and a price of 0 as "0", rather than
        // being left out.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // draftId comes from the outer PublishDraftData's getId, whereas sellerSupplyProduct reads
        // it from the inner DraftBean's getDraftId.
        params.put("draftId", p.getId() + "");
        // p.getDraft() must not be null, because every following line reads from it.
        PublishDraftData.DraftBean d = p.getDraft();
        params.put("ppriceId", d.getPpriceId() + "");
        params.put("name", d.getName());
        params.put("isYanji", d.isYanji() + "");
        params.put("price", d.getPrice() + "");
        params.put("featureTags", d.getFeatureTags());
        params.put("wd", d.getWd() + "");
        params.put("jd", d.getJd() + "");
        params.put("remark", d.getRemark());
        params.put("troubleTags", d.getTroubleTags());
        params.put("troubleRemark", d.getTroubleRemark());
        params.put("allFunOk", d.getAllFunOk());
        Logs.Debug("gg===============gg==" + d.isSupportReturnService());
        // The return-service flag is logged and then sent as text, "true" or "false".
        params.put("IsSupportReturnService", d.isSupportReturnService() + "");

        // Photo ids are joined with a leading comma that substring(1) then removes, so ids 12 and
        // 34 give ",12,34" and then "12,34". With no photos the string stays empty, substring(1)
        // throws, the empty catch swallows it and photoIds is left out. A null photo list ends the
        // same way.
        String s = "";
        try {
            for (PublishDraftData.DraftBean.PhotosBean photosBean : d.getPhotos()) {
                s = s + "," + photosBean.getId();
            }
            params.put("photoIds", s.substring(1));
        } catch (Exception e) {
        }

        params.put("postage", d.getPostage() + "");
        params.put("insource", d.getInsource());
        params.put("address", d.getAddress());
        params.put("district", d.getDistrict());
        params.put("brandId", d.getBrandId() + "");
        params.put("brandName", d.getBrandName());
        params.put("productId", d.getProductId() + "");
        params.put("productName", d.getProductName());
        params.put("productColor", d.getProductColor());
        params.put("productRom", d.getProductRom());
        params.put("sellMobile", d.getSellMobile());
        // sellProductId is always sent for a draft, even when it is 0, unlike the publish call,
        // which leaves out a zero id.
        params.put("sellProductId", d.getSellProductId());


        // On success the reply's data part, not its message, goes to dr.
        MyHttp.get(API.JISHI + "SellerDraftProduct", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                Result r = Result.Resultparse(response);
                if (r.isSucc()) {
                    dr.onSucc(r.getData());
                } else {
                    dr.onFail(r.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }


    /**
     * 获取用户存储在服务器上的草稿信息
     *
     * @param context
     * @param dr
     */
    public static void fetchDraftList(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // Each PublishDraftData in the reply is mapped from the "data" key, and only the list is
        // handed to onSuccess.
        MyHttp.get(API.JISHI + "FetchDraftList", params, new ObjectHandler<List<PublishDraftData>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int code, List<PublishDraftData> publishDraftData) {
                // Only the first draft is handed on. An empty or null list yields onSucc(null), so
                // callers must read null as "no draft" rather than as an error.
                if (publishDraftData != null && publishDraftData.size() > 0) {
                    dr.onSucc(publishDraftData.get(0));
                } else {
                    dr.onSucc(null);
                }
            }
        });
    }


    /**
     * 根据sellProductId获取自卖商品数据
     *
     * @param context
     * @param Productid
     * @param dr
     */
    public static void getMySellerGetProduct(Context context, final int Productid, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("sellProductId", Productid);
        // Keyed by sellProductId together with the session token. The two debug lines only mark
        // which branch ran, and the model or message is forwarded unchanged.
        MyHttp.get(API.JISHI + "SellerGetProduct", params, new ObjectHandler<SellerGetProductData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                Logs.Debug("gg=========13");
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, SellerGetProductData sellerGetProductData) {
                Logs.Debug("gg=========14");
                dr.onSucc(sellerGetProductData);
            }
        });
    }


    /**
     * 获取亮点标签
     *
     * @param context
     * @param dr
     */
    public static void fetchFeatureTag(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // This call uses a fixed absolute address instead of the API.JISHI base that the other
        // calls build on, and it sends no parameters.
        MyHttp.get("http://market.shop.example/app/FetchFeatureTag", params, new ObjectHandler<List<PublishFeatureTagData>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int code, List<PublishFeatureTagData> publishFeatureTagData) {
                dr.onSucc(publishFeatureTagData);
            }
        });
    }

    /**
     * Sends the device's own coordinates with coordtype wgs84ll, the WGS-84 latitude and longitude
     * system. The GetAllDistricts reply comes back as getBaiDuInforData.
     */
    public static void getBaiduAddressInfor(Context context, double seller_jd, double seller_wd, final DataResponse dr) {
        RequestParams params = new RequestParams();
        double jd = BaseInfo.getInstance(context).getInfo().getLng();
        double wd = BaseInfo.getInstance(context).getInfo().getLat();
        params.put("jd", jd + "");
        params.put("wd", wd + "");
        params.put("coordtype", "wgs84ll");
        MyHttp.get(API.JISHI + "GetAllDistricts", params, new ObjectHandler<getBaiDuInforData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, getBaiDuInforData getBaiDuInforData) {
                dr.onSucc(getBaiDuInforData);
            }
        });
    }


    /**
     * 获得检测服务说明
     *
     * @param context
     * @param dr
     */
    public static void getTermsOfYanjiService(final Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // Sends no parameters. On success the data part of the Result, not its message, is
        // forwarded, so the caller receives the terms as text.
        MyHttp.get(API.JISHI + "GetTermsOfYanjiService", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                Result r = Result.Resultparse(response);
                if (r.isSucc()) {
                    dr.onSucc(r.getData());
                } else {
                    dr.onFail(r.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure reports a fixed network-failure text.
                dr.onFail("网络连接失败");
            }
        });
    }


    /**
     * 检测是否绑定微信
     *
     * @param context
     * @param dr
     */
    public static void getWeiXinInfor(final Context context, final DataResponse dr) {
        // Checks the binding for the signed-in user id from BaseInfo, and also sends the token.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        // ObjectHandler is built with the capitalised key "Data" here, unlike the lower-case
        // "data" of the other typed calls, so the key must match the reply of this particular
        // endpoint.
        MyHttp.get(API.JISHI + "isBindAppWeixinUser", params, new ObjectHandler<weixininforData>("Data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, weixininforData weixininforData) {
                dr.onSucc(weixininforData);
            }
        });
    }


    //绑定微信
    public static void banWeiXinInfor(Context context, String openid, String headImg, String nickName, String unionid, final DataResponse dr) {
        // Sends the signed-in user id together with the WeChat profile fields openid, headImg,
        // nickName and unionid. No session token is included.
        RequestParams params = new RequestParams();
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("openid", openid);
        params.put("headImg", headImg);
        params.put("nickName", nickName);
        params.put("unionid", unionid);

        MyHttp.get(API.JISHI + "BindAppWeixin", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                // The reply is read through Result, and only its message reaches dr on either
                // branch.
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }

    /**
     * 微信获取token
     *
     * @param Code
     */
    public static void weiChatToken(Context context, String appid, String secret, String Code, final DataResponse dr) {
        // This is the first of two chained requests. It exchanges the authorisation code for an
        // access token using the authorization_code grant, then passes that token and the openid
        // to weiChatInfo. The cityid cookie is attached here as well, even though the request goes
        // to WeChat.
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("appid", appid);
        params.put("secret", secret);
        params.put("code", Code);
        params.put("grant_type", "authorization_code");
        MyHttp.get("https://api.weixin.qq.com/sns/oauth2/access_token", params, new TextHandler() {
            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure forwards the Throwable's toString text.
                dr.onFail(throwable.toString());
            }

            @Override
            public void onSuccess(int code, String o) {
                JSONObject jobj = JSON.parseObject(o);
                // The chain continues only when the reply contains access_token. The openid used
                // for the next step comes from the same reply.
                if (jobj.containsKey("access_token")) {
                    weiChatInfo(context, jobj.getString("access_token"), jobj.getString("openid"), new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            // The profile text is passed on only if it contains "openid".
                            // Splitting on that word then gives more than one part, so
                            // {"openid":"x"} splits into two. Because String.split drops trailing
                            // empty strings, text that merely ends with "openid" gives one part
                            // and is not passed.
                            if (response.toString().split("openid").length > 1){
                                dr.onSucc(response);
                            }
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                }
            }
        });
    }

    //获取微信用户信息
    public static void weiChatInfo(Context context, String code, String openid, final DataResponse dr) {
        // The code argument is the access token from weiChatToken. It is sent as access_token
        // together with the openid.
        RequestParams params = new RequestParams();
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("access_token", code);
        params.put("openid", openid);
        MyHttp.get("https://api.weixin.qq.com/sns/userinfo", params, new TextHandler() {
            @Override
            public void onFailure(Throwable throwable) {
                dr.onFail(throwable.toString());
            }

            @Override
            public void onSuccess(int code, String o) {
                // The raw profile JSON is cached under loginWX before dr is told, so anything
                // reading that cache from onSucc already sees it.
                ACache.get(context).put("loginWX", o);
                dr.onSucc(o);
            }
        });
    }


    //提交
    public static void sellerSupplyProduct(Context context, PublishDraftData p, final DataResponse dr) {
        // Publishes the draft with the same field set as sellerDraftProduct. It returns the
        // server's PublishSharedData instead of the raw data text, and it takes draftId from the
        // inner DraftBean.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        Logs.Debug("gg===========id==12==" + p.getDraft().getDraftId());
        params.put("draftId", p.getDraft().getDraftId() + "");
        PublishDraftData.DraftBean d = p.getDraft();
        params.put("ppriceId", d.getPpriceId() + "");
        params.put("name", d.getName());
        params.put("isYanji", d.isYanji() + "");//是否检测
        params.put("price", d.getPrice() + "");//价格
        params.put("featureTags", d.getFeatureTags());//亮点
        params.put("wd", d.getWd() + "");
        params.put("jd", d.getJd() + "");
        params.put("remark", d.getRemark());
        params.put("troubleTags", d.getTroubleTags());
        params.put("troubleRemark", d.getTroubleRemark());
        params.put("allFunOk", d.getAllFunOk());//全功能
        params.put("IsSupportReturnService", d.isSupportReturnService() + "");

        // Same comma-join as in sellerDraftProduct: ids 5 and 9 become "5,9", and no photos or a
        // null list leave photoIds out altogether.
        String s = "";
        try {
            for (PublishDraftData.DraftBean.PhotosBean photosBean : d.getPhotos()) {
                s = s + "," + photosBean.getId();
            }
            params.put("photoIds", s.substring(1));
        } catch (Exception e) {
        }


        params.put("postage", d.getPostage() + "");
        params.put("insource", d.getInsource());
        params.put("address", d.getAddress());
        params.put("district", d.getDistrict());
        params.put("brandId", d.getBrandId() + "");
        params.put("brandName", d.getBrandName());//品牌
        params.put("productId", d.getProductId() + "");
        params.put("productName", d.getProductName());
        params.put("productColor", d.getProductColor());
        params.put("productRom", d.getProductRom());
        params.put("sellMobile", d.getSellMobile());
        // sellProductId is sent only when it is non-zero, so an id of 0 is left out of the
        // request, while 1057, for example, is sent as is.
        if (d.getSellProductId() != 0) {
            params.put("sellProductId", d.getSellProductId());
        }

        // The PublishSharedData reply is forwarded unchanged. Failures pass the handler's message.
        MyHttp.get(API.JISHI + "SellerSupplyProduct", params, new ObjectHandler<PublishSharedData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int code, PublishSharedData publishSharedData) {
                dr.onSucc(publishSharedData);
            }
        });
    }


    /**
     * 举报产品
     *
     * @param context
     * @param SellId
     * @param Reason
     * @param Remark
     * @param PhotoIds
     * @param dr
     */
    public static void submitComplaints(Context context, int SellId, String Reason, String Remark, String PhotoIds, final DataResponse dr) {
        // The int SellId goes out as SellProductId. On success the reply's data part is forwarded
        // rather than its message.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("SellProductId", SellId);
        params.put("Reason", Reason);
        params.put("Remark", Remark);
        params.put("PhotoIds", PhotoIds);
        MyHttp.get(API.JISHI + "ReportInvalidProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getData());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 举报用户
     *
     * @param context
     * @param SellId
     * @param Reason
     * @param Remark
     * @param PhotoIds
     * @param dr
     */
    public static void ReportUser(Context context, int SellId, String Reason, String Remark, String PhotoIds, final DataResponse dr) {
        // Same shape as submitComplaints, but the id is sent as BeReportedUserId, so callers pass
        // the reported user's id in the SellId slot.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("BeReportedUserId", SellId);
        params.put("Reason", Reason);
        params.put("Remark", Remark);
        params.put("PhotoIds", PhotoIds);
        MyHttp.get(API.JISHI + "ReportUser", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getData());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 获取当前订单的评价信息
     *
     * @param orderId
     * @param dr
     */
    public static void getEvaluateList(Context context, final Integer orderId, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // orderId is an Integer that is unboxed with intValue, so it must not be null.
        params.put("OrderId", orderId.intValue());
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetEvaluateList", params, new ObjectHandler<EvaluateListData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, EvaluateListData evaluateListData) {
                dr.onSucc(evaluateListData);
            }
        });
    }


    /**
     * 获得评论标签
     *
     * @param context
     * @param type
     * @param dr
     */
    public static void getEvaluateLables(Context context, final int type, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // type goes out as Type, with no token. The reply is read as text through Result.
        params.put("Type", type);
        MyHttp.get(API.JISHI + "GetEvaluateTags", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                Result r = Result.Resultparse(response);
                if (r.isSucc()) {
                    // The first and last characters of r.getString() are cut off, so a wrapped
                    // value such as "[a,b]" reaches dr as "a,b". The text must be at least two
                    // characters long, or substring throws.
                    String LabelList = r.getString().substring(1, r.getString().length() - 1);
                    dr.onSucc(LabelList);
                } else {
                    dr.onFail(r.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure reports a fixed request-failure text.
                dr.onFail("网络请求失败");
            }
        });
    }


    /**
     * 提交评价
     *
     * @param context
     * @param OrderId
     * @param Type
     * @param Tags
     * @param Remark
     * @param dr
     */
    public static void postOrderEvaluation(Context context, final int OrderId, final int Type, String Tags, String Remark, String fileids, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // Sends Type, OrderId, Tags and Remark with the token, and the EvaluateListData reply is
        // forwarded unchanged.
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("Type", Type);
        params.put("OrderId", OrderId);
        params.put("Tags", Tags);
        params.put("Remark", Remark);
        MyHttp.get(API.JISHI + "AddEvaluate", params, new ObjectHandler<EvaluateListData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, EvaluateListData evaluateListData) {
                dr.onSucc(evaluateListData);
            }
        });
    }


    /**
     * 修改订单的价格和邮费
     *
     * @param context
     * @param OrderId
     * @param price
     * @param postage
     * @param dr
     */
    public static void changeOrderPrice(Context context, final Integer OrderId, final String price, final String postage, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // OrderId + "" and String.valueOf both turn a null into the text "null", so a null value
        // is sent rather than left out. price and postage go out exactly as the caller formatted
        // them.
        params.put("OrderId", OrderId + "");
        params.put("price", String.valueOf(price));
        params.put("postage", String.valueOf(postage));
        MyHttp.get(API.JISHI + "ModifyOrderPrice", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 提交快递信息（卖家发货）
     *
     * @param context
     * @param OrderId
     * @param orderNum
     * @param express
     * @param dr
     */
    public static void submitOrderInfor(Context context, int OrderId, String orderNum, String express, final DataResponse dr) {
        // Uses the same SellerSendOutProduct endpoint and the same parameter names as
        // sellerSendOutProduct. The only differences are that this one takes an int order id, puts
        // dr last and logs nothing.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("OrderId", OrderId);
        params.put("deliveryNumber", orderNum);
        params.put("company", express);
        MyHttp.get(API.JISHI + "SellerSendOutProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 获取我想要的产品
     *
     * @param context
     * @param Pageindex
     * @param dr
     */

    public static void getMyInterestProductInfo(Context context, int Pageindex, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // The page index goes out as an int under pageIndex, with no page size, so the server
        // decides how many items a page holds.
        params.put("pageIndex", Pageindex);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetMyInterestProductInfo", params, new ObjectHandler<IWantInfoData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                // Every failure, whatever its cause, reports a fixed text that suggests checking
                // the login. The handler's own message is discarded.
                dr.onFail("未获取数据，确认是否登录");
            }

            @Override
            public void onSuccess(int code, IWantInfoData iWantInfoData) {
                dr.onSucc(iWantInfoData);
            }
        });
    }


    /**
     * 获取消息中心列表（不含私信）
     *
     * @param context
     * @param dr
     */
    public static void userMSGList(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // Calls the SALE_EXP endpoint, where act selects the operation. It attaches a cityid
        // cookie and also sends the same city id and the user id as query parameters.
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "UserMSGList");
        // Three timestamps cached in ACache are sent. chat_time is sent only when it is non-empty,
        // while news_time and active_time are put even when nothing is cached for them.
        String time = ACache.get(context).getAsString("chat_time");
        if (!Tools.isEmpty(time))
            params.put("time", time);
        params.put("plat", "1");
        String time2 = ACache.get(context).getAsString("news_time");
        params.put("time2", time2);
        String time3 = ACache.get(context).getAsString("active_time");
        params.put("time3", time3);
        params.put("cityid",BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
        params.put("newadd","1");
        MyHttp.get(API.SALE_EXP, params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                // This endpoint reports its status under "state" rather than "stats", and only a
                // state of 1 builds the list.
                JSONObject jobj = JSON.parseObject(response.toString());
                if (jobj.getInteger("state") == 1) {
                    JSONArray jsonArray = jobj.getJSONArray("data");
                    List<MsgCenterData> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jobj_item = jsonArray.getJSONObject(i);
                        // Each item is turned back into text and mapped by Gson into
                        // MsgCenterData, one Gson instance per item.
                        MsgCenterData data = new Gson().fromJson(jobj_item.toString(), MsgCenterData.class);
                        // Items whose title equals the private-message label are dropped, which
                        // matches the method's note. getTitle must not return null, since equals
                        // is called on it.
                        if (!data.getTitle().equals("私信")){
                            list.add(data);
                        }
                    }
                    dr.onSucc(list);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure forwards the Throwable's message, which may be null.
                dr.onFail(error.getMessage());
            }
        });
    }


    /**
     * 获取首页广告
     *
     * @param context
     * @param dr
     */
    public static void getFrontpageAdvertisement(Context context, final DataResponse dr) {
        // Sends no token, location or other parameter. The Advertise model is forwarded unchanged.
        RequestParams params = new RequestParams();
        MyHttp.get(API.JISHI + "GetFrontpageAdvertisement", params, new ObjectHandler<Advertise>("data") {
            @Override
            public void onFailur(String msg, Exception e) {

                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, Advertise advertise) {
                dr.onSucc(advertise);
            }
        });

    }

    /**
     * @param dr
     */

    public static void searchProduct(final Context context, ExploreFilter exploreFilter, final DataResponse dr) {
        // Sends every filter field of ExploreFilter, with numbers and booleans turned into text.
        // wd and jd come from the filter's own latitude and longitude rather than from BaseInfo,
        // so a search can target a position other than the device's.
        RequestParams params = new RequestParams();
        params.put("PageSize", exploreFilter.getPageSize() + "");
        params.put("PageIndex", exploreFilter.getPageindex() + "");
        params.put("Key", exploreFilter.getKey());
        params.put("BrandId", exploreFilter.getBrandId() + "");
        params.put("Name", exploreFilter.getName());
        params.put("Color", exploreFilter.getColor());
        params.put("Rom", exploreFilter.getRom());
        params.put("ordertype", exploreFilter.getOrdertype());
        params.put("Insource", exploreFilter.getInsource());
        params.put("IsSupportYanji", exploreFilter.isSupportYanji() + "");
        params.put("MinPrice", exploreFilter.getMinPrice() + "");
        params.put("MaxPrice", exploreFilter.getMaxPrice() + "");
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("wd", exploreFilter.getLatitude());
        params.put("jd", exploreFilter.getLongitude());
        params.put("CityId", exploreFilter.getCityId());
        // The reply is read as ExploreSearchData and forwarded. Failures pass the handler's
        // message.
        MyHttp.get(API.JISHI + "SearchProduct", params, new ObjectHandler<ExploreSearchData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, ExploreSearchData exploreSearchData) {
                dr.onSucc(exploreSearchData);
            }
        });
    }


    /**
     * 获取搜索条件
     *
     * @param context
     * @param dr
     */
    public static void getSearchConditions(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // Sends no parameters. The SearchData model, which supplies the choices for the search
        // filters, is forwarded unchanged.
        MyHttp.get(API.JISHI + "GetSearchConditions", params, new ObjectHandler<SearchData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, SearchData searchData) {
                dr.onSucc(searchData);
            }
        });
    }


    /**
     * 获取品牌型号列表 -> 用于自卖
     *
     * @param context
     * @param dr
     */
    public static void fetchBrandVersionList(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // Sends no parameters. The brand and model list is forwarded as PublishBrandModelData
        // items, unchanged.
        MyHttp.get(API.JISHI + "FetchBrandVersionList", params, new ObjectHandler<List<PublishBrandModelData>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, List<PublishBrandModelData> publishBrandModelData) {
                dr.onSucc(publishBrandModelData);
            }
        });
    }


    /**
     * 获取搜索历史
     *
     * @param context
     * @param dr
     */
    public static void getSearchHistory(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // Only the token is sent, so the history belongs to the signed-in user.
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetSearchHistory", params, new ObjectHandler<ExploreSearchKeyData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, ExploreSearchKeyData exploreSearchKeyData) {
                dr.onSucc(exploreSearchKeyData);
            }
        });
    }


    /**
     * 获取我的账单
     *
     * @param context
     * @param dr
     */
    public static void getMyBill(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        // Only the token is sent, and the MyBillData reply is forwarded unchanged.
        MyHttp.get(API.JISHI + "getmybill", params, new ObjectHandler<MyBillData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, MyBillData billdata) {
                dr.onSucc(billdata);
            }
        });
    }


    /**
     * 获得附近商品
     */
    public static void getNearbyProduct(Context context, final int pageindex, final DataResponse dr) {
        // Works like getRecommendProduct, with the same worker-thread parsing and Handler
        // hand-off. The differences are thirty items per page, no time parameter, and a console
        // trace of every page.
        RequestParams params = new RequestParams();
        double jd = BaseInfo.getInstance(context).getInfo().getLng();
        double wd = BaseInfo.getInstance(context).getInfo().getLat();
        params.put("jd", jd + "");
        params.put("wd", wd + "");
        params.put("pageIndex", pageindex + "");
        params.put("pageSize", "30");
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetNearbyProduct", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 0:
                                dr.onSucc((List<Goods>) msg.obj);
                                break;
                            case 1:
                                dr.onFail((String) msg.obj);
                                break;
                        }
                    }
                };
                // 在后台线程解析商品列表，结果通过 handler 回到主线程
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Result r = Result.Resultparse(response.toString());
                            // Prints the page number and the whole Result on every response,
                            // before the success check.
                            System.out.println("获取附近商品成功：页码" + pageindex + r.toString());
                            if (r.isSucc()) {
                                JSONObject resultObject = JSON.parseObject(r.getData());
                                JSONArray jsonArray = resultObject.getJSONArray("Products");
                                List<Goods> goodsList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jobj = jsonArray.getJSONObject(i);
                                    Goods goods = new Gson().fromJson(jobj.toString(), Goods.class);
                                    goodsList.add(goods);
                                }

                                // what 0 carries the parsed list and what 1 carries a text,
                                // exactly as in getRecommendProduct, so both share one handling
                                // contract.
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = goodsList;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = r.getMsg();
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "获取数据失败";
                            handler.sendMessage(msg);
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure reports the same fixed network-failure text as
                // getRecommendProduct.
                dr.onFail("网络连接失败");
            }
        });
    }


    /**
     * Sends the order id as lower-case orderId with the token. The OrderInfo model is forwarded
     * unchanged.
     */
    public static void getorderInfo(Context context, final DataResponse dr, String orderId) {
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", orderId);
        MyHttp.get(API.JISHI + "getorderInfo", params, new ObjectHandler<OrderInfo>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, OrderInfo orderInfo) {
                dr.onSucc(orderInfo);
            }
        });
    }
    /**
     * 买家确定货到付款订单
     * orderId    String    订单ID
     */
    public static void buyerConfirmOrder(final Context context, String orderId, final DataResponse dr) {
        // The order id goes out as lower-case orderId. The Result is logged, and only its message
        // reaches dr.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", orderId);

        MyHttp.get(API.JISHI + "BuyerConfirmOrder", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("买家确定货到付款订单:" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }

    /*
    买家确认收货
     */
    public static void buyerTakeDelivery(Context context, final DataResponse dr, String OrderId) {
        // The order id goes out as capitalised OrderId, unlike buyerConfirmOrder's lower-case
        // orderId.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("OrderId", OrderId);

        MyHttp.get(API.JISHI + "BuyerTakeDelivery", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("买家确认收货：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());

                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }



    /**
     * 提醒卖家发货
     * orderId    String    订单ID
     */

    public static void remindSendOutProduct(Context context, String orderId, final DataResponse dr) {
        // Sends the token and the order id as orderId. Only the message text reaches dr, whichever
        // way the Result goes.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", orderId);

        MyHttp.get(API.JISHI + "RemindSendOutProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("提醒卖家发货" + r.toString());
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    //获得我的概况信息
    public static void getMyInfo(Context context, final DataResponse dr) {
        // Only the token is sent. Every failure reports the fixed login hint instead of the
        // handler's message.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetMyInfo", params, new ObjectHandler<MyInfoData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail("未获取到数据，确认是否登录");
            }

            @Override
            public void onSuccess(int code, MyInfoData myInfoData) {
                dr.onSucc(myInfoData);
            }
        });
    }

    /**
     * 获得我买到的订单信息
     *
     * @param context
     * @param status
     * @param pageindex 页码
     * @param dr
     */
    public static void getMySuccessBuyProductInfo(Context context, int status, int pageindex, final DataResponse dr) {
        // status filters the orders and pageIndex pages them, both sent as ints. Every failure is
        // reported with the fixed login hint.
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("pageIndex", pageindex);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetMySuccessBuyProductInfo", params, new ObjectHandler<MySuccessBuyData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail("未获取到数据，确认是否登录");
            }

            @Override
            public void onSuccess(int code, MySuccessBuyData mySuccessBuyData) {
                dr.onSucc(mySuccessBuyData);
            }
        });
    }


    /**
     * 根据状态、页码获得在售商品信息
     *
     * @param context
     * @param status
     * @param pageindex 页码
     * @param dr
     */
    public static void getMySellProductInfo(Context context, int status, int pageindex, final DataResponse dr) {
        // Same status and page shape as the bought-orders call, but it reads MySellProductData
        // from GetMySellProductInfo.
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("pageIndex", pageindex);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetMySellProductInfo", params, new ObjectHandler<MySellProductData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail("未获取到数据，确认是否登录");
            }

            @Override
            public void onSuccess(int code, MySellProductData mySellProductData) {
                dr.onSucc(mySellProductData);
            }
        });
    }


    /**
     * 获得卖出订单信息
     *
     * @param context
     * @param status
     * @param pageindex 页码
     * @param dr
     */
    public static void getMySuccessSellProductInfo(Context context, int status, int pageindex, final DataResponse dr) {
        // Same status and page shape again, reading MySuccessSellData from
        // GetMySuccessSellProductInfo. Any failure gives the fixed login hint.
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("pageIndex", pageindex);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "GetMySuccessSellProductInfo", params, new ObjectHandler<MySuccessSellData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail("未获取到数据，确认是否登录");
            }

            @Override
            public void onSuccess(int code, MySuccessSellData mySuccessSellData) {
                dr.onSucc(mySuccessSellData);
            }
        });
    }


    /**
     * 根据类型获取用户退货列表
     *
     * @param context
     * @param type
     * @param dr
     */
    public static void getMyReturnProductInfo(Context context, int type, int pageindex, final DataResponse dr) {
        // type selects which returns are listed and pageIndex pages them. Every failure is
        // replaced by the fixed login hint.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("pageIndex", pageindex);
        params.put("type", type);
        MyHttp.get(API.JISHI + "GetMyReturnProductInfo", params, new ObjectHandler<MyReturnProductInfo>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail("未获取到数据，确认是否登录");
            }

            @Override
            public void onSuccess(int code, MyReturnProductInfo myReturnProductInfo) {
                dr.onSucc(myReturnProductInfo);
            }
        });

    }


    /**
     * 刷新宝贝
     *
     * @param context
     * @param SellProductId
     * @param dr
     */
    public static void refreshSellTime(Context context, int SellProductId, final DataResponse dr) {
        // Only the product id and the token are sent. The message text is forwarded on both
        // branches.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("SellProductId", SellProductId);
        MyHttp.get(API.JISHI + "RefreshSellTime", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 买家确认收货
     *
     * @param orderId
     * @param dr
     */

    public static void getSellerTakeDelivery(Context context, int orderId, final DataResponse dr) {
        // Calls the BuyerTakeDelivery endpoint, the same one buyerTakeDelivery uses, but takes the
        // order id as an int, puts dr last and logs nothing.
        RequestParams params = new RequestParams();
        params.put("OrderId", orderId);
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        MyHttp.get(API.JISHI + "BuyerTakeDelivery", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 卖家确认收货
     *
     * @param context
     * @param dr
     * @param OrderId
     */
    public static void sellerTakeDelivery(Context context, final DataResponse dr, String OrderId) {
        // Sends the order id as OrderId to SellerTakeDelivery. The Result is printed to the
        // console before the branch.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("OrderId", OrderId);

        MyHttp.get(API.JISHI + "SellerTakeDelivery", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                System.out.println("卖家确认收货：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());

                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 取消退款申请
     *
     * @param context
     * @param dr
     */
    public static void cancelReturnOrder(Context context, final DataResponse dr, String OrderId) {
        // The order id goes out as lower-case orderId. Only the message reaches dr, whichever way
        // the Result goes.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", OrderId);

        MyHttp.get(API.JISHI + "CancelReturnOrder", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("取消退款申请：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 重新上架宝贝
     *
     * @param context
     * @param orderId
     * @param dr
     */
    public static void reshelfProduct(Context context, String orderId, final DataResponse dr) {
        // The counterpart of offShelfProduct. Its orderId parameter is again sent as
        // SellProductId, so callers pass the product id.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("SellProductId", orderId);
        MyHttp.get(API.JISHI + "ReshelfProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 卖家删除商品
     *
     * @param context
     * @param SellProductId
     * @param dr
     */
    public static void sellerRemoveProduct(Context context, int SellProductId, final DataResponse dr) {
        // Takes the product id as an int and sends it as SellProductId with the token. Only the
        // message reaches dr.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("SellProductId", SellProductId);
        MyHttp.get(API.JISHI + "SellerRemoveProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 获取商品规格列表
     *
     * @param context
     * @param productId
     * @param dr
     */
    public static void fetchProductSpecList(Context context, String productId, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("productId", productId);
        // The reply is parsed through Result and, on success, mapped with getGsonObject into
        // PublishBaseAttrData. Failure forwards the Result's message.
        MyHttp.get(API.JISHI + "FetchProductSpecList", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                Result result = Result.Resultparse(response);
                if (result.isSucc()) {
                    dr.onSucc(result.getGsonObject(PublishBaseAttrData.class));
                } else {
                    dr.onFail(result.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure reports a fixed data-transfer failure text.
                dr.onFail("网络数据传递失败");
            }
        });
    }


    /**
     * 通过商品ID和颜色获取商品内存列表
     *
     * @param context
     * @param dr
     */
    public static void fetchProductRomList(Context context, String productid, String color, final DataResponse dr) {
        // Needs both the product id and the colour, because the ROM list is requested per colour.
        RequestParams params = new RequestParams();
        params.put("productId", productid);
        params.put("color", color);
        MyHttp.get(API.JISHI + "FetchProductRomList", params, new ObjectHandler<List<PublishRomData>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, List<PublishRomData> publishRomData) {
                dr.onSucc(publishRomData);
            }
        });
    }


    //商品故障
    public static void fetchTroubleTag(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // isSelect is always sent as 1. There is no caller-supplied variant.
        params.put("isSelect", 1);
        MyHttp.get(API.JISHI + "FetchTroubleTag", params, new TextHandler() {
            @Override
            public void onSuccess(int header, String response) {
                JSONObject jobj = JSON.parseObject(response.toString());
                // Status is read from "stats" and must equal 1 before the tag list is built.
                if (jobj.getInteger("stats") == 1) {
                    JSONArray jobj_array = jobj.getJSONArray("data");
                    List<FetchTrobleTagData> list = new ArrayList<>();
                    for (int i = 0; i < jobj_array.size(); i++) {
                        // Each array item is turned back into text and parsed again, then copied
                        // field by field into FetchTrobleTagData using the capitalised keys Name,
                        // Id, SelectPic and UnSelectPic.
                        JSONObject jobj_item = JSON.parseObject(jobj_array.get(i).toString());
                        FetchTrobleTagData data = new FetchTrobleTagData();
                        data.setName(jobj_item.getString("Name"));
                        data.setId(jobj_item.getInteger("Id"));
                        data.setSelectPic(jobj_item.getString("SelectPic"));
                        data.setUnSelectPic(jobj_item.getString("UnSelectPic"));
                        list.add(data);
                    }

                    // The finished list is delivered in one onSucc call, in the same order as the
                    // reply's array.
                    dr.onSucc(list);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                dr.onFail("网络连接失败");
            }
        });
    }


    /**
     * 获取地区列表 -> 用于地址选择
     *
     * @param context
     * @param dr
     */
    public static void requestAreaList(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // This call goes to a separate site's operation page rather than the JISHI base, with act
        // set to arealistjson and a cityid cookie.
        params.setCookie("cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
        params.put("act", "arealistjson");
        // ObjectHandler is built with an empty key, and its result, typed as AreaData, is
        // forwarded unchanged.
        MyHttp.get("https://www.shop.example/ajaxOperate.aspx", params, new ObjectHandler<AreaData>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, AreaData areaData) {
                dr.onSucc(areaData);
            }
        });
    }


    /**
     * 拒绝退货申请
     *
     * @param context
     * @param dr
     */
    public static void rejectReturnOrder(Context context, final DataResponse dr, String OrderId, String clyuanyin, String clshuoming, String photoIds) {
        // Sends the refusal reason and explanation as clyuanyin and clshuoming, together with the
        // photo ids. The Result is logged, and only its message reaches dr.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", OrderId);
        params.put("clyuanyin", clyuanyin);
        params.put("clshuoming", clshuoming);
        params.put("photoIds", photoIds);

        MyHttp.get(API.JISHI + "RejectReturnOrder", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("拒绝退款申请：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 获取卖家信息
     *
     * @param context
     * @param sellerId
     * @param dr
     */
    public static void getSellerInfo(Context context, int sellerId, final DataResponse dr) {

        // Needs no token, so a seller's details can be loaded by id alone. The SellerInfoData
        // reply is forwarded unchanged.
        RequestParams params = new RequestParams();
        params.put("sellerId", sellerId);
        MyHttp.get(API.JISHI + "GetSellerInfo", params, new ObjectHandler<SellerInfoData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, SellerInfoData sellerInfoData) {
                dr.onSucc(sellerInfoData);
            }
        });
    }


    /**
     * 卖家提交退货地址
     *
     * @param context
     * @param dr
     * @param OrderId
     */

    public static void setSellerAddress(Context context, final DataResponse dr, String OrderId, String name, String mobile, String postCode, String district, String address) {
        // Sends the same six address fields as agreeReturnOrder, but to SetSellerAddress. Neither
        // method checks the fields before sending them.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", OrderId);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("postCode", postCode);
        params.put("district", district);
        params.put("address", address);
        MyHttp.get(API.JISHI + "SetSellerAddress", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("卖家提交收货地址：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 同意退货申请
     *
     * @param context
     * @param dr
     */
    public static void agreeReturnOrder(Context context, final DataResponse dr, String OrderId, String name, String mobile, String postCode, String district, String address) {
        // Agreeing and supplying the return address happen in one request: the address fields go
        // with the order id to AgreeReturnOrder.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", OrderId);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("postCode", postCode);
        params.put("district", district);
        params.put("address", address);

        MyHttp.get(API.JISHI + "AgreeReturnOrder", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);

            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("同意退款申请：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 获取当前订单的的退货信息
     *
     * @param context
     * @param orderId  订单Id
     * @param returnId 退货申请Id
     * @param dr
     */
    public static void getReturnInfo(Context context, final DataResponse dr, String orderId, String returnId) {
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", orderId);
        // returnId is added only when Tools.isEmpty reports it non-empty. Otherwise the request
        // carries just the order id and the token.
        if (!Tools.isEmpty(returnId)) {
            params.put("returnId", returnId);
        }

        MyHttp.get(API.JISHI + "GetReturnInfo", params, new ObjectHandler<ReturnInfo>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, ReturnInfo returnInfo) {
                dr.onSucc(returnInfo);
            }
        });
    }


    /**
     * 查询卖家快递订单物流信息
     *
     * @param context
     * @param OrderId
     * @param dr
     */
    public static void querySellerExpress(Context context, String OrderId, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("orderId", OrderId);
        // The order id goes out as lower-case orderId, and the ExpressLogs model is forwarded
        // unchanged.
        MyHttp.get(API.JISHI + "QuerySellerExpress", params, new ObjectHandler<ExpressLogs>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int code, ExpressLogs expressLogs) {
                dr.onSucc(expressLogs);
            }
        });
    }


    //快递信息
    public static void getExpressCompanyList(Context context, final DataResponse dr) {
        RequestParams params = new RequestParams();
        // Sends no parameters. The list of ExpressCompany items is forwarded as it arrives.
        MyHttp.get(API.JISHI + "GetExpressCompanyList", params, new ObjectHandler<List<ExpressCompany>>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, List<ExpressCompany> expressCompany) {
                dr.onSucc(expressCompany);
            }
        });
    }


    /**
     * 买家发货
     *
     * @param context
     * @param orderId        订单ID
     * @param deliveryNumber 快递单号
     * @param company        快递公司
     * @param dr
     */
    public static void buyerSendOutProduct(Context context, final DataResponse dr, String orderId, String deliveryNumber, String company) {
        // Uses the same parameter names as sellerSendOutProduct, OrderId, deliveryNumber and
        // company, but posts to BuyerSendOutProduct.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("OrderId", orderId);
        params.put("deliveryNumber", deliveryNumber);
        params.put("company", company);
        MyHttp.get(API.JISHI + "BuyerSendOutProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String result) {
                Result r = Result.Resultparse(result);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 卖家发货
     *
     * @param context
     * @param dr
     * @param OrderId
     * @param company
     * @param deliveryNumber
     */
    public static void sellerSendOutProduct(Context context, final DataResponse dr, String OrderId, String deliveryNumber, String company) {
        // dr comes second here, and the order id is a String. Note that deliveryNumber comes
        // before company in the argument list.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("OrderId", OrderId);
        params.put("deliveryNumber", deliveryNumber);
        params.put("company", company);

        MyHttp.get(API.JISHI + "SellerSendOutProduct", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                System.out.println("卖家发货：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    //提交订单
    public static void submitorderJS(Context context, final DataResponse dr, SubmitOrderData submitOrderData) {
        // Copies the SubmitOrderData fields into the request, turning numbers and booleans into
        // text.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("SellProductId", submitOrderData.getSellProductId() + "");
        params.put("Area", submitOrderData.getArea());
        params.put("IsBuyYanjiService", submitOrderData.isBuyYanjiService() + "");
        params.put("TradeType", submitOrderData.getTradeType() + "");
        params.put("PayType", submitOrderData.getPayType() + "");
        params.put("BuyerAddress", submitOrderData.getBuyerAddress());
        params.put("BuyerMobile", submitOrderData.getBuyerMobile());
        params.put("BuyerContact", submitOrderData.getBuyerContact());
        params.put("CityId", submitOrderData.getCityId() + "");
        MyHttp.get(API.JISHI + "submitorder", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                System.out.println("提交订单结果：" + r);
                if (r.isSucc()) {
                    // On success the reply's data part goes to dr, unlike the message-only status
                    // calls around it.
                    dr.onSucc(r.getData());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }

    /**
     * 获取默认的取件信息
     *
     * @param context
     * @param SellProductId
     * @param dr
     */
    public static void getDefaultQuJianInfo(Context context, int SellProductId, final DataResponse dr) {
        // The product id is sent as sellid, and the QuJianInfo model is forwarded unchanged.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("sellid", SellProductId);
        MyHttp.get(API.JISHI + "getDefaultQuJianInfo", params, new ObjectHandler<QuJianInfo>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, QuJianInfo quJianInfo) {
                dr.onSucc(quJianInfo);
            }
        });
    }


    /**
     * 补充或者修改上门取件信息
     *
     * @param context
     * @param SellProductId
     * @param userinfor
     * @param phone
     * @param address
     * @param Startdate
     * @param Stopdate
     * @param dr
     */
    public static void supplyShangMenQuJianInfo(Context context, int SellProductId, String userinfor, String phone, String address, String Startdate, String Stopdate, final DataResponse dr) {
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());

        // The SellProductId argument is sent as subId.
        params.put("subId", SellProductId);
        params.put("name", userinfor);
        params.put("mobile", phone);
        params.put("address", address);

        // Startdate and Stopdate go out unchanged as YuyueStartTime and YuyueEndTime, so the
        // caller decides their format.
        params.put("YuyueStartTime", Startdate);
        params.put("YuyueEndTime", Stopdate);

        MyHttp.get(API.JISHI + "SupplyShangMenQuJianInfo", params, new ObjectHandler<String>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, String s) {
                Result r = Result.Resultparse(s);
                Logs.Debug("提交上门取件信息：" + r);
                if (r.isSucc()) {
                    dr.onSucc(r.getMsg());
                } else {
                    dr.onFail(r.getMsg());
                }
            }
        });
    }


    /**
     * 回收中列表（求购列表）
     *
     * @param context
     * @param p
     * @param dr
     */
    public static void GetQiuGouInfo(final Context context, ExploreFilter p, final DataResponse dr) {
        // Uses the same filter set and the same SearchProduct endpoint as searchProduct, with
        // isQiuGou set to "true" and the reply read as QiuGouData. The token is sent as well.
        RequestParams params = new RequestParams();
        params.put("token", BaseInfo.getInstance(context).getInfo().getSignTicket());
        params.put("PageSize", p.getPageSize() + "");
        params.put("PageIndex", p.getPageindex() + "");
        params.put("Key", p.getKey());
        params.put("BrandId", p.getBrandId() + "");
        params.put("Name", p.getName());
        params.put("Color", p.getColor());
        params.put("Rom", p.getRom());
        params.put("ordertype", p.getOrdertype());
        params.put("Insource", p.getInsource());
        params.put("IsSupportYanji", p.isSupportYanji() + "");
        params.put("MinPrice", p.getMinPrice() + "");
        params.put("MaxPrice", p.getMaxPrice() + "");
        params.put("wd", p.getLatitude());
        params.put("jd", p.getLongitude());
        params.put("CityId", p.getCityId());
        params.put("isQiuGou", "true");
        MyHttp.get(API.JISHI + "SearchProduct", params, new ObjectHandler<QiuGouData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                // Both branches write a debug line before forwarding. msg.toString() is called on
                // the message, so that message must not be null.
                Logs.Debug("gg==========fail=" + msg.toString());
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, QiuGouData qiuGouData) {
                Logs.Debug("gg==========succ=" + qiuGouData.toString());
                dr.onSucc(qiuGouData);
            }
        });
    }



    /**
     * 回收首页banner信息
     *
     * @param dr
     */
    public static void GetQiuGouFrontpageInfo(final DataResponse dr) {
        // Takes no Context and sends no parameters. The QiuGouTopADData reply is logged and then
        // forwarded.
        RequestParams params = new RequestParams();
        MyHttp.get(API.JISHI + "GetRecycleFrontpage", params, new ObjectHandler<QiuGouTopADData>("data") {
            @Override
            public void onFailur(String msg, Exception e) {
                Logs.Debug("gg==========fail=" + msg.toString());
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, QiuGouTopADData qiuGouTopADData) {
                Logs.Debug("gg==========succ=" + qiuGouTopADData.toString());
                dr.onSucc(qiuGouTopADData);
            }
        });
    }




    /**
     * 返回附近的店铺信息
     *
     * @param dr
     */
    public static void GetNearbyShopList(Context context, final DataResponse dr) {
        // Sends the device's coordinates from BaseInfo, as wd and jd, with no token.
        RequestParams params = new RequestParams();
        double jd = BaseInfo.getInstance(context).getInfo().getLng();
        double wd = BaseInfo.getInstance(context).getInfo().getLat();
        params.put("wd", wd + "");
        params.put("jd", jd + "");
        // ObjectHandler is built with an empty key, and its result, typed as ShopInfoData, is
        // forwarded unchanged.
        MyHttp.get(API.JISHI + "GetNearbyShopList", params, new ObjectHandler<ShopInfoData>("") {
            @Override
            public void onFailur(String msg, Exception e) {
                Logs.Debug("gg==========fail=" + msg.toString());
                dr.onFail(msg);
            }

            @Override
            public void onSuccess(int code, ShopInfoData shopInfoData) {
                dr.onSucc(shopInfoData);
            }
        });
    }

}
