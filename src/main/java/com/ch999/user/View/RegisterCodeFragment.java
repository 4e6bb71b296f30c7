/*
 * Drives the SMS-code step of registration: it shows the phone number passed in the host
 * activity's "phone" intent extra and submits the code typed into a PIN entry view through a
 * RegisterPresenter. onCreateView inflates the layout and findView binds views and click
 * listeners, then onActivityCreated runs setUp, which creates the presenter, sets the initial
 * button state, attaches the PIN text watcher and starts the resend countdown. The presenter
 * answers through securitySuccess, which opens the password screen with the phone and code, or
 * securityFailure, which shows a message.
 */
package com.ch999.user.View;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.View.PinEntryView;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Presenter.RegisterPresenter;
import com.ch999.user.R;
import com.ch999.user.RegisterPasswordActivity;
import com.ch999.user.Request.RegisterConnector;
import com.gardevex.mylib.Tools.Tools;

/**
 * Implements RegisterConnector.RegisterCode so the presenter it builds with "this" can call the
 * result methods back on this fragment.
 */
public class RegisterCodeFragment extends BaseFragment implements View.OnClickListener, RegisterConnector.RegisterCode, MDToolbar.OnMenuClickListener{


    MDToolbar mdToolbar;
    TextView desc;
    private TextView btn_code;
    Button btn_next;
    PinEntryView pinview;

    RegisterPresenter registerPresenter;
    /**
     * Phone number read once in setUp; it is shown in the description, sent on resend and submit,
     * and forwarded to the password screen.
     */
    String exter_phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inherited inflateView field is what findView reads, so it must be assigned before
        // findView runs.
        inflateView = inflater.inflate(R.layout.fragment_register_code,null);
        findView();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        // setUp configures the views bound in findView and creates the presenter that onClick and
        // the text watcher use, so it must run after findView.
        setUp();
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        desc = (TextView) inflateView.findViewById(R.id.desc);
        btn_code = (TextView) inflateView.findViewById(R.id.btn_code);
        btn_next = (Button) inflateView.findViewById(R.id.btn_next);
        pinview = (PinEntryView) inflateView.findViewById(R.id.pinview);

        btn_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setUp() {
        registerPresenter = new RegisterPresenter(this);
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("填写验证码");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // The launching intent must carry extras with a "phone" string; if the intent has no
        // extras at all, getExtras() returns null and this line throws.
        exter_phone = getActivity().getIntent().getExtras().getString("phone");
        // fromHtml renders the font tag so only the "+86" number part is drawn in the darker
        // colour.
        desc.setText(Html.fromHtml("验证码已经发送 <font color =\"#333333\">+86 "+ exter_phone +"</font>")  );
        pinview.setFocusable(true);
        pinview.setFocusable(true);
        pinview.setSelected(true);
        pinview.setFocusableInTouchMode(true);
        // Applies to any text already in the PIN view the same rule the watcher applies later:
        // empty disables Next, non-empty enables it, and exactly four characters submits at once.
        if(Tools.isEmpty(pinview.getText().toString())){
            btn_next.setEnabled(false);
            btn_next.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
            btn_next.setTextColor(context.getResources().getColor(R.color.es_w));
        }
        else{
            btn_next.setEnabled(true);
            btn_next.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
            btn_next.setTextColor(context.getResources().getColor(R.color.es_w));
            if(pinview.getText().toString().length() == 4){
                registerPresenter.subRegisterCode(context,exter_phone,pinview.getText().toString());
            }

        }
        watchPinView(pinview);
        // The countdown starts on entry, so resending stays disabled for the first 60 seconds.
        showRegisterCode();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View it) {
        int i = it.getId();
        if(i == R.id.btn_code){
            // Resend passes an empty string as the third argument; the countdown is not restarted
            // here.
            registerPresenter.registerCodeAgain(context,exter_phone,"");
        }
        else if(i == R.id.btn_next){
            // Next submits the current text with no length check, so a partial code is sent as
            // typed.
            registerPresenter.subRegisterCode(context,exter_phone,pinview.getText().toString());
        }
    }

    private void watchPinView(PinEntryView pinview) {
        pinview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(Tools.isEmpty(s.toString())){
                    btn_next.setEnabled(false);
                    btn_next.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
                    btn_next.setTextColor(context.getResources().getColor(R.color.es_w));
                }
                else{
                    btn_next.setEnabled(true);
                    btn_next.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
                    btn_next.setTextColor(context.getResources().getColor(R.color.es_w));
                    // Each time the text reaches length 4 a request is sent; deleting one digit
                    // and typing another sends a second request.
                    if(s.toString().length() == 4){
                        registerPresenter.subRegisterCode(context,exter_phone,pinview.getText().toString());
                    }
                }
            }
        });
    }

    @Override
    public void securitySuccess() {
        Intent intent = new Intent(getActivity(), RegisterPasswordActivity.class);
        intent.putExtra("phone", exter_phone);
        // The code is read from the PIN view at success time, so it is the current text rather
        // than a value saved at submit.
        intent.putExtra("verifyCode", pinview.getText().toString());
        startActivity(intent);
        // Finishing the host activity keeps Back on the password screen from returning to this
        // step.
        getActivity().finish();
    }

    @Override
    public void securityFailure(String msg) {
        // Falls back to a fixed error message when the presenter supplies an empty one.
        if(Tools.isEmpty(msg)){
            UITools.showMsg(context,"验证码错误");
        }
        else{
            UITools.showMsg(context,msg);
        }
    }

    @Override
    public void showRegisterCode() {
        // Runs 60000 ms with 1000 ms ticks; the label is whole seconds left by integer division,
        // e.g. 59999 / 1000 gives "59S".
        CountDownTimer c = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_code.setText(Html.fromHtml((millisUntilFinished / 1000) + "S"));
                // Resource lookups through context run only while the fragment is attached; the
                // text and enabled state are still updated either way.
                if (isAdded()) {
                    btn_code.setTextColor(context.getResources().getColor(R.color.es_gr));
                    btn_code.setBackground(context.getResources().getDrawable(R.drawable.border_ltrb_ddd));
                    btn_code.setTextSize(12);
                }
                btn_code.setEnabled(false);
                btn_code.setClickable(false);
            }
            @Override
            public void onFinish() {
                // When the countdown ends the button reads as a retry label and becomes clickable
                // again.
                btn_code.setText("重新获取");
                if (isAdded()) {
                    btn_code.setTextColor(Color.rgb(102,121,179));
                    btn_code.setBackground(context.getResources().getDrawable(R.drawable.bg_shork));
                    btn_code.setTextSize(11);
                }
                btn_code.setEnabled(true);
                btn_code.setClickable(true);
            }
        };
        c.start();
    }

    @Override
    public void onBackClick() {
        // Back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a named view event each time the fragment starts, including on return from
        // background.
        Statistics.getInstance().recordCustomView(getActivity(),"RegisterCodeFragment");
    }
}
