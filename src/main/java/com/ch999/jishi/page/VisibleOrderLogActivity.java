/*
 * Shows the shipment tracking log for one order as a timeline. setUp reads the "orderId" extra and
 * creates the progress dialog. initData then queries the seller's express record with that id
 * while the dialog is showing. On success with the response's success flag set, each log entry
 * becomes an OrderLogs item of content and time, the list goes to the timeline adapter and the
 * hint text is hidden. A failed request, or a response flagged as unsuccessful, only shows a
 * message.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.OrderLogsTimeLineAdapter;
import com.ch999.jishi.model.ExpressLogs;
import com.ch999.jishi.model.OrderLogs;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

public class VisibleOrderLogActivity extends BaseActivity implements View.OnClickListener {

    ImageView activity_head_leftview;
    ListView listView;
    TextView tv_volHint;

    private OrderLogsTimeLineAdapter adapter;
    private Context context;
    private List<OrderLogs> ols;
    private MDProgressDialog waitDialog;

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visibleorderlog);
        findViewById();
        setUp();
        // initData needs orderId, context and waitDialog, so it must run after setUp.
        initData();
    }

    @Override
    public void findViewById() {
        activity_head_leftview = (ImageView) findViewById(R.id.activity_head_leftview);
        listView = (ListView) findViewById(R.id.vol_listview);
        tv_volHint = (TextView) findViewById(R.id.tv_volHint);
    }

    @Override
    public void setUp() {
        // Must be set before MDProgressDialog is built and before any request callback uses it.
        context =this;
        orderId=getIntent().getStringExtra("orderId");
        waitDialog=new MDProgressDialog(context);
        activity_head_leftview.setOnClickListener(this);

    }

    @Override
    public void refreshView() {

    }

    private void initData(){
        waitDialog.show();
        JishiControl.querySellerExpress(context, orderId, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                // The dialog is dismissed before the success flag is checked, so it closes on
                // every response.
                waitDialog.dismiss();

                ExpressLogs eLogs = (ExpressLogs) object;
                if (eLogs.isIsQuerySuccess()) {
                    // A fresh list is built per response; if there are no logs, the adapter is
                    // still set with an empty list and the hint is hidden.
                    ols = new ArrayList<OrderLogs>();

                    for (ExpressLogs.LogsBean logs : eLogs.getLogs()) {
                        ols.add(new OrderLogs(logs.getContent(), logs.getTime()));
                    }
                    setData();

                } else {
                    UITools.showMsg(context, eLogs.getMessage());
                }

            }

            @Override
            public void onFail(String msg) {
                waitDialog.dismiss();
                UITools.showMsg(context, msg);

            }
        });

    }

    private void setData(){
        // The hint stays visible until a successful query arrives, so it remains on screen after
        // failures.
        tv_volHint.setVisibility(View.GONE);
        adapter=new OrderLogsTimeLineAdapter(context,ols);
        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_head_leftview) {
            finish();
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
