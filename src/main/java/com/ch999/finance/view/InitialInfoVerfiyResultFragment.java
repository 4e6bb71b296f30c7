package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.finance.R;
import com.ch999.finance.activity.VerifyDetailInfoActivity;

/**
 * 资料审核结果：flag 1 可继续绑定银行卡，flag 2 只显示结果
 */
public class InitialInfoVerfiyResultFragment extends BaseFragment implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mdToolbar;
    private TextView tvTitle, tvTips, tvTipsHint, btNext;
    private int flag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_initialinfoverfiyresult, container, false);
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
        tvTitle = (TextView) inflateView.findViewById(R.id.tv_resultTitle);
        tvTips = (TextView) inflateView.findViewById(R.id.tv_resultTips);
        tvTipsHint = (TextView) inflateView.findViewById(R.id.tv_resultTipsHint);
        btNext = (TextView) inflateView.findViewById(R.id.bt_resultNext);
        btNext.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        Bundle b = getArguments();
        flag = b.getInt("flag");
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("审核结果");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        tvTitle.setText(b.getString("title"));
        tvTips.setText(b.getString("tips"));
        tvTipsHint.setText(b.getString("tipsHint"));
        btNext.setText(flag == 1 ? "绑定银行卡" : "返回");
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
        if (v.getId() == R.id.bt_resultNext) {
            if (flag == 1) {
                startActivity(new Intent(context, VerifyDetailInfoActivity.class));
            }
            getActivity().finish();
        }
    }
}
