/*
 * Shows one section of the user center as a vertical list and sends each tapped row to a web page
 * or an in-app screen. onCreateView reads the section number once from the host activity's intent.
 * setUp then builds the adapter from that number, and refreshView retitles the toolbar from it, so
 * the number must be set before onActivityCreated runs. The item listener turns the section and
 * row position into a route and an extras bundle, checks for a signed-in user, and opens the
 * route. The pay-password row is the exception: it first asks the server whether a pay password
 * exists.
 */
package com.ch999.user.View;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.AccountManagerActivity;
import com.ch999.user.Adapter.UserSubAdapter;
import com.ch999.user.R;
import com.ch999.user.Request.UserControl;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

public class UserCenterSubFragment extends BaseFragment implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    private static final String TAG = "UserCenterSubFragment";
    RecyclerView recyclerView;
    MDToolbar mdToolbar;
    UserSubAdapter adapter;

    /**
     * Section number shared by setUp, refreshView and the item listener: 0 orders, 1 service, 2
     * personal info, 3 contact, and -1 the lab list, which only an explicit "type" extra can
     * select. If the intent carries none of the extras checked in onCreateView, it keeps Java's
     * default of 0, so the orders section is shown.
     */
    int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view is kept in the base-class field that findView reads,
        // and is also returned to the framework.
        inflateView = inflater.inflate(R.layout.fragment_user_center_sub, null);
        // The section is given either as an explicit "type" or by a marker extra
        if (getActivity().getIntent().hasExtra("type")) {
            // An explicit "type" extra wins over the marker extras when both are present, because
            // the branches are checked in this order.
            type = getActivity().getIntent().getExtras().getInt("type");
        } else if (getActivity().getIntent().hasExtra("order")) {
            type = 0;
        } else if (getActivity().getIntent().hasExtra("repair")) {
            type = 1;
        } else if (getActivity().getIntent().hasExtra("info")) {
            type = 2;
        } else if (getActivity().getIntent().hasExtra("contact")) {
            type = 3;
        }
        findView();
        return inflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp must run before refreshView, because refreshView replaces the placeholder title
        // that setUp puts on the toolbar.
        setUp();
        refreshView();
    }

    @Override
    public void findView() {
        recyclerView = (RecyclerView) inflateView.findViewById(R.id.recyclerview);
        mdToolbar = (MDToolbar) inflateView.findViewById(R.id.toolbar);
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        // Placeholder title that refreshView overwrites for sections 0 to 3 and -1, so only
        // another section number keeps it.
        mdToolbar.setMainTitle("关于我们");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);

        // The adapter is built with the section number, and the position switches in
        // MyItemClickListener assume the row order it produces for that section, so a change to
        // one needs a matching change in the other.
        adapter = new UserSubAdapter(getActivity(), type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter.setOnItemClickListener(new MyItemClickListener());
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshView() {
        switch (type){
            case 0:
                mdToolbar.setMainTitle("全部订单");
                break;
            case 1:
                mdToolbar.setMainTitle("服务中心");
                break;
            case 2:
                mdToolbar.setMainTitle("我的信息");
                break;
            case 3:
                mdToolbar.setMainTitle("联系我们");
                break;
            case -1:
                mdToolbar.setMainTitle("九机实验室");
                // The lab section also shows this notice every time refreshView runs, which here
                // is once per onActivityCreated.
                UITools.showMsg(context,"九机实验室里有我们最新研发的功能，可以抢先体验哦！新功能不稳定，使用有风险望悉知，在使用过程中，发现任何问题可以反馈给我们，攻城狮会持续优化！");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    /**
     * Resolves a tapped row in two stages: first a url and an extras bundle are filled in from the
     * section and position, then the signed-in check decides whether that route or the login
     * screen opens.
     */
    private class MyItemClickListener implements UserSubAdapter.OnItemClickListener {

        @Override
        public void onClick(int position) {
            String item = (String) adapter.getItem(position);
            String url = null;
            Bundle bundle = new Bundle();
            // Example: section 3, position 3 sets url to the chat route with extras type "0" and
            // isEnter "true"; when a user id is stored, the final ACRouters.open call opens it
            // with that bundle.
            switch (type){
                case -1:
                    switch (position){
                        case 0:
                            url = RoutersAction.KUAICHUAN;
                            break;
                        case 1:
                            url = RoutersAction.CONTACTS;
                            break;
                        default:
                            break;
                    }
                    break;
                case 0:
                    switch (position) {
                        case 0:
                            url = "https://m.shop.example/user/orderlist.aspx";
                            // Most web rows put "isShare" as "1" plus a "webViewTitle" for the
                            // screen the router opens; section 1 position 1 and section 2 position
                            // 5 set only the title.
                            bundle.putString("isShare", "1");
                            bundle.putInt("orderType", 0);
                            bundle.putString("webViewTitle", "我的订单");
                            break;
                        case 1:
                            url = "https://m.shop.example/user/LimitBuyProduct.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "秒杀商品");
                            break;
                        case 2:
                            url = "https://m.shop.example/user/crowdlist.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "众筹订单");
                            break;
                        case 3:
                            url = "https://huishou.shop.example/MHsOrderList/Index";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "手机回收在线评估，二手良品");
                            break;
                        case 4:
                            url = "https://m.shop.example/user/wxlist.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "我的维修");
                            break;
                        case 5:
                            url = "https://m.shop.example/user/mybooking.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "我的预约");
                            break;
                        case 6:
                            url = "https://m.shop.example/user/myReservation.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "我的提醒");
                            break;
                        case 7:
                            url = "https://zu.shop.example/orders";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "久久租订单");
                            break;
                        default:
                            break;
                    }
                    break;

                case 1:
                    switch (position) {
                        case 0:
                            url = "https://m.shop.example/user/sevrlist.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "我的维修预约");
                            break;
                        case 1:
                            url = "https://m.shop.example/shouhou/?type=wx";
                            bundle.putString("webViewTitle", "维修进度查询");
                            break;
                        case 2:
                            url = "https://m.shop.example/user/wxlist.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "我的维修订单");
                            break;
                        case 3:
                            url = "https://m.shop.example/user/fixreport.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "九机.快修");
                            break;
                        default:
                            break;
                    }
                    break;

                case 3:
                    switch (position) {
                        case 0:
                            url = "https://m.shop.example/user/myComplaints.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "我的投诉");
                            break;
                        case 1:
                            url = "https://m.shop.example/user/advisory.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "商品咨询");
                            break;
                        case 2:
                            url = "https://m.shop.example/user/assessList.aspx";
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "评价/晒单");
                            break;
                        case 3:
                            bundle.putString("type", "0");
                            bundle.putString("isEnter", "true");
                            url = RoutersAction.CHAT;
                            break;
                        default:
                            break;
                    }
                    break;

                case 2:

                    switch (position) {

                        case 0:
                            url = "https://m.shop.example/user/myinfo.aspx";
                            // The city id cookie is written before the shared login check, so it
                            // is set even when the user is then sent to sign in instead.
                            UITools.setCookie(context,UITools.getCookieUrl(),"cityid="+ BaseInfo.getInstance(context).getInfo().getCityId());
                            bundle.putString("webViewTitle", "个人信息");
                            bundle.putString("isShare", "1");
                            bundle.putString("shouldjump", "Yes");
                            break;
                        case 1:
                            // This row handles login on its own and returns, skipping the shared
                            // login check and router call at the end of the method.
                            if(Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){
                                ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                            }else{
                                startActivity(new Intent(context, AccountManagerActivity.class));
                            }
                            return;
                        case 2:
                            // The address route gets need_request true instead of web extras,
                            // since it is an in-app screen rather than a titled web page.
                            url = RoutersAction.RECEIVEADDRESS;
                            bundle.putBoolean("need_request", true);
                            break;
                        case 3:
                            url = RoutersAction.PWD;
                            bundle.putString("isShare", "1");
                            // The login and pay password rows share the PWD route and differ only
                            // in title; the pay password row's url and bundle go unused, because
                            // the branch below replaces the router call with a server query.
                            bundle.putString("webViewTitle", "登录密码");
                            break;
                        case 4:
                            url = RoutersAction.PWD;
                            bundle.putString("isShare", "1");
                            bundle.putString("webViewTitle", "支付密码");
                            break;
                        case 5:
                            url = "https://m.shop.example/vipclub/";
                            bundle.putString("webViewTitle", "会员俱乐部");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Every row that reaches this point goes to the login route when no user id is stored,
            // and the prepared url and bundle are dropped.
            if(Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){
                ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            }else{
                // Only section 2, position 4 takes the asynchronous path; the chosen screen opens
                // later from the callback, not during this click.
                if(type==2&&position==4){
                    // Pay password: ask the server whether one is set, then open setup (flag 0) or change (flag 1)
                    UserControl userControl=new UserControl();
                    userControl.validtIsPayPwd(context, new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            JSONObject object=JSON.parseObject(response.toString());
                            // Only a stats value of 1 counts as a usable reply; data false then
                            // means no pay password is set yet. Any other stats shows the server's
                            // msg text as a long toast and opens nothing.
                            if(object.getInteger("stats")==1){
                                if(!object.getBoolean("data")){
                                    Bundle bundle2=new Bundle();
                                    bundle2.putInt("flag",0);
                                    // isBaitiao false is sent only with the setup flag 0; the
                                    // change case at flag 1 carries the flag alone.
                                    bundle2.putBoolean("isBaitiao",false);
                                    ACRouters.open(context,RoutersAction.PAYPASSWORD,bundle2);
                                }else {
                                    Bundle bundle2=new Bundle();
                                    bundle2.putInt("flag",1);
                                    ACRouters.open(context,RoutersAction.PAYPASSWORD,bundle2);
                                }
                            }else{
                                UITools.toastShowLong(context,object.getString("msg"));
                            }
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                }else{
                    ACRouters.open(context, url, bundle);
                }
            }
        }
    }

    @Override
    public void onBackClick() {
        // Back on the toolbar closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so each return to the fragment records another view under the
        // fixed name.
        Statistics.getInstance().recordCustomView(getActivity(), "UserCenterSubFragment");
    }
}
