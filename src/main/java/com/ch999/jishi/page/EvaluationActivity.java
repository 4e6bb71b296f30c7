/*
 * Shows the buyer and seller evaluations left on one order. onCreate binds the views, setUp reads
 * the intent extras and shows a progress dialog, and lodData asks Imainpresenter, which is built
 * with this activity as its IMainView, for the order's evaluation list. Success and Failed are the
 * IMainView callbacks. Result code 2 fills the product header and then calls setUpon, which uses
 * the biaoshi extra to choose which panels to fill. The inner adapter draws tag chips from
 * btnTextList or btnTextList1, fields that setUpon reassigns just before it attaches an adapter.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.EvaluateListData;
import com.ch999.jishi.model.OrderInfo;
import com.ch999.statistics.Statistics;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity implements
		View.OnClickListener, IMainView {

	private Context context;
	ImageView back;
	ImageView evaluateion_img, evaluation_mai_image, eva_mai_imag,
			evaluation_mai1_image, eva_mai1_imag;
	TextView title, close, tradTime_txt, eva_mai_text1, eva_mai_text2,
			eva_mai1_text1, eva_mai1_text2,
			evaluate_maijia_txt, evaluate_maijia1_txt, product_name,
			evaluate_mai_text3, evaluate_mai1_text3, evaluate_mai_text4,
			evaluate_mai1_text4;
	GridView gv_customer, gv1_customer;
	mai_EvaluateAdapter myAdapater;
	private List<String> btnTextList, btnTextList1;
	/**
	 * Starts at 0 in setUp. setUpon then overwrites it from the "biaoshi" extra: 1 puts the buyer
	 * in the first panel, 2 puts the seller in the first panel, 3 fills both panels, and any other
	 * value fills nothing.
	 */
	private int biaoshi;
	LinearLayout maijia, maijia1;

	/**
	 * This field is static, so every instance shares it, and each new instance overwrites it in
	 * setUp. It is -1 when the intent has no "orderId" extra.
	 */
	public static int OrderId;

	private Imainpresenter presenter;

	private OrderInfo orderInfo;
	private EvaluateListData EvaluateData;

	private MDProgressDialog dialog;
	/**
	 * Stays false unless the intent carries an "isPush" extra. actionStart never sets one.
	 */
	boolean isPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_evaluation);

		// The order matters: setUp sets the title text and the back listener on views bound here,
		// and lodData needs the presenter and context that setUp creates.
		findViewById();
		setUp();
		lodData();

	}

	@Override
	public void findViewById() {
		back = (ImageView) findViewById(R.id.top_back_img);
		title = (TextView) findViewById(R.id.top_tittle);
		close = (TextView) findViewById(R.id.top_right_text);

		evaluateion_img = (ImageView) findViewById(R.id.evaluateion_img);
		tradTime_txt = (TextView) findViewById(R.id.tradTime_txt);

		// 买方信息
		evaluation_mai_image = (ImageView) findViewById(R.id.evaluation_mai_image);
		eva_mai_text1 = (TextView) findViewById(R.id.eva_mai_text1);
		eva_mai_text2 = (TextView) findViewById(R.id.eva_mai_text2);
		eva_mai_imag = (ImageView) findViewById(R.id.eva_mai_imag);
		evaluate_mai_text3 = (TextView) findViewById(R.id.evaluate_mai_text3);
		gv_customer = (GridView) findViewById(R.id.gv_customer);
		evaluate_maijia_txt = (TextView) findViewById(R.id.evaluate_maijia_txt);

		// 卖方信息
		evaluation_mai1_image = (ImageView) findViewById(R.id.evaluation_mai1_image);
		eva_mai1_text1 = (TextView) findViewById(R.id.eva_mai1_text1);
		eva_mai1_text2 = (TextView) findViewById(R.id.eva_mai1_text2);
		eva_mai1_imag = (ImageView) findViewById(R.id.eva_mai1_imag);
		evaluate_mai1_text3 = (TextView) findViewById(R.id.evaluate_mai1_text3);
		gv1_customer = (GridView) findViewById(R.id.gv1_customer);
		evaluate_maijia1_txt = (TextView) findViewById(R.id.evaluate_maijia1_txt);
		product_name = (TextView) findViewById(R.id.product_name);

		// 买客评价查看
		maijia = (LinearLayout) findViewById(R.id.maijia);
		// 卖客评价查看
		maijia1 = (LinearLayout) findViewById(R.id.maijia1);

		// 买客评价语
		evaluate_mai_text4 = (TextView) findViewById(R.id.evaluate_mai_text5);
		// The text4 fields hold the remark views, whose layout ids end in text5. setUpon makes
		// them visible only when a remark is present.
		evaluate_mai1_text4 = (TextView) findViewById(R.id.evaluate_mai1_text5);
	}

	@Override
	public void setUp() {

		title.setText("评价");
		context = this;
		EvaluateData = new EvaluateListData();
		dialog = new MDProgressDialog(context);
		biaoshi = 0;
		// The dialog stays up until setUpon finishes or Failed runs.
		dialog.show();
		orderInfo = new OrderInfo();
		OrderId = getIntent().getIntExtra("orderId", -1);
		presenter = new Imainpresenter(this);

		btnTextList = new ArrayList<>();
		btnTextList1 = new ArrayList<>();
		if (getIntent().hasExtra("isPush")) {
			// getExtras() cannot be null here, because hasExtra has just confirmed that an extra
			// exists.
			isPush = getIntent().getExtras().getBoolean("isPush");
		}
		
		back.setOnClickListener(this);
	}

	@Override
	public void refreshView() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so super.onKeyDown is skipped and finish() alone
		// closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(isPush){
			finish();}
			else{
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Passes bs as "biaoshi", which setUpon reads to pick the panel layout. For example, bs = 3
	 * shows both buyer and seller evaluations.
	 */
	public static void actionStart(Context context, int orderid, int bs) {
		Intent intent = new Intent(context, EvaluationActivity.class);
		intent.putExtra("orderId", orderid);
		intent.putExtra("biaoshi", bs);
		context.startActivity(intent);
	}

	private void lodData() {
		// Uses the static OrderId, which setUp has already filled from the intent.
		presenter.GetEvaluateList(context, OrderId);

	}

	@Override
	public void Success(Integer what, Object data) {
		// Code 2 carries an EvaluateListData. Code 1 closes every activity through
		// CollectorActivity's manager and then opens the home screen. Any other code is ignored.
		switch (what) {
		case 2:
			EvaluateData = (EvaluateListData) data;
			tradTime_txt.setText("交易成功时间:"
					+ EvaluateData.getTradeTime().toString());
			product_name.setText(EvaluateData.getProductName() + " , "
					+ EvaluateData.getProductColor() + "\n"
					+ EvaluateData.getProductRom());

			AsynImageUtil.display(EvaluateData.getPhotoUri(), evaluateion_img);
			// Must run after EvaluateData is assigned, because setUpon reads nothing else.
			setUpon();

			break;
		case 1:

            CollectorActivity.getAppManager().finishAllActivity();
            JHomeActivity.actionStart(context);
			break;


		}
	}

	@Override
	public void Failed(String msg) {
		// Dismisses the dialog shown in setUp before reporting the message.
		dialog.dismiss();
		UITools.showMsg(context, msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_img:
				if(isPush)
				{
					finish();
				}
				else
				{
					finish();
				}

			break;

		}
	}

	/**
	 * <pre>
	 *     desc   : 设置页面的一些显示
	 * </pre>
	 */
	private void setUpon() {
		// Read fresh from the intent on every call. A missing extra gives -1, which hits the
		// default branch, so the only effect is dismissing the dialog.
		biaoshi = getIntent().getIntExtra("biaoshi", -1);
		switch (biaoshi) {
		case 1:

			// The second panel is hidden and the buyer fills the first panel. If there is no buyer
			// detail, the first panel keeps its layout defaults.
			maijia1.setVisibility(View.GONE);
			evaluate_maijia_txt.setText("来自买家");
			if (EvaluateData.getBuyerDetail() != null) {
				AsynImageUtil.display(EvaluateData.getBuyerDetail()
						.getUserAvatarUri(), evaluation_mai_image);

				eva_mai_text1.setText(EvaluateData.getBuyerDetail()
						.getUserName());
				// The detail's minute count is converted by Tools.getDetailTime and shown as text.
				eva_mai_text2.setText(String.valueOf(Tools
						.getDetailTime(EvaluateData.getBuyerDetail()
								.getMinutes())));

				// Only type 1 counts as satisfied (green). Every other value shows the unsatisfied
				// icon and red text.
				if (EvaluateData.getBuyerDetail().getType() == 1) {
					eva_mai_imag.setImageResource(R.mipmap.evaluation_agree);
					evaluate_mai_text3.setText("满意");
					evaluate_mai_text3.setTextColor(getResources().getColor(
							R.color.es_g));

				} else {
					eva_mai_imag.setImageResource(R.mipmap.evaluation_noagree);
					evaluate_mai_text3.setText("不满意");
					evaluate_mai_text3.setTextColor(getResources().getColor(
							R.color.es_r));
				}

				btnTextList = EvaluateData.getBuyerDetail().getTags();

				Logs.Debug("==========" + btnTextList);

				// The grid gets an adapter only when tags exist. The adapter's first argument maps
				// detail type 1 to green chips and any other type to 2, red. The second argument,
				// 1, tells it to read btnTextList.
				if (btnTextList != null) {
					if (EvaluateData.getBuyerDetail().getType() == 1) {
						myAdapater = new mai_EvaluateAdapter(1, 1);
					} else {
						myAdapater = new mai_EvaluateAdapter(2, 1);
					}
					gv_customer.setAdapter(myAdapater);
				}
				if (!TextUtils.isEmpty(EvaluateData.getBuyerDetail().getRemark())) {
					evaluate_mai_text4.setVisibility(View.VISIBLE);
					evaluate_mai_text4.setText(EvaluateData.getBuyerDetail()
							.getRemark());
				}
			}
			break;

		case 2:

			// The seller's evaluation reuses the first panel's views, so the same widgets as in
			// case 1 are filled.
			maijia1.setVisibility(View.GONE);
			evaluate_maijia_txt.setText("来自卖家");
			if (EvaluateData.getSellerDetail() != null) {

				AsynImageUtil.display(EvaluateData.getSellerDetail()
						.getUserAvatarUri(), evaluation_mai_image);

				eva_mai_text1.setText(EvaluateData.getSellerDetail()
						.getUserName());
				eva_mai_text2.setText(String.valueOf(Tools
						.getDetailTime(EvaluateData.getSellerDetail()
								.getMinutes())));

				if (EvaluateData.getSellerDetail().getType() == 1) {
					eva_mai_imag.setImageResource(R.mipmap.evaluation_agree);
					evaluate_mai_text3.setText("满意");
					evaluate_mai_text3.setTextColor(getResources().getColor(
							R.color.es_g));

				} else {
					eva_mai_imag.setImageResource(R.mipmap.evaluation_noagree);
					evaluate_mai_text3.setText("不满意");
					evaluate_mai_text3.setTextColor(getResources().getColor(
							R.color.es_r));
				}

				btnTextList = EvaluateData.getSellerDetail().getTags();

				if (btnTextList != null) {
					if (EvaluateData.getSellerDetail().getType() == 1) {
						myAdapater = new mai_EvaluateAdapter(1, 1);
					} else {
						myAdapater = new mai_EvaluateAdapter(2, 1);
					}
					gv_customer.setAdapter(myAdapater);
				}

				// 卖家区域已隐藏，评价语显示在第一栏
				if (!TextUtils.isEmpty(EvaluateData.getSellerDetail()
						.getRemark())) {
					evaluate_mai_text4.setVisibility(View.VISIBLE);
					evaluate_mai_text4.setText(EvaluateData.getSellerDetail()
							.getRemark());
				}
			}

			break;

		case 3:
			// The label defaults to seller and is switched to buyer below if a buyer detail
			// exists. Each panel whose detail is null is hidden. Example: buyer present and seller
			// null hides only maijia1.
			evaluate_maijia_txt.setText("来自卖家");
			if (EvaluateData.getSellerDetail() == null) {
				maijia1.setVisibility(View.GONE);
			}
			if (EvaluateData.getBuyerDetail() == null) {
				maijia.setVisibility(View.GONE);
			}

			if (EvaluateData.getBuyerDetail() != null) {
				evaluate_maijia_txt.setText("来自买家");
				AsynImageUtil.display(EvaluateData.getBuyerDetail()
						.getUserAvatarUri(), evaluation_mai_image);

				eva_mai_text1.setText(EvaluateData.getBuyerDetail()
						.getUserName());
				eva_mai_text2.setText(String.valueOf(Tools
						.getDetailTime(EvaluateData.getBuyerDetail()
								.getMinutes())));

				if (EvaluateData.getBuyerDetail().getType() == 1) {
					eva_mai_imag.setImageResource(R.mipmap.evaluation_agree);
					evaluate_mai_text3.setText("满意");
					evaluate_mai_text3.setTextColor(getResources().getColor(
							R.color.es_g));

				} else {
					eva_mai_imag.setImageResource(R.mipmap.evaluation_noagree);
					evaluate_mai_text3.setText("不满意");
					evaluate_mai_text3.setTextColor(getResources().getColor(
							R.color.es_r));
				}

				btnTextList = EvaluateData.getBuyerDetail().getTags();

				if (btnTextList != null) {
					if (EvaluateData.getBuyerDetail().getType() == 1) {
						myAdapater = new mai_EvaluateAdapter(1, 1);
					} else {
						myAdapater = new mai_EvaluateAdapter(2, 1);
					}
					gv_customer.setAdapter(myAdapater);
				}

				if (!TextUtils.isEmpty(EvaluateData.getBuyerDetail().getRemark())) {
					evaluate_mai_text4.setVisibility(View.VISIBLE);
					evaluate_mai_text4.setText(EvaluateData.getBuyerDetail()
							.getRemark());
				}
			}

			if (EvaluateData.getSellerDetail() != null) {
				evaluate_maijia1_txt.setText("来自卖家");

				AsynImageUtil.display(EvaluateData.getSellerDetail()
						.getUserAvatarUri(), evaluation_mai1_image);

				eva_mai1_text1.setText(EvaluateData.getSellerDetail()
						.getUserName());
				eva_mai1_text2.setText(String.valueOf(Tools
						.getDetailTime(EvaluateData.getSellerDetail()
								.getMinutes())));

				if (EvaluateData.getSellerDetail().getType() == 1) {
					eva_mai1_imag.setImageResource(R.mipmap.evaluation_agree);
					evaluate_mai1_text3.setText("满意");
					evaluate_mai1_text3.setTextColor(getResources().getColor(
							R.color.es_g));

				} else {
					eva_mai1_imag
							.setImageResource(R.mipmap.evaluation_noagree);
					evaluate_mai1_text3.setText("不满意");
					evaluate_mai1_text3.setTextColor(getResources().getColor(
							R.color.es_r));
				}
				// Seller tags go into the separate btnTextList1, so the second grid's adapter
				// (three = 2) does not share a list with the first grid.
				btnTextList1 = EvaluateData.getSellerDetail().getTags();

				if (btnTextList1 != null) {
					if (EvaluateData.getSellerDetail().getType() == 1) {
						myAdapater = new mai_EvaluateAdapter(1, 2);
					} else {
						myAdapater = new mai_EvaluateAdapter(2, 2);
					}
					// myAdapater is reassigned here, but gv_customer still holds its own adapter,
					// so both grids keep working.
					gv1_customer.setAdapter(myAdapater);

				}

				if (!TextUtils.isEmpty(EvaluateData.getSellerDetail()
						.getRemark())) {
					evaluate_mai1_text4.setVisibility(View.VISIBLE);
					evaluate_mai1_text4.setText(EvaluateData.getSellerDetail()
							.getRemark());
				}

			}

			break;
		default:
			break;
		}

		// Runs after every branch, including default, so the dialog shown in setUp always closes
		// once data arrives.
		dialog.dismiss();
	}


	/**
	 * Reads the outer activity's tag lists on each call rather than keeping its own copy.
	 * Reassigning btnTextList or btnTextList1 after setAdapter therefore changes what the grid
	 * draws on its next layout.
	 */
	public class mai_EvaluateAdapter extends BaseAdapter {

		// 表示绿色或者红色
		int type;
		/**
		 * Selects the source list: 1 means btnTextList and 2 means btnTextList1. Any other value
		 * gives a count of 0 and null items.
		 */
		int three;

		public mai_EvaluateAdapter(int type, int three) {
			this.type = type;
			this.three = three;
		}

		@Override
		public int getCount() {

			if (three == 1) {
				return btnTextList.size();
			} else if (three == 2) {

				return btnTextList1.size();
			}

			return 0;
		}

		@Override
		public Object getItem(int position) {

			if (three == 1) {
				return btnTextList.get(position);
			} else if (three == 2) {

				return btnTextList1.get(position);
			}

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获取屏幕宽度
			int density = getResources().getDisplayMetrics().widthPixels;

			// BaseAdapterHelper.get reuses convertView when it is given one, and otherwise
			// inflates R.layout.evaluation_gv for the chip.
			BaseAdapterHelper helper = BaseAdapterHelper.get(
					EvaluationActivity.this, convertView, parent,
					R.layout.evaluation_gv);
			
			if (three == 1) {
				helper.setText(R.id.evaluate_btn_txt, btnTextList.get(position)
						.toString());
			} else if (three == 2) {
				helper.setText(R.id.evaluate_btn_txt, btnTextList1.get(
						position).toString());
			}
			// Type 1 styles the chip with green text and background and type 2 with red. Any other
			// type leaves the styling of the layout or recycled view unchanged.
			if (type == 1) {
				helper.setTextColorRes(R.id.evaluate_btn_txt, R.color.es_g);
				helper.setBackgroundRes(R.id.evaluate_btn_txt,
						R.drawable.evaluation_green);
			} else if (type == 2) {
				helper.setTextColorRes(R.id.evaluate_btn_txt, R.color.es_r);
				helper.setBackgroundRes(R.id.evaluate_btn_txt,
						R.drawable.evaluation_red);
			}
			return helper.getView();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the onStop call so that Statistics sees each visible period of this screen.
		Statistics.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Statistics.getInstance().onStop(this);
	}

}
