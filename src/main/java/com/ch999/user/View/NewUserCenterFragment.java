/*
 * Shows the user-center screen: a profile header, an account grid and a function list inside a
 * two-level pull-to-refresh layout that also opens face detection. onCreateView inflates the
 * layout, findView binds the views, and setUp fills both lists from a bundled default JSON asset
 * before asking UserPresenter for live data. The presenter answers through the
 * UserConnector.centerPort callbacks (showUserInfo, askFailure, isPayPwdSucc, onSucc, onFail),
 * which refill the shared adapters and mCenterData. Tapping the account-grid entry whose title
 * matches a fixed label chains two presenter calls: first a payment-password check, then a
 * qualification check.
 */
package com.ch999.user.View;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.UITools;
import com.ch999.facedetect.activity.FaceDetectorActivity;
import com.ch999.user.Adapter.NewAccountAdapter;
import com.ch999.user.Adapter.NewUserFunctionAdapter;
import com.ch999.user.Model.NewUserCenterData;
import com.ch999.user.Presenter.UserPresenter;
import com.ch999.user.R;
import com.ch999.user.RegisterActivity;
import com.ch999.user.Request.UserConnector;
import com.ch999.user.UserSettingActivity;
import com.ch999.user.Util.UserFragmentFactory;
import com.ch999.util.BaseInfo;
import com.ch999.util.JPushUtils;
import com.ch999.util.JpushMessageHelper;
import com.ch999.util.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.view.MyReboundScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.TwoLevelRefreshingListenerAdapter;
import me.dkzwm.widget.srl.TwoLevelSmoothRefreshLayout;

import rx.functions.Action1;

