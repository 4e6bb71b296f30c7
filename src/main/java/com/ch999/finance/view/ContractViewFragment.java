/*
 * Contract-viewing step of the verification flow hosted by VerifyDetailInfoActivity. onCreateView
 * inflates the layout into inflateView, then onViewCreated runs findView to bind the next button
 * and setUp to configure the toolbar. The next button asks the host to add a SignatureFragment,
 * and the toolbar's back button finishes the host activity. The cast in onClick requires the host
 * to be VerifyDetailInfoActivity.
 */
package com.ch999.finance.view;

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

public class ContractViewFragment extends BaseFragment implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mdToolbar;
    private TextView tv_cvNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in inflateView so findView can look up the toolbar and the next button.
        inflateView = inflater.inflate(R.layout.fragment_contractview, container, false);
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
        // findView must run before setUp, which uses the toolbar findView binds.
        findView();
        setUp();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        tv_cvNext = (TextView) inflateView.findViewById(R.id.tv_cvNext);
        tv_cvNext.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        // The title text is the same 选择身份 used by ChoseRoleFragment.
        mdToolbar.setMainTitle("选择身份");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackClick() {
        // Finishes the whole host activity, not only this step.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the next button is registered with this listener, so it is the only id handled.
        if (id == R.id.tv_cvNext) {
            ((VerifyDetailInfoActivity) getActivity()).onAddFragment(new SignatureFragment());
        }
    }
}
