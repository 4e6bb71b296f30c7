/*
 * Hosts the home screen by placing a single HomeFragment into its R.id.content container; the
 * three BaseActivity hooks are left empty.
 */
package com.ch999.home.View;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ch999.baseres.BaseActivity;
import com.ch999.home.R;
import com.github.mzule.activityrouter.annotation.Module;

@Module("home")
public class HomeActivity extends BaseActivity {
    @Override
    public void findViewById() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Fragment mFragment = mFragmentManager.findFragmentById(R.id.content);
        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is added only when the container is empty. The empty Bundle gives HomeFragment.setUp
        // non-null arguments, where a missing "isCache" reads as false.
        if (mFragment == null) {
            mFragment = new HomeFragment();
            mFragment.setArguments(new Bundle());
            mFragmentManager.beginTransaction().add(R.id.content, mFragment).commit();
        }
    }
}
