/*
 * Collects and confirms a password for a phone registration whose phone number and verification
 * code arrive as extras on the hosting activity's intent, then hands them to RegisterPresenter.
 * onCreateView inflates the layout and binds views through findView, and onActivityCreated then
 * runs loadData and setUp, which creates the presenter, styles the toolbar, reads the extras, sets
 * the first button state and installs the text watcher. The submit and gift buttons run the same
 * checks and the same registerUser call with "0"; they differ only in isPickGift, which
 * showRegisterSuccess reads to decide whether to open the gift event page. The toolbar's right
 * action registers with an empty password and "1". On success the fragment either asks for a
 * password reset in a dialog or finishes its activity.
 */
package com.ch999.user.View;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.LoginFindPwdActivity;
import com.ch999.user.Presenter.RegisterPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.RegisterConnector;
import com.ch999.util.NewUserData;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;

public class RegisterPasswordFragment extends BaseFragment implements View.OnClickListener,
        RegisterConnector.RegisterPassword,MDToolbar.OnMenuClickListener {
    private View inflaterView;
    MDToolbar mdToolbar;
    TextView tv_phone;
    EditText et_pwd,et_confirm_pwd;
    Button btn_into,mPickBtn;
    ProgressBar bar;
    /**
     * Phone number taken from the intent extras in setUp; shown in tv_phone and sent with every
     * registerUser call.
     */
    String exter_phone;
    /** 是否提交信息领取礼包 - true：领取 ，false：不领取*/
    private boolean isPickGift = false;

    private RegisterPresenter registerPresenter;

    /**
     * Verification code from the same extras, passed through unchanged to each registerUser call.
     */
    private String mVerifyCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflaterView=inflater.inflate(R.layout.fragment_register_password,null);
        findView();
        return inflaterView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        setUp();
    }
    @Override
    public void findView() {
        mdToolbar= (MDToolbar) inflaterView.findViewById(R.id.toolbar);
        tv_phone= (TextView) inflaterView.findViewById(R.id.tv_phone);
        et_pwd= (EditText) inflaterView.findViewById(R.id.et_pwd);
        et_confirm_pwd= (EditText) inflaterView.findViewById(R.id.et_confirm_pwd);
        btn_into= (Button) inflaterView.findViewById(R.id.btn_into);
        bar= (ProgressBar) inflaterView.findViewById(R.id.pb_wait);
        mPickBtn = (Button)inflaterView.findViewById(R.id.btn_pick_gift);

        et_pwd.setOnClickListener(this);
        et_confirm_pwd.setOnClickListener(this);
        btn_into.setOnClickListener(this);
        mPickBtn.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        registerPresenter=new RegisterPresenter(this);
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("设置密码");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("跳过");
        mdToolbar.setRightTitleColor(getResources().getColor(R.color.font_gray));
        mdToolbar.setOnMenuClickListener(this);

        // Reads the extras directly, so the activity must have been started with an extras bundle
        // or getExtras() returns null and this line throws.
        exter_phone=getActivity().getIntent().getExtras().getString("phone");
        mVerifyCode = getActivity().getIntent().getExtras().getString("verifyCode");
        tv_phone.setText("手机号码 +86 "+exter_phone);
      // Sets the buttons' starting state from the current field contents; with both fields empty
      // on first setup, both buttons start disabled in gray or red-normal style.
      if(Tools.isEmpty(et_pwd.getText().toString())||Tools.isEmpty(et_confirm_pwd.getText().toString())){
          btn_into.setEnabled(false);
          btn_into.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
          btn_into.setTextColor(context.getResources().getColor(R.color.es_w));

          mPickBtn.setEnabled(false);
          mPickBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_radius_stroke));
          mPickBtn.setTextColor(context.getResources().getColor(R.color.es_gr1));
      }else{
          btn_into.setEnabled(true);
          btn_into.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
          btn_into.setTextColor(context.getResources().getColor(R.color.es_w));

          mPickBtn.setEnabled(true);
          mPickBtn.setBackground(context.getResources().getDrawable(R.drawable.border_red_white));
          mPickBtn.setTextColor(context.getResources().getColor(R.color.es_gr1));
      }
        // Only the first password field is watched, so enabling follows its length alone; whether
        // the confirmation matches is checked only when a button is clicked.
        watchEdit(et_pwd);

    }
    /**
     * Restyles both buttons after every edit: any text enables them (orange submit, red-bordered
     * gift button), and an empty field disables them again. Typing "a" enables both; deleting back
     * to "" disables both.
     */
    private void watchEdit(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    btn_into.setEnabled(true);
                    btn_into.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
                    btn_into.setTextColor(context.getResources().getColor(R.color.es_w));

                    mPickBtn.setEnabled(true);
                    mPickBtn.setBackground(context.getResources().getDrawable(R.drawable.border_red_white));
                    mPickBtn.setTextColor(context.getResources().getColor(R.color.es_red1));
                }else{
                    btn_into.setEnabled(false);
                    btn_into.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
                    btn_into.setTextColor(context.getResources().getColor(R.color.es_w));

                    mPickBtn.setEnabled(false);
                    mPickBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_radius_stroke));
                    mPickBtn.setTextColor(context.getResources().getColor(R.color.es_gr1));
                }
            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The match test runs before the length test, so "123" against "124" reports the mismatch
        // message, while "12345" twice reports that at least 6 characters are needed.
        if (id == R.id.btn_into) {
            isPickGift = false;
            if (et_confirm_pwd.getText().toString().equals( et_pwd.getText().toString())){
                if (et_pwd.getText().toString().length()<6){
                    UITools.showMsg(getContext(),"密码长度至少6位字符");
                }else {
                    // The progress bar stays visible until the presenter calls showRegisterSuccess
                    // or showRegisterFailure, both of which hide it.
                    bar.setVisibility(View.VISIBLE);
                    registerPresenter.registerUser(getContext(), exter_phone, et_pwd.getText().toString(),"0",mVerifyCode);
                }
            }else{
                UITools.showMsg(getContext(),"两次输入的密码不相同");
            }
        } else if (id == R.id.btn_pick_gift) {
            // Sets the flag before validating, so even if the checks fail the flag stays true
            // until another button or the skip action resets it.
            isPickGift = true;

            if (et_confirm_pwd.getText().toString().equals(et_pwd.getText().toString())){
                if (et_pwd.getText().toString().length()<6){
                    UITools.showMsg(getContext(),"密码长度至少6位字符");
                }else {

                    bar.setVisibility(View.VISIBLE);
                    registerPresenter.registerUser(getContext(), exter_phone, et_pwd.getText().toString(),"0",mVerifyCode);
                }
            }else{
                UITools.showMsg(getContext(),"两次输入的密码不相同");
            }
        }
    }

    @Override
    public void showRegisterSuccess(NewUserData userData) {
        bar.setVisibility(View.GONE);
        // The gift page is opened before the reset check, so a user can get both the gift page and
        // the reset dialog from one registration.
        if (isPickGift) {
            //新人礼包
            new MDRouters.Builder().build("https://m.shop.example/event/823.html").create(context).go();
        }
        // A null userData skips the dialog and closes the activity.
        if (userData != null && userData.getData().isNeedResetPassword()){
            showSafeDialog(userData.getData().getUsername());
        }else {
            getActivity().finish();
        }

    }

    @Override
    public void showRegisterFailure(String msg) {
        // Hides the spinner first, then shows the presenter's failure text as a message.
        bar.setVisibility(View.GONE);
        UITools.showMsg(getContext(), msg);
    }

    /**
     * Builds a cancelable notice saying the password is too simple and must be changed before
     * login; its confirm button opens LoginFindPwdActivity with action 10025 and the username as
     * the "phone" extra.
     */
    @Override
    public void showSafeDialog(final String username) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示").setMessage("密码过于简单，可能存在风险，需要修改密码后才能登录").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginFindPwdActivity.class);
                intent.putExtra("action",10025);
                intent.putExtra("phone",username);
                startActivity(intent);
                RegisterPasswordFragment.this.dialog.dismiss();
            }
        });
        final Dialog noticeDialog = builder.create();
        noticeDialog.setCancelable(true);
        noticeDialog.show();
    }


    /**
     * Switches both password fields together: a checked state removes the transformation so text
     * shows plainly, an unchecked state masks both with PasswordTransformationMethod.
     */
    private class myCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //isChecked是切换后的状态
        if (isChecked) {
            //显示为普通字符串
            et_pwd.setTransformationMethod(null);
            et_confirm_pwd.setTransformationMethod(null);
        } else {
            //显示为密码字符串
            et_pwd.setTransformationMethod(new PasswordTransformationMethod());
            et_confirm_pwd.setTransformationMethod(new PasswordTransformationMethod());
        }
    }
}

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {
        // Skip registers with an empty password and "1" instead of "0"; no progress bar is shown
        // here, and with isPickGift false a success never opens the gift page.
        isPickGift = false;
        registerPresenter.registerUser(getContext(),exter_phone,"","1",mVerifyCode);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Records a custom statistics view under the fragment's class name each time the fragment
        // starts.
        Statistics.getInstance().recordCustomView(getActivity(), "RegisterPasswordFragment");
    }
}
