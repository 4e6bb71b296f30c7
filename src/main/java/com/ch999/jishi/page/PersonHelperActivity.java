package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.jishi.R;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;

public class PersonHelperActivity extends BaseActivity implements View.OnClickListener,MDToolbar.OnMenuClickListener {

    Context context;
    public static String JISHIURL = "https://market.shop.example/mhelptip/index?key=";
    private MDToolbar mdToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_helper);
        context = PersonHelperActivity.this;
        findViewById();
        setUp();

    }

    @Override
    public void findViewById() {
        mdToolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void setUp() {

        mdToolbar.setMainTitle("帮助中心");
        mdToolbar.setBackIcon(R.mipmap.back);
        mdToolbar.setBackTitle("");
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        if (id == R.id.rl_spfbgz) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "商品发布规则");
            ACRouters.open(context, JISHIURL + "spfbgz", bundle);
        } else if (id == R.id.rl_cjspfbwt) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "常见商品发布问题");
            ACRouters.open(context, JISHIURL + "cjspfbwt", bundle);
        } else if (id == R.id.rl_jylc) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "交易流程");
            ACRouters.open(context, JISHIURL + "jylc", bundle);
        } else if (id == R.id.tklc) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "退款流程");
            ACRouters.open(context, JISHIURL + "tklc", bundle);
        } else if (id == R.id.rl_csgd) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "超时规定");
            ACRouters.open(context, JISHIURL + "csgd", bundle);
        } else if (id == R.id.rl_cjjyhtkwt) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "常见交易和退款问题");
            ACRouters.open(context, JISHIURL + "cjjyhtkwt", bundle);
        } else if (id == R.id.rl_jyzc) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "交易仲裁");
            ACRouters.open(context, JISHIURL + "jyzc", bundle);
        } else if (id == R.id.rl_xjlp) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "小九良品");
            ACRouters.open(context, JISHIURL + "xjlp", bundle);
        } else if (id == R.id.rl_ptglgf) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "平台管理规范");
            ACRouters.open(context, JISHIURL + "ptglgf", bundle);
        } else if (id == R.id.rl_yhxwgf) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "用户行为规范");
            ACRouters.open(context, JISHIURL + "yhxwgf", bundle);
        } else if (id == R.id.rl_qtwt) {
            bundle.putString(RoutersAction.WEBVIEWTITLE, "其他问题");
            ACRouters.open(context, JISHIURL + "qtwt", bundle);

        } else if (id == R.id.rl_xjyjfw) {
            //小九验机服务
            bundle.putString(RoutersAction.WEBVIEWTITLE, "小九验机服务");
            bundle.putBoolean("is_website_with_title", true);
            ACRouters.open(context, "https://m.shop.example/help/12484.html", bundle);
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

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }
}
