/*
 * Collects a PPID for a model demo and, when OK is pressed with a non-empty PPID, routes to the
 * showplay page with that PPID and the shop id, then starts ShowService. onCreate inflates the
 * layout, binds the views and only then runs setUp, which reads the shop extras, sets up the
 * toolbar and ties the OK button's colour to whether the PPID field has text. The colour is only a
 * cue: the button stays clickable, so onClick checks for an empty PPID itself.
 */
package com.ch999.product.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.product.R;
import com.ch999.product.View.ShowService;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Logs;

@Router("showplaysetting")
public class ShowPlaySettingActivity extends BaseActivity implements View.OnClickListener {

    private MDToolbar mToolbar;
    private Button mBtnOK;
    private EditText mEditShopid, mEditPPID;
    private String mStoreName;
    private String mShopid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showplaysetting);
        // Must run before setUp, because setUp writes to mEditShopid, mToolbar and mEditPPID and
        // would hit null fields otherwise.
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar)findViewById(R.id.toolbar);
        mBtnOK = (Button)findViewById(R.id.btn_ok);
        mBtnOK.setOnClickListener(this);
        mEditShopid = (EditText)findViewById(R.id.shopname);
        mEditPPID =  (EditText)findViewById(R.id.ppid);
    }

    @Override
    public void setUp() {
        // Both extras must be present. If either is missing, both fields stay null, the shop field
        // is filled with null and the routed page later receives a null shopid.
        if(getIntent().hasExtra("storesName") && getIntent().hasExtra("dpId")){
            mStoreName = getIntent().getExtras().getString("storesName");
            mShopid = getIntent().getExtras().getString("dpId");
        }
        mEditShopid.setText(mStoreName);

        // Sets a 16dp square close icon on the right and hides the back control, so the right tap
        // that finishes this activity is the toolbar's only way out.
        mToolbar.setRightIcon(R.mipmap.icon_cancel_black, UITools.dip2px(context, 16), UITools.dip2px(context, 16));
        mToolbar.setRightTitle("");
        mToolbar.setBackTitle("");
        mToolbar.setBackVisibility(View.GONE);
        mToolbar.setMainTitle("机型演示");
        mToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onRigthClick() {
                ShowPlaySettingActivity.this.finish();
            }
        });

        mEditPPID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only restyles the button and never disables it. Typing the first character turns
                // it orange, and deleting the last one turns it gray again.
                if(s.length() > 0){
                    mBtnOK.setBackgroundResource(R.drawable.btn_orange_normal);
                    mBtnOK.setTextColor(getResources().getColor(R.color.es_w));

                }else{
                    mBtnOK.setBackgroundResource(R.drawable.btn_gray_normal);
                    mBtnOK.setTextColor(getResources().getColor(R.color.es_gr));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok){
            String ppid = mEditPPID.getText().toString();
            // Needed because an empty field still lets the click through; in that case a toast is
            // shown and nothing is routed.
            if (TextUtils.isEmpty(ppid)) {
                UITools.toastShowShort(context, "请输入PPID");
            } else {
                long last = PreferenceManager.getDefaultSharedPreferences(context).getLong("LAST_INTERCEPTOR_TIME", 0);
                Logs.Debug("last====" + last);
                Bundle bundle = new Bundle();
                bundle.putString("ppid", ppid);
                bundle.putString("shopid", mShopid);
                // The bundle carries "ppid" and "shopid" to the routed page. The service is
                // started right after, and this activity is not finished, so it stays in the back
                // stack.
                new MDRouters.Builder().bind(bundle).build("pririlix://showplay").create(context).go();
                Intent i = new Intent(context, ShowService.class);
                startService(i);
            }
        }
    }


}
