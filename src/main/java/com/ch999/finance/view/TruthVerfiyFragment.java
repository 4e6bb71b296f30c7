/*
 * Shows the toolbar for the detailed-information form, titled "填写详细资料", as a fragment.
 * onCreateView inflates the layout into inflateView, and onViewCreated then runs findView followed
 * by setUp on that view. The back button finishes the whole hosting activity.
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

public class TruthVerfiyFragment extends BaseFragment implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mdToolbar;
    private LinearLayout llContacts;
    private EditText etName;
    private EditText etIdcard;
    private EditText etContacts;
    private TextView tv_scNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is stored in the inherited inflateView field because findView reads
        // from it after onViewCreated.
        inflateView = inflater.inflate(R.layout.fragment_truthverfiy, container, false);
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
        // This order matters: setUp works on mdToolbar, which is null until findView has run.
        findView();
        setUp();
    }

    @Override
    public void findView() {
        // Only the toolbar is looked up here. The contact, name, ID card and next-step fields are
        // left unassigned.
        mdToolbar = inflateView.findViewById(R.id.toolbar);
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
        // The title uses font_dark, and both side titles are empty so the back icon stands alone.
        mdToolbar.setMainTitle("填写详细资料");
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
        // Finishes the hosting activity instead of popping the back stack, so the whole flow
        // closes at once.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so a click on any view does nothing.
        switch (v.getId()) {
        }
    }
}
