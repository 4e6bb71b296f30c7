/*
 * Second step of the pay-password flow: sends an SMS code to the user's registered mobile and
 * checks the code the user types. setUp reads the mobile from BaseInfo. If it is missing or
 * invalid, the user is routed to a profile web page and the activity closes; otherwise a code is
 * requested at once. On sendCodeSuccess, a one-second RxJava interval drives a 60-second countdown
 * on the resend button; it is held in subscription and cancelled in onDestroy. A successful
 * validtCode hands phone and code to PayPwdSetFragment through PayPasswordActivity.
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
import com.ch999.finance.contract.FindPwdBContract;
import com.ch999.finance.model.FindPwdBModel;
import com.ch999.finance.presenter.FindPwdBPresenter;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class FindPwdBFragment extends BaseFragment implements FindPwdBContract.IFindPwdBView, View.OnClickListener, MDToolbar.OnMenuClickListener {

    private MDToolbar mdToolbar;
    private TextView tvNext;
    private FindPwdBContract.IFindPwdBPresenter presenter;
    private EditText etCode;
    private TextView tvSend;
    /**
     * Read from BaseInfo in setUp rather than from the fragment arguments. It is used for sending,
     * for validating and for the masked hint.
     */
    private String phone;
    /**
     * Captured on the next click, so validtCodeSuccess passes on the same value that was
     * validated.
     */
    private String code;
    private TextView tvHint;
    private TextView tvKefu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_findpwdb, container, false);
        return inflateView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its observer no longer touches the views after the fragment is
        // destroyed. It is null when no code was ever sent successfully.
        if (subscription != null) {
            subscription.unsubscribe();
        }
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
        tvNext = (TextView) inflateView.findViewById(R.id.bt_fpbNext);
        etCode = (EditText) inflateView.findViewById(R.id.etCode);
        tvSend = (TextView) inflateView.findViewById(R.id.tvSend);
        tvHint = (TextView) inflateView.findViewById(R.id.tv_hint);
        tvKefu = (TextView) inflateView.findViewById(R.id.tvKefu);

        tvSend.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // Disabled until the code field has text; see the watcher in setUp.
        tvNext.setClickable(false);
        tvKefu.setOnClickListener(this);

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
        mdToolbar.setMainTitle(((PayPasswordActivity) getActivity()).flag == 0 ? "设置支付密码" : "找回支付密码");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);

        // Assigned directly here; setPresenter also writes this field, so either path leaves it
        // set.
        presenter = new FindPwdBPresenter(this, new FindPwdBModel());

        phone = BaseInfo.getInstance(context).getInfo().getUserMobile();
        // A null or invalid stored mobile means no code can be sent, so the flow is abandoned
        // instead of showing a step that cannot work.
        if (phone == null || !Tools.isMobile(phone)) {
            // no valid mobile on record: send the user to the profile page instead
            UITools.toastShowShort(context, "请完善手机号码");
            String url = "https://m.shop.example/user/myinfo.aspx";
            Bundle bundle = new Bundle();
            // Writes a cityid cookie for the cookie URL before opening the web page, so the page
            // receives the user's city.
            UITools.setCookie(context, UITools.getCookieUrl(), "cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
            bundle.putString("webViewTitle", "个人信息");
            bundle.putString("isShare", "1");
            bundle.putString("shouldjump", "Yes");
            ACRouters.open(context, url, bundle);
            // Closes the whole password activity, not only this fragment, because the user must
            // complete the profile first.
            getActivity().finish();
        } else {
            // Requests a code as soon as the screen opens, without waiting for a press on send.
            // The watcher is registered only on this branch.
            presenter.sendCode(context, phone);
            etCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any non-empty text enables next; the format and length of the code are left
                    // to the presenter.
                    if (!Tools.isEmpty(charSequence.toString())) {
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


    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onBackClick() {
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
        if (viewId == R.id.bt_fpbNext) {
            // Stored in the field before validation, so validtCodeSuccess can forward exactly this
            // value.
            code = etCode.getText().toString();
            if (Tools.isEmpty(code))
                UITools.toastShowShort(context, "验证码不能为空");
            else
                presenter.validtCode(context, phone, code);
        } else if (viewId == R.id.tvSend) {
            // Only reachable while tvSend is clickable, which the countdown prevents until it
            // completes.
            presenter.sendCode(context, phone);
        } else if (viewId == R.id.tvKefu) {
            // Opens the customer-chat route from the same screen.
            ACRouters.open(context, RoutersAction.CHAT);
        }
    }

    @Override
    public void setPresenter(FindPwdBContract.IFindPwdBPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void sendCodeSuccess(String userMsg) {
        showRequestFailedMsg(userMsg);
        // Shows only the last four digits. phone passed Tools.isMobile in setUp, so it is long
        // enough for the substring.
        tvHint.setText("短信验证码已经发送到您的手机（尾号" + phone.substring(phone.length() - 4) + "）上，请及时查收");
        // 60-second countdown before the code can be resent
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // interval emits 0, 1, 2 and so on, with the first tick at once. take(61)
                        // keeps ticks 0 to 60, so the button counts from 60 down to 0 before
                        // onCompleted; for example, tick 15 shows 45.
                        return 60 - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscription, so resend is blocked from the first tick. Only
                        // onCompleted turns it back on.
                        tvSend.setClickable(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // Restores the resend button after the tick that shows 0.
                        tvSend.setText("发送");
                        tvSend.setBackgroundResource(R.drawable.bg_tv_blue);
                        tvSend.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Runs on the main thread because of observeOn, since interval ticks
                        // arrive on a background scheduler.
                        tvSend.setText("重新发送(" + aLong + "S)");
                        tvSend.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    }
                });
    }

    /**
     * Holds the current countdown so onDestroy can cancel it.
     */
    Subscription subscription;

    public void countdown() {
    }

    @Override
    public void validtCodeSuccess(String userMsg) {
        showRequestFailedMsg(userMsg);

        // Builds the password-entry step with the phone and the validated code under the keys
        // "phone" and "code".
        PayPwdSetFragment fragment = new PayPwdSetFragment();
        Bundle b = new Bundle();
        b.putString("phone", phone);
        b.putString("code", code);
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
        UITools.toastShowShort(context, msg);
    }


}
