/*
 * Collects a mailing address (name, mobile, postcode, region, street address) for the order whose
 * id arrives in the intent, then submits it. On setup the area list is requested; when it arrives,
 * a popup with three linked province/city/district wheels is built, and tapping the region field
 * opens it. Confirming the popup writes the three names into the region field and records their
 * ids. Submit checks the fields in order and stops at the first problem with a toast; then type 1
 * sends the seller address directly, while any other type asks for confirmation and agrees to the
 * refund with the same fields.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.WheelView;
import com.ch999.jishi.R;
import com.ch999.jishi.data.AreaData;
import com.ch999.jishi.model.ReceiveAddress;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 小蓝头：填写邮寄地址
 *
 */
public class SendAddressActivity extends BaseActivity implements View.OnClickListener {
	ImageView activity_head_leftview; // 头部返回
	TextView et_saName, et_saPhone, et_saPostCode, tv_saArea, et_saAddress; // 邮寄信息
	Button bt_saSubmit; // 提交
	ImageView iv_clearName, iv_clearMobile, iv_clearPostage, iv_clearAddress; // 清空按钮
	
	/**
	 * When this is non-null, tapping the region field first turns each wheel to the entry whose id
	 * matches its pid, zid and did before showing the popup.
	 */
	ReceiveAddress address_for_ppwindows;
	
	/**
	 * The three wheels are created only in ShowAddrPop, so they stay null until the area list
	 * request succeeds.
	 */
	WheelView wheelVerticalView; // pop省市区选择菜单
	WheelView wheelVerticalView2;
	WheelView wheelVerticalView3;
	
	/**
	 * Set by the area list response; ShowAddrPop removes the 全国 entries from its city list so that
	 * list positions line up one-to-one with the province wheel items.
	 */
	AreaData areaData;

	private PopupWindow ppWindow;
	private WindowManager.LayoutParams lp;
	private InputMethodManager imm; // 隐藏虚拟手机键盘
	private Context context;

	private MDProgressDialog waitDialog;

	// 输入内容
	private String mobile, name, postCode, area, address;
	
	/**
	 * Ids of the chosen province, city and district, filled when the popup's OK button is pressed;
	 * they stay 0 until then.
	 */
	int pid=0,zid=0,did=0;
	// 选取的省市区index
	int index_p = 0, index_n = 1;

	private String orderId; // 上个界面传过来的订单id

