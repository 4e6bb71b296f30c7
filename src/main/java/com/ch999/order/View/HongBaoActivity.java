/*
 * Lets a buyer claim a WeChat red packet for an order item, with the main button's label deciding
 * what a tap does. setUp fills the tip text. If a WeChat login is cached under "loginWX", setUp
 * asks the presenter whether that account follows, and the reply sets the label to confirm or to
 * follow; with no cached login the label asks for authorization. Authorization comes back through
 * onResume, which exchanges WX_CODE and then reruns setUp. A failed claim can lead to an appeal
 * that picks, compresses and uploads a screenshot, or to a staff QR code. Each request builds a
 * new HongbaoPerSeter, cast to the callback interface that should receive its reply.
 */
package com.ch999.order.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.order.Model.Bean.AttentData;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.WXData;
import com.ch999.order.Model.Request.OrderModel;
import com.ch999.order.Presenter.Adapter.DailingInterface;
import com.ch999.order.Presenter.Adapter.HongbaoInterFace;
import com.ch999.order.Presenter.HongbaoPerSeter;
import com.ch999.order.QRCodeDialog;
import com.ch999.order.R;
import com.ch999.statistics.Statistics;
import com.ch999.util.ImageData;
import com.ch999.util.PickImageUtil;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

public class HongBaoActivity extends BaseActivity implements BaseView,View.OnClickListener,HongbaoInterFace,DailingInterface,HongbaoPerSeter.UpImgInterFace,HongbaoPerSeter.LoginWXInterface{

	Context mContext;
	AttentData attentData;
	WXData wxData;
	JSONObject json_wx;
	MDProgressDialog dialog;
	HongbaoPerSeter hongbaoPerSeter;
	private Button btn_ok,btn_get;
	private TextView tv_hongbao,tv_desc_2,tv_desc_wx,tv_name,tv_desc;
	private ImageView iv_header,iv_hongbao;
	private LinearLayout view_weichat;
	OrderData orderData;
	OrderData.RedpacketBean redpacketBean;

	OrderData.BasketBean basket;
	Uri uri;
	private ImageData imageData;
	String basketid;
	/**
	 * Set after opening WeChat to follow or after a login exchange; while true, every onResume
	 * shows the progress dialog and reruns setUp to check the follow state again.
	 */
	private boolean isStartWX =false;
	/**
	 * Position in the red packet tips where the second text block starts; assigned in setUp.
	 */
	int index=0;

