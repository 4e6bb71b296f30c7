/*
 * Builds the payment-related HTTP requests, sends them through MyHttp and hands each result back
 * through a DataResponse callback. Responses that arrive as loose JSON go through parsePayJsom,
 * which flattens the top-level object into a string map off the main thread and delivers it on the
 * main thread. For these, the caller's callback succeeds only when the map's stats value parses to
 * 1, and otherwise receives the msg value. Responses bound to typed beans use ObjectHandler on the
 * data key, and getPaymentDetail also sends the headers built by initHeader. Apart from the stored
 * context, calls share no state.
 */
package com.ch999.payment.Model;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.commonModel.PayOrderDataJS;
import com.ch999.payment.Model.bean.OrderPayInfo;
import com.ch999.payment.Model.bean.PayOrderData;
import com.ch999.payment.Model.bean.PaymentDetailData;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;

import config.API;
import config.PreferencesProcess;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayControl {
	/**
	 * Base for the header-authenticated endpoint used by getPaymentDetail; the other requests use
	 * API constants or full addresses.
	 */
	private static final String HOST_URL = "https://m.shop.example/web/api/";
	private final Context mContext;

	public PayControl(Context context) {
		this.mContext = context;
	}

	/**
	 * Runs parseJsom on an RxJava io thread, emits one map and then completes. Any exception
	 * thrown while parsing, such as for malformed JSON, reaches onError and is passed to dr.onFail
	 * as the exception's string. Because the subscribeOn nearest the source takes effect, the
	 * later newThread scheduler does not move the work. The result is observed on the Android main
	 * thread.
	 */
	public void parsePayJsom(final String json, final DataResponse dr) {
		Observable<HashMap<String, String>> taskContainerObservable = Observable
				.create(new Observable.OnSubscribe<HashMap<String, String>>() {
					@Override
					public void call(Subscriber<? super HashMap<String, String>> observer) {

						observer.onNext(parseJsom(json));
						observer.onCompleted();
					}
				}).subscribeOn(Schedulers.io());

		taskContainerObservable.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<HashMap<String, String>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						dr.onFail(e.toString());
					}

					@Override
					public void onNext(HashMap<String, String> data) {
						dr.onSucc(data);
					}
				});
	}

	/**
	 * Each top-level key becomes a map entry whose value is that field rendered as a string, so
	 * nested objects or arrays arrive as JSON text. For example, {"stats":1,"msg":"ok"} gives
	 * stats "1" and msg "ok", which is why callers run Integer.parseInt on stats.
	 */
	private HashMap<String, String> parseJsom(String json) {
		HashMap<String, String> data = new HashMap<String, String>();
		JSONObject object = JSON.parseObject(json);

		Set<String> keySet = object.keySet();
		for (String key : keySet) {
			String value = object.getString(key);
			data.put(key, value);
		}
		return data;
	}

	public void aliPayJS(final Context context, PayOrderDataJS pojs,
			final DataResponse dr) {
		// Numeric amounts are concatenated with an empty string so they are sent as text
		// parameters.
		RequestParams params = new RequestParams();
		params.put("paytype", pojs.getPaytype());
		params.put("sub_id", pojs.getSub_id());
		params.put("sellm", "" + pojs.getSellm());
		params.put("yanjiM", "" + pojs.getYanjiM());
		params.put("youfm", "" + pojs.getYoufm());

		MyHttp.get(API.JISHIZFBPAY, params, new TextHandler() {

			@Override
			public void onSuccess(int code, String data) {
				// The reply is flattened into a map first and then judged by its stats field.
				parsePayJsom(data, new DataResponse() {
					@Override
					public void onSucc(Object object) {
						HashMap<String, String> data = (HashMap<String, String>) object;
						// Only a stats value of exactly 1 counts as success; the whole map is
						// passed on so callers can read any other field, and any other value
						// forwards the server's msg text as the failure.
						if (Integer.parseInt(data.get("stats")) == 1) {
							dr.onSucc(data);
						} else {

							dr.onFail(data.get("msg"));

						}
					}

					@Override
					public void onFail(String msg) {
						dr.onFail(msg);
					}


				});
			}

			@Override
			public void onFailure(Throwable e) {
				dr.onFail(e.getMessage());
			}
		});
	}

    /**
     *
     * @param context 上下文
     * @param sub_id  订单号
     * @param price  支付金额
     * @param type 支付方式
     * @param otherDsc 其他支付方式的备注  当且仅当type=5时可传
     * @param dr
     */
	public void aliPay(final Context context, String sub_id, Double price,
					   final int type,String otherDsc, int crowducid, final DataResponse dr) {
		RequestParams params = new RequestParams();
		// The county id travels as a cityid cookie rather than as a query parameter.
		params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
		params.put("act", "GetMyOrderDetail");
		params.put("sub_id", "" + sub_id);
		params.put("payType", "" + type);
		// A crowducid of 0 means none, and the parameter is then left out.
		if(crowducid!=0){
            params.put("crowducid", "" + crowducid);
		}
		if (type==5){
            params.put("otherDsc", otherDsc);
        }
		// price is a boxed Double, so a null would be sent as the text "null" through
		// concatenation.
		params.put("price", "" + price);

		MyHttp.get(API.ALIPAY, params, new TextHandler() {

			@Override
			public void onSuccess(int code, String data) {
				parsePayJsom(data, new DataResponse() {
					@Override
					public void onSucc(Object object) {
						HashMap<String, String> data = (HashMap<String, String>) object;
						if (Integer.parseInt(data.get("stats")) == 1) {
							dr.onSucc(data);
						} else {

							dr.onFail(data.get("msg"));

						}
					}

					@Override
					public void onFail(String msg) {
						dr.onFail(msg);
					}

				});
			}

			@Override
			public void onFailure(Throwable e) {
				dr.onFail(e.toString());
			}
		});
	}

	public void weixinPayJS(final Context context, PayOrderDataJS pojs,
			final DataResponse dr) {

		RequestParams params = new RequestParams();
		params.put("paytype", pojs.getPaytype());
		params.put("sub_id", pojs.getSub_id());
		params.put("sellm", "" + pojs.getSellm());
		params.put("yanjiM", "" + pojs.getYanjiM());
		params.put("youfm", "" + pojs.getYoufm());
		// Unlike aliPayJS, this request also sends the price.
		params.put("price", "" + pojs.getPrice());

		MyHttp.get(API.JISHIPAYWEIXIN, params, new TextHandler() {

			@Override
			public void onSuccess(int code, String data) {

				System.out.println("支付请求详情：" + data);

				parsePayJsom(data, new DataResponse() {
					@Override
					public void onSucc(Object object) {
						HashMap<String, String> data = (HashMap<String, String>) object;
						if (Integer.parseInt(data.get("stats")) == 1) {
							dr.onSucc(data);
						} else {

							dr.onFail(data.get("msg"));

						}
					}

					@Override
					public void onFail(String msg) {
						dr.onFail(msg);
					}

				});
			}

			@Override
			public void onFailure(Throwable e) {
				dr.onFail(e.getMessage());
			}
		});
	}

	public void weixinPay(final Context context, String sub_id, Double price,
						  final int type, int crowducid, final DataResponse dr) {

		RequestParams params = new RequestParams();
		// Unlike aliPay, this request sends no cityid cookie and no otherDsc.
		params.put("act", "app");
		params.put("sub_id", sub_id);
		params.put("price", "" + price);
		params.put("payType", "" + type);
		if(crowducid!=0){
            params.put("crowducid", "" + crowducid);
        }

		MyHttp.get(API.PAYWEIXIN, params, new TextHandler() {

			@Override
			public void onSuccess(int code, String data) {
				parsePayJsom(data, new DataResponse() {
					@Override
					public void onSucc(Object object) {
						HashMap<String, String> data = (HashMap<String, String>) object;
						if (Integer.parseInt(data.get("stats")) == 1) {
							dr.onSucc(data);
						} else {

							dr.onFail(data.get("msg"));
						}
					}

					@Override
					public void onFail(String msg) {
						dr.onFail(msg);
					}


				});
			}

			@Override
			public void onFailure(Throwable e) {
				dr.onFail(e.toString());
			}
		});
	}

	/**
	 * The response's data field is bound to PayOrderData, and the user id and sign ticket are read
	 * from the BaseInfo singleton at call time.
	 */
	public void GetMyOrderDetail(Context context, String orderId,
			final DataResponse dr) {
		RequestParams params = new RequestParams();

		params.put("act", "GetMyOrderDetail");
		params.put("orderId", orderId);
		params.put("userid", BaseInfo.getInstance(context).getInfo().getUserId());
		params.put("signTicket", BaseInfo.getInstance(context).getInfo()
				.getSignTicket());
		params.put("clienttype", "andrdoid");

		MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new ObjectHandler<PayOrderData>(
				"data") {

			@Override
			public void onFailur(String msg, Exception e) {
				dr.onFail(msg);
			}

			@Override
			public void onSuccess(int code, PayOrderData data) {

				dr.onSucc(data);
			}
		});
	}

	public void GetOrderPayInfo(Context context, final String orderid,
			int paytype, final DataResponse dr) {
		RequestParams params = new RequestParams();

		params.put("act", "GetOrderPayInfo");
		params.put("orderId", orderid);
		params.put("paytype", paytype);
		// The current millisecond time is sent as t, so the query string differs on each call.
		params.put("t", "" + new Date().getTime());
		MyHttp.get("https://m.shop.example/app/3_0/orderhandler.ashx", params,
				new ObjectHandler<OrderPayInfo>("data") {

					@Override
					public void onFailur(String msg, Exception e) {
						Logs.Debug("gg==========payInfo==1==" + msg);
						dr.onFail(msg);
					}

					@Override
					public void onSuccess(int code, OrderPayInfo data) {
						Logs.Debug("gg==========payInfo==3==");
						Logs.Debug("gg==========payInfo==2==" + data.toString());
						dr.onSucc(data);
					}
				});
	}

	/**
	 * Returns null at once; the result arrives later through dr. When stats is 1, the data field
	 * goes to onSucc, and for any other stats the same data field becomes the failure message.
	 */
	public String getPayForOtherUrl(Context context, String sub_id,
			final DataResponse dr) {
		RequestParams params = new RequestParams();
		params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(context));
		params.put("act", "GetPayToken");
		params.put("orderid", sub_id);
		params.put("userid", BaseInfo.getInstance(context).getInfo()
				.getUserId());
		params.put("signTicket", BaseInfo.getInstance(context).getInfo()
				.getSignTicket());

		MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {

			@Override
			public void onSuccess(int code, String response) {
				// Unlike the parsePayJsom callers, this parses the JSON on the calling thread and
				// compares stats as an Integer.
				JSONObject json = JSON.parseObject(response.toString());
				if (json.getInteger("stats") == 1) {
					dr.onSucc(json.getString("data"));
				} else {
					dr.onFail(json.getString("data"));
				}
			}

			@Override
			public void onFailure(Throwable e) {
				dr.onFail(e.toString());
			}
		});
		return null;
	}
	/**
	 * Queries the ApplePayHint system option and applies the same stats check to the data field as
	 * getPayForOtherUrl.
	 */
	public void getApplePayHit(Context mContext,final DataResponse dr){
		RequestParams params = new RequestParams();
		params.setCookie("cityid=" + PreferencesProcess.preGetCountyid(mContext));
		params.put("act", "QuerySystemOption");
		params.put("querykey", "ApplePayHint");

		MyHttp.get("https://m.shop.example/app/2_0/UserCenter.aspx", params, new TextHandler() {

			@Override
			public void onSuccess(int code, String response) {
				JSONObject json = JSON.parseObject(response.toString());
				if (json.getInteger("stats") == 1) {
					dr.onSucc(json.getString("data"));
				} else {
					dr.onFail(json.getString("data"));
				}
			}

			@Override
			public void onFailure(Throwable e) {

			}
		});
	}

	/**
	 * All values are passed on as the given strings, including the instalment flag and count. The
	 * result goes through the same parsePayJsom stats and msg check as the other payment requests.
	 */
	public void requestHuabeiPay(String type, String price, final String id,String isFenQi,String fenQiNum,
							final DataResponse dataResponse){
		RequestParams params = new RequestParams();
        params.put("act", "GetMyOrderDetail");
        params.put("payType", type);
		params.put("price", price);
		params.put("sub_id", id);
		params.put("isFenQi",isFenQi);
		params.put("fenQiNum",fenQiNum);
        MyHttp.get("https://www.shop.example/notifypay/android/index.aspx", params, new TextHandler() {

            @Override
            public void onSuccess(int code, String data) {
                parsePayJsom(data, new DataResponse() {
                    @Override
                    public void onSucc(Object object) {
                        HashMap<String, String> data = (HashMap<String, String>) object;
                        if (Integer.parseInt(data.get("stats")) == 1) {
                            dataResponse.onSucc(data);
                        } else {

                            dataResponse.onFail(data.get("msg"));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    	dataResponse.onFail(msg);
                    }

                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                dataResponse.onFail(throwable.toString());
            }
        });
	}
	/**
	 * Authentication for this request travels in headers from initHeader rather than in userid or
	 * signTicket parameters, and the data field is bound to PaymentDetailData.
	 */
	public void getPaymentDetail(Context context,int type,String orderId, double price, final DataResponse dr) {
		RequestParams params=initHeader(context);
		params.put("type", type);
		params.put("id", orderId);
		params.put("price", ""+price);

		MyHttp.get(HOST_URL + "order/paymentMethod/v2", params, new ObjectHandler<PaymentDetailData>("data") {

			@Override
			public void onFailur(String msg, Exception e) {
				dr.onFail(msg);
			}

			@Override
			public void onSuccess(int code, PaymentDetailData data) {
				dr.onSucc(data);
			}
		});
	}

	/**
	 * Authorization is added only when it is non-empty, while Platform, City, UUID and Device are
	 * added on every call. Device joins the manufacturer, a space and the model with all
	 * whitespace removed.
	 */
	private RequestParams initHeader(Context context){
		RequestParams params=new RequestParams();
		params.addHeader("Platform", "Android/" + Tools.getVersionCode(context));
		if(!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getAuthorization())){
			params.addHeader("Authorization", BaseInfo.getInstance(context).getInfo().getAuthorization());
		}
		params.addHeader("City", String.valueOf(BaseInfo.getInstance(context).getInfo().getCityId()));
		params.addHeader("UUID", BaseInfo.getInstance(context).getInfo().getUUID());
		params.addHeader("Device",Build.MANUFACTURER+" "+getModel());
		return params;
	}
	public String getModel(){
		String model = Build.MODEL;
		if(model!=null){
			// The pattern removes whitespace anywhere, not just at the ends, so a model of " AB 12
			// X " becomes "AB12X"; a null model gives an empty string.
			model = model.trim().replaceAll("\\s*","");
		} else {
			model = "";
		}
		return model;
	}
}
