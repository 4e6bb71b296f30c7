/*
 * Hosts the personal-info verification flow in a single fragment frame. setUp reads the "flag"
 * extra, which defaults to 0. Flags 1 and 2 both show InitialInfoVerfiyResultFragment, passing the
 * flag and the title, tips and tipsHint extras as arguments; any other value shows
 * PhoneVerfiyFragment. The fragment is added only when the frame is empty. onAddFragment later
 * swaps the content, adding a back-stack entry only when the tag given is not empty.
 */
package com.ch999.finance.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ch999.baseres.BaseActivity;
import com.ch999.baseres.BaseFragment;
import com.ch999.finance.R;
import com.ch999.finance.view.InitialInfoVerfiyResultFragment;
import com.ch999.finance.view.PhoneVerfiyFragment;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.Tools;

/**
 * describe： 个人信息上传验证
 */

@Router(value = "https://baitiao.shop.example/m/verify", intParams = "flag")
public class VerifyInitialInfoActivity extends BaseActivity {
    private int flag;
    private BaseFragment mFragmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置actionbar隐藏
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_verfiybaseinfo);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {


    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        // When the extra is missing, flag is 0 and the phone verification fragment is chosen.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            // For example, flag 1 with the title "X" gives arguments with flag=1 and title="X";
            // any of the three text extras that is missing is stored as null.
            Bundle b = new Bundle();
            b.putInt("flag", 1);
            b.putString("title", getIntent().getStringExtra("title"));
            b.putString("tips", getIntent().getStringExtra("tips"));
            b.putString("tipsHint", getIntent().getStringExtra("tipsHint"));
            mFragmentView = new InitialInfoVerfiyResultFragment();
            mFragmentView.setArguments(b);
        } else if (flag == 2) {
            Bundle b = new Bundle();
            b.putInt("flag", 2);
            b.putString("title", getIntent().getStringExtra("title"));
            b.putString("tips", getIntent().getStringExtra("tips"));
            b.putString("tipsHint", getIntent().getStringExtra("tipsHint"));
            mFragmentView = new InitialInfoVerfiyResultFragment();
            mFragmentView.setArguments(b);
        } else {
            mFragmentView = new PhoneVerfiyFragment();
        }
        // After recreation the frame already holds the restored fragment, so the one built above
        // is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.verifyBaseInfo_frame) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.verifyBaseInfo_frame, mFragmentView);
            ft.commit();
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

    /**
     * The given tag names the fragment, but the back-stack entry is always named "tag". An empty
     * tag replaces the fragment with no back-stack entry, so Back does not return to the fragment
     * that was replaced.
     */
    public void onAddFragment(Fragment baseFragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.verifyBaseInfo_frame, baseFragment, tag); // 自定义Tag标签
        if (!Tools.isEmpty(tag)) {
            ft.addToBackStack("tag");
        }
        ft.commit();
    }

}
