/*
 * Identity-choice step of the verification flow hosted by VerifyDetailInfoActivity. onCreateView
 * inflates the layout into inflateView, and onViewCreated binds the two options and the toolbar
 * through findView and setUp. Either option asks the host to add a new BankCardVerfiyFragment, and
 * the toolbar's back button finishes the host activity. The casts in onClick require the host to
 * be VerifyDetailInfoActivity; any other host throws ClassCastException.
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

public class ChoseRoleFragment extends BaseFragment implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mdToolbar;
    private TextView tv_students, tv_social;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in inflateView so findView can look up child views after the view is created.
        inflateView = inflater.inflate(R.layout.fragment_choserole,container,false);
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
        // findView must come first, since setUp configures mdToolbar, which findView assigns.
        findView();
        setUp();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        tv_students = (TextView) inflateView.findViewById(R.id.tv_students);
        tv_social = (TextView) inflateView.findViewById(R.id.tv_social);
        // The fragment is the listener for both options; onClick tells them apart by view id.
        tv_students.setOnClickListener(this);
        tv_social.setOnClickListener(this);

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
        // Finishes the whole host activity, closing every fragment in it rather than going back
        // one step.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both options open the same BankCardVerfiyFragment, and the chosen role is not passed to
        // it.
        if (id == R.id.tv_students){
            ((VerifyDetailInfoActivity)getActivity()).onAddFragment(new BankCardVerfiyFragment());
        } else if (id == R.id.tv_social){
            ((VerifyDetailInfoActivity)getActivity()).onAddFragment(new BankCardVerfiyFragment());
        }
    }
}
