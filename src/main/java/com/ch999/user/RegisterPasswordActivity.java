/*
 * Hosts RegisterPasswordFragment in one container. onCreate inflates the layout, keeps the support
 * FragmentManager and looks up the container, then commits a new fragment into it. onStart and
 * onStop report the visible period of the screen to Statistics.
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
import com.ch999.user.View.RegisterPasswordFragment;
import com.gardevex.mylib.Tools.Logs;

public class RegisterPasswordActivity extends BaseActivity {
    FrameLayout content;
    FragmentTransaction ft;
    FragmentManager manager;
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        // Has to be assigned before setUp, which commits through this field.
        manager=getSupportFragmentManager();
        findViewById();
        setUp();
    }
    @Override
    public void findViewById(){
        Logs.Debug("findViewById");
        content=(FrameLayout)findViewById(R.id.fl_register_password);
    }
    @Override
    public void loadData(){
    }
    @Override
    public void setUp(){
     // Runs on every onCreate, including recreation, so any fragment restored into the container
     // is replaced.
     manager.beginTransaction().replace(R.id.fl_register_password,new RegisterPasswordFragment()).commit();

    }

    @Override
    public void refreshView(){

    }
    /**
     * Launches this screen with LoginFragmentFactory.UserPasswordRegister stored under the "tag"
     * extra.
     */
    public static void startActivity(Context context, String tag){
        Intent intent=new Intent(context,RegisterPasswordActivity.class);
        intent.putExtra("tag", LoginFragmentFactory.UserPasswordRegister);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call below, so Statistics gets both ends of the visible period.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
