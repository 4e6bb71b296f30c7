/*
 * Sends the cart's order-flow requests to a shop web API and hands each outcome to a
 * caller-supplied callback: confirm-order data, stock state, pay-password checks, nearby stores,
 * payment state, order submission, coupon lists, and address reads and edits. Most calls start
 * from initHeader, which stamps platform, optional authorization, city, UUID and device headers
 * read from BaseInfo. They then add query or form fields and pick a handler that maps the server's
 * "data" field or the raw reply text to onSucc or onFail. getStockState and getAddress go through
 * OkHttpUtils instead, and verifyPaypwd builds its own header set.
 */
package com.ch999.cart.Request;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.ch999.cart.Model.CartConfirmOrderEntity;
import com.ch999.cart.Model.CommitOrderEntity;
import com.ch999.cart.Model.CommitOrderRequestEntity;
import com.ch999.cart.Model.OrderPayStateEntity;
import com.ch999.cart.Model.StockStateTimeData;
import com.ch999.cart.Model.StoryInfoEntity;
import com.ch999.util.BaseData;
import com.ch999.util.BaseInfo;
import com.gardevex.baselib.http.OkHttpUtils;
import com.gardevex.baselib.http.callback.JsonGenericsSerializator;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.MyHttp;
import com.gardevex.mylib.http.RequestParams;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.http.iface.ObjectHandler;
import com.gardevex.mylib.http.iface.TextHandler;
import com.gardevex.mylib.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CartOrderControl {
	String TAG = getClass().getSimpleName();

	/**
	 * Source for the BaseInfo lookups and the app version code used in headers, and the tag on
	 * stock requests.
	 */
	Context mContext;
	private static final String HOST_URL = "https://m.shop.example/web/api/";
	private static final String SIMULATE_HOST_URL = "https://stagm.shop.example/web/api/";

	public CartOrderControl(Context context) {
		mContext = context;
	}

	/**
	 * Builds a fresh RequestParams with the shared headers; Platform is "Android/" plus the
	 * version code, so code 120 gives "Android/120". Authorization is added only when the stored
	 * value is non-empty, while City, UUID and Device are always set.
	 */
	private RequestParams initHeader() {
		RequestParams params = new RequestParams();
		params.addHeader("Platform", "Android" + "/"
				+ Tools.getVersionCode(mContext));
		if (!Tools.isEmpty(BaseInfo.getInstance(mContext).getInfo()
				.getAuthorization())) {
			params.addHeader(
					"Authorization",
					BaseInfo.getInstance(mContext).getInfo().getAuthorization());
		}

		params.addHeader("City", String.valueOf(BaseInfo.getInstance(mContext)
				.getInfo().getCityId()));
		params.addHeader("UUID", BaseInfo.getInstance(mContext).getInfo()
				.getUUID());
		// Manufacturer and whitespace-free model are joined by one space, so "Maker" and "X 10
		// Pro" give "Maker X10Pro".
		params.addHeader("Device", Build.MANUFACTURER + " " + getModel());// 手机制造商和型号
		return params;
	}

	/**
	 * Returns Build.MODEL with every whitespace character removed, including inner spaces, so "X
	 * 10 Pro" becomes "X10Pro"; a null model gives an empty string.
	 */
	public String getModel() {
		// 手机型号，去掉空白字符
		String model = Build.MODEL;
		if (model != null) {
			model = model.trim().replaceAll("\\s*", "");
		} else {
			model = "";
		}
		return model;
	}

	// 获取确认订单信息
	public void commitOrderInfo(String type, String id, final DataResponse dr) {
		// The timeout is set on MyHttp before the request is issued. type and id go into the URL
		// path, so type "cart" and id "12" request order/confirm/cart/12/v1, and the parsed "data"
		// object reaches dr.onSucc.
		MyHttp.setTimeout(30);
		RequestParams params = initHeader();
		// position is "lng,lat" from BaseInfo, so 113.5 and 22.3 give "113.5,22.3".
		params.put("position",
				BaseInfo.getInstance(mContext).getInfo().getLng() + ","
						+ BaseInfo.getInstance(mContext).getInfo().getLat());
		MyHttp.get(HOST_URL + "order/confirm/" + type + "/" + id + "/v1",
				params, new ObjectHandler<CartConfirmOrderEntity>("data") {

					@Override
					public void onSuccess(int code,
							CartConfirmOrderEntity entity) {
						dr.onSucc(entity);
					}

					@Override
					public void onFailur(String msg, Exception e) {
						dr.onFail(msg);
					}
				});
	}

	/**
	 * Uses OkHttpUtils rather than MyHttp, so none of initHeader's headers are attached. Cached
	 * and fresh results both go to dr.onSucc, so callers cannot tell them apart.
	 */
	public void getStockState(String ppids, String type, String shopId, String addressId, String orderType, String orderId, final DataResponse dr) {
		new OkHttpUtils()
				.get()
				.url(HOST_URL + "order/stock/v1")
				.param("ppids", ppids)
				.param("type", type.equals("1") ? "shop" : "express")
				.param("shopId", shopId)
				.param("addressId", addressId)
				.param("orderType", orderType)
				.param("orderId", orderId)
				.tag(mContext)
				.build()
				.execute(new ResultCallback<StockStateTimeData>(new JsonGenericsSerializator()) {
					@Override
					public void onSucc(Object s, int tag) {
						dr.onSucc(s);
					}

					@Override
					public void onCache(Object cacheData,
										 int tag) {
						super.onCache(cacheData, tag);
						dr.onSucc(cacheData);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// Only the exception message is passed on, and getMessage can return null.
						dr.onFail(e.getMessage());
					}

				});
	}

	/**
	 * The text reply is parsed by hand. Code 0 yields the boolean "data" field through onSucc, and
	 * any other code yields the server's "userMsg" through onFail. Unparsable JSON or a missing
	 * field fails with the exception text.
	 */
	public void checkHavePayPwd(final DataResponse dataResponse) {
		RequestParams params = initHeader();
		MyHttp.get(HOST_URL + "order/checkHavePayPwd/v1", params,
				new TextHandler() {

					@Override
					public void onSuccess(int header, String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int code = jsonObject.getInt("code");
							if (code == 0) {
								boolean suc = jsonObject.getBoolean("data");
								dataResponse.onSucc(suc);
							} else {
								dataResponse.onFail(jsonObject
										.getString("userMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dataResponse.onFail(e.toString());
						}
					}

					@Override
					public void onFailure(Throwable error) {
						dataResponse.onFail(error.toString());
					}

				});

	}

	/**
	 * 获取附近门店
	 */
	public void cityAndNearStore(String CityID,
			final DataResponse dataResponse) {
		// The stored coordinates are sent as strings built by concatenation, alongside the
		// caller's CityID.
		RequestParams params = initHeader();
		BaseData baseData = BaseInfo.getInstance(mContext).getInfo();
		params.put("cityId", CityID);
		params.put("lat", baseData.getLat() + "");
		params.put("lng", baseData.getLng() + "");
		MyHttp.get(
				HOST_URL + "cityService/cityAndNearStore/v1",
				params, new ObjectHandler<StoryInfoEntity>("data") {
					@Override
					public void onSuccess(int code, StoryInfoEntity storyInfoEntity) {
						dataResponse.onSucc(storyInfoEntity);
					}

					@Override
					public void onFailur(String msg, Exception e) {
						dataResponse.onFail(msg);
					}
				});

	}

	/**
	 * 检查是否支付成功
	 */
	public void loadPayState(String type, String orderNo,
			final DataResponse dataResponse) {
		// orderNo is sent as the "id" parameter, and the parsed "data" object is passed on
		// unchanged.
		RequestParams params = initHeader();
		params.put("type", type);
		params.put("id", orderNo);

		MyHttp.get(HOST_URL + "order/OrderCallback/v1", params,
				new ObjectHandler<OrderPayStateEntity>("data") {

					@Override
					public void onFailur(String msg, Exception e) {
						dataResponse.onFail(msg);
					}

					@Override
					public void onSuccess(int code, OrderPayStateEntity orderPayStateEntity) {
						dataResponse.onSucc(orderPayStateEntity);
					}
				});

	}

	/**
	 * Posts every CommitOrderEntity field as a form parameter; only integral is turned into a
	 * string by concatenation first.
	 */
	public void commitOrdateData(
			CommitOrderEntity commitOrderEntity,
			final DataResponse dataResponse) {
		RequestParams params = initHeader();
		params.put("id", commitOrderEntity.id);
		params.put("distribution", commitOrderEntity.distribution);
		params.put("address", commitOrderEntity.address);
		params.put("store", commitOrderEntity.store);
		params.put("pay", commitOrderEntity.pay);
		params.put("splitOrder", commitOrderEntity.splitOrder);
		params.put("appointArriveTime", commitOrderEntity.appointArriveTime);
		params.put("appointToShopTime", commitOrderEntity.appointToShopTime);
		params.put("appointToShopPhone", commitOrderEntity.appointToShopPhone);
		params.put("appointToShopName", commitOrderEntity.appointToShopName);
		params.put("backup", commitOrderEntity.backup);
		params.put("coupon", commitOrderEntity.coupon);
		params.put("integral", commitOrderEntity.integral + "");
		params.put("pririlixCorn", commitOrderEntity.pririlixCorn);
		params.put("balance", commitOrderEntity.balance);
		params.put("verify", commitOrderEntity.verify);
		params.put("stockPosition", commitOrderEntity.stockPosition);
		params.put("payPwd", commitOrderEntity.payPwd);
		params.put("type" , commitOrderEntity.type);

		MyHttp.post(HOST_URL + "order/submitOrder/v1", params,
				new TextHandler() {
					@Override
					public void onSuccess(int i, String s) {
						// The whole reply is parsed with fastjson into CommitOrderRequestEntity
						// and handed to onSucc without checking any result code here.
						CommitOrderRequestEntity commitOrderRequestEntity = JSON.parseObject(s, CommitOrderRequestEntity.class);
						dataResponse.onSucc(commitOrderRequestEntity);
					}

					@Override
					public void onFailure(Throwable throwable) {
						dataResponse.onFail(throwable.toString());
					}
				});
	}

	/**
	 * Requests the coupon list given the already selected codes and a newly entered code. Unlike
	 * the other order endpoints, this path has no version suffix. The "data" field is parsed as a
	 * list of coupon entries.
	 */
	public  void queryYouHuiMaList(String selectedCode , String newCode ,
											  String type , String id ,
											  final DataResponse dataResponse){
		RequestParams params = initHeader() ;
		params.put("selectedCode" , selectedCode);
		params.put("newCode" ,newCode );
		params.put("type" ,type);
		params.put("id" ,id);
		MyHttp.get(HOST_URL + "order/queryYouHuiMaList" , params ,
				new ObjectHandler<ArrayList<CartConfirmOrderEntity.CouponBean.ListBean>>("data") {

					@Override
					public void onFailur(String msg, Exception e) {
						dataResponse.onFail(msg);
					}

					@Override
					public void onSuccess(int code, ArrayList<CartConfirmOrderEntity.CouponBean.ListBean> coupons) {
						dataResponse.onSucc(coupons);
					}
				});
	}

	/**
	 * The caller's callback is passed straight to execute, and the request is tagged with the
	 * given context rather than mContext. No initHeader headers are attached.
	 */
	public void getAddress(Context context, ResultCallback<List<CartConfirmOrderEntity.AddressBean>> resultCallback){
		new OkHttpUtils().get()
				.url(HOST_URL + "order/getAddress/v1")
				.tag(context)
				.build()
				.execute(resultCallback);
	}

	/**
	 * Saves an address by POST: areaName is sent as cityId, areaCode as streetId, and isDefault as
	 * "true" or "false". The reply's "data" is parsed as an address list.
	 */
	public  void editAddress(int addressId , String recevierName ,
							 String phoneMobile , String addressInfo ,
							 String areaName , boolean isDefault ,
							 String areaCode ,
										final DataResponse dataResponse){
		RequestParams params = initHeader() ;
		params.put("id" , addressId);
		params.put("name" ,recevierName );
		params.put("phone" ,phoneMobile);
		params.put("address" ,addressInfo);
		params.put("cityId" ,areaName);
		params.put("isDefault" , isDefault + "");
		params.put("streetId" , areaCode);
		MyHttp.post(HOST_URL + "order/editAddress/v1" , params ,
				new ObjectHandler<List<CartConfirmOrderEntity.AddressBean>>("data") {

					@Override
					public void onFailur(String msg, Exception e) {
						dataResponse.onFail(msg);
					}

					@Override
					public void onSuccess(int code, List<CartConfirmOrderEntity.AddressBean> list) {
						dataResponse.onSucc(list);
					}
				});
	}

	/**
	 * 验证支付密码
	 */
	public void verifyPaypwd(Context mContext, String pwd, final DataResponse dataResponse) {
		// Sends only the Authorization header plus the stored user id, and the mContext parameter
		// shadows the field. A status of 1 counts as correct; any other value fails with the fixed
		// message, including a missing status, which optInt reads as 0.
		RequestParams params = new RequestParams();
		params.addHeader("Authorization", BaseInfo.getInstance(mContext).getInfo().getAuthorization());
		params.put("payPwd", pwd);
		params.put("userid", BaseInfo.getInstance(mContext).getInfo().getUserId());
		params.put("act", "ValidtPayPwd");
		MyHttp.post("https://m.shop.example/app/3_0/UserHandler.ashx", params, new TextHandler() {
			@Override
			public void onSuccess(int i, String s) {
				try {
					boolean isSuccess = new JSONObject(s).optInt("status")
							== 1;
					if (isSuccess) {
						dataResponse.onSucc("支付密码正确");
					} else {
						dataResponse.onFail("支付密码错误");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dataResponse.onFail(e.toString());
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// A null throwable produces no callback at all.
				if (throwable != null) {
					dataResponse.onFail(throwable.getMessage());
				}
			}

		});

	}

}