public class NewUserCenterFragment extends BaseFragment
        implements View.OnClickListener, UserConnector.centerPort {
    private Context mContext;
    private RelativeLayout mToolbarLayout;
    private Toolbar mToolbar;
    private ImageView mStatusView;
    private ImageView mToolbarBg;
    private TextView mTitle;
    private LinearLayout mSetting;
    private ImageView mBgImg;
    private CircleImageView mUserFace;
    private TextView mUserName, mRegisterBtn;
    private LinearLayout mClassLayout;
    private ImageView mClassImg;
    private TextView mClassName;
    private LinearLayout mWeiChatLayout;
    private ImageView mWeiChatImg;
    private TextView mWeiChatTxt;
    private TextView mGifviewTxt;
    private MyReboundScrollView mScrollView;
    private MyGridView mUserAccountLayout;
    private MyListView mUserFunctionLayout;
    private TranslateAnimation outFormUp;
    private TranslateAnimation inFromUp;
    private List<NewUserCenterData.MenuBean> menuBeen = new ArrayList<>();
    private List<NewUserCenterData.MenuBean.ItemBean> itemBean = new ArrayList<>();
    /**
     * Last vertical scroll offset of mScrollView, updated on every scroll event.
     */
    private int mLocation = 0;
    private TwoLevelSmoothRefreshLayout mRefreshLayout;
    private UserPresenter mPresenter;
    private NewUserFunctionAdapter mActionAdapter;
    private NewAccountAdapter mUserAccountAdapter;
    /**
     * Latest user-center response. loadData replaces it with an empty object, so getUser() can be
     * null until showUserInfo stores the server result; click handlers check for that.
     */
    private NewUserCenterData mCenterData;

    public NewUserCenterFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // findView and setUp both read inflateView, so it must be assigned first; setUp also needs
        // the views bound by findView.
        inflateView = inflater.inflate(R.layout.fragmen_new_user, null);
        mContext = getContext();
        findView();
        setUp();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Each time the fragment becomes visible again the data is reloaded and the status bar is made
     * translucent; the last argument differs between the shown and hidden cases.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
            StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, null, false);

        } else {
            StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 0, null, true);
        }
    }


    @Override
    public void loadData() {
        // Resetting here means clicks arriving during a request see a user-less object rather than
        // stale data.
        mCenterData = new NewUserCenterData();
        // mPresenter is created in setUp, so this must not run before setUp; results come back via
        // showUserInfo or askFailure.
        mPresenter.askNewUserCenter(context);
    }

    @Override
    public void findView() {
        mStatusView = inflateView.findViewById(R.id.top_status);
        mScrollView = inflateView.findViewById(R.id.scroll_content);
        mToolbarLayout = inflateView.findViewById(R.id.ll_toolbar);
        mToolbarBg = inflateView.findViewById(R.id.iv_toolbar_bg);
        mToolbar = inflateView.findViewById(R.id.toolbar);
        mTitle = inflateView.findViewById(R.id.tv_title_new);
        mSetting = inflateView.findViewById(R.id.ll_setting);


        mBgImg = inflateView.findViewById(R.id.iv_bg);
        mUserFace = inflateView.findViewById(R.id.iv_user_face);
        mUserName = inflateView.findViewById(R.id.tv_user_name);
        mRegisterBtn = inflateView.findViewById(R.id.tv_register_btn);
        mClassLayout = inflateView.findViewById(R.id.ll_user_class);
        mClassImg = inflateView.findViewById(R.id.iv_class);
        mClassName = inflateView.findViewById(R.id.tv_class_name);
        mWeiChatLayout = inflateView.findViewById(R.id.ll_weiChat);
        mWeiChatImg = inflateView.findViewById(R.id.iv_weiChat);
        mWeiChatTxt = inflateView.findViewById(R.id.tv_weiChat);
        mUserAccountLayout = inflateView.findViewById(R.id.mgv_my_account);
        mUserFunctionLayout = inflateView.findViewById(R.id.mly_function);
        mRefreshLayout = inflateView.findViewById(R.id.refreshLayout);
        mGifviewTxt = inflateView.findViewById(R.id.tv_gifview);

        mSetting.setOnClickListener(this);
        mUserFace.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mWeiChatLayout.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);

        // Copies the toolbar's current params and pushes it down by the status-bar height so it is
        // not drawn under the translucent status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mToolbarLayout.getLayoutParams());
        params.topMargin = StatusBarUtil.getStatusBarHeight(context);
        mToolbarLayout.setLayoutParams(params);

    }

    @Override
    public void setUp() {
        // The presenter gets this fragment as its centerPort and reports every request result back
        // through the callbacks below.
        mPresenter = new UserPresenter(this);
        mTitle.setText("");
        mRefreshLayout.setHeaderView(new CustomTwoLevelHeader(context));
        mRefreshLayout.setEnableKeepRefreshView(true);
        // The ratios are fractions of the header height: past 0.15 a normal refresh starts, past
        // 0.25 the two-level hint appears, and past 0.35 two-level mode triggers
        // onTwoLevelRefreshBegin.
        mRefreshLayout.setRatioToKeepHeader(0.18f);
        mRefreshLayout.setRatioOfHeaderToRefresh(0.15f);
        mRefreshLayout.setDurationOfBackToKeepTwoLevel(1000);
        // With a zero close duration the two-level header disappears at once when the
        // face-detection screen opens.
        mRefreshLayout.setDurationToCloseTwoLevel(0);
        mRefreshLayout.setRatioToKeepTwoLevelHeader(0.35f);
        mRefreshLayout.setRatioOfHeaderToHintTwoLevel(0.25f);
        mRefreshLayout.setRatioOfHeaderToTwoLevel(0.35f);
        mRefreshLayout.setOnRefreshListener(new TwoLevelRefreshingListenerAdapter() {
            @Override
            public void onTwoLevelRefreshBegin() {
                // Two-level mode does not wait for data: it ends the refresh at once and opens
                // FaceDetectorActivity with no transition animation. Touch interception is
                // switched on here and off again in onRefreshComplete.
                mRefreshLayout.setEnableInterceptEventWhileLoading(true);
                mRefreshLayout.refreshComplete();
                Intent intent = new Intent(getActivity(), FaceDetectorActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A normal pull refresh reloads from the server; showUserInfo, askFailure or
                // onFail call refreshComplete to end the spinner.
                loadData();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                mRefreshLayout.setEnableInterceptEventWhileLoading(false);
            }
        });


        // Slide animations of 48% of the view's own height, each 500 ms: one moves up out of
        // place, the other moves back down into place.
        outFormUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.48f);
        inFromUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.48f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        outFormUp.setDuration(500);
        inFromUp.setDuration(500);

        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The title shows once the content has scrolled past 100 px and hides below it; at
                // exactly 100 neither branch runs and the title keeps its state. The alpha of 0
                // keeps the toolbar background fully transparent in both branches.
                if (mScrollView.getScrollY() > 100) {
                    mTitle.setVisibility(View.VISIBLE);
                    mBgImg.setVisibility(View.VISIBLE);
                    mToolbarBg.setBackgroundColor(Color.argb(0, 224, 46, 46));
                } else if (mScrollView.getScrollY() < 100) {
                    mTitle.setVisibility(View.GONE);
                    mBgImg.setVisibility(View.VISIBLE);
                    mToolbarBg.setBackgroundColor(Color.argb(0, 224, 46, 46));
                }

                mLocation = mScrollView.getScrollY();

            }
        });
        // Fill the views from the bundled default layout until the server data arrives
        JSONObject jsonObject = getDefault();
        // The default is read with fastjson, then turned back into text and parsed by Gson into
        // NewUserCenterData.
        Type listType = new TypeToken<NewUserCenterData>() {
        }.getType();
        NewUserCenterData dataBean = new Gson().fromJson(jsonObject.toString(), listType);

        // One grid column per account entry, so every entry sits on a single row; for example four
        // entries give four columns.
        mUserAccountLayout.setNumColumns(dataBean.getProperty().size());
        // The adapters are created from the default data, so showUserInfo always finds them
        // non-null and only calls changeData.
        mUserAccountAdapter = new NewAccountAdapter(mContext, dataBean.getProperty(), null);
        mUserAccountLayout.setAdapter(mUserAccountAdapter);


        mActionAdapter = new NewUserFunctionAdapter(mContext, dataBean.getMenu());
        mUserFunctionLayout.setAdapter(mActionAdapter);

        loadData();
    }

    @Override
    public void refreshView() {

    }


    @Override
    public void onClick(View v) {
        // The bundle is filled and used only by the avatar branch, where the login-check callback
        // captures it.
        int i = v.getId();
        Bundle bundle = new Bundle();
        if (i == R.id.ll_setting) {
            UserSettingActivity.startActivity(getContext(), UserFragmentFactory.Setting);

        } else if (i == R.id.tv_user_name) {
            // Login opens when the name label still shows the guest text while a user id is
            // stored, or when no user id is stored. A signed-in user whose name is shown gets no
            // action.
            if (mUserName.getText().toString().equals("登录 ") && !Tools.isEmpty(BaseInfo.getInstance(mContext).getInfo().getUserId())) {
                ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            } else if (Tools.isEmpty(BaseInfo.getInstance(mContext).getInfo().getUserId())) {
                ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            }
        } else if (i == R.id.tv_register_btn) {
            Intent intent = new Intent(context, RegisterActivity.class);
            // The register screen is started with an empty phone extra.
            intent.putExtra("phone", "");
            startActivity(intent);
        } else if (i == R.id.ll_weiChat) {
            // The WeChat link comes from the latest response, so nothing happens until the server
            // data has arrived.
            if (mCenterData != null && mCenterData.getUser() != null) {
                new MDRouters.Builder().build(mCenterData.getUser().getWechat().getLink()).create(mContext).go();
            }
        } else if (i == R.id.iv_user_face) {
            // Sets the current city id as a cookie before opening the profile web page, along with
            // the page title, share and jump flags.
            UITools.setCookie(context, UITools.getCookieUrl(), "cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
            bundle.putString("webViewTitle", "个人信息");
            bundle.putString("isShare", "1");
            bundle.putString("shouldjump", "Yes");
            if (mCenterData != null && mCenterData.getUser() != null) {
                // Login is checked again asynchronously; the profile link opens only if the check
                // passes and the user still has a non-empty link.
                BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean && mCenterData.getUser() != null && !Tools.isEmpty(mCenterData.getUser().getLink())) {
                            ACRouters.open(context, mCenterData.getUser().getLink(), bundle);
                        }
                    }
                });
            }
        }

    }

    @Override
    public void showUserInfo(Object userData) {
        // dialog is shown before the payment-password request; it is dismissed on every response
        // path.
        dialog.dismiss();
        mRefreshLayout.refreshComplete();
        // The presenter result must be a NewUserCenterData with a non-null user, because the
        // avatar and name are read unconditionally.
        mCenterData = (NewUserCenterData) userData;
        // The avatar URL is cached in BaseInfo under "userface" for use elsewhere.
        BaseInfo.getInstance(context).update("userface", mCenterData.getUser().getAvatar());
        mTitle.setText(mCenterData.getUser().getUsername());
        AsynImageUtil.display(mCenterData.getUser().getAvatar(), mUserFace);
        if (!TextUtils.isEmpty(mCenterData.getBackgroundImg())) {
            AsynImageUtil.display(mCenterData.getBackgroundImg(), mBgImg);
        }

        // A user id of 0 marks a guest: the level row is hidden, the name label shows the login
        // text, and the register button appears. Otherwise level, name and WeChat binding are
        // filled in.
        if (mCenterData.getUser().getUserId() == 0) {
            mClassLayout.setVisibility(View.GONE);
            mUserName.setText("登录 ");
            mRegisterBtn.setVisibility(View.VISIBLE);
        } else {
            mClassLayout.setVisibility(View.VISIBLE);
            mRegisterBtn.setVisibility(View.GONE);
            mUserName.setText(mCenterData.getUser().getUsername());
            AsynImageUtil.display(mCenterData.getUser().getLevel().getLevelIcon(), mClassImg);
            mClassName.setText(mCenterData.getUser().getLevel().getName());
            mClassName.setVisibility(View.GONE);
            AsynImageUtil.display(mCenterData.getUser().getWechat().getIcon(), mWeiChatImg);
            // The WeChat text turns dark when bound and gray when not bound.
            if (mCenterData.getUser().getWechat().isBind()) {
                mWeiChatTxt.setText("已绑定");
                mWeiChatTxt.setTextColor(context.getResources().getColor(R.color.font_dark));
            } else {
                mWeiChatTxt.setText("未绑定");
                mWeiChatTxt.setTextColor(context.getResources().getColor(R.color.font_gray));
            }
        }

        if (mCenterData.getProperty() != null) {
            // The column count is recomputed because the server may return a different number of
            // entries than the default asset.
            mUserAccountLayout.setNumColumns(mCenterData.getProperty().size());
            if (mUserAccountAdapter == null) {
                mUserAccountAdapter = new NewAccountAdapter(mContext, mCenterData.getProperty(), null);
                mUserAccountLayout.setAdapter(mUserAccountAdapter);
            } else {
                mUserAccountAdapter.changeData(mCenterData.getProperty(), null);
            }
        }

        // The click listener is set again on every response and reads mCenterData when clicked, so
        // it always uses the newest entries.
        mUserAccountLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mCenterData.getProperty() != null) {
                    // The entry whose title contains this label needs a login, then the
                    // payment-password check (isPayPwdSucc) and after that the qualification check
                    // (onSucc).
                    if (mCenterData.getProperty().get(position).getTitle().contains("九机白条")) {
                        if (Tools.isEmpty(BaseInfo.getInstance(mContext).getInfo().getUserId())) {
                            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                        } else {
                            dialog.show();
                            mPresenter.askValidtIsPayPwd(context);
                        }
                    } else if (mCenterData.getProperty().get(position).getLink().equals("https://m.shop.example/user/myyue.aspx")) {
                        new MDRouters.Builder().build(mCenterData.getProperty().get(position).getLink() + "#balance").create(context).go();
                    } else {
                        new MDRouters.Builder().build(mCenterData.getProperty().get(position).getLink()).create(context).go();
                    }
                }

            }
        });

        if (mCenterData.getMenu() != null) {
            if (mActionAdapter == null) {
                mActionAdapter = new NewUserFunctionAdapter(mContext, mCenterData.getMenu());
                mUserFunctionLayout.setAdapter(mActionAdapter);
            } else {
                mActionAdapter.changeData(mCenterData.getMenu());
            }
        }

    }

    @Override
    public void askFailure(String msg) {
        // On failure the spinner and dialog are closed and the title cleared, but the previously
        // shown data is kept.
        dialog.dismiss();
        mRefreshLayout.refreshComplete();
        mTitle.setText("");

    }


    @Override
    public void isPayPwdSucc(Object object) {
        dialog.dismiss();
        // The response's "data" field is read as a boolean: false opens the payment-password
        // screen with flag 0, true moves on to the qualification request.
        if (!JSON.parseObject(object.toString()).getBoolean("data")) {
            Bundle b = new Bundle();
            b.putInt("flag", 0);
            ACRouters.open(context, RoutersAction.PAYPASSWORD, b);
        } else {
            mPresenter.askIfQualified(context);
        }
    }


    @Override
    public void onSucc(Object o) {

        // Reads data.code from the qualification response; code 14 routes to the "baitiao" route,
        // and any other code opens the credit detail page.
        int code = JSON.parseObject(o.toString()).getJSONObject("data").getInteger("code");
        switch (code) {
            case 14:
                dialog.dismiss();
                new MDRouters.Builder().build("baitiao").create(getContext()).go();
                break;
            default:
                dialog.dismiss();
                ACRouters.open(context, "https://credit.shop.example/m/detail");
                break;
        }
    }

    @Override
    public void onFail(String s) {
        dialog.dismiss();
        mRefreshLayout.refreshComplete();
        // Only this exact message is shown as a toast; any other message gets a dialog whose
        // confirm button logs the user out.
        if (s.equals("鉴权失败，需要重新登录")) {
            UITools.toastShowLong(mContext, s);
        } else {
            UITools.showMsgAndClick_one(context, "提示", s, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Logout clears all cookies, then sets isApp=1 again so later web pages still
                    // see the app flag.
                    UITools.removeAllCookie(context);
                    UITools.setCookie(context, UITools.getCookieUrl(), "isApp=1");
                    // Removes the three cached login entries, clears the push tags and push
                    // message state, and wipes the stored user info before opening login.
                    ACache.get(context).remove("login");
                    ACache.get(context).remove("loginWX");
                    ACache.get(context).remove("login_cache");
                    //清除推送标签
                    JPushUtils.getInstance().clearTags();
                    JpushMessageHelper.getInstance().extiJpushMessage();
                    BaseInfo.getInstance(context).clearUserInfo();
                    ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                }
            });
        }
    }

    @Override
    public void onLoading() {

    }

    /**
     * Reads the bundled default user-center JSON through the class loader. The asset must exist: a
     * null stream would fail when the reader is built. Lines are joined without separators, which
     * JSON parsing allows.
     */
    private JSONObject getDefault() {
        InputStream is = getClass().getClassLoader().getResourceAsStream("assets/newUserCenterDefault.json");
        InputStreamReader streamReader = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(streamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            reader.close();

            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Returns the parsed fastjson object; setUp needs it to hold property and menu lists.
        return JSON.parseObject(stringBuilder.toString());
    }


}
