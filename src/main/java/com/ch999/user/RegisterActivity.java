/*
 * Hosts RegisterFragment in one container. onCreate inflates the layout, looks up the container
 * and then replaces the container's content with a new fragment. onStart and onStop report the
 * visible period of the screen to Statistics.
 */
package com.ch999.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.ch999.baseres.BaseActivity;
import com.ch999.statistics.Statistics;
import com.ch999.user.Util.LoginFragmentFactory;
import com.ch999.user.View.RegisterFragment;

public class RegisterActivity extends BaseActivity {
    FrameLayout content;
    int resid;
    FragmentTransaction ft;
    FragmentManager manager;
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Has to come before findViewById and setUp, because both need the container from this
        // layout.
        setContentView(R.layout.activity_register);
        manager=getSupportFragmentManager();
        findViewById();
        setUp();
    }

    @Override
    public void findViewById(){
        content=(FrameLayout)findViewById(R.id.fl_register);
    }
    @Override
    public void loadData(){
    }
    @Override
    public void setUp(){
        // Runs on every onCreate, including recreation, so a fragment restored into the container
        // is replaced by a new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_register,new RegisterFragment()).commit();
    }

    @Override
    public void refreshView(){

    }
    /**
     * Launches this screen with the LoginFragmentFactory.UserRegister constant stored under the
     * "tag" extra.
     */
    public static void startActivity(Context context,String tag){
        Intent intent=new Intent(context,RegisterActivity.class);
        intent.putExtra("tag",LoginFragmentFactory.UserRegister);
        context.startActivity(intent);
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
