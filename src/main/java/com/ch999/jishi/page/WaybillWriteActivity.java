/*
 * Lets the user enter a waybill number and choose a courier company, then reports the shipment for
 * an order as seller or as buyer. The order id, the user type (default 1) and an optional
 * prefilled waybill number come from intent extras. The company list is fetched at start and shown
 * in a spinner whose first row is a placeholder. The scan icon opens the scanner screen, and a
 * scanned number comes back over the Otto bus as action 10023. The activity registers on the bus
 * in onCreate and unregisters in onDestroy.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.MyArrayAdapter;
import com.ch999.jishi.model.ExpressCompany;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.List;

public class WaybillWriteActivity extends BaseActivity implements View.OnClickListener {
    public static final int RESULT_SCAN = 1;
    public static final int REQUEST_SCAN = 0;

    ImageView activity_head_leftview;
    Button bt_wwSubmit;
    EditText et_waybillNumber;
    Spinner sp_waybillCompany;
    ImageView iv_waybillScan;

    private Context context;
    private int userType;
    private String orderId;
    /**
     * Holds the placeholder label until a real company is picked, then that company's code. Submit
     * compares it with the placeholder text to tell whether a choice was made.
     */
    String waybillCompany="请选择物流公司";
    String waybillNumber;
    String result;
    List<ExpressCompany> ecList;
    private MDProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_waybillwrite);
        // 注册事件接收
        BusProvider.getInstance().register(this);
        findViewById();
        setUp();
        initData();
    }

    @Override
    public void findViewById() {
        activity_head_leftview=(ImageView) findViewById(R.id.activity_head_leftview);
        bt_wwSubmit=(Button) findViewById(R.id.bt_wwSubmit);
        et_waybillNumber=(EditText) findViewById(R.id.et_waybillNumber);
        sp_waybillCompany=(Spinner) findViewById(R.id.sp_waybillCompany);
        iv_waybillScan = (ImageView)findViewById(R.id.iv_waybillScan);
    }

    @Override
    public void setUp() {
        context=this;
        orderId=getIntent().getStringExtra("orderId");
        // A missing extra counts as 1; any non-zero value submits as seller and only 0 submits as
        // buyer.
        userType=getIntent().getIntExtra("userType",1);
        result=getIntent().getStringExtra("waybillNo");
        // Prefills the number passed by the caller; without the "waybillNo" extra the field starts
        // empty.
        et_waybillNumber.setText(result);
        waitDialog=new MDProgressDialog(context);
        activity_head_leftview.setOnClickListener(this);
        bt_wwSubmit.setOnClickListener(this);
        iv_waybillScan.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    private void initData(){
        waitDialog.show();
        JishiControl.getExpressCompanyList(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                waitDialog.dismiss();
                ecList=(List<ExpressCompany>)object;
                // The array is one longer than the list because index 0 holds the placeholder. For
                // example, 3 companies give 4 rows, and row 2 maps to ecList index 1.
                String [] companyName = new String[ecList.size()+1];
                companyName [0] =waybillCompany;
                for (int i = 0; i <ecList.size(); i++) {
                    companyName[i+1]=ecList.get(i).getName();
                }
                ArrayAdapter adapter = new MyArrayAdapter(context, companyName);
                    adapter.setDropDownViewResource(android.support.design.R.layout.support_simple_spinner_dropdown_item);
                sp_waybillCompany.setAdapter(adapter);
                sp_waybillCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Choosing the placeholder row leaves waybillCompany as it was, so after a
                        // real company has been picked, moving back to row 0 keeps the earlier
                        // code.
                        if(position!=0){
                             waybillCompany= ecList.get(position-1).getCode();
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

            @Override
            public void onFail(String msg) {
                // On failure the dialog closes without a message and the spinner gets no adapter.
                // waybillCompany keeps the placeholder, so submit keeps asking for a company.
                waitDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.activity_head_leftview) {
            finish();
        } else if (id == R.id.bt_wwSubmit) {
            waybillNumber=et_waybillNumber.getText().toString();
            // Checks run in order: an empty number is reported before a missing company, and only
            // when both pass is the request sent.
            if(Tools.isEmpty(waybillNumber)){
                UITools.toastShowShort(context,"请输入运单号");
            }else if("请选择物流公司".equals(waybillCompany)){
                UITools.toastShowShort(context,"请选择物流公司");
            }else{
                if(userType!=0){
                    // The seller call finishes quietly on success; the buyer call below first
                    // toasts the server's response, cast to String.
                    JishiControl.sellerSendOutProduct(context, new DataResponse() {
                        @Override
                        public void onSucc(Object object) {
                            finish();
                        }
                        @Override
                        public void onFail(String msg) {
                            UITools.showMsg(context,msg);
                        }
                    },orderId,waybillNumber,waybillCompany);
                }else{
                    JishiControl.buyerSendOutProduct(context, new DataResponse() {
                        @Override
                        public void onSucc(Object object) {
                            UITools.toastShowShort(context,(String) object);
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            UITools.showMsg(context,msg);
                        }
                    },orderId,waybillNumber,waybillCompany);
                }

            }
        } else if (id == R.id.iv_waybillScan) {
            Bundle bundle = new Bundle();
            bundle.putInt("scanType", 1);
            ACRouters.open(context, RoutersAction.WEXXSCAN, bundle);
        }
    }

    @Subscribe
    public void onPostEvent(final BusEvent event) {
        // Action 10023 carries the scanned text; its toString() replaces whatever the user had
        // typed.
        if(event.getAction() == 10023)
        {
            et_waybillNumber.setText(event.getObject().toString());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        BusProvider.getInstance().unregister(this);
    }
}
