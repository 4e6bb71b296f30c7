/*
 * Displays and edits the user's identity info: name, phone, masked ID number, ID-photo text, area,
 * address and avatar. onCreate binds the views, setUp builds the presenter and requests the city
 * list, refreshView paints the JSON passed in the "data" extra through onSucc, and loadData then
 * requests fresh user info. Every presenter reply arrives in onSucc or onFail, keyed by the
 * request codes below. The area picker uses the city list kept in mProvince. Saving sends the area
 * text, the address and three codes, taken from the picker if one was chosen or otherwise from the
 * loaded entity.
 */
package com.ch999.finance.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.InputKeyPasswordDialog;
import com.ch999.View.MDToolbar;
import com.ch999.View.SelectCityView;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.CitySelData;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.finance.R;
import com.ch999.finance.data.UserCreditInfoEntity;
import com.ch999.finance.presenter.PersonalInfoPresenter;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.google.gson.Gson;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 说明： 身份信息
 */

public class PersonalInfoActivity extends BaseActivity implements PersonalInfoPresenter.RequestCallback, View.OnClickListener, LoadingLayoutConfig.IOnLoadingRepeat {
    /**
     * Built in setUp, which runs before refreshView and loadData in onCreate.
     */
    private PersonalInfoPresenter presenter;
    private MDToolbar mToolbar;
    private TextView tvPhone;
    private TextView tvIdcard;
    private TextView tvNickname;
    private TextView tvIdcardPic;
    private TextView tvArea;
    private TextView tvSave;
    private EditText et_address;
    private CircleImageView iv_user_icon;
    private LinearLayout ll_area;
    private LoadingLayout mLoadingLayout;
    private static final int GET_USER_INFO = 0; // 定义全局唯一码：获取用户信息
    /**
     * A success with this code starts ChangeMobileActivity for REQUEST_UPDATE; a click on
     * ll_changemoble also reuses this branch.
     */
    private static final int VERIFY_PAY_PWD = 1; // 定义全局唯一码：显示更改手机
    private static final int SAVE_USER_INFO = 2; // 定义全局唯一码：保存信息
    private static final int GET_ALL_CITY = 3; // 获取所有城市
    /**
     * Matched in onActivityResult; a RESULT_OK return with this code reloads the user info.
     */
    private static final int REQUEST_UPDATE = 10010; // 定义全局唯一码：更改信息
    /**
     * Holds the info currently shown. It is first set from the intent JSON and replaced by each
     * GET_USER_INFO success; the save step falls back to its city ids.
     */
    private UserCreditInfoEntity entity;
    private LinearLayout ll_top;
    private InputKeyPasswordDialog inputKeyPasswordDialog;
    /**
     * Filled by the GET_ALL_CITY reply. While it is empty, the area picker will not open.
     */
    private ArrayList<CitySelData> mProvince; // 地区
    /**
     * Set by the area picker; the save step reads it as three colon-separated parts. It stays
     * empty until the user picks an area.
     */
    private String codes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        findViewById();
        setUp();
        refreshView();
        loadData();
    }

    @Override
    public void findViewById() {
        mToolbar = (MDToolbar) findViewById(R.id.toolbar);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvIdcardPic = (TextView) findViewById(R.id.tv_idcardPic);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvSave = (TextView) findViewById(R.id.tvSave);
        et_address = (EditText) findViewById(R.id.et_address);
        iv_user_icon = (CircleImageView) findViewById(R.id.iv_user_icon);
        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);

        //  获取屏幕宽度 设置顶部高度
        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        // As on the other screens, the header height is 40% of the screen width; for example, 720
        // px wide gives 288 px.
        LinearLayout.LayoutParams layo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenwidth * 0.4));
        ll_top.setLayoutParams(layo);

        // These three views share this activity's onClick, which dispatches on the view id.
        ll_area.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        findViewById(R.id.llcontent).setOnClickListener(this);

    }

    @Override
    public void setUp() {
        // The list is reset on every setUp, so after a retry tap the picker stays closed until the
        // new city request answers.
        mProvince = new ArrayList<>();

        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // A retry tap reruns setUp, which re-creates the presenter and re-requests the cities, and
        // then reruns loadData.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.setDisplayViewLayer(0);
                setUp();
                loadData();
            }
        });

        mToolbar.setBackTitle("");
        mToolbar.setRightTitle("");
        mToolbar.setMainTitle("身份信息");
        mToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {
            }
        });
        presenter = new PersonalInfoPresenter(this, this);
        // This request is asynchronous; mProvince is filled only when the GET_ALL_CITY reply
        // reaches onSucc.
        presenter.getAllCity(GET_ALL_CITY);
    }

    @Override
    public void loadData() {
        super.loadData();
        // 获取用户信息
        presenter.getUserInfo(GET_USER_INFO);
    }

    @Override
    public void refreshView() {
        // 初始化 数据
        String data = getIntent().getStringExtra("data");
        // refreshView runs before loadData, so the passed-in data is shown at once and is later
        // overwritten by the server reply.
        entity = new Gson().fromJson(data, UserCreditInfoEntity.class);
        // Routing through onSucc reuses the display code; it also dismisses the dialog and
        // switches the loading layout to layer 4.
        onSucc(GET_USER_INFO, entity);
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        if (v.getId() == R.id.iv_phone || v.getId() == R.id.iv_phone) {
            // The password dialog is built on first use and reused for later clicks.
            if (inputKeyPasswordDialog == null) {
                inputKeyPasswordDialog = new InputKeyPasswordDialog(this);
                inputKeyPasswordDialog.setOnClickListener(new InputKeyPasswordDialog.onClickListener() {
                    @Override
                    public void onResetPassword() {
                        Bundle b = new Bundle();
                        b.putInt("flag", 1);
                        // Opens the RoutersAction.PAYPASSWORD route with the flag set to 1.
                        ACRouters.open(context, RoutersAction.PAYPASSWORD, b);
                    }

                    @Override
                    public void onPassword(String password) {
                        dialog.show();
                        // Success comes back as VERIFY_PAY_PWD in onSucc, which opens the
                        // change-mobile screen.
                        presenter.verifyPayPwd(VERIFY_PAY_PWD, password);
                    }
                });
                inputKeyPasswordDialog.create();
            }
            inputKeyPasswordDialog.show();
        } else if (v.getId() == R.id.ll_area) {
            // The list is empty when the city request has failed or has not answered yet.
            if (mProvince.size() == 0) {
                UITools.toastShowShort(context, "获取地区信息失败");
            } else {
                final MDCoustomDialog mdCoustomDialog = new MDCoustomDialog(context);
                // The picker is seeded with the city list and the current city id from BaseInfo.
                SelectCityView selectCityView = new SelectCityView(context, null,
                        mProvince, BaseInfo.getInstance(context).getInfo().getCityId(), false, false);
                selectCityView.setSucessListener(new SelectCityView.EventListener() {
                    @Override
                    public void selectSuccess(String names, String codess) {
                        // Every colon is stripped from the displayed names, while the raw codes
                        // are kept for saving.
                        tvArea.setText(names.replace(":", ""));
                        codes = codess;
                        mdCoustomDialog.dismiss();
                    }

                    @Override
                    public void closeCick() {
                        mdCoustomDialog.dismiss();
                    }
                });

                mdCoustomDialog.setCustomView(selectCityView);
                mdCoustomDialog.create();
                mdCoustomDialog.show();
            }

        } else if (v.getId() == R.id.tvSave) {
            dialog.show();
            // Each of the three codes comes from the picked codes split on colons, so "1:2:3"
            // gives "1", "2" and "3" in that order. If nothing was picked, they come from
            // entity.getCityId(). The area text and address are sent as they appear on screen.
            presenter.saveUserInfo(
                    SAVE_USER_INFO, tvArea.getText().toString(), et_address.getText().toString(),
                    Tools.isEmpty(codes) ?
                            entity.getCityId().getPid() : codes.split(":")[0],
                    Tools.isEmpty(codes) ?
                            entity.getCityId().getNid() : codes.split(":")[1],
                    Tools.isEmpty(codes) ?
                            entity.getCityId().getSid() : codes.split(":")[2]);
        } else if (v.getId() == R.id.ll_changemoble) {
            // This branch goes straight to the VERIFY_PAY_PWD handling in onSucc, which starts
            // ChangeMobileActivity without asking for a password.
            onSucc(VERIFY_PAY_PWD, entity);
        }
    }

    @Override
    public void onSucc(int what, Object data) {
        dialog.dismiss();
        if (what == GET_USER_INFO) {
            mLoadingLayout.setDisplayViewLayer(4);
            entity = (UserCreditInfoEntity) data;
            tvNickname.setText(entity.getName());
            tvPhone.setText(entity.getPhone());
            tvIdcardPic.setText(entity.getCardPhoto());
            tvArea.setText(entity.getArea());
            et_address.setText(entity.getAddress());
            AsynImageUtil.display(entity.getAvatarUrl(), iv_user_icon);

            // The full value is set first. Values of 8 or more characters are then masked to their
            // first and last 4 characters with exactly eight asterisks between, whatever the
            // length; for example, "ABCD0000000000WXYZ" becomes "ABCD********WXYZ". Shorter values
            // are shown unchanged.
            String idcard = entity.getIdCard();
            tvIdcard.setText(idcard);
            if (idcard.length() >= 8) {
                tvIdcard.setText(String.format("%s********%s", idcard.substring(0, 4), idcard.substring(idcard.length() - 4)));
            }
        } else if (what == VERIFY_PAY_PWD) {
            Intent intent = new Intent(this, ChangeMobileActivity.class);
            // The result comes back to onActivityResult, which reloads the user info when the
            // result is REQUEST_UPDATE with RESULT_OK.
            startActivityForResult(intent, REQUEST_UPDATE);
        } else if (what == SAVE_USER_INFO) {
            dialog.dismiss();
            UITools.toastShowShort(context, (String) data);
        } else if (what == GET_ALL_CITY) {
            // The stored list is replaced with the reply, which is cast unchecked to a city list.
            mProvince = (ArrayList<CitySelData>) data;
        }
    }

    @Override
    public void onFail(int what, String message) {
        dialog.dismiss();
        UITools.toastShowShort(this, message);
        // Only a user-info failure switches to the error layer; failures to save, verify or fetch
        // cities are only toasted.
        if (what == GET_USER_INFO) {
            mLoadingLayout.setDisplayViewLayer(2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPDATE && resultCode == RESULT_OK) {
            dialog.show();
            presenter.getUserInfo(GET_USER_INFO);
        }
    }

    /**
     * 再试一次
     */
    @Override
    public void onErrorRepeat() {

    }

    /**
     * 网络出错重试
     */
    @Override
    public void onNoNetworkRepeat() {

    }
}
