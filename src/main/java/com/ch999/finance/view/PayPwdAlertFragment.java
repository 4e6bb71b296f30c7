/*
 * Collects the current six-digit payment password and a new one typed twice, then changes it
 * through a chain of presenter calls, each started by the previous step's success callback. A Next
 * click checks the fields locally and asks the presenter to verify the old password. On success,
 * the fragment sends the user to complete their profile when no mobile number is stored; otherwise
 * it opens an SMS-code dialog and requests a code. Confirming the code asks the presenter to
 * verify it, and that success submits the update with the passwords, phone and code saved in
 * fields by the earlier steps.
 */
package com.ch999.finance.view;

import android.content.DialogInterface;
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
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.activity.PayPasswordActivity;
import com.ch999.finance.contract.PayPwdAlertContract;
import com.ch999.finance.model.PayPwdAlertModel;
import com.ch999.finance.presenter.PayPwdAlertPresenter;
import com.ch999.finance.util.MyUtil;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Tools;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class PayPwdAlertFragment extends BaseFragment implements PayPwdAlertContract.IPayPwdAlertView,View.OnClickListener ,MDToolbar.OnMenuClickListener{
    private MDToolbar mdToolbar;
    private PayPwdAlertContract.IPayPwdAlertPresenter presenter;
    private TextView tv_findPwd,tvNext;
    private EditText etOldPwd,etPwd,etRePwd;
    /**
     * Filled at different steps: the three passwords on a valid Next click, phone in setUp, and
     * code when the dialog's OK is pressed. updateUser later reads all of them, so they must keep
     * their values between callbacks.
     */
    private String oldPwd,pwd,rePwd,phone,code;
    /**
     * The SMS-code dialog is built anew each time the old password is verified; its cancel button
     * and the final success alert both dismiss it.
     */
    MDCoustomDialog sendCodeDialog;
    /**
     * Holds the countdown started in sendCodeSuccess; onDestroy unsubscribes it so it stops
     * updating the dialog's send button once the fragment is destroyed.
     */
    private Subscription subscription;
    /**
     * Send-code button of the current dialog, kept as a field because the countdown observer
     * changes its text, background and clickable state.
     */
    TextView bt_send;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_paypwdalert,container,false);
        return inflateView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(subscription!=null)
            subscription.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setUp();
    }

    @Override
    public void findView() {
        mdToolbar = inflateView.findViewById(R.id.toolbar);
        tv_findPwd = inflateView.findViewById(R.id.tv_findPwd);
        etOldPwd = inflateView.findViewById(R.id.et_oldPwd);
        etPwd = inflateView.findViewById(R.id.et_pwd);
        etRePwd = inflateView.findViewById(R.id.et_RePwd);
        tvNext = inflateView.findViewById(R.id.bt_ppaNext);
        tv_findPwd.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // Next starts disabled; the text watchers in setUp enable it only once all three fields
        // have text.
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
        mdToolbar.setMainTitle("修改支付密码");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // Read once here; an empty value later routes the flow to the profile page instead of the
        // SMS dialog.
        phone = BaseInfo.getInstance(context).getInfo().getUserMobile();
        // the presenter registers itself through setPresenter
        new PayPwdAlertPresenter(this,new PayPwdAlertModel());
        etOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The three watchers share one rule, each using its own field's new text plus the
                // other two fields: Next is blue and clickable only when none of the three is
                // empty. For example, clearing any one field greys it out again.
                if(s.length()>0&&!Tools.isEmpty(etPwd.getText().toString())&&!Tools.isEmpty(etRePwd.getText().toString())){
                    tvNext.setBackgroundResource(R.drawable.bg_tv_blue);
                    tvNext.setClickable(true);
                }else{
                    tvNext.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    tvNext.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0&&!Tools.isEmpty(etOldPwd.getText().toString())&&!Tools.isEmpty(etRePwd.getText().toString())){
                    tvNext.setBackgroundResource(R.drawable.bg_tv_blue);
                    tvNext.setClickable(true);
                }else{
                    tvNext.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    tvNext.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etRePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0&&!Tools.isEmpty(etOldPwd.getText().toString())&&!Tools.isEmpty(etPwd.getText().toString())){
                    tvNext.setBackgroundResource(R.drawable.bg_tv_blue);
                    tvNext.setClickable(true);
                }else{
                    tvNext.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    tvNext.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The find-password link adds FindPwdBFragment through the host activity, so this cast
        // requires the fragment to be hosted by PayPasswordActivity.
        if(viewId == R.id.tv_findPwd){
            ((PayPasswordActivity)getActivity()).onAddFragment(new FindPwdBFragment());
        }else if(viewId == R.id.bt_ppaNext){
            oldPwd = etOldPwd.getText().toString();
            pwd = etPwd.getText().toString();
            rePwd = etRePwd.getText().toString();
            // Checks run in order and stop at the first failure: old password empty, old not
            // exactly six characters, new empty, new not six characters, confirmation different
            // from new. Only when all pass is the old password sent for verification; only length
            // is checked, not whether the characters are digits.
            if(Tools.isEmpty(oldPwd))
                showRequestFailedMsg("旧密码不能为空");
            else if(oldPwd.length()!=6)
                showRequestFailedMsg("请输入6位旧密码");
            else if(Tools.isEmpty(pwd))
                showRequestFailedMsg("新密码不能为空");
            else if(pwd.length()!=6)
                showRequestFailedMsg("请输入6位新密码");
            else if(!pwd.equals(rePwd))
                showRequestFailedMsg("两次密码输入不一致");
            else
                presenter.validtPayPwd(context,oldPwd);
        }
    }

    /**
     * Second step, reached after the presenter accepts the old password.
     */
    @Override
    public void validtPayPwdSuccess(String userMsg) {//验证当前密码通过
        if(Tools.isEmpty(phone)){//去完善手机号码或者发送短信
            // An SMS code needs a mobile number, so the user is taken to the profile web page,
            // with a city cookie set first, and this activity is closed.
            UITools.toastShowShort(context,"请完善手机号码");
            String url = "https://m.shop.example/user/myinfo.aspx";
            Bundle bundle = new Bundle();
            UITools.setCookie(context, UITools.getCookieUrl(), "cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
            bundle.putString("webViewTitle", "个人信息");
            bundle.putString("isShare", "1");
            bundle.putString("shouldjump", "Yes");
            ACRouters.open(context,url,bundle);
            getActivity().finish();
        }else{
            View inputView = LayoutInflater.from(context).inflate(R.layout.dialog_inputsmscode,null,false);
            TextView tv_iscCancle = inputView.findViewById(R.id.tv_iscCancle);
            TextView tv_iscOk = inputView.findViewById(R.id.tv_iscOk);
            TextView tvhint = inputView.findViewById(R.id.tvhint);
            bt_send = inputView.findViewById(R.id.bt_Send);
            EditText etPhoneCode = inputView.findViewById(R.id.etPhoneCode);
            // Only the last four characters of the number are shown, so phone must be at least
            // four characters long or substring throws.
            tvhint.setText("请输入尾号（"+phone.substring(phone.length()-4)+"）收到的验证码");
            tv_iscCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCodeDialog.dismiss();
                }
            });
            tv_iscOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the field so that validtCodeSuccess can pass the same code on to
                    // updateUser.
                    code = etPhoneCode.getText().toString();
                    if(Tools.isEmpty(code))
                        showRequestFailedMsg("验证码不能为空");
                    else
                        presenter.validtCode(context,phone,code);
                }
            });
            bt_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.sendCode(context,phone);
                }
            });
            // The dialog is as wide as the inherited width less 64dp, and its height wraps its
            // content.
            sendCodeDialog = MyUtil.createMDDialog(context,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    width - UITools.dip2px(context,64),inputView);
            sendCodeDialog.show();
            // Send stays disabled while the first code request is pending; sendCodeSuccess keeps
            // it disabled until its countdown ends.
            bt_send.setClickable(false);
            // The first code is requested as soon as the dialog opens; the send button is only for
            // re-requesting.
            presenter.sendCode(context,phone);
        }
    }

    @Override
    public void setPresenter(PayPwdAlertContract.IPayPwdAlertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sendCodeSuccess(String userMsg) {
        showRequestFailedMsg(userMsg);
        UITools.toastShowShort(context,userMsg);
        // Emits 0, 1, 2 … once a second, starting immediately. take(61) with the map turns these
        // into 60, 59, …, 0, so the label counts down for about a minute before onCompleted
        // re-enables sending.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 60-aLong;
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The button is disabled when the timer subscribes, so it cannot start
                        // another request during the countdown.
                        bt_send.setClickable(false);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // After the final 0 tick, the button gets back its ready label, blue
                        // background and clickable state.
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
                        // Each tick shows the remaining seconds on a grey background; for example,
                        // tick 15 maps to 45 and shows 45S.
                        bt_send.setText("重新发送("+aLong+"S)");
                        bt_send.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                    }
                });
    }

    /**
     * Third step: the code was accepted, so the update is submitted with the values saved by the
     * earlier steps.
     */
    @Override
    public void validtCodeSuccess(String userMsg) {
        showRequestFailedMsg(userMsg);
        presenter.updateUser(context,oldPwd,pwd,rePwd,phone,code);
    }

    @Override
    public void updateUserSuccess(String userMsg) {
        UITools.showMsgAndClick_one(context, "温馨提醒", userMsg, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the SMS dialog still open under the alert before finishing the host
                // activity.
                sendCodeDialog.dismiss();
                getActivity().finish();
            }
        });
    }

    @Override
    public void showProcessDialog() {
        // Uses the progress dialog inherited from BaseFragment.
        dialog.show();
    }

    @Override
    public void dismissProcessDialog() {
        dialog.dismiss();
    }

    @Override
    public void showRequestFailedMsg(String msg) {
        // Both failures and success messages, such as those from sendCodeSuccess and
        // validtCodeSuccess, are shown as a short toast.
        UITools.toastShowShort(context,msg);
    }
}
