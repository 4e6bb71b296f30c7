/*
 * Drives a phone-number check screen: the user types a number, requests a verification code, types
 * the code in, and submits both to the presenter. Text watchers on both fields keep the send and
 * next buttons enabled and blue only while the inputs pass their checks. A 60-second RxJava
 * countdown, held in subscripotion, locks the send button after each code request. The presenter
 * reports back through valiCodeNotify, checkValicodeSuccess, showRequestFailedMsg and the dialog
 * methods. On a positive check, the number captured at submit time is handed to the next fragment
 * of the hosting VerifyInitialInfoActivity. findView must run before setUp attaches listeners, and
 * presenter must be set through setPresenter before any button click.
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

import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.VerifyInitialInfoActivity;
import com.ch999.finance.contract.PhoneVerfiyContract;
import com.ch999.finance.model.PhoneVerfiyModel;
import com.ch999.finance.presenter.PhoneVerfiyPresenter;
import com.gardevex.mylib.Tools.Tools;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 手机验证
 */

public class PhoneVerfiyFragment extends BaseFragment implements PhoneVerfiyContract.IPhoneVerfiyView, View.OnClickListener, MDToolbar.OnMenuClickListener {
    private String TAG = "PhoneVerfiyFragment";
    private MDToolbar mdToolbar;
    private EditText et_pvPhone, et_pvPhoneCode;
    private TextView bt_send, bt_next, tv_xieyi;
    private PhoneVerfiyContract.IPhoneVerfiyPresenter presenter;
    /**
     * Active countdown subscription; it is null before the first code request, and while it is
     * live the phone watcher will not re-enable the send button.
     */
    Subscription subscripotion;
    /**
     * Number captured when next is clicked and later passed on in checkValicodeSuccess; it is the
     * value at click time, not whatever the field holds when the response arrives.
     */
    private String phone;
    private String code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_phoneverfiy, container, false);
        return inflateView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its observer no longer writes to bt_send after the fragment is
        // destroyed.
        if (subscripotion!=null)
            subscripotion.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setUp();
    }

    /**
     * 联网请求失败的提示
     */
    @Override
    public void showRequestFailedMsg(String msg) {
        // Dismisses only if the dialog is shown, so this can be called whether or not a request
        // opened it.
        if (dialog.isShowing())
            dialog.dismiss();
        UITools.showMsg(context, msg);
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        et_pvPhone = (EditText) inflateView.findViewById(R.id.et_pvPhone);
        et_pvPhoneCode = (EditText) inflateView.findViewById(R.id.et_pvPhoneCode);
        bt_send = (TextView) inflateView.findViewById(R.id.bt_pvSend);
        bt_next = (TextView) inflateView.findViewById(R.id.bt_pvNext);
        tv_xieyi = (TextView) inflateView.findViewById(R.id.tv_xieyi);
        bt_send.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        // Both buttons start disabled; only the text watchers in setUp enable them again in
        // response to input.
        bt_send.setClickable(false);
        bt_next.setClickable(false);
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
        mdToolbar.setMainTitle("手机号验证");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        et_pvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only if no countdown is running, so typing during the countdown
                // cannot unlock a second request early. Next also needs a non-empty code field.
                if (Tools.isMobile(s.toString())) {
                    if (subscripotion == null || subscripotion.isUnsubscribed()) {
                        bt_send.setBackgroundResource(R.drawable.bg_tv_blue);
                        bt_send.setClickable(true);
                    }
                    if (!Tools.isEmpty(et_pvPhoneCode.getText().toString())) {
                        bt_next.setBackgroundResource(R.drawable.bg_tv_blue);
                        bt_next.setClickable(true);
                    } else {
                        bt_next.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                        bt_next.setClickable(false);
                    }
                } else {
                    // Any number that fails Tools.isMobile disables both buttons and greys them,
                    // even while a countdown is running.
                    bt_send.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    bt_send.setClickable(false);
                    bt_next.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    bt_next.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_pvPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher: next is usable only when the code is non-empty and
                // the phone field currently passes Tools.isMobile, so editing either field gives
                // the same button state for the same pair of inputs.
                if (Tools.isEmpty(s.toString()) || !Tools.isMobile(et_pvPhone.getText().toString())) {
                    bt_next.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    bt_next.setClickable(false);
                } else {
                    bt_next.setBackgroundResource(R.drawable.bg_tv_blue);
                    bt_next.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The created presenter is not kept here; the presenter field is filled only through
        // setPresenter.
        new PhoneVerfiyPresenter(this, new PhoneVerfiyModel());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackClick() {
        this.getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bt_pvSend) {
            // Reads the number straight from the field; the watcher makes this button clickable
            // only for a number that passes the check.
            presenter.getValiCode(context, et_pvPhone.getText().toString());
        } else if (viewId == R.id.bt_pvNext) {
            // Stores phone so that checkValicodeSuccess forwards exactly the number that was
            // submitted with the code.
            phone = et_pvPhone.getText().toString();
            code = et_pvPhoneCode.getText().toString();
            presenter.checkValCode(context, phone, code);
        } else if (viewId == R.id.tv_xieyi) {
            ((VerifyInitialInfoActivity) getActivity()).onAddFragment(new TextviewFragment(),TAG);
        }
    }

    @Override
    public void setPresenter(PhoneVerfiyContract.IPhoneVerfiyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void valiCodeNotify(String userMsg) {
        UITools.toastShowShort(context, userMsg);

        // Cancels any earlier countdown first, so two timers never write to the same button.
        if (subscripotion != null)
            subscripotion.unsubscribe();
        // interval emits 0, 1, 2, … once a second, starting immediately. take(61) keeps 0 through
        // 60, and the map turns them into 60 down to 0, so the label runs from 重新发送(60S) to
        // 重新发送(0S) before onCompleted restores 发送.
        subscripotion = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 60 - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when subscribe is called, on the calling thread, so send is locked
                        // at once, before the first tick is delivered.
                        bt_send.setClickable(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // Called after the 61st value; it puts back the plain label and blue
                        // background and makes send clickable again.
                        bt_send.setText("发送");
                        bt_send.setBackgroundResource(R.drawable.bg_tv_blue);
                        bt_send.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick keeps the grey background and shows the remaining seconds.
                        bt_send.setText("重新发送" + "(" + aLong + "S" + ")");
                        bt_send.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    }
                });

    }

    @Override
    public void checkValicodeSuccess(String data) {
        JSONObject json = JSONObject.parseObject(data);
        // Either "1" or "true" in the data field counts as a passed check; any other value shows
        // userMsg as a failure.
        if (json.getString("data").equals("1") || json.getString("data").equals("true")) {
            UITools.toastShowShort(context, json.getString("userMsg"));
            IdentityVerfiyFragment identityVerfiyFragment = new IdentityVerfiyFragment();
            Bundle bundle = new Bundle();
            // Passes the phone stored at click time under the "phone" key, for
            // IdentityVerfiyFragment to read from its arguments.
            bundle.putString("phone", phone);
            identityVerfiyFragment.setArguments(bundle);
            ((VerifyInitialInfoActivity) getActivity()).onAddFragment(identityVerfiyFragment,null);
        } else {
            showRequestFailedMsg(json.getString("userMsg"));
        }
    }

    @Override
    public void showProcessDialog() {
        dialog.show();
    }

    @Override
    public void dismissProcessDialog() {
        dialog.dismiss();
    }
}
