/*
 * Feedback form: the user types a suggestion and contact details, which are submitted through
 * UserPresenter, and the result returns through onSucc or onFail. A request is sent only when both
 * trimmed fields are non-empty. Success shows a thank-you toast, finishes the host activity and
 * sets the cached suggest entry to an empty string; failure shows a fixed toast.
 */
package com.ch999.user.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Presenter.UserPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.UserConnector;
import com.gardevex.mylib.utils.ACache;

//发送意见反馈
public class UserSuggestFragment extends BaseFragment implements View.OnClickListener,
    UserConnector.centerSetting,
    MDToolbar.OnMenuClickListener {
    MDToolbar mdToolbar;

    EditText et_suggest_content;
    EditText et_suggest_contact;
    Button btn_suggest_submit;

    UserPresenter userPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView reads inflateView, so inflation must happen first.
        inflateView = inflater.inflate(R.layout.fragment_suggest, null);
        context = getContext();
        findView();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp needs the views found in onCreateView; here it runs only once, not again on
        // resume.
        setUp();
        refreshView();
    }

    @Override
    public void findView() {
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
        et_suggest_content = (EditText) inflateView.findViewById(R.id.et_suggest_content);
        et_suggest_contact = (EditText) inflateView.findViewById(R.id.et_suggest_contact);
        btn_suggest_submit = (Button) inflateView.findViewById(R.id.btn_suggest_submit);
        btn_suggest_submit.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("意见反馈");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        // The presenter receives this fragment, so its results arrive in onSucc and onFail below.
        userPresenter = new UserPresenter(this);
        watchEdit(et_suggest_content);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_suggest_submit) {//提交
            // Both inputs are trimmed, so whitespace-only input counts as empty; content is
            // checked before contact, so with both empty only the content prompt appears.
            String contentString = et_suggest_content.getText().toString().trim();
            String contactString = et_suggest_contact.getText().toString().trim();
            if (contentString.equals("")) {
                UITools.toastShowLong(context, "请输入您的建议！");
            } else if (contactString.equals("")) {
                UITools.toastShowLong(context, "请输入您的联系方式！");
            } else {
                userPresenter.suggest(context, contentString, contactString);
            }
        }
    }

    @Override
    public void onSucc(Object object) {
        // The toast is shown before finish() so it appears as the screen closes; the cached
        // suggest entry is then reset to an empty string.
        UITools.toastShowLong(context, "提交成功，谢谢您给我们提供的宝贵意见!");
        getActivity().finish();
        ACache.get(context).put("suggest", "");
    }

    @Override
    public void showVersionData(Object object) {

    }

    @Override
    public void onFail(String msg) {
        // The message passed in is ignored and a fixed failure toast is shown.
        UITools.toastShowLong(context, "对不起，提交失败!");
    }

    @Override
    public void onLoading() {

    }

    private void watchEdit(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                if (edit.length() > 0) {
                    editText.getText().toString();
                }
            }
        });
    }

    @Override
    public void onBackClick() {
        // The toolbar's back action closes the host activity.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // A view statistic is recorded under this class name each time the fragment starts.
        Statistics.getInstance().recordCustomView(getActivity(), "UserSuggestFragment");
    }
}