	public static IWXAPI wxApi ;
	/**
	 * Authorization code passed to getWeiChatToken in loginWX; this class only reads it, so it
	 * must be filled before onResume runs after an auth request.
	 */
	public static String WX_CODE="";
	/**
	 * Set when an auth request is sent; onResume clears it and calls loginWX once.
	 */
	public static boolean isWXLogin = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_homebao);
		findViewById();
		// Created after findViewById because mContext is assigned there; any earlier it would
		// still be null.
		dialog = new MDProgressDialog(mContext);
		setUp();

	}

	@Override
	public void findViewById() {
		mContext=this;
		iv_hongbao=(ImageView) findViewById(R.id.iv_hongbao);
		iv_header=(ImageView) findViewById(R.id.iv_header);
		tv_name=(TextView) findViewById(R.id.tv_name);
		btn_ok=(Button) findViewById(R.id.btn_ok);
		btn_get=(Button) findViewById(R.id.btn_get);
		view_weichat=(LinearLayout) findViewById(R.id.view_weichat_info);
		tv_desc=(TextView) findViewById(R.id.tv_desc);
		tv_desc_2=(TextView) findViewById(R.id.tv_desc_2);
		tv_desc_wx=(TextView) findViewById(R.id.tv_desc_wx);
		tv_hongbao=(TextView) findViewById(R.id.tv_hongbao);

		// All three extras must be present: redpacketBean is dereferenced at once for its basket
		// id, and setUp reads orderData's tips and sub.
		orderData = (OrderData)getIntent().getExtras().getSerializable("data");

		redpacketBean = (OrderData.RedpacketBean) getIntent().getExtras().getSerializable("basket_entity");
		basketid=redpacketBean.getBasketid();
		basket = (OrderData.BasketBean)getIntent().getExtras().getSerializable("basket");
	}

	@Override
	public void setUp() {
		btn_ok.setOnClickListener(this);
		btn_get.setOnClickListener(this);
		view_weichat.setOnClickListener(this);
		// setUp is rerun from onResume right after dialog.show() and from wxSucc, so any spinner
		// still showing is closed here.
		if(dialog.isShowing()){
			dialog.dismiss();
		}

		// Without a device id the notice's only button closes the activity, but the rest of setUp
		// still runs beneath it.
		if(Tools.isEmpty(OrderModel.getIMEI(mContext))){
			CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
			builder.setTitle("小九提醒");
			builder.setMessage("获取设备信息失败,请允许获取设备信息权限");
			builder.setPositiveButton("知道了",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								android.content.DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			Dialog noticDialog = builder.create();
			noticDialog.setCancelable(true);
			noticDialog.show();
		}

		// Registered on every setUp run; onClick sends the auth request through this static wxApi.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
		String str_1="";
		String str_2="";
		// tips before the first line starting with "注" go to tv_desc, the rest to tv_desc_2
		for (int i=0;i<orderData.getTip().getRedPacketTip().size();i++) {
			if(!orderData.getTip().getRedPacketTip().get(i).startsWith("注")){			
				if(Tools.isEmpty(str_1))
					str_1=orderData.getTip().getRedPacketTip().get(i);
				else
					str_1=str_1+"\n"+orderData.getTip().getRedPacketTip().get(i);
			}else{
				// Each tip starting with "注" moves index to itself. With tips A, 注B, C, index
				// becomes 1, tv_desc shows A and tv_desc_2 shows 注B and C; with no such tip, index
				// stays 0 and tv_desc_2 gets all tips.
				index=i;				
				tv_desc.setText(str_1);				
			}
		}

		for (int i=index;i<orderData.getTip().getRedPacketTip().size();i++) {		

			if(Tools.isEmpty(str_2))
				str_2=orderData.getTip().getRedPacketTip().get(i);
			else
				str_2=str_2+"\n"+orderData.getTip().getRedPacketTip().get(i);
		}
		tv_desc_2.setText(str_2);

		// The whole amount is printed with .00 appended, so 50 shows as 50.00.
		tv_hongbao.setText((int) redpacketBean.getAmount()+".00");

		// Square image box as wide as the screen, so a 1080 px wide display gives 1080 by 1080.
		int with =  getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.LayoutParams lp = new  RelativeLayout.LayoutParams(with,with);
		iv_hongbao.setLayoutParams(lp);


		String json_str = ACache.get(mContext).getAsString("loginWX");
		Logs.Debug("json_str===="+json_str);
		// Cached WeChat profile JSON; the "WXData" substring is stripped before Gson maps it to
		// WXData.
		if(!Tools.isEmpty(json_str)){
			if(json_str.contains("WXData"))
				json_str.replace("WXData", "");
			wxData = new Gson().fromJson(json_str.replace("WXData", ""), WXData.class);
			tv_desc_wx.setText("当前授权微信账号");
			// The BaseView cast selects the presenter constructor whose replies land in onSucc or
			// onFail below.
			hongbaoPerSeter = new HongbaoPerSeter((BaseView) this);
			hongbaoPerSeter.getAttention(mContext, orderData.getSub().getSub_id()+"", wxData.getUnionid());
			AsynImageUtil.display(wxData.getHeadimgurl(), iv_header);
			tv_name.setText(wxData.getNickname());
		}else{
			btn_ok.setText("微信授权");
			tv_desc_wx.setText("请先进行微信授权操作");			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ACache.get(mContext).remove("loginWX");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first closes the WeChat info panel if it is shown, otherwise ends the activity;
		// other keys get default handling.
		if(keyCode ==KeyEvent.KEYCODE_BACK && view_weichat.isShown()){
			view_weichat.setVisibility(View.GONE);
		}else if(keyCode ==KeyEvent.KEYCODE_BACK){
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public void refreshView() {

	}

	/**
	 * Follow check succeeded: attentData holds the token, openID and subscribe date that
	 * GetHongbao and PostImg read later, so those paths rely on this having run.
	 */
	@Override
	public void onSucc(Object object) {
		btn_ok.setText("确认领取");	
		attentData = (AttentData)object;
	}
	@Override
	public void onFail(String msg) {
		btn_ok.setText("去关注");
		tv_desc_wx.setText(msg);
	}
	@Override
	public void onLoading() {

	}

	@Override
	public void onClick(View view) {
		// The action depends on the label text set by setUp, onSucc and onFail, so these strings
		// must match exactly.
		if(view.getId()==R.id.btn_ok){
			if(btn_ok.getText().toString().equals("微信授权")){
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				// Auth request through the WeChat SDK; isWXLogin makes the next onResume exchange
				// the returned code.
				wxApi.sendReq(req);
				dialog.show();
				isWXLogin=true;
			}else if(btn_ok.getText().toString().equals("去关注")){
				// After returning from WeChat, isStartWX makes onResume rerun setUp and check the
				// follow state again.
				Tools.startapp(context, "com.tencent.mm", "");
				view_weichat.setVisibility(View.GONE);
				isStartWX=true;
			}else if(btn_ok.getText().toString().equals("确认领取")){
				// The device id is checked again at claim time; without it no claim is sent.
				if(Tools.isEmpty(OrderModel.getIMEI(context))){
					UITools.msgBox(context, "获取设备信息失败,请允许获取设备信息权限");
				}else{
					dialog.show();
					view_weichat.setVisibility(View.GONE);
					GetHongbao();
				}

			}else{
				UITools.toastShowLong(context, "请重试");
			}


		}else if(view.getId()==R.id.btn_get || view.getId()==R.id.view_weichat_info){
			if(view_weichat.isShown())
				view_weichat.setVisibility(View.GONE);
			else
				view_weichat.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the claim with account fields from wxData and attentData plus order fields. Both
	 * objects are set only after setUp found a cached login and onSucc ran, which is also what
	 * shows the confirm label; replies go to succ or fail.
	 */
	private void GetHongbao(){
		hongbaoPerSeter = new HongbaoPerSeter((HongbaoInterFace) this);
		hongbaoPerSeter.getHongBao(mContext, attentData.getToken(), wxData.getNickname(), wxData.getHeadimgurl(), wxData.getSex()+"", attentData.getSubscribeDate()+"",
				orderData.getSub().getSub_id()+"", basketid,basket.getGiftid()+"",redpacketBean.getAmount()+"",attentData.getOpenID());

	}

	@Override
	public void succ(Object responce) {
		dialog.dismiss();
		view_weichat.setVisibility(View.GONE);
		UITools.toastShowLong(mContext, "红包发送成功,请查收");
		// Cached login removed so a later visit asks for authorization again.
		ACache.get(mContext).remove("loginWX");
	}

	@Override
	public void fail(String msg) {
		dialog.dismiss();
		view_weichat.setVisibility(View.GONE);
		// error messages come as "text@code"
		if(msg.contains("@")){
			String[] str=msg.split("@");
			if(str.length>1){
				// The part after the first "@" must parse as an int. 10000 opens the appeal only
				// when the text reports a device check failure, 10001 offers staff claiming, and
				// other codes just close the spinner; for example "xxx@10001" shows "xxx" in the
				// staff dialog.
				switch (Integer.parseInt(str[1])) {
				case 10000:
					if(msg.contains("设备信息验证失败"))
						RedPacketAppeal(str[0]+"\n1.确保使用该订单中新购买的手机进行领取操作;\n2.全网通、电信用户请更换卡槽或者直接移除SIM卡,wifi下进行操作;\n\n注: 如果以两步都不成功,请按主页键进入拨号界面,输入 *#06# 查看手机信息并截图,然后切换任务回到此界面点击红包申诉,选择刚刚的截图完成上传操作,等待审核通过后红包将自动发送到当前授权的微信账户。");
					break;
				case 10001:
					showDailingDialog(str[0]);
					break;
				}
			}
		}else{
			UITools.toastShowLong(mContext, msg);
		}

	}

	/**
	 * The positive button closes the activity; the negative one starts the image picker, whose
	 * result arrives in onActivityResult.
	 */
	private void RedPacketAppeal(String msg){
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle("小九提醒");
		builder.setMessage(msg);
		builder.setPositiveButton("知道了",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							android.content.DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.setNegativeButton("红包申诉", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				PickImageUtil.startPhoto(HongBaoActivity.this);
				// Here dialog is the activity's progress dialog, since the listener's parameter is
				// named dialogInterface; it stays up until the upload replies or the pick returns
				// nothing.
				dialog.show();
				dialogInterface.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.setCancelable(true);
		noticeDialog.show();
	}

	private void showDailingDialog(String msg){
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle("小九提醒");
		builder.setMessage(msg+"\n此操作被微信系统拦截,请联系工作人员代为领取红包!");
		builder.setPositiveButton("工作人员代领",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							android.content.DialogInterface dialog, int which) {
						dialog.dismiss();
						// The listener's parameter named dialog hides the field, hence the
						// qualified name for the progress dialog.
						HongBaoActivity.this.dialog.show();
						getRedPacketQRCode();
					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.setCancelable(true);
		noticeDialog.show();
	}

	/*
	 * 工作人员代领时获取红包二维码
	 */
	private void getRedPacketQRCode(){
		// Replies arrive in isSucc with the QR code URL, or in isFail.
		hongbaoPerSeter = new HongbaoPerSeter((DailingInterface) this);
		hongbaoPerSeter.isgetRedPacketBy9ji(mContext, orderData.getSub().getSub_id()+"", basketid);
	}

	@Override
	public void isSucc(Object reponce) {
		dialog.dismiss();
		// The response's string form is used as the QR code URL.
		String url = reponce.toString();
		QRCodeDialog codeDialog = new QRCodeDialog(mContext);
		codeDialog.setQRCodeUrl(url);
		codeDialog.show();
	}

	@Override
	public void isFail(String msg) {
		UITools.toastShowLong(mContext, msg);
		dialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// If no image comes back, uri is null and the appeal's spinner is closed.
		uri = PickImageUtil.handleResult(requestCode, resultCode, data);
		Logs.Debug("imageData====11"+uri);
		if(uri!=null) {
			imageData = new ImageData(uri);
			// Compression runs off the main thread, and the upload starts only after it finishes.
			compressImage(new DataResponse() {
				@Override
				public void onSucc(Object response) {
					PostImg();
				}

				@Override
				public void onFail(String error) {
					dialog.dismiss();
				}
			});
		}else {
			dialog.dismiss();
		}

	}

	private void PostImg(){
		hongbaoPerSeter=new HongbaoPerSeter((HongbaoPerSeter.UpImgInterFace) this);
		// Uploads the screenshot with order, basket and WeChat account fields, so it relies on
		// wxData and attentData from the earlier follow check.
		hongbaoPerSeter.getUpImg(mContext, orderData.getSub().getSub_id()+"", basketid, wxData.getNickname(), wxData.getHeadimgurl(), wxData.getSex()+"", attentData.getSubscribeDate()+"",
				attentData.getOpenID(), imageData);
	}

	@Override
	public void isOnSucc(Object object) {
		dialog.dismiss();
		JSONObject json = JSON.parseObject(object.toString());
		// A "stats" of 1 means the appeal was accepted; otherwise the server's "msg" is shown.
		if(json.getInteger("stats")==1){			
			UITools.toastShowLong(mContext, "上传成功,审核通过后系统将自动发送红包到该微信账户");
		}else{
			UITools.toastShowLong(mContext, json.getString("msg"));
		}
	}

	@Override
	public void isOnFail(String msg) {
		dialog.dismiss();
		UITools.toastShowLong(mContext, msg);

	}

	/**
	 * Compresses the picked image with 600, 600 and a name built from the current time in
	 * milliseconds, then calls dr.onSucc on the main thread.
	 */
	private void compressImage(final DataResponse dr){
		new AsyncTask<Object, Object, Object>(){
			@Override
			protected void onPostExecute(Object o) {
				super.onPostExecute(o);
				dr.onSucc(null);
			}

			@Override
			protected Object doInBackground(Object... objects) {
				if(imageData!=null){
					imageData.compress(mContext, 600, 600, new Date().getTime()+".jpg");
				}
				return true;
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();	


		// The flag is cleared first so the code exchange happens once per auth request.
		if(isWXLogin){
			isWXLogin=false;
			loginWX();
		}
		if(isStartWX){
			dialog.show();
			setUp();
		}
	}
	
	private void loginWX(){
		hongbaoPerSeter = new HongbaoPerSeter((HongbaoPerSeter.LoginWXInterface) this);
		// Exchanges WX_CODE for a token; on success wxSucc closes the spinner and reruns setUp.
		hongbaoPerSeter.getWeiChatToken(mContext, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", WX_CODE);
		// From here on, each onResume also reruns setUp.
		isStartWX=true;
	}

	@Override
	public void wxSucc(Object object) {
		dialog.dismiss();
		setUp();

	}

	@Override
	public void wxFail(String msg) {
	}

	@Override
	protected void onStart() {
		super.onStart();
        // Statistics start and stop are paired with this activity's onStart and onStop.
        Statistics.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
        Statistics.getInstance().onStop(this);
	}

}
