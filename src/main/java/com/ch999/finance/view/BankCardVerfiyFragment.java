/*
 * Collects a card number, issuing bank and phone number for the current user, then binds the card
 * after an SMS code check. On creation, findView runs and then setUp, which builds the presenter
 * and loads the user's bank data. getUserBankSuccess fills in the holder's name and ID number and
 * builds the bank-choice dialog. A text watcher enables the next button only while the form is
 * complete. Pressing next asks the presenter to validate the card; a successful answer opens
 * GetCodeDialog, whose confirm calls saveBnakInfo. A successful save pops the back stack.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.contract.BankCardVerfiyContract;
import com.ch999.finance.data.UserBankData;
import com.ch999.finance.model.BankCardVerfiyModel;
import com.ch999.finance.presenter.BankCardVerfiyPresenter;
import com.ch999.finance.util.MyUtil;
import com.gardevex.mylib.Tools.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡绑定界面
 */

public class BankCardVerfiyFragment extends
        BaseFragment
        implements BankCardVerfiyContract.IBankCardVerfiyView, View.OnClickListener, MDToolbar.OnMenuClickListener {

    private MDToolbar mdToolbar;

    private TextView tv_bcvBankBin; // 卡类型/发卡行
    private TextView tvName; // 持卡人姓名
    private TextView tvIdcard; // 持卡人身份证
    private EditText et_bcvBankNo; // 卡号
    private EditText et_bcvPhone; // 手机
    private LinearLayout ll_bcvBank; // 选择银行
    private TextView bt_bcvNext;   //下一步

    /**
     * These hold the card number, bank text and phone captured when next is pressed. The code
     * dialog's resend and confirm callbacks reuse them, so they keep whatever was entered at that
     * press.
     */
    private String bankName;
    private String bankPhone;
    private String bankNo;
    private String code;

    /**
     * Set by getUserBankSuccess. Its bank id is sent with each validate and save call, so those
     * calls need the user data to have loaded first.
     */
    private UserBankData userBankData;

    private BankCardVerfiyContract.IBankCardVerfiyPresenter presenter;
    /**
     * Built only after the user's bank list arrives and null until then, so a tap on the bank row
     * does nothing before loading finishes.
     */
    private MDCoustomDialog choseBankDialog;
    /**
     * Remembers the selected bank's text. While it is empty, getUserBankSuccess preselects the
     * first bank; once set, it keeps the user's choice when the list is rebuilt.
     */
    private String checkedText = "";
    /**
     * Kept across responses so that a later successful validation, fired by resend while the
     * dialog is open, restarts its timer instead of building a new dialog.
     */
    private GetCodeDialog getCodeDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_bankcardverfiy, container, false);
        return inflateView;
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
        tvName = (TextView) inflateView.findViewById(R.id.tv_bcvName);
        tvIdcard = (TextView) inflateView.findViewById(R.id.tv_bcvIDcard);
        tv_bcvBankBin = (TextView) inflateView.findViewById(R.id.tv_bcvBankBin);
        et_bcvBankNo = (EditText) inflateView.findViewById(R.id.et_bcvBankNo);
        et_bcvPhone = (EditText) inflateView.findViewById(R.id.et_bcvPhone);
        ll_bcvBank = (LinearLayout) inflateView.findViewById(R.id.ll_bcvBank);
        bt_bcvNext = (TextView) inflateView.findViewById(R.id.bt_bcvNext);
    }

    @Override
    public void loadData() {
        presenter.getUserBank(context);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("绑定银行卡");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        bt_bcvNext.setOnClickListener(this);
        ll_bcvBank.setOnClickListener(this);
        // All three inputs share one watcher, including the bank text view. A bank picked in the
        // dialog or filled in by getBankNameSuccess therefore also re-evaluates the button.
        et_bcvBankNo.addTextChangedListener(watcher);
        tv_bcvBankBin.addTextChangedListener(watcher);
        et_bcvPhone.addTextChangedListener(watcher);
        // The presenter is not held here; it comes back through setPresenter, which must happen
        // before loadData uses it.
        new BankCardVerfiyPresenter(this, new BankCardVerfiyModel());
        loadData();
    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads all three fields rather than only the changed text, so any edit re-checks the
            // whole form. The card number and bank must be non-empty and the phone must pass
            // Tools.isMobile.
            String bankno = et_bcvBankNo.getText().toString();
            String phone = et_bcvPhone.getText().toString();
            String name = tv_bcvBankBin.getText().toString();
            if (Tools.isEmpty(bankno) || Tools.isEmpty(name) || !Tools.isMobile(phone)) {
                bt_bcvNext.setBackgroundResource(R.drawable.bg_et_gray_corner_solid);
                bt_bcvNext.setClickable(false);
            } else {
                bt_bcvNext.setBackgroundResource(R.drawable.bg_tv_blue);
                bt_bcvNext.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bt_bcvNext) {
            bankNo = et_bcvBankNo.getText().toString();
            bankName = tv_bcvBankBin.getText().toString();
            bankPhone = et_bcvPhone.getText().toString();

            // The checks are repeated here so each missing or bad field gets its own message, in
            // this order: card number, bank, empty phone, malformed phone.
            if (Tools.isEmpty(bankNo)) {
                showRequestFailedMsg("卡号不能为空");
            } else if (Tools.isEmpty(bankName)) {
                showRequestFailedMsg("卡类型/发卡行不能为空");
            } else if (Tools.isEmpty(bankPhone)) {
                showRequestFailedMsg("手机号码不能为空");
            } else if (!Tools.isMobile(bankPhone)) {
                showRequestFailedMsg("手机号码格式不正确");
            } else {
                presenter.validateBankInfo(context,
                        bankName, bankPhone, bankNo, userBankData.getBankId());
            }
        } else if (viewId == R.id.ll_bcvBank && choseBankDialog != null) {
            choseBankDialog.show();
        }
    }

    @Override
    public void setPresenter(BankCardVerfiyContract.IBankCardVerfiyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void valiCodeNotify(String msg) {

    }

    @Override
    public void saveBankInfoSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A code of 0 means the save succeeded; any other code shows the server's userMsg. A
            // body that is not JSON is only logged.
            if (json.optInt("code") == 0) {
                UITools.showMsg(getContext(), json.optString("msg"));
                getFragmentManager().popBackStack();
            } else {
                showRequestFailedMsg(json.optString("userMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkValicodeSuccess(String result) {
    }

    @Override
    public void validateBankInfoSuccess(String result) {
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(result);

        // If the code dialog is already open, this success came from a resend, so only its
        // countdown restarts. Otherwise the progress dialog closes and a fresh code dialog is
        // built for the entered phone.
        if (json.getInteger("code") == 0) {
            if (getCodeDialog != null && getCodeDialog.isShowing()) {
                UITools.toastShowShort(getContext(), "验证码已发送！");
                getCodeDialog.startTimer();
            } else {
                dialog.dismiss();
                getCodeDialog = null;
                getCodeDialog = new GetCodeDialog(getContext());
                getCodeDialog.setMobile(bankPhone);
                // Confirm saves the card with the entered code. Send repeats validation, which
                // comes back into this method and restarts the timer.
                getCodeDialog.setOnClickListener(new GetCodeDialog.OnClickListener() {
                    @Override
                    public void onOkClick(String code) {
                        dialog.show();
                        presenter.saveBnakInfo(context,
                                userBankData.getBankId(), bankName, bankPhone, bankNo, code);
                    }

                    @Override
                    public void onSendCode() {
                        presenter.validateBankInfo(context,
                                bankName, bankPhone, bankNo, userBankData.getBankId());
                    }
                });
                getCodeDialog.startTimer();
                getCodeDialog.show();
            }
        } else {
            showRequestFailedMsg(json.getString("userMsg"));
        }
    }

    @Override
    public void getUserBankSuccess(UserBankData result) {
        // The result is stored first because the validate and save calls read its bank id.
        userBankData = result;
        tvName.setText(userBankData.getName());
        tvIdcard.setText(userBankData.getIdCard());

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_radiogroup, null);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
        // Maps each radio button's id to its bank text so the change listener can turn a checked
        // id back into a name.
        final HashMap<Integer, String> rbs = new HashMap<>();
        for (int i = 0; i < userBankData.getBanks().size(); i++) {
            final UserBankData.BankListBean bank = userBankData.getBanks().get(i);
            RadioButton rb = new RadioButton(context);
            rb.setText(bank.getText());
            // The bank id rides on the button's tag and is copied to the bank text view's tag when
            // that bank is chosen.
            rb.setTag(bank.getId());
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, UITools.dip2px(context, 10), 0, 0);
            rb.setLayoutParams(param);
            rb.setTextColor(getResources().getColor(R.color.es_b));
            rg.addView(rb);
            // Only the first bank is preselected, and only when nothing was chosen before.
            if (i == 0 && checkedText.equals("")) {
                checkedText = bank.getText();
                tv_bcvBankBin.setText(checkedText);
                tv_bcvBankBin.setTag(bank.getId());
            }

            // Done after addView because RadioGroup gives an id-less child a generated id when the
            // child is added; before that, the id would be View.NO_ID.
            rbs.put(rb.getId(), bank.getText());

        }
        // Checks the button whose text matches checkedText. This runs before the listener is
        // attached, so the preselection neither rewrites the text nor dismisses choseBankDialog,
        // which does not exist yet.
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            if (rb.getText().equals(checkedText)) {
                rb.setChecked(true);
            }
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Updates the remembered choice, the shown bank name and its id tag, then closes
                // the dialog.
                checkedText = rbs.get(checkedId);
                tv_bcvBankBin.setText(rbs.get(checkedId));
                tv_bcvBankBin.setTag(group.findViewById(checkedId).getTag());
                choseBankDialog.dismiss();
            }
        });

        int width = getResources().getDisplayMetrics().widthPixels;

        // Built last, once the radio group is filled, from the screen width and that width less
        // 64dp.
        choseBankDialog = MyUtil.createMDDialog(context, width,
                width - UITools.dip2px(context, 64), view);

    }

    @Override
    public void getBankNameSuccess(String result) {
        // Setting this text also fires the watcher, which refreshes the next button.
        tv_bcvBankBin.setText(result);
    }

    @Override
    public void showProcessDialog() {

        // dialog is the inherited progress dialog. It is also closed directly when a new code
        // dialog opens, and shown again when a code is confirmed.
        dialog.show();
    }

    @Override
    public void dismissProcessDialog() {
        dialog.dismiss();
    }

    @Override
    public void showRequestFailedMsg(String errorMsg) {
        UITools.toastShowShort(context, errorMsg);
    }
}
