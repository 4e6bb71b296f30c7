/*
 * Hosts a single MsgCenterFragment inside frame_msgcenter and is reachable under the router name
 * "MessageCenter". It passes flag 0, so the fragment shows its own back icon and finishes this
 * activity when that icon is clicked.
 */
package com.ch999.msgcenter.View;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.msgcenter.R;
import com.github.mzule.activityrouter.annotation.Router;

@Router("MessageCenter")
public class MessageCenterActivity extends BaseActivity implements MDToolbar.OnMenuClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setUp();
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {
        // If the frame already holds a fragment, such as one restored by the FragmentManager after
        // the activity was recreated, nothing is added, so a second copy is never stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_msgcenter) != null) {
            return;
        }
        MsgCenterFragment mFragmentView = new MsgCenterFragment();
        Bundle bundle = new Bundle();
        // Flag 0 makes MsgCenterFragment.setUp show the back icon and register itself as the
        // toolbar's menu listener.
        bundle.putInt("flag",0);
        mFragmentView.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frame_msgcenter,mFragmentView);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
