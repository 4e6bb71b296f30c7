/*
 * Lets the user change an order's price and postage. setUp reads the current values and the order
 * id from the intent and prefills the two fields. Submit checks that both fields are filled and
 * that the price is not the text "0.0", then calls presenter.changeOrderPrice. Success code 1
 * closes the screen, and failures show the message.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;

public class EvaluationPriceSubmitActivity extends BaseActivity implements View.OnClickListener ,IMainView {

    ImageView back;
    TextView title;
    TextView close;//关闭按钮
    EditText edt_price;

    EditText edt_yunfei;

    Button submit_price;

    /**
     * Parsed from a String extra, while the other evaluation screens read orderId as an int extra.
     */
    private Integer OrderId;
    Context context;
    private double price;
    private double postage;
    private Imainpresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_pricechange);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        back=(ImageView)findViewById(R.id.top_back_img);
        title=(TextView)findViewById(R.id.top_tittle);
        close=(TextView)findViewById(R.id.top_right_text);
        edt_price=(EditText)findViewById(R.id.edt_price);
        edt_yunfei=(EditText)findViewById(R.id.edt_yunfei);
        submit_price=(Button)findViewById(R.id.submit_price);
    }

    @Override
    public void setUp() {
        title.setText("修改价格");
        context=this;

        // Both default to 0 when absent; concatenating the double shows 0 as "0.0" and 12.5 as
        // "12.5".
        price=getIntent().getDoubleExtra("price",0);
        postage=getIntent().getDoubleExtra("postage",0);
        // The intent must carry orderId as a decimal integer string. parseInt throws
        // NumberFormatException otherwise, including when the extra is absent and it receives
        // null.
        OrderId=Integer.parseInt(getIntent().getStringExtra("orderId"));
        edt_price.setText(""+price);
        edt_yunfei.setText(""+postage);
        presenter=new Imainpresenter(this);
        /*获取焦点时光标移到最后*/
        edt_price.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {@Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            // Puts the cursor after the existing price so the user can edit the end of the
            // prefilled value.
            if(hasFocus)
            {
                Editable etext = edt_price.getText();
                Selection.setSelection(etext, etext.length());
            }
        }
        });

        back.setOnClickListener(this);
        title.setOnClickListener(this);
        submit_price.setOnClickListener(this);

    }

    @Override
    public void refreshView() {

    }


    /**
     * A touch that reaches the activity while a view has focus hides the soft keyboard. That touch
     * is not passed to super, and the method returns the hide result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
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
        if (i == R.id.submit_price) {
            String orderPrice=edt_price.getText().toString();
            String orderPostage=edt_yunfei.getText().toString();
            if(!Tools.isEmpty(orderPrice)&&!Tools.isEmpty(orderPostage)){
                // Only the exact text "0.0", as prefilled for a zero price, is rejected. "0" or
                // "0.00" pass this check.
                if(orderPrice.equals("0.0")){
                    UITools.toastShowShort(context, "您好，价格不能为0");
                }else{
                    // Price and postage are sent as the raw field text; no number parsing happens
                    // here.
                    presenter.changeOrderPrice(context,OrderId,orderPrice,orderPostage);}
            }else{
                UITools.toastShowShort(context, "请您填写价格和邮费");}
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
