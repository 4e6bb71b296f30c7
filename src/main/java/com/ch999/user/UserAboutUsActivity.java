package com.ch999.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;

import java.util.Calendar;

public class UserAboutUsActivity extends BaseActivity implements View.OnClickListener,MDToolbar.OnMenuClickListener {
    TextView tv_version,tv_copyright,top_tittle,top_right_text;

    ImageView top_back_img;
    Calendar c;
    MDToolbar mdToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        // All three lookups have to run before setUp, which writes to each of these views.
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        tv_version=(TextView)findViewById(R.id.tv_version);
        tv_copyright=(TextView)findViewById(R.id.tv_copyright);

    }

    @Override
    public void setUp() {
        c = Calendar.getInstance();
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("关于我们");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        // The activity itself handles the toolbar callbacks, so onBackClick below closes the
        // screen.
        mdToolbar.setOnMenuClickListener(this);
        // Tools.getVersionName supplies the version shown after the label.
        tv_version.setText("当前版本："+ Tools.getVersionName(this));
        tv_copyright.setText("Copyright @ 2006-"+c.get(Calendar.YEAR)+getResources().getString(R.string.title));

    }

    @Override
    public void refreshView() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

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
