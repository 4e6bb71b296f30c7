/*
 * Shows a read-only summary of either an education (chsi) or a housing fund (公积金) verification.
 * Both come from the launching intent: a boolean chooses the mode and a JSON string carries the
 * data. onCreate parses the JSON into BeanData with Gson and fills name and ID card. It then shows
 * either the chsi row or the phone and city rows, and sets the toolbar title to match.
 */
package com.ch999.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.finance.R;
import com.google.gson.jpush.Gson;

public class ChsiOrGjjInfoActivity extends BaseActivity {

    private TextView tvName, tvIdcard, tvChsi, tvPhone, mTvCity;
    private LinearLayout llChsi, llPhone,llCity;
    private MDToolbar mdToolbar;

    /**
     * Intent extra keys the caller must use: DATA holds the JSON and ISCHSI the mode flag, which
     * defaults to false, the housing fund mode.
     */
    public static final String DATA = "data";
    public static final String ISCHSI = "isChsi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chsi_or_gjj_info);
        findViewById();
        //判断是chsi还是公积金
        boolean isChsi = getIntent().getBooleanExtra(ISCHSI, false);
        String data = getIntent().getStringExtra(DATA);
        // With a missing or empty JSON string, nothing is parsed, and the views keep their layout
        // defaults with no main title.
        if (!TextUtils.isEmpty(data)) {
            // Gson maps the JSON keys userName, idCard, userPhone and text onto the same-named
            // fields of BeanData.
            BeanData bean = new Gson().fromJson(data, BeanData.class);
            isShwoView(isChsi,bean);
        }
    }

    /**
     * The shared text field is shown as the education entry in chsi mode and as the city in
     * housing fund mode.
     */
    private void isShwoView(boolean isChsi,BeanData bean){
        tvName.setText(bean.userName);
        tvIdcard.setText(bean.idCard);
        mdToolbar.setMainTitle(isChsi ? "学历认证" : "公积金认证");
        if (isChsi) {
            llChsi.setVisibility(View.VISIBLE);
            tvChsi.setText(bean.text);
            llPhone.setVisibility(View.GONE);
            llCity.setVisibility(View.GONE);
        } else {
            llChsi.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(bean.userPhone);
            llCity.setVisibility(View.VISIBLE);
            mTvCity.setText(bean.text);
        }
    }
    @Override
    public void findViewById() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        llChsi = (LinearLayout) findViewById(R.id.ll_chsi);
        tvChsi = (TextView) findViewById(R.id.tv_chsi);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        // The toolbar is configured here, before isShwoView later sets its title.
        mdToolbar.setBackTitle("");
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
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
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    /**
     * Field names must match the JSON keys, because Gson binds them by name.
     */
    public class BeanData {
        public String userName;
        public String idCard;
        public String userPhone;
        public String text;
    }
}
