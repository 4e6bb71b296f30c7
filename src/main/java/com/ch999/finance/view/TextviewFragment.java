/*
 * Shows the personal credit and information-use authorization screen as a fragment with a
 * configured toolbar. onCreateView inflates the layout into inflateView, and onViewCreated then
 * runs findView followed by setUp. The back button pops this fragment off the fragment back stack.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.finance.R;

public class TextviewFragment extends BaseFragment implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mdToolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the inherited inflateView field because findView looks the
        // toolbar up from it.
        inflateView = inflater.inflate(R.layout.fragment_textview, container, false);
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
        // findView must come before setUp, which works on the toolbar that findView assigns.
        findView();
        setUp();
    }

    @Override
    public void findView() {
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
        mdToolbar.setMainTitle("个人征信与信息使用授权书");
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
        // Pops the back stack rather than finishing the activity, so the screen underneath stays
        // open.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View v) {

    }
}
