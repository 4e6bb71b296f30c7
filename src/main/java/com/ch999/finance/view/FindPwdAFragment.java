/*
 * Collects the user's mobile number as the first step of setting or recovering the pay password. A
 * text watcher enables the next button only while the input passes Tools.isMobile. The click
 * handler then requires the number to equal the mobile stored in BaseInfo before asking the
 * presenter to send a code. The presenter reports back through the view callbacks, and
 * sendCodeSuccess hands the confirmed number to FindPwdBFragment through the hosting
 * PayPasswordActivity. The fragment must be hosted by PayPasswordActivity, because both the title
 * and the navigation cast getActivity() to it.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.PayPasswordActivity;
import com.ch999.finance.contract.FindPwdAContract;
import com.ch999.finance.model.FindPwdAModel;
import com.ch999.finance.presenter.FindPwdAPresenter;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;

public class FindPwdAFragment extends BaseFragment implements FindPwdAContract.IFindPwdAView, View.OnClickListener, MDToolbar.OnMenuClickListener {

    private MDToolbar mdToolbar;
    private TextView tvNext;
    private FindPwdAContract.IFindPwdAPresenter presenter;
    private EditText etPhone;
    /**
     * Holds the number read on the last next-button click. sendCodeSuccess forwards it, so it is
     * set before any code is requested.
     */
    String phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stores the root in the inherited inflateView field, which findView reads to look up the
        // child views.
        inflateView = inflater.inflate(R.layout.fragment_findpwda, container, false);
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
        // findView must run before setUp, because setUp configures the toolbar and edit text that
        // findView assigns.
        findView();
        setUp();
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        tvNext = (TextView) inflateView.findViewById(R.id.bt_fpaNext);
        etPhone = (EditText) inflateView.findViewById(R.id.etPhone);

        tvNext.setOnClickListener(this);
        // Starts disabled; only the text watcher in setUp makes the button clickable.
        tvNext.setClickable(false);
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
        // A flag of 0 on the host activity selects the set-password title; any other value selects
        // the recover-password title.
        mdToolbar.setMainTitle(((PayPasswordActivity) getActivity()).flag == 0 ? "设置支付密码" : "找回支付密码");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // the presenter registers itself through setPresenter
        new FindPwdAPresenter(this, new FindPwdAModel());

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-evaluated on every edit, so deleting one digit from a valid number greys the
                // button out and disables it again.
                if (Tools.isMobile(charSequence.toString())) {
                    tvNext.setBackgroundResource(R.drawable.bg_tv_blue);
                    tvNext.setClickable(true);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    tvNext.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onBackClick() {
        // With nothing on the back stack this is the first screen of the flow, so the whole
        // activity closes; otherwise the previous step is restored.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bt_fpaNext) {
            phone = etPhone.getText().toString();
            // Checks run in order: empty input first, then a mismatch with the registered mobile.
            // Only an exact string match reaches the presenter, so a valid but different mobile is
            // refused with a toast.
            if (Tools.isEmpty(phone))
                showRequestFailedMsg("手机号不能为空");
            else if (!phone.equals(BaseInfo.getInstance(context).getInfo().getUserMobile()))
                showRequestFailedMsg("输入的电话号码与注册的电话号码不一致，请重新输入");
            else
                presenter.sendCode(context, phone);
        }
    }

    @Override
    public void setPresenter(FindPwdAContract.IFindPwdAPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void sendCodeSuccess(String userMsg) {
        showRequestFailedMsg(userMsg);
        // Builds the next step with the confirmed number under the "phone" key and pushes it
        // through the host activity.
        FindPwdBFragment fragment = new FindPwdBFragment();
        Bundle b = new Bundle();
        b.putString("phone", phone);
        fragment.setArguments(b);
        ((PayPasswordActivity) getActivity()).onAddFragment(fragment);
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
        // Toasts any message it is given, including the success text passed from sendCodeSuccess.
        UITools.toastShowShort(context, msg);
    }


}
