/*
 * Shows the personal-center screen: a member card with the user's details when someone is logged
 * in, or a default layout read from a bundled JSON asset for guests. isLogin runs at the end of
 * setUp and again each time the fragment is shown after being hidden. For a logged-in user it asks
 * UserPresenter for the center info, and the answer comes back through the centerPort callbacks
 * showUserInfo or askFailure. Those callbacks, isLogin and the click handlers all share mInfoData,
 * functionList, functionAdapter and the progress dialog inherited from BaseFragment. One grid item
 * starts a chain of requests: askIfQualified answers in onSucc, which may call askValidtIsPayPwd,
 * whose answer arrives in isPayPwdSucc.
 */
package com.ch999.user.View;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Adapter.ActionAdapter;
import com.ch999.user.Adapter.UserFunctionAdapter;
import com.ch999.user.Model.UserCenterData;
import com.ch999.user.Presenter.UserPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.UserConnector;
import com.ch999.user.UserCenterSubActivity;
import com.ch999.user.UserSettingActivity;
import com.ch999.user.Util.UserFragmentFactory;
import com.ch999.util.BaseInfo;
import com.ch999.util.JPushUtils;
import com.ch999.util.JpushMessageHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, UserConnector.centerPort, MDToolbar.OnMenuClickListener {

    private ImageView iv_user_center, iv_user_center_card, iv_user_center_logo, iv_user_center_level, iv_user_center_ma;
    private TextView tv_user_center_name, tv_user_center_date, tv_user_center_phone;
    private RelativeLayout user_center_my_laboratory;
    private UserPresenter userPresenter;
    private MDToolbar mdToolbar;
    private LinearLayout mActionArea;
    /**
     * Holds the last successful user-info response; only showUserInfo assigns it, so it stays null
     * until the first response arrives.
     */
    private UserCenterData mInfoData = null;
    /**
     * Login prompt shown over the card for guests; tapping it opens the login route in onClick.
     */
    private ImageView iv_default;
    /**
     * Created by whichever of isLogin, showUserInfo or askFailure runs first; every later call
     * reuses it through ChagngeData instead of replacing it.
     */
    private UserFunctionAdapter functionAdapter;
    /**
     * List given to the function adapter; showUserInfo replaces it with the response's bottom list
     * and askFailure sets it to null.
     */
    private List<UserCenterData.ResultBean.BottomBean> functionList;
    private MyListView lv_function;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context must be assigned before findView, because findView decodes the default bitmap
        // with it; setUp must come after findView because it uses the found views.
        inflateView = inflater.inflate(R.layout.fragment_user_center, null);
        context = getContext();
        findView();
        setUp();
        return inflateView;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-runs the login check when the fragment becomes visible again, so a login or logout
        // done on another screen shows up here.
        if(!hidden){
            isLogin();
        }
    }

    /**
     * 是否登录 登录或者没登录的显示不同的界面
     * 未登录未注册
     * */
    private void isLogin() {
        // Guest case (empty user id): the asset JSON is parsed with fastjson, then turned back
        // into text so Gson can map it to MainBean objects for the action rows.
        if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            JSONArray jsonArray = getDefault();
            Type return_type = new TypeToken<ArrayList<UserCenterData.ResultBean.MainBean>>(){}.getType();
            List<UserCenterData.ResultBean.MainBean> list = new Gson().fromJson(jsonArray.toString(),return_type);
            initActionArea(list);

        }
        // Runs for guests and users alike; before any response functionList is still null, so the
        // adapter may start with a null list.
        if (functionAdapter == null) {
            functionAdapter = new UserFunctionAdapter(context, functionList);
            lv_function.setAdapter(functionAdapter);
        } else {
            functionAdapter.ChagngeData(functionList);
        }
        // Guests get every card image cleared by loading an empty source and every text field
        // blanked.
        if(Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){
            iv_default.setVisibility(View.VISIBLE);
            AsynImageUtil.display("", iv_user_center_card);
            AsynImageUtil.display("", iv_user_center_logo);
            AsynImageUtil.display("", iv_user_center_level);
            AsynImageUtil.display("", iv_user_center_ma);
            AsynImageUtil.display("", iv_user_center);
            tv_user_center_name.setText("");
            tv_user_center_phone.setText("");
            tv_user_center_date.setText("");
        }else {
            // Without a network connection nothing is requested, and iv_default keeps whatever
            // visibility it already had.
            if (Tools.isNetworkAvailable(context)) {
                // The answer arrives later in showUserInfo or askFailure; the chat registration
                // below runs at once, without waiting for it.
                userPresenter.userCenterInfo(context, BaseInfo.getInstance(context).getInfo().getUserId());
                //注册极光ID
                regisertJChat(BaseInfo.getInstance(context).getInfo().getUserId());
                iv_default.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 默认加载的布局
     * @return
     */
    private JSONArray getDefault() {
        // Loads the asset through the class loader as a classpath resource under "assets/"; if the
        // resource is absent the stream is null and the reader constructor below throws a
        // NullPointerException.
        InputStream is = getClass().getClassLoader().getResourceAsStream("assets/" + "userCenterDefault.json");
        InputStreamReader streamReader = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(streamReader);
        String line;
        StringBuilder result = new StringBuilder();
        try {
            // Lines are joined without separators, which JSON tolerates because whitespace between
            // tokens carries no meaning.
            while ((line = reader.readLine()) != null)
                result.append(line);
            reader.close();
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the text read so far is still parsed and returned.
        return JSON.parseArray(result.toString());
    }

    /**
     * 向极光注册
     * @param name
     */
    private void regisertJChat(final String name) {
        // The user id serves as both the chat user name and the password; the result 0 and the
        // result 898001 both lead to a login with the same pair, and any other result code does
        // nothing.
        JMessageClient.register(name, name, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                switch (i) {
                    case 0:
                        JMessageClient.login(name, name, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                            }
                        });
                        break;
                    case 898001://用户已经注册
                        JMessageClient.login(name, name, new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshView();
        loadData();
    }

    @Override
    public void findView() {
        mdToolbar = inflateView.findViewById(R.id.toolbar);
        mActionArea = inflateView.findViewById(R.id.action_area);
        iv_user_center_card = inflateView.findViewById(R.id.iv_user_center_card);
        iv_default = inflateView.findViewById(R.id.iv_default);
        // The default login image is decoded through UITools.readBitMap instead of being set
        // straight from the resource id.
        iv_default.setImageBitmap(UITools.readBitMap(context, R.mipmap.defaultlogin));
        user_center_my_laboratory = inflateView.findViewById(R.id.user_center_my_laboratory);
        iv_user_center_logo = inflateView.findViewById(R.id.iv_user_center_logo);
        iv_user_center = inflateView.findViewById(R.id.iv_user_center);
        iv_user_center_ma = inflateView.findViewById(R.id.iv_user_center_ma);
        iv_user_center_level = inflateView.findViewById(R.id.iv_user_center_level);
        tv_user_center_name = inflateView.findViewById(R.id.tv_user_center_name);
        tv_user_center_phone = inflateView.findViewById(R.id.tv_user_center_phone);
        tv_user_center_date = inflateView.findViewById(R.id.tv_user_center_date);
        lv_function = inflateView.findViewById(R.id.lv_function);
        // All four click targets share this fragment's onClick, which tells them apart by view id.
        iv_user_center.setOnClickListener(this);
        iv_user_center_card.setOnClickListener(this);
        iv_default.setOnClickListener(this);
        user_center_my_laboratory.setOnClickListener(this);

    }


    @Override
    public void setUp() {
        // The presenter must exist before isLogin runs at the end of this method, because the
        // logged-in branch calls it.
        userPresenter = new UserPresenter(this);

        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.color.es_w);
        mdToolbar.setMainTitle("个人中心");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("设置");
        mdToolbar.setRightTitleColor(getResources().getColor(R.color.font_gray));

        // The right-hand title routes to onRigthClick, which opens the settings screen.
        mdToolbar.setOnMenuClickListener(this);
         mdToolbar.setBackIcon(R.color.transparent);
        lv_function.setVisibility(View.VISIBLE);


        // Called last so that the toolbar, the views and the presenter are all ready.
        isLogin();

    }


    @Override
    public void loadData() {
        super.loadData();

    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // One Bundle is made for every click, but only the two web-page branches fill it.
        Bundle bundle = new Bundle();
        if (i == R.id.iv_default) {
            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);

        } else if (i == R.id.iv_user_center_card) {
            // Tapping the card also sends a fresh user-info request, whose result refreshes the
            // card through showUserInfo while the privileges page opens.
            userPresenter.userCenterInfo(context, BaseInfo.getInstance(context).getInfo().getUserId());
            bundle.putString("webViewTitle", "我的特权");
            bundle.putString("isShare", "1");
            ACRouters.open(context, "https://m.shop.example/user/userPrivilege.aspx", bundle);

        } else if (i == R.id.iv_user_center) {
            // 手动为H5页面设置cookies
            UITools.setCookie(context, UITools.getCookieUrl(), "cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
            bundle.putString("webViewTitle", "个人信息");
            bundle.putString("isShare", "1");
            bundle.putString("shouldjump", "Yes");
            ACRouters.open(context, "https://m.shop.example/user/myinfo.aspx", bundle);

        } else if (i == R.id.user_center_my_laboratory) {
            Intent intent = new Intent(context, UserCenterSubActivity.class);
            // type -1 opens the sub-activity's other view; initActionArea passes 0 for the
            // all-orders view.
            intent.putExtra("type", -1);
            startActivity(intent);
            Statistics.getInstance().recordClickView(getActivity(), "商城实验室");
        }

    }

    @Override
    public void showUserInfo(Object userData) {
        // The dialog is dismissed first, whether or not a click had shown it.
        dialog.dismiss();
        // The presenter must hand back a UserCenterData here, or the cast throws a
        // ClassCastException.
        mInfoData = (UserCenterData) userData;
        functionList = mInfoData.getResult().getBottom();
        if (functionAdapter == null) {
            functionAdapter = new UserFunctionAdapter(context, functionList);
            lv_function.setAdapter(functionAdapter);
        } else {
            functionAdapter.ChagngeData(functionList);
        }

        // Saves the avatar source in BaseInfo under the key "userface".
        BaseInfo.getInstance(context).update("userface", mInfoData.getResult().getUserInfo().getUserImg());
        AsynImageUtil.display(mInfoData.getResult().getUserInfo().getBcImg(), iv_user_center_card);
        AsynImageUtil.display(mInfoData.getResult().getUserInfo().getBcLogo(), iv_user_center_logo);
        // The level badge view is loaded using getBcName as its image source.
        AsynImageUtil.display(mInfoData.getResult().getUserInfo().getBcName(), iv_user_center_level);
        AsynImageUtil.display(mInfoData.getResult().getUserInfo().getCodeImg(), iv_user_center_ma);
        AsynImageUtil.display(mInfoData.getResult().getUserInfo().getUserImg(), iv_user_center);
        // User classes 2, 3 and 5 get es_b text; every other class, for example 1 or 4, gets es_w.
        switch (mInfoData.getResult().getUserInfo().getUserClass()) {
            case 2:
            case 3:
            case 5:
                tv_user_center_name.setTextColor(getResources().getColor(R.color.es_b));
                tv_user_center_phone.setTextColor(getResources().getColor(R.color.es_b));
                tv_user_center_date.setTextColor(getResources().getColor(R.color.es_b));
                break;
            default:
                tv_user_center_name.setTextColor(getResources().getColor(R.color.es_w));
                tv_user_center_phone.setTextColor(getResources().getColor(R.color.es_w));
                tv_user_center_date.setTextColor(getResources().getColor(R.color.es_w));
        }

        // Each value gets a label prefix; the issue date goes on a second line after the "\n".
        tv_user_center_name.setText("持卡人:" + mInfoData.getResult().getUserInfo().getUserName());
        tv_user_center_phone.setText("手机号:" + mInfoData.getResult().getUserInfo().getPhone());
        tv_user_center_date.setText("发卡日期:\n" + mInfoData.getResult().getUserInfo().getRegisterDate());

        // The action rows are rebuilt from the response, replacing the guest rows isLogin built
        // from the asset.
        initActionArea(mInfoData.getResult().getMain());
    }

    /**
     * 将返回的数据data->main 进行遍历 依次循环设值
     */
    private void initActionArea(List<UserCenterData.ResultBean.MainBean> main) {
        // Clearing first keeps repeated calls, such as a guest build followed by a logged-in
        // build, from stacking duplicate rows.
        mActionArea.removeAllViews();
        for (int i=0;i<main.size();i++){
            final UserCenterData.ResultBean.MainBean mainBean = main.get(i);
            // getActivity must be non-null here, so this only works while the fragment is
            // attached.
            View acitonContent = getActivity().getLayoutInflater().inflate(R.layout.action_centent, null);
            TextView pading = acitonContent.findViewById(R.id.action_area_pading);
            TextView title = acitonContent.findViewById(R.id.action_area_title);
            TextView more = acitonContent.findViewById(R.id.action_area_more);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the row's link text contains the all-orders label, the sub-activity opens
                    // with type 0; any other row goes through the router to its own URL.
                    if (mainBean.getUrlName().contains("查看全部订单")) {
                        Intent it = new Intent(context, UserCenterSubActivity.class);
                        it.putExtra("type", 0);
                        startActivity(it);
                    }else {
                        new MDRouters.Builder().build(mainBean.getUrl()).create(context).go();
                    }
                }
            });
            MyGridView actions = acitonContent.findViewById(R.id.action_items);
            // Only the first row hides its top spacer; every later row keeps it as a gap above
            // itself.
            if (i == 0) {
                pading.setVisibility(View.GONE);
            }
            title.setText(mainBean.getName());
            more.setText(mainBean.getUrlName());
            setDataforAction(actions,mainBean.getDetail());
            mActionArea.addView(acitonContent);
        }
    }

    /**
     *给每个action_area填数据
     */
    private void setDataforAction(MyGridView actions, final List<UserCenterData.ResultBean.MainBean.DetailBean> detail) {

        // There is one column per item, so each row's items fit on a single line; for example, 4
        // detail items give a 4-column grid.
        actions.setNumColumns(detail.size());
        ActionAdapter adapter = new ActionAdapter(context, detail);
        actions.setAdapter(adapter);
        actions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String url = detail.get(i).getUrl();
                // An item whose name contains this label starts the qualification request instead
                // of navigating; the dialog shown here is closed in onSucc or onFail.
                if (detail.get(i).getName().contains("九机白条")) {
                    dialog.show();
                    userPresenter.askIfQualified(context);
                } else {
                    new MDRouters.Builder().build(url).create(context).go();
                }
            }
        });
    }

    @Override
    public void askFailure(String msg) {
        dialog.dismiss();
        // Setting functionList to null and passing it to the adapter clears the function list
        // after a failed request.
        functionList = null;
        if (functionAdapter == null) {
            functionAdapter = new UserFunctionAdapter(context, functionList);
            lv_function.setAdapter(functionAdapter);
        } else {
            functionAdapter.ChagngeData(functionList);
        }
        Log.i("Client", "请求数据失败！");
        // Only this exact message gets a short toast; any other message opens a dialog whose
        // confirm button logs the user out.
        if (msg.equals("获取用户信息失败，请重试...")) {
            UITools.toastShowShort(context, msg);
        } else {
            UITools.showMsgAndClick_one(context, "提示", msg, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    // All cookies are removed, then isApp=1 is written back so later web pages
                    // still receive that cookie.
                    UITools.removeAllCookie(context);
                    UITools.setCookie(context, UITools.getCookieUrl(), "isApp=1");
                    // 先在本地删除缓存同时跳转登录
                    ACache.get(context).remove("login");
                    ACache.get(context).remove("loginWX");
                    ACache.get(context).remove("login_cache");
                    //退出登录 清楚所有的tagID
                    JPushUtils.getInstance().clearTags();
                    JpushMessageHelper.getInstance().extiJpushMessage();
                    ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                    BaseInfo.getInstance(context).clearUserInfo();
                    AsynImageUtil.display("", iv_user_center_card);
                    AsynImageUtil.display("", iv_user_center_logo);
                    AsynImageUtil.display("", iv_user_center_level);
                    AsynImageUtil.display("", iv_user_center_ma);
                    AsynImageUtil.display("", iv_user_center);
                    tv_user_center_name.setText("");
                    tv_user_center_phone.setText("");
                    tv_user_center_date.setText("");
                    dialog.dismiss();
                }
            });
        }
    }

    //是否已设置支付密码
    @Override
    public void isPayPwdSucc(Object object) {
        dialog.dismiss();
        // If "data" is false, the pay-password screen opens with flag 0; if it is true, the
        // verification screen opens with no extras.
        if (!JSON.parseObject(object.toString()).getBoolean("data")) {
            Bundle b = new Bundle();
            b.putInt("flag", 0);
            ACRouters.open(context, RoutersAction.PAYPASSWORD, b);
        } else {
            ACRouters.open(context, RoutersAction.VERIFYINITIALINFO);
        }
    }
    //提交是否符合白条要求
    @Override
    public void onSucc(Object object) {
        dialog.dismiss();
        JSONObject json = JSON.parseObject(object.toString());
        // Branches on data.code: 10 sends the pay-password check, whose answer comes to
        // isPayPwdSucc; 11 or 13 opens verification with flag 2; 12 opens it with flag 1; 14 opens
        // the stage home; any other code only closes the dialog.
        if (json.getJSONObject("data").getInteger("code") == 10) {
            userPresenter.askValidtIsPayPwd(context);
        } else if (json.getJSONObject("data").getInteger("code") == 11 || json.getJSONObject("data").getInteger("code") == 13) {
            dialog.dismiss();
            Bundle b = new Bundle();
            b.putInt("flag", 2);
            b.putString("title", json.getJSONObject("data").getString("title"));
            // The tips text and its hint come from the sibling "dataExt" object; the title comes
            // from "data".
            b.putString("tips", json.getJSONObject("dataExt").getString("tips"));
            b.putString("tipsHint", json.getJSONObject("dataExt").getString("tipsHint"));
            ACRouters.open(context, RoutersAction.VERIFYINITIALINFO, b);
        } else if (json.getJSONObject("data").getInteger("code") == 12) {
            dialog.dismiss();
            Bundle b = new Bundle();
            b.putInt("flag", 1);
            b.putString("title", json.getJSONObject("data").getString("title"));
            b.putString("tips", json.getJSONObject("dataExt").getString("tips"));
            b.putString("tipsHint", json.getJSONObject("dataExt").getString("tipsHint"));
            ACRouters.open(context, RoutersAction.VERIFYINITIALINFO, b);
        } else if (json.getJSONObject("data").getInteger("code") == 14) {
            dialog.dismiss();
            ACRouters.open(context, RoutersAction.STAGEHOME);
        }
    }

    @Override
    public void onFail(String msg) {
        dialog.dismiss();
        // Failures of the qualification and pay-password requests end here as a long toast, after
        // the dialog is closed.
        UITools.toastShowLong(context, msg);
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onBackClick() {
    }

    @Override
    public void onRigthClick() {
        UserSettingActivity.startActivity(getContext(), UserFragmentFactory.Setting);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a custom page view each time the fragment starts, under the fixed name
        // "UserCenterFragment".
        Statistics.getInstance().recordCustomView(getActivity(),"UserCenterFragment");
    }



    //-----------------------没用到
    private class myOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mInfoData == null) {
                ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            } else {
                if (mInfoData.getResult().getMain().get(1).getDetail() != null && !Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
                    List<UserCenterData.ResultBean.MainBean.DetailBean> list = mInfoData.getResult().getMain().get(1).getDetail();
                    final Bundle bundle = new Bundle();
                    bundle.putString("isShare", "1");
                    bundle.putString("webViewTitle", list.get(position).getName());
                    if (list.get(position).getName().equals("账户余额")) {
                        ACRouters.open(context, list.get(position).getUrl(), bundle);
                    } else if (list.get(position).getName().equals("九机白条")) {
                        dialog.show();
                        userPresenter.askIfQualified(context);
                    } else {
                        ACRouters.open(context, list.get(position).getUrl(), bundle);
                    }
                } else {
                    ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                }
            }
        }
    }
}
