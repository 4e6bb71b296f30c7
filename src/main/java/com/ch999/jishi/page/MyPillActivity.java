/*
 * Bill screen that fetches the user's bill summary once, in onCreate. It shows total income, total
 * expense, sold and bought counts, and a list of bill entries. The request callback stores the
 * entries in details and only then creates MyAdpter, which reads that field directly for its
 * count, items and rows. A button opens a web page through ACRouters, with the page title passed
 * in a Bundle.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.jishi.R;
import com.ch999.jishi.data.MyBillData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

public class MyPillActivity extends BaseActivity implements View.OnClickListener {
    ImageView back;
    TextView TotalIncom;//收入
    TextView TotalExpense;//支出
    TextView SellNUmber;//售出
    TextView BuyNUmber;//购买
    ListView lvDetails;

    Context context;

    List<MyBillData.DetailsEntity> details;//账单list

    TextView title;//标题栏

    LinearLayout bottom;

    Button btn_chaka;//查看欠款去向

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        context = this;
        findViewById();
        setUp();
        // initData runs after setUp, so the text views and listeners are in place before the
        // response can fill them.
        initData();
    }

    @Override
    public void findViewById() {
        back = (ImageView) findViewById(R.id.back_top);
        TotalIncom = (TextView) findViewById(R.id.tv_total_incom);
        TotalExpense = (TextView) findViewById(R.id.tv_total_expense);
        SellNUmber = (TextView) findViewById(R.id.tv_sell_number);
        BuyNUmber = (TextView) findViewById(R.id.tv_buy_number);
        lvDetails = (ListView) findViewById(R.id.lv_details);
        title = (TextView) findViewById(R.id.title_top);
        bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_chaka = (Button) findViewById(R.id.btn_chaka);
    }

    //初始化控件
    @Override
    public void setUp() {
        //切换标题
        title.setText("我的账单");
        //监听
        back.setOnClickListener(this);
        btn_chaka.setOnClickListener(this);

    }

    @Override
    public void refreshView() {

    }

    //初始化数据
    private void initData() {
        JishiControl.getMyBill(context, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                MyBillData myBillData = (MyBillData) data;
                details = myBillData.getDetails();
                // Amounts get "元" appended by string concatenation, so a total of 30 shows as
                // "30元"; the counts become text through + "".
                TotalIncom.setText(myBillData.getTotalIncome() + "元");
                TotalExpense.setText(myBillData.getTotalExpense() + "元");
                SellNUmber.setText(myBillData.getSellProductCount() + "");
                BuyNUmber.setText(myBillData.getBuyProductCount() + "");

                MyAdpter adapter = new MyAdpter();
                lvDetails.setAdapter(adapter);

            }

            // A failed request leaves the summary texts at their layout defaults and sets no
            // adapter on the list.
            @Override
            public void onFail(String error) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_top) {
            finish();
        } else if (id == R.id.btn_chaka) {
            Bundle args = new Bundle();
            // The title goes into the Bundle under RoutersAction.WEBVIEWTITLE and is passed to
            // ACRouters.open together with the link.
            args.putString(RoutersAction.WEBVIEWTITLE, "查看欠款去向");
            ACRouters.open(context, "https://help.example/mhelptip/index?key=ckqkqx", args);
        }
    }

    //账单数据适配器
    private class MyAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // BaseAdapterHelper.get wraps a my_bill_item row and reuses convertView when one is
            // given, so views are looked up through the helper.
            BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.my_bill_item);
            View view = helper.getView();
            TextView tvPrice = helper.getView(R.id.tv_detail);
            TextView tv_ri = helper.getView(R.id.tv_ri);
            // The amount text is "¥" plus the raw delta, so -20 shows as "¥-20". Positive deltas
            // are coloured es_r, and zero or negative ones es_bl.
            helper.setText(R.id.tv_detail, "¥" + details.get(position).getDelta());

            if (details.get(position).getDelta() > 0) {
                tvPrice.setTextColor(getResources().getColor(R.color.es_r));
            } else {
                tvPrice.setTextColor(getResources().getColor(R.color.es_bl));
            }
            helper.setText(R.id.tv_remark, details.get(position).getRemark());
            // The time is split on spaces. Example: "5日 10:20" gives tv_day "5" with tv_ri shown,
            // and tv_time "10:20". A first part without 日 is shown whole, with tv_ri hidden. A
            // time with no space has no data[1], and the catch then leaves tv_time as it was.
            String[] data = details.get(position).getTime().split(" ");
            try {


                if (data[0].contains("日")) {
                    String day = data[0].substring(0, data[0].indexOf("日"));
                    helper.setText(R.id.tv_day, day);
                    tv_ri.setVisibility(View.VISIBLE);
                } else {
                    tv_ri.setVisibility(View.GONE);
                    helper.setText(R.id.tv_day, data[0]);
                }
                helper.setText(R.id.tv_time, data[1]);
            } catch (Exception e) {
            }
            return view;
        }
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

}
