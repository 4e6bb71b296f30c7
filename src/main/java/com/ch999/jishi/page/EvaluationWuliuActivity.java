/*
 * Shipping form: the user enters a tracking number, and submit sends it with the displayed courier
 * name and the order id through submitOrderInfor. Success code 1 closes the screen, and failures
 * show the server message.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.statistics.Statistics;

public class EvaluationWuliuActivity extends BaseActivity implements View.OnClickListener,IMainView  {
    ImageView back;
    TextView title;
    TextView close;

    TextView txt_WuliuCompany;

    EditText edt_OrderId;

    Button submit_Wuliu;
    TextView txt_phone;

    TextView txt_recipientMan;

    TextView txt_goodsAddres;

    Context context;
    private String wuliuCompany;
    private String deliveryNumber;
    private int OrderId;
    private Imainpresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_goodsinfor);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        back=(ImageView)findViewById(R.id.top_back_img);
        title=(TextView)findViewById(R.id.top_tittle);
        close=(TextView)findViewById(R.id.top_right_text);

        txt_WuliuCompany=(TextView)findViewById(R.id.txt_WuliuCompany);
        edt_OrderId=(EditText)findViewById(R.id.edt_Order);
        submit_Wuliu=(Button)findViewById(R.id.submit_Wuliu);

        txt_phone=(TextView)findViewById(R.id.txt_phone);
        txt_recipientMan=(TextView)findViewById(R.id.txt_recipientMan);
        txt_goodsAddres=(TextView)findViewById(R.id.txt_goodsAddres);
    }

    @Override
    public void setUp() {
        // initData runs before the listeners are attached, so a click always finds the presenter
        // and OrderId set.
        initData();

        back.setOnClickListener(this);
        submit_Wuliu.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    private void initData() {
        title.setText("发货-填写运单信息");
        context=this;
        wuliuCompany="";
        deliveryNumber="";
        OrderId=0;
        presenter=new Imainpresenter(this);
        // Falls back to 0 when the intent has no orderId, replacing the 0 assigned above.
        OrderId=getIntent().getIntExtra("orderId",0);
    }

    @Override
    public void Success(Integer i, Object response) {

        switch (i){
            case 1:
                finish();
                break;
        }

    }

    @Override
    public void Failed(String msg) {
        UITools.showMsg(context,msg);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.submit_Wuliu) {
            // The courier name is read from a TextView, so it is whatever text that view currently
            // displays.
            wuliuCompany=txt_WuliuCompany.getText().toString();
            deliveryNumber=edt_OrderId.getText().toString();
            if(deliveryNumber!=null){
                // Sends the order id, the tracking number and the courier name to the presenter;
                // the reply arrives in Success or Failed.
                presenter.submitOrderInfor(context,OrderId,deliveryNumber,wuliuCompany);
            }else{UITools.toastShowShort(context,"系统错误");}
        } else if (i == R.id.top_back_img) {
            finish();
        }
    }
    //页面统计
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
