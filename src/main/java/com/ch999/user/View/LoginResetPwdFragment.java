/*
 * Lets the user set a new password after verification. The name and code arrive as intent extras,
 * and the reset button compares the two password fields. A matching password of at least six
 * characters is sent to LoginPresenter.setPwd, and results return through the
 * LoginConnector.LoginFindPwd callbacks. onSucc asks the user to log in again and reopens the
 * login screen. The reset button's enabled look follows only the first password field.
 */
package com.ch999.user.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.LoginActivity;
import com.ch999.user.Presenter.LoginPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.LoginConnector;
import com.ch999.user.Util.LoginFragmentFactory;
import com.gardevex.mylib.Tools.Tools;

public class LoginResetPwdFragment extends BaseFragment implements View.OnClickListener, LoginConnector.LoginFindPwd, MDToolbar.OnMenuClickListener{

    MDToolbar mdToolbar;
    EditText et_new_pwd;
    EditText et_pwd_again;
    Button tv_reset;

    String name;
    String code;
    String pwd;
    String pwd2;

    LoginPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflateView and context are fields not declared in this class; they are filled here
        // before findView reads them.
        inflateView = inflater.inflate(R.layout.fragment_reset_pwd, null);
        context = getContext();
        findView();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
        refreshView();
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        et_new_pwd = (EditText) inflateView.findViewById(R.id.et_new_pwd);
        et_pwd_again = (EditText) inflateView.findViewById(R.id.et_pwd_again);
        tv_reset = (Button) inflateView.findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);

    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("重置密码");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // getExtras() is dereferenced directly, so launching this screen without intent extras
        // throws here.
        name = getActivity().getIntent().getExtras().getString("name");
        code = getActivity().getIntent().getExtras().getString("code");
        presenter = new LoginPresenter(this);
        // On first setup both fields are empty, so the button starts disabled with the red
        // background.
        if (!Tools.isEmpty(et_new_pwd.getText().toString()) && !Tools.isEmpty(et_pwd_again.getText().toString())) {
            tv_reset.setEnabled(true);
            tv_reset.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
            tv_reset.setTextColor(context.getResources().getColor(R.color.es_w));
        } else {
            tv_reset.setEnabled(false);
            tv_reset.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
            tv_reset.setTextColor(context.getResources().getColor(R.color.es_w));
        }
        // Only the new-password field is watched, so filling it alone enables the button. Whether
        // the two fields match is checked only on click.
        watchEdit(et_new_pwd);
    }

    private void watchEdit(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text enables the button with the orange background, and clearing the field
                // disables it and switches back to red. The text colour is the same in both
                // states.
                if (editable.length() > 0) {
                    tv_reset.setEnabled(true);
                    tv_reset.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_press));
                    tv_reset.setTextColor(context.getResources().getColor(R.color.es_w));
                } else {
                    tv_reset.setEnabled(false);
                    tv_reset.setBackground(context.getResources().getDrawable(R.drawable.btn_red_normal));
                    tv_reset.setTextColor(context.getResources().getColor(R.color.es_w));
                }
            }
        });
    }


    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Both fields are read on every click, before the id check.
        pwd = et_new_pwd.getText().toString();
        pwd2 = et_pwd_again.getText().toString();
        if (i == R.id.tv_reset) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state rather than forcing it hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // A mismatch is reported first. A match shorter than six characters, for example
            // "abc12" (length 5), is rejected next. Only after both checks is setPwd called with
            // the name and code from the intent.
            if (pwd2.equals(pwd)) {
                if (pwd2.length() < 6) {
                    UITools.showMsg(context, "密码长度至少6位");
                } else {
                    presenter.setPwd(context,name, code, pwd2);
                }
            } else {
                UITools.showMsg(context, "两次输入不相同");
            }
        }
    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onSucc(Object object) {
        // The dialog is not cancelable, so its confirm button is the only way out. Confirming
        // finishes this activity and opens the login activity in UserLogin mode.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("密码重置成功")
                .setMessage("恭喜你，成功重置密码，请重新登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getActivity().finish();
                        LoginActivity.startActivity(context, LoginFragmentFactory.UserLogin);
                    }
                });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onFail(String msg) {
        UITools.showMsg(context, msg);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void updatePwdSucc(Object object) {

    }

    @Override
    public void updateValidataCode() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "LoginResetPwdFragment");
    }


    /**
     * Blocks the initial touch with a toast while the new password is shorter than six characters.
     * Returning true consumes ACTION_DOWN, so the touched view gets none of that gesture.
     */
    class myTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (et_new_pwd.getText().length() < 6) {
                    UITools.showMsg(context, "密码长度至少6位");
                    return true;
                }
            }
            return false;
        }
    }
}
