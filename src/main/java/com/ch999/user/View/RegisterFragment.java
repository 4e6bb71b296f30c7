/*
 * Runs the first registration step, where the user enters a phone number, requests an SMS code
 * behind an image captcha, and submits phone and code through a RegisterPresenter. Tapping the
 * code link checks the phone and opens a captcha dialog; its OK button calls registerCode, and the
 * presenter answers with showCodePage, which closes the dialog and starts a 60-second countdown,
 * or askFailure, which reloads the captcha image or closes the dialog. Next stores the phone and
 * code in fields, shows the inherited progress dialog and calls subRegisterCode; securitySuccess
 * forwards those stored values to the password screen and securityFailure closes the dialogs. The
 * captcha dialog and its image view are kept in fields so that these later callbacks can reach
 * them.
 */
package com.ch999.user.View;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Presenter.RegisterPresenter;
import com.ch999.user.R;
import com.ch999.user.RegisterPasswordActivity;
import com.ch999.user.Request.RegisterConnector;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Tools;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, RegisterConnector.RegisterPhone, MDToolbar.OnMenuClickListener {
    private View inflaterView;
    private EditText et_phone_num;//手机号码
    private EditText et_password;//验证码
    private TextView tv_service_agreement;
    private Button btn_register_next;
    private MDToolbar mdToolbar;
    /**
     * Phone and code as they were when Next was tapped; securitySuccess forwards these values, so
     * later edits to the fields are not sent.
     */
    private String mEtPhoneNum;
    private ImageView mCancelBtn;
    private TextView mAskCode;
    /**
     * The most recently built captcha dialog; it is null until the first code request, which is
     * why each callback checks it.
     */
    private MDCoustomDialog mMdCoustomDialog;
    private TextView mTvImgContent;
    private EditText mEtImgContent;
    /**
     * Image view inside the current captcha dialog; askFailure reloads it when the captcha was
     * wrong.
     */
    private ImageView mImgCodeImage;
    private ImageView mImgValidation;
    private String mCode;
    private RegisterPresenter registerPresenter;
    private LinearLayout ll_register_one;
    private LinearLayout ll_register_two;
    private LinearLayout ll_register_three;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflaterView = inflater.inflate(R.layout.fragment_register, null);
        findView();
        return inflaterView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        setUp();
    }

    @Override
    public void findView() {
        ll_register_one = (LinearLayout) inflaterView.findViewById(R.id.ll_register_one);
        ll_register_two = (LinearLayout) inflaterView.findViewById(R.id.ll_register_two);
        ll_register_three = (LinearLayout) inflaterView.findViewById(R.id.ll_register_three);
        et_phone_num = (EditText) inflaterView.findViewById(R.id.et_phone_num);
        et_password = (EditText) inflaterView.findViewById(R.id.et_password);
        tv_service_agreement = (TextView) inflaterView.findViewById(R.id.tv_service_agreement);
        btn_register_next = (Button) inflaterView.findViewById(R.id.btn_register_next);
        mdToolbar = (MDToolbar) inflaterView.findViewById(R.id.toolbar);
        mCancelBtn = (ImageView) inflaterView.findViewById(R.id.iv_cancel);
        mAskCode = (TextView) inflaterView.findViewById(R.id.tv_coder);

        mTvImgContent = (TextView) inflaterView.findViewById(R.id.tv_img_content);
        mEtImgContent = (EditText) inflaterView.findViewById(R.id.et_img_content);
        mImgValidation = (ImageView) inflaterView.findViewById(R.id.iv_validation);

        et_phone_num.setOnClickListener(this);
        tv_service_agreement.setOnClickListener(this);
        btn_register_next.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mImgValidation.setOnClickListener(this);
        mAskCode.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setUp() {
        registerPresenter = new RegisterPresenter(this);
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("注册");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setRightTitleColor(getResources().getColor(R.color.font_gray));
        mdToolbar.setOnMenuClickListener(this);
        // The "phone" extra prefills the field only when Tools.isMobile accepts it; otherwise the
        // field keeps its layout text.
        if (Tools.isMobile(getActivity().getIntent().getExtras().getString("phone"))) {
            et_phone_num.setText(getActivity().getIntent().getExtras().getString("phone"));
        }
        // The initial state follows the watcher's rule: any text shows the clear icon and enables
        // Next; the format is not checked here.
        if (!Tools.isEmpty(et_phone_num.getText().toString())) {
            mCancelBtn.setVisibility(View.VISIBLE);
            btn_register_next.setEnabled(true);
            btn_register_next.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
            btn_register_next.setTextColor(context.getResources().getColor(R.color.es_w));
        } else {
            mCancelBtn.setVisibility(View.GONE);
            btn_register_next.setEnabled(false);
            btn_register_next.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
            btn_register_next.setTextColor(context.getResources().getColor(R.color.es_w));
        }
        watchEdit(et_phone_num);
    }

    private void watchEdit(EditText et_phone_num) {
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only length is checked, so any non-empty text enables Next; the phone format is
                // validated only when a code is requested.
                if (s.length() > 0) {
                    mCancelBtn.setVisibility(View.VISIBLE);
                    btn_register_next.setEnabled(true);
                    btn_register_next.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
                    btn_register_next.setTextColor(context.getResources().getColor(R.color.es_w));
                } else {
                    mCancelBtn.setVisibility(View.GONE);
                    btn_register_next.setEnabled(false);
                    btn_register_next.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
                    btn_register_next.setTextColor(context.getResources().getColor(R.color.es_w));
                }
            }
        });
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View it) {

        int i = it.getId();
        Bundle bundle = new Bundle();
        if (i == R.id.btn_register_next) {
            mEtPhoneNum = et_phone_num.getText().toString();
            // Checks run in order, first an empty phone and then an empty code, and only then is
            // anything submitted; the phone format is not checked on this path.
            if (TextUtils.isEmpty(mEtPhoneNum)) {
                UITools.showMsg(context, "请输入手机号码");
            }else {
                mCode = et_password.getText().toString();

                if (TextUtils.isEmpty(mCode)){
                    UITools.showMsg(context, "请输入验证码");
                }else {
                    registerPresenter.subRegisterCode(context,mEtPhoneNum, mCode);
                    // The inherited progress dialog is closed by the presenter callbacks:
                    // askFailure and showCodePage cancel it and securityFailure dismisses it.
                    dialog.show();
                }
            }
        }
        else if (i == R.id.tv_service_agreement) {
            bundle.putString("webViewTitle", "服务协议");
            // Opens the service agreement page through the router, passing the page title in the
            // bundle.
            ACRouters.open(context, "https://www.shop.example//m/ClientInfoDisplay.aspx?type=1",bundle);
        }
        else if (i == R.id.iv_cancel) {
            // Clearing the text fires the watcher, which hides this icon and disables Next.
            et_phone_num.setText("");
        }
        else if (i == R.id.iv_validation) {

        }
        else if (i == R.id.tv_coder) {
            // This local shadows the field, so requesting a code does not change the phone that
            // securitySuccess forwards.
            String mEtPhoneNum = et_phone_num.getText().toString();
            if (TextUtils.isEmpty(mEtPhoneNum)){
                UITools.showMsg(context,"请输入手机号码");
            }else {
                // Only a non-empty, well-formed number opens the captcha dialog; each failing
                // check shows its own message instead.
                if (!Tools.isMobile(mEtPhoneNum)){
                    UITools.showMsg(context,"请输入正确的手机号");
                }else {
                    creageShowCodeImage();
                }
            }
        }
    }

    /**
     * Builds a new dialog on every call and overwrites the dialog and image fields, so callbacks
     * always act on the newest one.
     */
    public void creageShowCodeImage(){
        mMdCoustomDialog = new MDCoustomDialog(context);
        View inflate = View.inflate(getContext(), R.layout.layout_code_image, null);
        EditText etInputCode = (EditText) inflate.findViewById(R.id.edit_input_code);
        mImgCodeImage = (ImageView) inflate.findViewById(R.id.img_code_img);
        // The captcha image is keyed by the device UUID from BaseInfo and fixed at 48 by 106; a
        // signature built from the current time gives each load a new cache key, so Glide fetches
        // a fresh image instead of reusing a cached one.
        Glide.with(context)
                .load("https://m.shop.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(context).getInfo().getUUID() + "&h=48&w=106")
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .signature(new StringSignature(System.currentTimeMillis()+""))
                .into(mImgCodeImage);
        // Tapping the image loads a new captcha the same way, again with a time-based signature.
        mImgCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(context)
                        .load("https://m.shop.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(context).getInfo().getUUID() + "&h=48&w=106")
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .signature(new StringSignature(System.currentTimeMillis()+""))
                        .into(mImgCodeImage);
            }
        });
        inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha text and phone are read at click time; the dialog stays open until
                // showCodePage or askFailure closes it.
                String imgCode = etInputCode.getText().toString();
                String phoneNum = et_phone_num.getText().toString();
                registerPresenter.registerCode(context,phoneNum, imgCode);
            }
        });
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes both the progress dialog and the captcha dialog.
                dialog.dismiss();
                mMdCoustomDialog.dismiss();
            }
        });
        mMdCoustomDialog.setCustomView(inflate);
        // A transparent background, so only the custom view's own background shows.
        mMdCoustomDialog.setBackgroundColor(Color.TRANSPARENT);
        mMdCoustomDialog.setGravity(Gravity.CENTER);
        mMdCoustomDialog.create();
        mMdCoustomDialog.show();
    }



    @Override
    public void askFailure(String msg) {
        dialog.cancel();
        // The reload branch needs a non-null msg; it keeps the dialog open and fetches a new image
        // only when the message equals the exact wrong-captcha text, and every other failure
        // closes the dialog.
        if (mImgCodeImage != null && msg.equals("图片验证码错误")){
            Glide.with(context)
                    .load("https://m.shop.example/web/api/verifyImg/v1?UUID=" + BaseInfo.getInstance(context).getInfo().getUUID() + "&h=48&w=106")
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .signature(new StringSignature(System.currentTimeMillis()+""))
                    .into(mImgCodeImage);
        }else {
            if (mMdCoustomDialog != null){
                mMdCoustomDialog.dismiss();
            }
        }
        // The toast shows the failure message in both branches.
        UITools.toastShowShort(context,msg);
    }

    @Override
    public void showCodePage(Object object) {
        dialog.cancel();
        // The success toast appears only when a captcha dialog exists.
        if (mMdCoustomDialog != null){
            UITools.toastShowShort(context,"获取验证码成功");
            mMdCoustomDialog.dismiss();
        }
        // The same 60-second countdown as the code screen: whole seconds left are shown and the
        // link is not clickable until it finishes.
        CountDownTimer c = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mAskCode.setText(Html.fromHtml((millisUntilFinished / 1000) + "S"));
                mAskCode.setTextColor(context.getResources().getColor(R.color.es_gr));
                mAskCode.setBackground(context.getResources().getDrawable(R.drawable.border_ltrb_ddd));
                mAskCode.setTextSize(12);
                mAskCode.setClickable(false);
            }
            @Override
            public void onFinish() {
                mAskCode.setText("重新获取");
                mAskCode.setTextColor(Color.rgb(102,121,179));
                mAskCode.setBackground(context.getResources().getDrawable(R.drawable.bg_shork));
                mAskCode.setTextSize(11);
                mAskCode.setClickable(true);
            }
        };
        c.start();
    }

    @Override
    public void securitySuccess() {
        // Uses the values stored when Next was tapped rather than the current field text.
        Intent intent = new Intent(getActivity(), RegisterPasswordActivity.class);
        intent.putExtra("phone", mEtPhoneNum);
        intent.putExtra("verifyCode", mCode);
        startActivity(intent);
        // Finishing the host activity removes this step from the back stack.
        getActivity().finish();
    }

    @Override
    public void securityFailure(String msg) {
        // A failed code submission closes both the progress dialog and any open captcha dialog
        // before showing the message.
        dialog.dismiss();
        if (mMdCoustomDialog != null){
            mMdCoustomDialog.dismiss();
        }
        UITools.toastShowShort(context,msg);
    }

    @Override
    public void onBackClick() {
        // Back closes the whole host activity.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a named view event on every start of this fragment.
        Statistics.getInstance().recordCustomView(getActivity(),"RegisterFragment");
    }
}