	/**
	 * Read with a default of 0, so an intent without this extra takes the refund path.
	 */
	private int type; // 0:同意退款，填邮寄地址    1:填发货地址
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sendaddress);
		// Views must be looked up first because setUp attaches listeners to them.
		findViewById();
		setUp();
	}

	@Override
	public void findViewById() {
		activity_head_leftview = (ImageView) findViewById(R.id.activity_head_leftview);
		// 邮寄信息
		et_saName = (TextView) findViewById(R.id.et_saName);
		et_saPhone = (TextView) findViewById(R.id.et_saPhone);
		et_saPostCode = (TextView) findViewById(R.id.et_saPostCode);
		tv_saArea = (TextView) findViewById(R.id.tv_saArea);
		bt_saSubmit = (Button) findViewById(R.id.bt_saSubmit);
		et_saAddress = (TextView) findViewById(R.id.et_saAddress);
		iv_clearName = (ImageView) findViewById(R.id.iv_clearName);
		iv_clearMobile = (ImageView) findViewById(R.id.iv_clearMobile);
		iv_clearPostage = (ImageView) findViewById(R.id.iv_clearPostage);
		iv_clearAddress = (ImageView) findViewById(R.id.iv_clearAddress);
		
	}

	@Override
	public void setUp() {
		context = this;
		waitDialog = new MDProgressDialog(context);
		// Passed unchanged to whichever request is sent, so a missing extra sends null.
		orderId = getIntent().getStringExtra("orderId");
		type = getIntent().getIntExtra("type", 0);
		
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asynchronous: until it succeeds ppWindow is null and tapping the region field shows
		// nothing.
		getAreaList(); // 获取省市区三级联动	
		
		activity_head_leftview.setOnClickListener(this);
		tv_saArea.setOnClickListener(this);
		bt_saSubmit.setOnClickListener(this);
		
		iv_clearName.setOnClickListener(this);
		iv_clearMobile.setOnClickListener(this);
		iv_clearPostage.setOnClickListener(this);
		iv_clearAddress.setOnClickListener(this);
	}
	
	@Override
	public void refreshView() {
	}
	

	 /**
	  *  获取省市区三级联动
	  */
	private void getAreaList() {
		// On success the response is cast to AreaData and the popup is built; on failure nothing
		// happens, so no region can be picked and submit stops at the region check.
		JishiControl.requestAreaList(context,new DataResponse() {
			
			@Override
			public void onSucc(Object response) {
				areaData = (AreaData) response;
				ShowAddrPop();
			}
				
			@Override
			public void onFail(String error) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.activity_head_leftview) {
			finish();
		} else if (id == R.id.bt_saSubmit) { // 提交
			// Values are copied from the views at submit time; each check returns at the first
			// failure, so an empty name with a bad phone shows only the name message.
			name = et_saName.getText().toString();
			mobile = et_saPhone.getText().toString();
			postCode = et_saPostCode.getText().toString();
			area = tv_saArea.getText().toString();
			address = et_saAddress.getText().toString();
			if (Tools.isEmpty(name)) {
				UITools.toastShowShort(context, "姓名不能为空");
				return;
			}
			if (Tools.isEmpty(mobile)) {
				UITools.toastShowShort(context, "手机号码不能为空");
				return;
			}
			if (!Tools.isMobile(mobile)) {
				UITools.toastShowShort(context, "请输入正确的手机号码");
				return;
			}
			if (Tools.isEmpty(postCode)) {
				UITools.toastShowShort(context, "邮政编码不能为空");
				return;
			}
			if (Tools.isEmpty(area)) {
				UITools.toastShowShort(context, "请选择所在地区");
				return;
			}
			if (Tools.isEmpty(address)) {
				UITools.toastShowShort(context, "详细地址不能为空");
				return;
			}
			// Only type 1 skips the confirmation dialog; every other value goes to the refund
			// branch.
			if(type == 1){ // 提交地址信息
				// The wait dialog is dismissed in both success and failure callbacks; on success
				// the server's message string is toasted and the screen closes.
				waitDialog.show();
				JishiControl.setSellerAddress(context, new DataResponse() {

					@Override
					public void onSucc(Object response) {
						waitDialog.dismiss();
						UITools.toastShowShort(context,(String)response);
						finish();
					}
					
					@Override
					public void onFail(String error) {
						waitDialog.dismiss();
						UITools.showMsg(context, error);
					}
				}, orderId, name, mobile, postCode, area, address);
			}else{ // 同意退款，填写邮寄地址
				// The positive button sends the refund agreement with the same arguments; the
				// negative one only closes the dialog and leaves the form as filled.
				UITools.showMsgAndClick(context, "小九提醒", "同意退单后，小九将退款给买家，并关闭交易，您确认同意退款？", "确认", "再想想", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						waitDialog.show();
						JishiControl.agreeReturnOrder(context, new DataResponse() {

							@Override
							public void onSucc(Object response) {
								waitDialog.dismiss();
								UITools.toastShowShort(context,(String)response);
								finish();
							}
							
							@Override
							public void onFail(String error) {
								waitDialog.dismiss();
								UITools.showMsg(context, error);
							}
						}, orderId, name, mobile, postCode, area, address);	
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		} else if (id == R.id.tv_saArea) {
			tv_saArea.setSelectAllOnFocus(true);
			// The keyboard is hidden so it does not sit over the popup anchored at the bottom.
			hideKeyboard();
			
			if(address_for_ppwindows!=null){
				View view = findViewById(R.id.ll_bottom);
				
				// Province search by pid stores the matching position in index_p; the city search
				// then runs inside that province comparing nid with zid, and the district search
				// inside index_p/index_n comparing sid with did. Where nothing matches, the index
				// keeps its earlier value.
				int pid_temp = address_for_ppwindows.getCityDegree().getPid();
				
				
				for(int i=0;i<areaData.getCitylist().size();i++){
					if(areaData.getCitylist().get(i).getPid()==pid_temp){
						wheelVerticalView.setSeletion(i);
						index_p=i;
						
						
					}
					
				}
				
				int zid_temp = address_for_ppwindows.getCityDegree().getZid();
				for(int i=0;i<areaData.getCitylist().get(index_p).getC().size();i++){
					if(areaData.getCitylist().get(index_p).getC().get(i).getNid()==zid_temp){
						
						wheelVerticalView2.setSeletion(i);
						index_n=i;
					}
					
				}
				int did_temp = address_for_ppwindows.getCityDegree().getDid();
				for(int i=0;i<areaData.getCitylist().get(index_p).getC().get(index_n).getA().size();i++){
					if(areaData.getCitylist().get(index_p).getC().get(index_n).getA().get(i).getSid()==did_temp){
						wheelVerticalView3.setSeletion(i);
						
					}
					
				}
				
				ppWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				
				
			}else if (ppWindow != null) {
				View view = findViewById(R.id.ll_bottom);
				ppWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			}
		} else if (id == R.id.iv_clearName) {
			et_saName.setText("");
		} else if (id == R.id.iv_clearMobile) {
			et_saPhone.setText("");
		} else if (id == R.id.iv_clearPostage) {
			et_saPostCode.setText("");
		} else if (id == R.id.iv_clearAddress) {
			et_saAddress.setText("");
		}
	}

	/**
	 * 显示省市区三级联动选择菜单
	 */
	private void ShowAddrPop() {
		// Fills the three wheels from areaData, wires the province wheel to refill cities and the
		// city wheel to refill districts, and makes OK copy the choice into the region field.
		LayoutInflater inflater = LayoutInflater.from(this);
		final View ppView = inflater.inflate(R.layout.popuwindow_product_addr, null);
		wheelVerticalView = (WheelView) ppView.findViewById(R.id.wheelview1);
		wheelVerticalView2 = (WheelView) ppView.findViewById(R.id.wheelview2);
		wheelVerticalView3 = (WheelView) ppView.findViewById(R.id.wheelview3);
		Button btn_ok = (Button) ppView.findViewById(R.id.btn_ok);
		


		List<String> items = new ArrayList<String>();
		items.add("1");
		items.add("2");
		items.add("3");
		List<String> p_items = new ArrayList<String>();
		// Removing with remove(i--) makes the loop re-check slot i, which now holds the next
		// element; for [全国, A, B] the first pass removes 全国 and the next pass checks A at index 0.
		for (int i = 0; i < areaData.getCitylist().size(); i++) {
			String temp = areaData.getCitylist().get(i).getP();
			if (!temp.equals("全国")) {
				
				p_items.add(temp);
			} else {
				areaData.getCitylist().remove(i--);
			}
		}
		wheelVerticalView.setItems(p_items);
		List<String> n_items = new ArrayList<String>();
		// The city and district wheels start with the lists for whatever positions the previous
		// wheels report as selected.
		for (int i = 0; i < areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().size(); i++) {
			String temp = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(i).getN();
			
			n_items.add(temp);
		}
		
		wheelVerticalView2.setItems(n_items);
		
		List<String> s_items = new ArrayList<String>();
		for (int i = 0; i < areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().size(); i++) {
			String temp = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().get(i).getS();
			s_items.add(temp);
		}
		wheelVerticalView3.setItems(s_items);
		
		

	//////设置滚动切换时候的跳转
		wheelVerticalView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				try {
					// The listener index is reduced by one before it is used as a list index and
					// stored for the city listener; the same n_items list is cleared and refilled,
					// skipping 全国, and the city wheel goes back to its first entry.
					index_p = selectedIndex-1;
					
					n_items.clear();
					for (int i = 0; i < areaData.getCitylist().get(selectedIndex-1).getC().size(); i++) {
						String temp = areaData.getCitylist().get(selectedIndex-1).getC().get(i).getN();
						if(temp.equals("全国"))continue;
						n_items.add(temp);
					}
					wheelVerticalView2.setItems(n_items);
					wheelVerticalView2.setSeletion(0);
				} catch (Exception e) {
				}
			}
		});
		
		wheelVerticalView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				try {
					s_items.clear();
					// Cities are taken from index_p, which the province listener sets, with the
					// listener index again reduced by one; districts are refilled and reset to the
					// first entry.
					for (int i = 0; i < areaData.getCitylist().get(index_p).getC().get(selectedIndex-1).getA().size(); i++) {
						String temp = areaData.getCitylist().get(index_p).getC().get(selectedIndex-1).getA().get(i).getS();
						
						s_items.add(temp);
					}
					wheelVerticalView3.setItems(s_items);
					wheelVerticalView3.setSeletion(0);
				} catch (Exception e) {
				}
			}
		});
		
	///////////////////////选择地区后点击确定
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the wheels' current selected positions directly rather than index_p;
				// joining with two &nbsp; entities through Html.fromHtml shows, for example, "P  C
				// D" with non-breaking spaces, and that text is what submit sends as area.
				String str_1 = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getP();
				String str_2 = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getN();
				String str_3 = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().get(wheelVerticalView3.getSeletedIndex()).getS();
				tv_saArea.setText(Html.fromHtml(str_1 + "&nbsp;&nbsp;" + str_2 + "&nbsp;&nbsp;" + str_3));
				
				pid = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getPid();
				zid = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getNid();
				did = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().get(wheelVerticalView3.getSeletedIndex()).getSid();
				
				ppWindow.dismiss();
			}
		});
		

		// Full screen width, height wrapped to the wheels; outside-touchable and focusable so a
		// tap outside closes it and the wheels receive input.
		ppWindow = new PopupWindow(ppView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ppWindow.setAnimationStyle(R.style.AnimationIn);
		ppWindow.setOutsideTouchable(true);
		ppWindow.setFocusable(true);
		
		// The colour has zero alpha, so the background is fully transparent; a background drawable
		// is what lets an outside touch dismiss the popup.
		ppWindow.setBackgroundDrawable(new ColorDrawable(0x000000));  //设置空的背景，响应点击事件
		ppWindow.update();
	}

	/**
	 * 隐藏虚拟手机键盘
	 */
	public void hideKeyboard() {
		// Hides only when the window's soft input mode is not already the hidden state and some
		// view holds focus, because the window token comes from the focused view.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Statistics start and stop calls are paired with the activity's onStart and onStop.
		Statistics.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Statistics.getInstance().onStop(this);
	}
}
