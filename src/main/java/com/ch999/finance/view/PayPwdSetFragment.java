/*
 * Lets the user enter a new six-digit payment password twice, using the phone and SMS code passed
 * in as fragment arguments. The host PayPasswordActivity's flag picks the mode: 0 sets a password
 * through updateUser with an empty old password, and any other value resets a forgotten one
 * through ResetPayPwd. The toolbar title follows the same choice. Submit is enabled only while
 * both fields have text, and each success callback closes the host activity.
 */
package com.ch999.finance.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.PayPasswordActivity;
import com.ch999.finance.contract.PayPwdSetContract;
import com.ch999.finance.model.PayPwdSetModel;
import com.ch999.finance.presenter.PayPwdSetPresenter;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Tools;

public class PayPwdSetFragment extends BaseFragment implements PayPwdSetContract.IPayPwdSetView,View.OnClickListener,MDToolbar.OnMenuClickListener {

    private MDToolbar mdToolbar;
    private PayPwdSetContract.IPayPwdSetPresenter presenter;
    private TextView bt_ppsSubmit;
    private EditText etPwd,etRePwd;
    /**
     * Read from the arguments in setUp; both are forwarded unchanged with either submit request.
     */
    private String phone,code;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_paypwdset,container,false);
        return inflateView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setUp();
    }

    @Override
    public void findView() {
        mdToolbar = inflateView.findViewById(R.id.toolbar);
        etPwd = inflateView.findViewById(R.id.et_ppsPwd);
        // Input focus starts in the first password field.
        etPwd.requestFocus();
        etRePwd = inflateView.findViewById(R.id.et_ppsRePwd);
        bt_ppsSubmit = inflateView.findViewById(R.id.bt_ppsSubmit);
        bt_ppsSubmit.setOnClickListener(this);
        // Stays disabled until the watchers see text in both fields.
        bt_ppsSubmit.setClickable(false);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        // getArguments() must be non-null, so the fragment has to be created with a bundle; a
        // missing key leaves the field null.
        phone = getArguments().getString("phone");
        code = getArguments().getString("code");
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle(((PayPasswordActivity)getActivity()).flag==0?"设置支付密码":"找回支付密码");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // the presenter registers itself through setPresenter
        new PayPwdSetPresenter(this,new PayPwdSetModel());
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers use the same rule: the button is active only when the changed
                // field and the other field are both non-empty.
                if(s.length()>0&&!Tools.isEmpty(etRePwd.getText().toString())){
                    bt_ppsSubmit.setBackgroundResource(R.drawable.bg_tv_blue);
                    bt_ppsSubmit.setClickable(true);
                }else{
                    bt_ppsSubmit.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    bt_ppsSubmit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etRePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0&&!Tools.isEmpty(etPwd.getText().toString())){
                    bt_ppsSubmit.setBackgroundResource(R.drawable.bg_tv_blue);
                    bt_ppsSubmit.setClickable(true);
                }else{
                    bt_ppsSubmit.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    bt_ppsSubmit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bt_ppsSubmit){
            String pwd = etPwd.getText().toString();
            String rePwd = etRePwd.getText().toString();
            // The first failing check wins: empty, then not exactly six characters, then a
            // mismatch with the confirmation.
            if(Tools.isEmpty(pwd))
                showRequestFailedMsg("密码不能为空");
            else if(pwd.length()!=6)
                showRequestFailedMsg("请输入6位数字密码");
            else if(!pwd.equals(rePwd))
                showRequestFailedMsg("两次密码输入不一致");
            else {
                // In flag 0 mode there is no old password, so an empty string is passed in its
                // slot.
                if(((PayPasswordActivity)getActivity()).flag==0)
                    presenter.updateUser(context,"",pwd,rePwd,phone,code);
                else
                    presenter.ResetPayPwd(context,phone,code,pwd,rePwd);
            }
        }
    }

    @Override
    public void setPresenter(PayPwdSetContract.IPayPwdSetPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateUserSuccess(String userMsg) {
        showRequestFailedMsg(userMsg);
        // When the host activity's isBaitiao is set, the progress dialog is closed and the credit
        // detail page is opened before the activity finishes.
        if(((PayPasswordActivity)getActivity()).isBaitiao){
            dialog.dismiss();
            ACRouters.open(context, "https://credit.shop.example/m/detail");
        }
        getActivity().finish();
    }

    @Override
    public void ResetPayPwdSuccess(String userMsg) {
        UITools.showMsgAndClick_one(context, "温馨提醒", userMsg, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here dialog is the alert's own parameter, which hides the inherited progress
                // dialog field, so it is the alert that gets dismissed.
                dialog.dismiss();
                getActivity().finish();
            }
        });
    }

    @Override
    public void showProcessDialog() {
        dialog.show();
    }

    @Override
    public void dismissProcessDialog() {
        dialog.dismiss();
    }

    @Override
    public void showRequestFailedMsg(String msg) {
        // Success messages also come through this toast, as in updateUserSuccess.
        UITools.toastShowShort(context,msg);
    }
}
