/*
 * Shows a card's barcode, QR code, name and expiry for one basket, with the order's red packet
 * tips split into two text blocks. findViewById reads the "data" and "basketid" extras, starts the
 * card request and then calls setUp. setUp renders the tips, and runs again once the request's
 * callback has stored physicalData, this time also filling the card fields.
 */
package com.ch999.order.View;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.Model.Bean.PhysicalData;
import com.ch999.order.Model.Request.OrderModel;
import com.ch999.order.R;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

/**
 * ka卡详情
 */
public class KaActivity extends BaseActivity {

	Context mContext;
	OrderData orderData;
	PhysicalData physicalData;

	private TextView tv_desc,tv_desc_3,tv_name,tv_exp_time;
	private ImageView iv_tm,iv_qrcode,iv_erweima;
	String basketid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ka);
		findViewById();
	}

	@Override
	public void findViewById() {
		mContext=this;
		iv_erweima=(ImageView) findViewById(R.id.iv_erweima);
		tv_desc=(TextView) findViewById(R.id.tv_desc_1);
		tv_desc_3=(TextView) findViewById(R.id.tv_desc_3);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_exp_time=(TextView) findViewById(R.id.tv_exp_time);

		iv_tm=(ImageView) findViewById(R.id.iv_tm);
		iv_qrcode=(ImageView) findViewById(R.id.iv_qrcode);

		orderData = (OrderData)getIntent().getExtras().getSerializable("data");
		basketid = getIntent().getExtras().getString("basketid");
		initData();
		setUp();
	}

	@Override
	public void setUp() {
		// Square box as wide as the screen for the code image.
		int with =  getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.LayoutParams lp = new  RelativeLayout.LayoutParams(with,with);
		iv_erweima.setLayoutParams(lp);

		// Null on the first call from findViewById, before the card request answers, so only the
		// tips are shown then.
		if(physicalData!=null){
			
			AsynImageUtil.display(physicalData.getBarCodeUrl(), iv_tm);
			AsynImageUtil.display(physicalData.getQrCodeUrl(), iv_qrcode);
			tv_name.setText(physicalData.getName());
			// Every "T" in the expiry string is removed before it is shown under the label.
			tv_exp_time.setText("到期时间\n"+physicalData.getExpireTime().replace("T", ""));
		}
		
		String str_1="";
		String str_2="";
		// tips before the first line starting with "注" go to tv_desc, the rest to tv_desc_3
		for (int i=0;i<orderData.getTip().getRedPacketTip().size();i++) {
			if(!orderData.getTip().getRedPacketTip().get(i).startsWith("注")){			
				if(Tools.isEmpty(str_1))
					str_1=orderData.getTip().getRedPacketTip().get(i);
				else
					str_1=str_1+"\n"+orderData.getTip().getRedPacketTip().get(i);
			}else{
				// Each tip starting with "注" moves index, a field declared below, to itself; with
				// no such tip it stays 0 and tv_desc_3 gets all tips.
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
		tv_desc_3.setText(str_2);

	}

	int index=0;

	@Override
	public void refreshView() {

	}

	public void initData(){
		// A failure leaves physicalData null, so the card fields stay unset.
		OrderModel.getPhysicalCard(mContext, basketid, new DataResponse() {
			@Override
			public void onSucc(Object response) {
				physicalData=(PhysicalData) response;
				setUp();
			}
			@Override
			public void onFail(String error) {

			}
		});
		
	}

}
