/*
 * Shows the signed-in user's orders as a tab strip over a ViewPager, with one MyOrderFragment per
 * tab that the server returns. onCreate binds the views, and setUp works out the order business
 * (mOrdersType) and the starting tab value (mTypeId) from intent extras before asking the
 * presenter for page 1 of 20 items. The presenter answers through onSucc or onFail. onSucc builds
 * the pager, fragments and custom tab views on the first success, or again when isOnResume is set,
 * and relabels the tabs on every success. Tapping the centre header opens a popup grid of order
 * types, and picking one switches the business, resets the tab and reloads the same way.
 */
package com.ch999.user.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.user.Adapter.OrderPageAdapter;
import com.ch999.user.Model.NewMyOrderData;
import com.ch999.user.Presenter.MyorderPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.MyOrderConnector;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *  我的订单
 */
@Router(
        value = {"https://m.shop.example/user/orderlist.aspx",
                "https://m.shop.example/user/index.aspx#orderall",
                "https://zu.shop.example/orders",
                "https://m.shop.example/user/wxlist.aspx",
                "https://huishou.shop.example/MHsOrderList/Index",
                "https://m.shop.example/member/order/list/mine",
                "https://m.shop.example/member/order/list/repair"},
        stringParams = "tab")
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, MyOrderConnector.MyOrderView, LoadingLayoutConfig.IOnLoadingRepeat {
    // Toolbar container, measured in initPopupWindow so the popup can be placed and sized below
    // it.
    private RelativeLayout mToolBar;
    private ImageView mBack;// 返回键
    private TextView mTitle;
    private ImageView mSearch; // 搜索
    private ImageView mChat;
    // Switches between content, empty and error layers in onSucc and onFail.
    private LoadingLayout mLoadingLayout;
    private ViewPager mViewPager;
    private TabLayout mTablayout;
    private ImageView mDirectionImg;
    private LinearLayout mCenterLayout;//居中的
    // Stays null until the first successful response, and onSucc uses that null to decide whether
    // to build the pager.
    private OrderPageAdapter mOrderAdapter;
    private MyorderPresenter mPresenter;
    private Context mContext;
    private MDCoustomDialog mTypeDialog;
    // Last response from the presenter, shared by the tab listeners, the popup and GridViewAdater;
    // it is replaced on every onSucc.
    private NewMyOrderData mData;
    private int mOrderId;
    // Created anew each time the popup opens; onClick checks isShowing on it to toggle between
    // opening and closing.
    private PopupWindow popupWindow;
    // Set by a popup type choice so the next onSucc rebuilds fragments and tabs for the new
    // business even though an adapter already exists; onSucc clears it again.
    private boolean isOnResume=false;
    // Business key sent to the presenter and to each fragment, such as mine, rent, repair, recover
    // or secondhand; it defaults to mine.
    private String mOrdersType="mine";
    // Tab to preselect: onSucc selects the tab whose tabVal equals it, while refreshView compares
    // it with the tab index.
    private int mTypeId=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        // Application context, used for resources, inflation and presenter calls that should not
        // hold the activity.
        mContext = this.getApplicationContext();
        findViewById();
        setUp();
        // This check runs after setUp has already started the order request, so a user who is not
        // logged in still triggers one request before being sent to login.
        if(Tools.isEmpty(BaseInfo.getInstance(mContext).getInfo().getUserId())){
            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call below so the statistics tracker sees each visible period of
        // this activity.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void findViewById() {
        mToolBar = findViewById(R.id.base_toolbar);
        // 返回控件
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        // 查询
        mSearch = findViewById(R.id.search);
        // 客服
        mChat = findViewById(R.id.chat);
        mTablayout=findViewById(R.id.tab_FindFragment_title);
        mViewPager=findViewById(R.id.vp_FindFragment_pager);
        mDirectionImg=findViewById(R.id.iv_direction);
        mCenterLayout=findViewById(R.id.ll_center);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mChat.setOnClickListener(this);
        mCenterLayout.setOnClickListener(this);
    }

    @Override
    public void setUp() {
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        // Registering even an empty listener makes the loading layout clickable, so taps on it are
        // consumed rather than reaching views behind it.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mTitle.setText("我的订单");
        mPresenter =new MyorderPresenter((MyOrderConnector.MyOrderView)this);
        // Only the first matching extra is used, checked in this order: business, orderType, type,
        // pj, recover, key, then the router raw URL. Anything not set keeps mine and tab 0.
        if(getIntent().hasExtra("business")) {
            mOrdersType = getIntent().getStringExtra("business");
        }else if(getIntent().hasExtra("orderType")){
            mTypeId=getIntent().getExtras().getInt("orderType");
        }else if(getIntent().hasExtra("type"))
        {
            // The type extra must be a numeric string, or parseInt throws. A value of 6 gives tab
            // 1 and 2 gives tab 2, and any other number leaves tab 0.
            int type_value=Integer.parseInt(getIntent().getExtras().getString("type"));
            if(type_value==6)
                mTypeId=1;
            else if(type_value==2)
                mTypeId=2;
        }else if(getIntent().hasExtra("pj")){
            mTypeId=3;
        }else if(getIntent().hasExtra("recover")){
            mTypeId=4;
        }else if(getIntent().hasExtra("key"))
        {
            // The key and value extras repeat the direct-extra mapping: type uses an int value (6
            // gives 1, 2 gives 2), pj gives 3, recover gives 4 and appRefresh gives 0.
            if(getIntent().getExtras().getString("key").equals("type"))
            {
                if(getIntent().getExtras().getInt("value")==6)
                    mTypeId=1;
                else if(getIntent().getExtras().getInt("value")==2)
                    mTypeId=2;
            }
            else if(getIntent().getExtras().getString("key").equals("pj"))
                mTypeId=3;
            else if(getIntent().getExtras().getString("key").equals("recover"))
                mTypeId=4;
            else if(getIntent().getExtras().getString("key").equals("appRefresh"))
                mTypeId=0;
        }else if(getIntent().hasExtra("com.github.mzule.activityrouter.router.KeyRawUrl"))
        {
            // The raw URL is matched by substring in a fixed order: rent host, then wxlist, then
            // MHsOrderList, then mine, then repair. A URL matching none keeps the defaults.
            if(getIntent().getStringExtra("com.github.mzule.activityrouter.router.KeyRawUrl").contains("zu.shop.example")){//租赁
                mOrdersType="rent";
                mTitle.setText("租机订单");
            }else if(getIntent().getStringExtra("com.github.mzule.activityrouter.router.KeyRawUrl").contains("wxlist")){//维修
                mOrdersType="repair";
                mTitle.setText("维修订单");
            }else if(getIntent().getStringExtra("com.github.mzule.activityrouter.router.KeyRawUrl").contains("MHsOrderList")){//回收
                // Under the recovery path, a title extra containing 良品 picks secondhand orders,
                // and any other or missing title picks recover.
                if(getIntent().getStringExtra("title")!=null&&getIntent().getStringExtra("title").contains("良品")){//良品订单
                    mOrdersType="secondhand";
                    mTitle.setText("良品订单");
                }else{//回收订单
                    mOrdersType="recover";
                    mTitle.setText("回收订单");
                }

            }else if(getIntent().getStringExtra("com.github.mzule.activityrouter.router.KeyRawUrl").contains("mine")){
                mOrdersType="mine";
                mTitle.setText("我的订单");
                // On the mine and repair paths the tab string parameter must be present and
                // numeric, or parseInt throws.
                mTypeId=Integer.parseInt(getIntent().getStringExtra("tab"));
            }
            else if(getIntent().getStringExtra("com.github.mzule.activityrouter.router.KeyRawUrl").contains("repair")){
                mOrdersType="repair";
                mTitle.setText("维修订单");
                mTypeId=Integer.parseInt(getIntent().getStringExtra("tab"));
            }
        }
        // Requests page 1 with 20 items for the chosen business and tab; the result arrives in
        // onSucc or onFail.
        mPresenter.newOrderListPort(context,mOrdersType,mTypeId,1,20);
    }

    @Override
    public void refreshView() {
        mTablayout.removeAllTabs();
        if (mOrderAdapter == null) {
            // An offscreen limit of tab count minus one keeps every page alive; for example, 5
            // tabs give a limit of 4, so no page is destroyed while swiping.
            mViewPager.setOffscreenPageLimit(mData.getTabs().size() - 1);
            mTablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            mTablayout.setTabMode(TabLayout.MODE_FIXED);
            mTablayout.setupWithViewPager(mViewPager);
        }else {
            mOrderAdapter.refreshLayout(mData,mOrdersType);
        }
        mTablayout.getTabCount();
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            tab.setCustomView(mOrderAdapter.getTabView(i));
        }
        for(int i=0;i<mData.getTabs().size();i++)
        {
            if(i==mTypeId) {
                mTablayout.getTabAt(i).select();
                TabLayout.Tab tab = mTablayout.getTabAt(i);
                View view = tab.getCustomView();
                TextView content = view.findViewById(R.id.tv_item);
                // The selected tab gets the larger font14 size in red, and the listener below
                // switches tabs back to font12 grey when they are deselected.
                content.setTextSize(UITools.getXmlDef(this, R.dimen.es_font14));
                content.setTextColor(mContext.getResources().getColor(R.color.es_red1));
            }
        }
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tv_item);
                    tv.setTextSize(UITools.getXmlDef(MyOrderActivity.this,R.dimen.es_font14));
                    tv.setTextColor(mContext.getResources().getColor(R.color.es_red1));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tv = view.findViewById(R.id.tv_item);
                    tv.setTextSize(UITools.getXmlDef(MyOrderActivity.this,R.dimen.es_font12));
                    tv.setTextColor(mContext.getResources().getColor(R.color.es_b));
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            if(getIntent().hasExtra("shortcut")) {
                ACRouters.open(context, RoutersAction.MAIN);
            }
            finish();
        } else if (id == R.id.search) {
            Intent intent=new Intent(mContext,MyOrderSearchActivity.class);
            startActivity(intent);
        } else if (id == R.id.chat) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "0");
            bundle.putString("isEnter", "true");
            ACRouters.open(mContext, RoutersAction.CHAT, bundle);
        } else if (id == R.id.ll_center) {
            if (popupWindow!=null&&popupWindow.isShowing()){
                mDirectionImg.setImageResource(R.mipmap.iv_nabla);
                popupWindow.dismiss();
            }else {
                mDirectionImg.setImageResource(R.mipmap.iv_triangle);
                initPopupWindow();
            }
        }
    }
    @Override
    public void onSucc(Object o,Boolean isCache) {
        // The response is cast without a type check, so the presenter must deliver a
        // NewMyOrderData or null here.
        mData=(NewMyOrderData)o;
        if (mData != null) {
            // 显示内容
            mLoadingLayout.setDisplayViewLayer(4);
            // Full rebuild on the first success or after a popup type change; any other success
            // only relabels the existing tabs below.
            if (mOrderAdapter == null||isOnResume) {
                isOnResume=false;
                mTablayout.removeAllTabs();
                mViewPager.removeAllViews();
                FragmentManager manager = getSupportFragmentManager();
                List<MyOrderFragment> fgs = new ArrayList<>();
                for (int i = 0; i < mData.getTabs().size(); i++) {
                    // A fragment already registered under this tag is reused as is, keeping its
                    // old arguments. Otherwise a new fragment gets the business and this tab's
                    // tabVal as its orderType argument.
                    MyOrderFragment fragment = (MyOrderFragment) manager.findFragmentByTag("tag.MyOrderFragment");
                    if (fragment == null) {
                        fragment = new MyOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("business",mOrdersType);
                        bundle.putInt("orderType",mData.getTabs().get(i).getTabVal());
                        fragment.setArguments(bundle);
                    }
                    fgs.add(fragment);
                }
                mOrderAdapter = new OrderPageAdapter(mContext, getSupportFragmentManager(), mData,mOrdersType,fgs);
                mViewPager.setAdapter(mOrderAdapter);
                // Keeps all pages alive, so each tab's fragment loads once and is not recreated
                // while swiping.
                mViewPager.setOffscreenPageLimit(mData.getTabs().size() - 1);
                mTablayout.setTabMode(TabLayout.MODE_FIXED);
                mTablayout.setupWithViewPager(mViewPager);
                // Posted to run after layout, so tab widths are adjusted once the tabs have real
                // sizes.
                setTablayoutWidth();

                for (int i = 0; i < mTablayout.getTabCount(); i++) {
                    TabLayout.Tab tab = mTablayout.getTabAt(i);
                    tab.setCustomView(mOrderAdapter.getTabView(i));
                }
                for (int i = 0; i < mData.getTabs().size(); i++) {
                    // Selection matches by tabVal, not position; with tabVals 0, 2, 5 and mTypeId
                    // 2, the second tab is selected and shown at size 13 in red.
                    if(mData.getTabs().get(i).getTabVal()==mTypeId) {
                        mTablayout.getTabAt(i).select();
                        TabLayout.Tab tab = mTablayout.getTabAt(i);
                        View view = tab.getCustomView();
                        TextView content = view.findViewById(R.id.tv_item);
                        content.setTextSize(13);
                        content.setTextColor(mContext.getResources().getColor(R.color.es_red1));
                    }
                }
            }
            // Runs on every success and assumes tab n lines up with entry n of mData.getTabs(), so
            // labels follow the latest response even without a rebuild.
            for (int n = 0; n < mTablayout.getTabCount(); n++) {
                TabLayout.Tab tab = mTablayout.getTabAt(n);
                View view = tab.getCustomView();
                TextView content = view.findViewById(R.id.tv_item);
                content.setText(mData.getTabs().get(n).getTabText());
            }
            mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    // Records the tabVal of the tab just selected, looked up by position in the
                    // current mData.
                    mOrderId=mData.getTabs().get(tab.getPosition()).getTabVal();
                    if (view != null) {
                        TextView tv = view.findViewById(R.id.tv_item);
                        tv.setTextSize(13);
                        tv.setTextColor(mContext.getResources().getColor(R.color.es_red1));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        TextView tv = view.findViewById(R.id.tv_item);
                        tv.setTextSize(UITools.getXmlDef(MyOrderActivity.this,R.dimen.es_font12));
                        tv.setTextColor(mContext.getResources().getColor(R.color.es_b));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }else {
            // 显示空数据
            mLoadingLayout.setDisplayViewLayer(1);
        }
    }
    @Override
    public void onFail(String msg) {
        // 显示错误
        mLoadingLayout.setDisplayViewLayer(2);
        mTablayout.removeAllTabs();
        mViewPager.removeAllViews();
        UITools.toastShowShort(mContext,msg);
    }
    @Override
    public void onErrorRepeat() {
    }

    @Override
    public void onNoNetworkRepeat() {
    }
    @Override
    public void onLoading() {
    }

    // Builds a fresh popup under the toolbar listing mData's order types in a grid. With no data
    // yet, the popup still opens but has no adapter or click handling.
    public void initPopupWindow() {
        View popupWindow_view = LayoutInflater.from(mContext).inflate(R.layout.item_order_classification, null, false);
        GridView gv_select_area = popupWindow_view.findViewById(R.id.gv_type);
        popupWindow = new PopupWindow(popupWindow_view);
        // Unspecified measure specs let the toolbar report its natural height even if it has not
        // been laid out yet.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mToolBar.measure(w, h);

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        int height;
        if (resourceId > 0) {
            // The popup fills the screen below the status bar and toolbar. For example, a 1920 px
            // display with a 72 px status bar and a 144 px toolbar gives 1920 − 216 = 1704 px.
            height = getResources().getDimensionPixelSize(resourceId)+mToolBar.getMeasuredHeight();
        } else {
            height=mToolBar.getMeasuredHeight();
        }
        popupWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight()-height);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.showAsDropDown(mToolBar);
        List<String> list = new ArrayList<>();
        if (mData!=null){
            for (int m=0;m<mData.getTypes().size();m++){
                list.add(mData.getTypes().get(m).getLabel());
            }
            gv_select_area.setAdapter(new GridViewAdater());
            gv_select_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    mDirectionImg.setImageResource(R.mipmap.iv_nabla);
                    mTitle.setText(mData.getTypes().get(position).getLabel());
                    // Choosing a type resets the tab to 0 and sets isOnResume, so the next onSucc
                    // rebuilds every fragment for the new business instead of only relabelling
                    // tabs.
                    mTypeId=0;
                    mOrdersType = mData.getTypes().get(position).getValue();
                    isOnResume = true;
                    mPresenter.newOrderListPort(mContext, mOrdersType, mTypeId,1, 20);
                }
            });
            // The popup root covers the area below the toolbar, so a tap outside the grid lands
            // here and closes the popup, restoring the arrow icon.
            popupWindow_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        mDirectionImg.setImageResource(R.mipmap.iv_nabla);
                    }
                }
            });
        }
    }
    // Feeds mData's order types to the popup grid, one label per cell.
    class GridViewAdater extends BaseAdapter{

        @Override
        public int getCount() {
            return mData.getTypes().size();
        }

        @Override
        public Object getItem(int position) {
            return mData.getTypes().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call without reusing convertView; this keeps the
            // highlight logic simple because no cell carries state from another position.
            View view = LayoutInflater.from(context).inflate(R.layout.view_textview, parent, false);
            TextView tv = view.findViewById(R.id.tv_my);
            tv.setText(mData.getTypes().get(position).getLabel());

            for(int i=0;i<mData.getTypes().size();i++)
            {
                // The highlight depends only on whether this position's type value equals the
                // current mOrdersType, which marks the active business with red text on a
                // red-cornered background.
                if(mData.getTypes().get(position).getValue().equals(mOrdersType)){
                    tv.setTextColor(context.getResources().getColor(R.color.es_red1));
                    tv.setBackground(context.getResources().getDrawable(R.drawable.cornerbg_red));
                    break;
                }
            }
            return view;
        }
    }
    @Override
    public void onBackPressed() {
        // When opened from a shortcut there is no screen behind, so the main screen is opened
        // before this activity closes; the back button in onClick does the same.
        if(getIntent().hasExtra("shortcut")) {
            ACRouters.open(context, RoutersAction.MAIN);
        }
            super.onBackPressed();
    }

    // Shrinks each tab to its text width plus 10 dp on each side by reaching into the support
    // TabLayout's private mTabStrip and each tab view's mTextView by reflection. If either field
    // name is absent, the exception is printed and the tabs keep their default widths.
    private void setTablayoutWidth(){
        mTablayout.post(() -> {
            try {
                Field mTabStripField = mTablayout.getClass().getDeclaredField("mTabStrip");
                mTabStripField.setAccessible(true);//开启访问权限
                LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(mTablayout);//获取mTabStrip对象
                int dp10 = UITools.dip2px(context, 10);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");//获取tabView中的mTextView对象
                    mTextViewField.setAccessible(true);//开启私有对象访问权限
                    TextView mTextView = (TextView) mTextViewField.get(tabView);//获取TextView
                    tabView.setPadding(0, 0, 0, 0);//把tabView的padding都重置为0
                    int width = mTextView.getWidth();//获取文字宽度
                    // A zero width means the text has not been laid out yet, so it is measured
                    // unconstrained; for example, 120 px of text with 30 px margins at 3x density
                    // occupies 180 px.
                    if (width == 0) {
                        mTextView.measure(0, 0);//重新测量
                        width = mTextView.getMeasuredWidth();//获取文字宽度
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();//获取tabView的布局属性
                    params.width = width;//把tab的宽度设置为文字宽度
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    tabView.setLayoutParams(params);//重新设置params,宽度为文字宽度，左右各留10dp的Margin
                    tabView.invalidate();//请求重新绘制

                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

}
