/*
 * Shows the full comment list screen: onCreate inflates the layout, findViewById binds the
 * toolbar, and setUp styles the toolbar and places an AllCommentFragment into R.id.container. The
 * activity handles only navigation itself; the back button finishes it and the right menu button
 * does nothing.
 */
package com.ch999.product.View.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.product.R;
import com.ch999.product.View.fragment.AllCommentFragment;

/**
 * 全部评论列表
 */

public class AllCommentActivity extends BaseActivity implements MDToolbar.OnMenuClickListener {
    private MDToolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_comment_list);
        // findViewById must run before setUp, because setUp dereferences the toolbar that
        // findViewById assigns.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        toolbar = (MDToolbar) findViewById(R.id.base_toolbar);
    }

    @Override
    public void setUp() {
        toolbar.setBackTitle("");
        toolbar.setBackIcon(R.mipmap.icon_back_black);
        toolbar.setMainTitle("全部评论");
        toolbar.setRightVisibility(View.GONE);
        toolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        toolbar.setOnMenuClickListener(this);
        // 全部评论Fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new AllCommentFragment();
        // replace removes any fragment already in R.id.container before adding the new one, so the
        // container holds only this fresh comment fragment.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }
}
