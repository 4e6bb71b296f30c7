package com.ch999.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.VerifyInitialInfoActivity;
import com.ch999.finance.contract.IdentityVerfiyContract;
import com.ch999.finance.model.IdentityVerfiyModel;
import com.ch999.finance.presenter.IdentityVerfiyPresenter;
import com.gardevex.mylib.Tools.Tools;

/**
 * 身份验证：姓名、身份证号、邮箱及紧急联系人，提交后显示审核结果
 */
public class IdentityVerfiyFragment extends BaseFragment implements IdentityVerfiyContract.IIdentityVerfiyView, View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mdToolbar;
    private EditText etName, etIdcard, etEmail, etContactName, etContactPhone;
    private TextView bt_ivNext;
    private IdentityVerfiyContract.IIdentityVerfiyPresenter presenter;
    /**
     * 上一步验证过的手机号
     */
    private String phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_identityverfiy, container, false);
        return inflateView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setUp();
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        etName = (EditText) inflateView.findViewById(R.id.et_ivName);
        etIdcard = (EditText) inflateView.findViewById(R.id.et_ivIdcard);
        etEmail = (EditText) inflateView.findViewById(R.id.et_ivEmail);
        etContactName = (EditText) inflateView.findViewById(R.id.et_ivContactName);
        etContactPhone = (EditText) inflateView.findViewById(R.id.et_ivContactPhone);
        bt_ivNext = (TextView) inflateView.findViewById(R.id.bt_ivNext);
        bt_ivNext.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        phone = getArguments() == null ? "" : getArguments().getString("phone");
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("身份验证");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        new IdentityVerfiyPresenter(this, new IdentityVerfiyModel(context));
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
        if (v.getId() == R.id.bt_ivNext) {
            String name = etName.getText().toString().trim();
            String idCard = etIdcard.getText().toString().trim();
            String contactName = etContactName.getText().toString().trim();
            String contactPhone = etContactPhone.getText().toString().trim();
            if (Tools.isEmpty(name)) {
                showRequestFailedMsg("姓名不能为空");
            } else if (Tools.isEmpty(idCard)) {
                showRequestFailedMsg("身份证号不能为空");
            } else if (Tools.isEmpty(contactName)) {
                showRequestFailedMsg("紧急联系人不能为空");
            } else if (!Tools.isMobile(contactPhone)) {
                showRequestFailedMsg("紧急联系人手机号码格式不正确");
            } else {
                presenter.checkIdentity(context, name, phone, idCard, etEmail.getText().toString().trim(), contactPhone, contactName);
            }
        }
    }

    @Override
    public void setPresenter(IdentityVerfiyContract.IIdentityVerfiyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void checkIdentitySuccess(String result) {
        JSONObject json = JSONObject.parseObject(result);
        UITools.toastShowShort(context, json.getString("userMsg"));
        // data 为审核结果页的 flag、title、tips、tipsHint
        JSONObject data = json.getJSONObject("data");
        Bundle b = new Bundle();
        b.putInt("flag", data.getIntValue("flag"));
        b.putString("title", data.getString("title"));
        b.putString("tips", data.getString("tips"));
        b.putString("tipsHint", data.getString("tipsHint"));
        InitialInfoVerfiyResultFragment resultFragment = new InitialInfoVerfiyResultFragment();
        resultFragment.setArguments(b);
        ((VerifyInitialInfoActivity) getActivity()).onAddFragment(resultFragment, null);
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
        UITools.toastShowShort(context, msg);
    }
}
