/*
 * Shows the basic-information step of the detailed verification flow with a titled toolbar. On
 * creation, findView runs and then setUp. Only the toolbar and the next button are looked up. Back
 * closes the host activity, and next moves the flow on to the school step.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.finance.R;
import com.ch999.finance.activity.VerifyDetailInfoActivity;

/**
 * 基本信息验证界面
 */

public class BaseInfoVerfiyFragment extends BaseFragment implements View.OnClickListener, MDToolbar.OnMenuClickListener {


    private MDToolbar mdToolbar;

    private LinearLayout llContacts;
    private EditText etName; // 姓名
    private EditText etIdcard; // 证件号
    private EditText etContacts; // 紧急联系人
    private TextView bt_bivNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_baseinfoverfiy, container, false);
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
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        bt_bivNext = (TextView) inflateView.findViewById(R.id.bt_bivNext);
        // The click listener is attached here, during lookup, rather than in setUp.
        bt_bivNext.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("填写详细资料");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setRightTitle("");
        // Back clicks reach onBackClick, which finishes the whole host activity rather than
        // popping this fragment.
        mdToolbar.setOnMenuClickListener(this);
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
    public void onClick(View view) {
        int viewId = view.getId();
        // The cast requires the host to be VerifyDetailInfoActivity, which receives a new
        // SchoolVerfiyFragment through onAddFragment.
        if (viewId == R.id.bt_bivNext) {
            ((VerifyDetailInfoActivity) getActivity()).onAddFragment(new SchoolVerfiyFragment());
        }
    }
}
