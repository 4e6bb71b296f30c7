/*
 * Shows the authentication management screen, with a toolbar whose back action closes the
 * activity. Tapping the personal info entry opens PersonalInfoActivity.
 */
package com.ch999.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;

public class AuthManageActivity extends BaseActivity {

    private MDToolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_manage);
        // findViewById has to run first, because setUp configures mToolbar.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void setUp() {
        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("认证管理");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
    }

    @Override
    public void refreshView() {

    }

    /**
     * Only the personal info view id starts an activity; taps from any other view do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.tv_personal_info) {
            //个人信息认证点击状态
            startActivity(new Intent(this, PersonalInfoActivity.class));
        }
    }
}
