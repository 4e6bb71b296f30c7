/*
 * Lets the user enter a six-digit verification code sent to the stored mobile number. Setup
 * creates the presenter, shows the progress dialog and requests a code at once; showRegisterCode
 * then closes the dialog, shows the number and starts a 60-second countdown that locks the resend
 * button. A text watcher enables the confirm button for any non-empty input and submits the code
 * automatically once it reaches six characters. A successful check posts a bus event and closes
 * the screen, while a failed check only shows a message.
 */
package com.ch999.finance.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.contract.AllinCheckView;
import com.ch999.finance.model.AllinCheckModel;
import com.ch999.finance.presenter.AllinCheckPresenter;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.chaos.view.PinView;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

/**
 * 填写验证码
 */
@Router("allinCheck")
public class AllinCheckActivity extends BaseActivity implements View.OnClickListener, AllinCheckView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allincheck);
        // Views must be looked up before setUp, because setUp styles them and reads the PinView.
        findViewById();
        loadData();
        setUp();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);

        desc = (TextView) findViewById(R.id.desc);
        btn_code = (TextView) findViewById(R.id.btn_code);
        btn_next = (Button) findViewById(R.id.btn_next);
        pinview = (PinView) findViewById(R.id.pinView);

        btn_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        // the presenter hands itself back through setPresenter
        new AllinCheckPresenter(this, new AllinCheckModel(context));

        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("填写验证码");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });

        // Kept so showRegisterCode can print the number the code was sent to.
        exter_phone = BaseInfo.getInstance(context).getInfo().getUserMobile();

        // The dialog is dismissed in showRegisterCode, once the code request succeeds.
        dialog.show();

        // This depends on registerPresenter having been set through setPresenter during the
        // constructor call above.
        registerPresenter.sendAllinCode();

        pinview.setFocusable(true);
        pinview.setFocusable(true);
        pinview.setSelected(true);
        pinview.setFocusableInTouchMode(true);

        // Applies the same rule as afterTextChanged to text already in the PinView. The watcher is
        // attached only at the end of setUp, so this check is needed for the current text.
        if (Tools.isEmpty(pinview.getText().toString())) {
            btn_next.setEnabled(false);
            btn_next.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
            btn_next.setTextColor(context.getResources().getColor(R.color.es_w));

        } else {
            btn_next.setEnabled(true);
            btn_next.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
            btn_next.setTextColor(context.getResources().getColor(R.color.es_w));
            // For example, a prefilled "123456" is checked without a tap, while "12345" only
            // enables the button.
            if (pinview.getText().toString().length() == 6) {
                registerPresenter.checkAllinCode(pinview.getText().toString());
            }

        }

        watchPinView(pinview);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_code) {//发送验证码
            registerPresenter.sendAllinCode();
        } else if (id == R.id.btn_next) {//确定
            // Submits whatever has been typed. The button is enabled for any non-empty text, so
            // codes shorter than six characters can also reach the presenter.
            registerPresenter.checkAllinCode(pinview.getText().toString());
        }
    }

    private void watchPinView(PinView pinview) {
        pinview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (Tools.isEmpty(editable.toString())) {
                    btn_next.setEnabled(false);
                    btn_next.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
                    btn_next.setTextColor(context.getResources().getColor(R.color.es_w));
                } else {
                    btn_next.setEnabled(true);
                    btn_next.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
                    btn_next.setTextColor(context.getResources().getColor(R.color.es_w));

                    // Every edit that leaves exactly six characters triggers a new check, so
                    // changing one digit of a full code submits it again.
                    if (editable.toString().length() == 6) {
                        registerPresenter.checkAllinCode(editable.toString());
                    }


                }
            }
        });
    }

    /**
     * View references assigned in findViewById and shared by setUp, the watcher and the callbacks.
     */
    MDToolbar mdToolbar;
    TextView desc;
    Button btn_next;
    private TextView btn_code;
    PinView pinview;

    @Override
    public void securitySuccess(String msg) {
        UITools.toastShowShort(context, msg);
        BusEvent busEvent = new BusEvent();
        // Posts action 110041 on the shared bus before finishing, so subscribers hear of the
        // success even though this screen closes.
        busEvent.setAction(110041);
        BusProvider.getInstance().post(busEvent);
        finish();
    }

    @Override
    public void securityFailure(String msg) {

        // An empty message falls back to the fixed "wrong verification code" text.
        if(Tools.isEmpty(msg)){
            UITools.showMsg(context, "验证码错误");
        }else{
            UITools.showMsg(context, msg);
        }

    }

    /**
     * Filled in setUp; if the stored mobile is null, string concatenation prints "null" in the
     * description.
     */
    String exter_phone;

    @Override
    public void showRegisterCode(String msg) {
        dialog.dismiss();
        UITools.toastShowLong(context, msg);

        desc.setText(Html.fromHtml("验证码已经发送 <font color =\"#333333\">+86 " + exter_phone + "</font>"));

        // Runs for 60000 ms and ticks every 1000 ms. Integer division shows whole seconds left, so
        // 42700 ms remaining displays "42S". The button stays disabled until onFinish.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                btn_code.setText(Html.fromHtml(l / 1000 + "S"));
                btn_code.setTextColor(context.getResources().getColor(R.color.es_gr));
                btn_code.setBackground(context.getResources().getDrawable(R.drawable.border_ltrb_ddd));
                btn_code.setTextSize(12f);
                btn_code.setEnabled(false);
                btn_code.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Restores the resend button's text, style and clickability so the user can
                // request another code.
                btn_code.setText("重新获取");
                btn_code.setTextColor(Color.rgb(102, 121, 179));
                btn_code.setBackground(context.getResources().getDrawable(R.drawable.bg_shork));
                btn_code.setTextSize(11f);
                btn_code.setEnabled(true);
                btn_code.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a custom page view under the activity name each time the screen becomes visible.
        Statistics.getInstance().recordCustomView(this, "AllinCheckActivity");
    }

    @Override
    public void setPresenter(AllinCheckPresenter presenter) {
        // The stored presenter serves every sendAllinCode and checkAllinCode call in setUp,
        // onClick and the watcher.
        this.registerPresenter = presenter;
    }

    AllinCheckPresenter registerPresenter;
}
