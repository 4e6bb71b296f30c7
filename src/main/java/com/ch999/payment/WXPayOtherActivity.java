/*
 * Shows a screen for asking a WeChat contact to pay an order, reading price, subid and an optional
 * weixinContent from the launching intent's extras. onCreate asks payPresenter for the
 * pay-for-other link, and setPayForOhter stores whatever string it receives in url. Tapping the
 * send button wraps url in a web-page message, with the app logo as the thumbnail, and sends it to
 * a chat session through mWeixinApi. Most IPayView callbacks are empty here.
 */
package com.ch999.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.payment.Model.bean.PaymentDetailData;
import com.ch999.payment.Presenter.PayPresenter;
import com.ch999.payment.R;
import com.ch999.payment.View.IPayView;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import config.API;
import config.AppKey;

public class WXPayOtherActivity extends BaseActivity implements View.OnClickListener,
		MDToolbar.OnMenuClickListener, IPayView {

	MDToolbar mToolbar;
	TextView btn_sendpayrequest;
	TextView tv_price;
	String mPrice;
	PayPresenter payPresenter;

	String sub_id;
	String url;
	/**
	 * Registered with API.WX_APP_ID; messages are sent only through mWeixinApi.
	 */
	IWXAPI wxApi;
	// 分享图标
	Bitmap shareBitmap;
	IWXAPI mWeixinApi;
	/**
	 * Stays empty when the intent has no weixinContent extra, so weixinFX then uses its built-in
	 * description.
	 */
	String weiXinDaiFuContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_other);
		context = this;
		findViewById();
		payPresenter = new PayPresenter(this, context, this);

		wxApi = WXAPIFactory.createWXAPI(this, API.WX_APP_ID, true);
		wxApi.registerApp(API.WX_APP_ID);

		btn_sendpayrequest.setText("发送代付请求");
		// The intent must carry extras, because price and subid are read from getExtras() without
		// a null check.
		mPrice = getIntent().getExtras().getString("price");
		sub_id = getIntent().getExtras().getString("subid");
		if (getIntent().hasExtra("weixinContent")) {
			weiXinDaiFuContent = getIntent().getExtras().getString(
					"weixinContent");
		}
		tv_price.setText("¥" + mPrice);
		mToolbar.setMainTitle("发送代付请求");
		// url holds no value until setPayForOhter runs with the presenter's result.
		payPresenter.getPayForOtherUrl(sub_id);

		mWeixinApi = WXAPIFactory.createWXAPI(context, null);
		// The instance used by weixinFX, registered under AppKey.WX rather than the id used for
		// wxApi.
		mWeixinApi.registerApp(AppKey.WX);
	}

	@Override
	public void findViewById() {
		mToolbar = (MDToolbar) findViewById(R.id.toolbar);
		mToolbar.setBackTitle(" ");
		mToolbar.setBackTitleColor(getResources().getColor(R.color.font_dark));
		mToolbar.setBackIcon(R.mipmap.icon_back_black);
		mToolbar.setMainTitle("支付中心 ");
		mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
		mToolbar.setRightTitle("");
		mToolbar.setRightTitleColor(getResources().getColor(R.color.font_dark));
		mToolbar.setOnMenuClickListener(this);
		mToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));

		btn_sendpayrequest = (TextView) findViewById(R.id.btn_sendpayrequest);
		tv_price = (TextView) findViewById(R.id.tv_price);
		btn_sendpayrequest.setOnClickListener(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void setUp() {

	}

	@Override
	public void refreshView() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_sendpayrequest) {
			// Shares whatever url currently holds at the moment of the tap.
			ShareWeiChat(url, false);
		}

	}

	/**
	 * Decodes the logo on each send so that weixinFX has a thumbnail to attach.
	 */
	private void ShareWeiChat(String url, boolean isOther) {
		shareBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.logo);
		weixinFX(url);
	}

	protected void weixinFX(String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "微信好友代付";
		// Tools.isEmpty decides between the intent's text and the default description.
		if (!Tools.isEmpty(weiXinDaiFuContent)) {
			msg.description = weiXinDaiFuContent;
		} else {
			msg.description = "帮我点小忙呗";
		}
		if (shareBitmap != null) {
			byte[] thumb = MyShareActivity.bmpToByteArray(shareBitmap, true);
			msg.thumbData = thumb;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag is the type followed by the current milliseconds, such as "webpage"
		// plus the clock value, so each request gets its own id.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// WXSceneSession sends to a single chat rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		mWeixinApi.sendReq(req);
	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onRigthClick() {
		UITools.toastShowLong(context, "share");

	}

	@Override
	protected void onStart() {
		super.onStart();
		Statistics.getInstance().onStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		Statistics.getInstance().onStop(this);

	}

	@Override
	public void showOrderLoadData(PaymentDetailData object) {

	}

	@Override
	public void setPayForOhter(Object object) {

		// Any object is accepted and kept as its toString() form.
		url = object.toString();
	}

	@Override
	public void setPayInfo(Object object) {
	}

	@Override
	public void onSucc(Object object) {

	}

	@Override
	public void onFail(String msg) {

	}

	@Override
	public void onLoading() {

	}
	@Override
	public void setApplePayHit(Object data) {
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		finish();
		super.startActivityForResult(intent, requestCode);
	}
}
