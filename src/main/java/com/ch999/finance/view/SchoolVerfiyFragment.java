/*
 * First form step of the detail-information flow. It only works inside VerifyDetailInfoActivity,
 * because the next-button handler casts the host activity to that type. onCreateView stores the
 * inflated layout in the base field inflateView. onViewCreated then runs findView and setUp to
 * wire the next button and the toolbar. Next asks the host to add SocialVerfiyFragment, and the
 * toolbar back action finishes the whole host activity.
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
 * Describ: 学信验证
 */
public class SchoolVerfiyFragment extends BaseFragment implements View.OnClickListener,MDToolbar.OnMenuClickListener {
    private MDToolbar mdToolbar;
    private TextView tv_scNext;
    private LinearLayout llContacts;
    private EditText etName;
    private EditText etIdcard;
    private EditText etContacts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateView comes from BaseFragment, and findView reads from it, so it must be set
        // before onViewCreated runs.
        inflateView = inflater.inflate(R.layout.fragment_schoolverfiy,container,false);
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
        // findView has to come first because setUp configures mdToolbar, which findView assigns.
        findView();
        setUp();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        // The next button is looked up as a TextView, and this fragment is its click listener.
        tv_scNext= (TextView) inflateView.findViewById(R.id.bt_svNext);
        tv_scNext.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        // The back icon is replaced, the back and right titles are cleared, and the main title
        // uses the font_dark colour.
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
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
        // Back finishes the host activity rather than removing only this fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        if (id == R.id.bt_svNext) {//下一步：社会验证
            ((VerifyDetailInfoActivity) getActivity()).onAddFragment(new SocialVerfiyFragment());
        }
    }
}
