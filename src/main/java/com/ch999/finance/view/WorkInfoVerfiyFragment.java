/*
 * Shows the detail-info step of a verification flow: it inflates its layout, sets up the toolbar,
 * and moves on when the next button is pressed. onViewCreated runs findView before setUp because
 * setUp uses the toolbar found there. Pressing next asks the host VerifyDetailInfoActivity to add
 * a SocialVerfiyFragment, and the toolbar's back button finishes the host activity.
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

public class WorkInfoVerfiyFragment extends BaseFragment implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    private MDToolbar mdToolbar;
    private EditText etName,etIdcard,etContacts;
    private LinearLayout llContacts;
    private TextView bt_wivNext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in the inherited inflateView, which findView searches for the toolbar and the
        // button.
        inflateView = inflater.inflate(R.layout.fragment_workinfoverfiy, container, false);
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

        bt_wivNext = inflateView.findViewById(R.id.bt_wivNext);

        // The button click goes to this fragment's onClick.
        bt_wivNext.setOnClickListener(this);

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
        // Back finishes the whole host activity rather than stepping back to a previous fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The cast requires the host to be a VerifyDetailInfoActivity; any other host throws
        // ClassCastException here.
        if (viewId == R.id.bt_wivNext) {
            ((VerifyDetailInfoActivity)getActivity()).onAddFragment(new SocialVerfiyFragment());
        }
    }
}
