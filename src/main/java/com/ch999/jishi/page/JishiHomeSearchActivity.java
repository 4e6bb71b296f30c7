/*
 * Search screen that loads hot and history keywords from the server into two tag groups. It turns
 * a tag tap, the Enter key in the input box or a tap on the cancel text into a search. Every
 * search term goes through one PublishSubject, whose subscriber opens JishiExploreActivity with
 * that term, so all three entry points share one path. initData must run before any tag or key
 * event, because it creates the subject before it registers the key listener. Tag click listeners
 * are set only once keywords arrive.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.jishi.R;
import com.ch999.jishi.data.ExploreSearchKeyData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class JishiHomeSearchActivity extends BaseActivity implements TagGroup.OnTagClickListener, View.OnKeyListener, View.OnClickListener {

    Context context;
    EditText etSearchInput;
    TextView tvCancel;
    TagGroup tgHot;
    TagGroup tgHistory;
    ExploreSearchKeyData keyData;
    PublishSubject subject;//Rx的点击事件
    ImageView back;

    ImageView back_fahui;//点击返回页
    //加載動畫
    MDProgressDialog dialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jishi_home_search);
        context = this;
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        etSearchInput = (EditText) findViewById(R.id.et_search_input);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tgHot = (TagGroup) findViewById(R.id.tg_hot);
        tgHistory = (TagGroup) findViewById(R.id.tg_history);
        back_fahui = (ImageView) findViewById(R.id.back_fahui);

    }

    @Override
    public void setUp() {
        initData();
        tvCancel.setOnClickListener(this);
        back_fahui.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    //初始化
    private void initData() {
        // The progress dialog covers only the keyword request, and both the success and failure
        // callbacks dismiss it.
        dialog = new MDProgressDialog(context);
        dialog.show();
        JishiControl.getSearchHistory(context, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                dialog.dismiss();
                keyData = (ExploreSearchKeyData) data;
                // Hot keys fill tgHot and history keys fill tgHistory; a group that gets an empty
                // list is hidden rather than filled.
                setTag(tgHot, keyData.getHotKeys());
                setTag(tgHistory, keyData.getHistoryKeys());

            }

            @Override
            public void onFail(String error) {
                dialog.dismiss();
            }
        });
        // A PublishSubject does not replay earlier terms, so it is subscribed right after
        // creation; terms emitted later by taps, Enter or cancel then reach the explore screen.
        subject = PublishSubject.create();
        subject.asObservable().subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                JishiExploreActivity.start(context, s);
            }
        });
        etSearchInput.setOnKeyListener(this);

    }

    //搜索历史控制
    private void setTag(TagGroup tagGroup, List<String> hosStrings) {
        if (hosStrings.size() != 0) {
            tagGroup.setTags(hosStrings);
            tagGroup.setOnTagClickListener(this);
        } else {
            tagGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTagClick(String tag) {
        subject.onNext(tag);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        // Each Enter press arrives as ACTION_DOWN and then ACTION_UP. The keyboard is hidden for
        // both, but the term is emitted only on ACTION_UP, so one press searches once. Returning
        // true for both consumes the Enter key in the input box.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (event.getAction() == KeyEvent.ACTION_UP) {
                subject.onNext(etSearchInput.getText().toString());//获取输入的值
            }
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // The cancel text searches with the current input, even an empty one, instead of
            // closing the screen; only back_fahui finishes the activity.
            subject.onNext(etSearchInput.getText().toString());
        } else if (id == R.id.back_fahui) {
            finish();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
