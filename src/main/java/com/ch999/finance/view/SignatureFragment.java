/*
 * Real-name confirmation step with two tappable rows. The layout is inflated into the base field
 * inflateView, and onViewCreated then wires both rows to this fragment's onClick. Choosing OK asks
 * the host VerifyDetailInfoActivity to add TextviewFragment, and choosing NO does nothing. The
 * back callback finishes the host activity.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.finance.R;
import com.ch999.finance.activity.VerifyDetailInfoActivity;

/**
 * Describ: 实名认证
 */
public class SignatureFragment extends BaseFragment implements View.OnClickListener,MDToolbar.OnMenuClickListener {
    private RelativeLayout rl_sOK;
    private RelativeLayout rl_sNO;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in the BaseFragment field inflateView, which findView then reads.
        inflateView = inflater.inflate(R.layout.fragment_signature, container, false);
        return inflateView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setUp();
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
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void findView() {
        rl_sOK = (RelativeLayout) inflateView.findViewById(R.id.rl_sOK);
        rl_sNO = (RelativeLayout) inflateView.findViewById(R.id.rl_sNO);
        // Both rows share one listener, and onClick tells them apart by view id.
        rl_sOK.setOnClickListener(this);
        rl_sNO.setOnClickListener(this);
    }

    @Override
    public void setUp() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackClick() {
        // Back ends the whole host activity.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the OK row changes the flow, and it requires the host to be
        // VerifyDetailInfoActivity for the cast to succeed.
        if (id == R.id.rl_sOK) {
            ((VerifyDetailInfoActivity) getActivity()).onAddFragment(new TextviewFragment());
        } else if (id == R.id.rl_sNO) {//NO暂无操作
        }
    }
}
