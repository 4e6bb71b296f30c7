package com.ch999.jishi.page;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.MsgCenterData;
import com.ch999.commonUI.DefaultRefreshHeader;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.LiangPinGVAdapter;
import com.ch999.jishi.adapter.MyVPAdapter;
import com.ch999.jishi.data.IPublishView;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishPresenter;
import com.ch999.jishi.model.Advertise;
import com.ch999.jishi.request.JishiControl;
import com.ch999.jishi.view.HeadViewPager;
import com.ch999.jishi.view.hotSpotAdapter;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.imageManage.ImageCache;
import com.gardevex.mylib.utils.AsynImageUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import rx.functions.Action1;

@com.github.mzule.activityrouter.annotation.Module("jshi")
@Router({"https://jishi.example/mproduct", "jhome"})
public class JHomeActivity extends BaseActivity implements View.OnClickListener ,IPublishView{
    // Bundle key for the scroll offset restored in onCreate.
    private static final String ARG_LAST_SCROLL_Y = "arg.LastScrollY";

    private Context context;

    GridView qg_gv; // 限时抢购gv
    ImageView pic;

    private TabLayout tabLayout;
    private ImageView iv_jhome_publish; // 发布
    private Dialog dialog;
    public static boolean caogao = false;
    Bitmap bitmap;
    private MyVPAdapter myVPAdapter;
    private ViewPager vpTab;
    View headerView;
    private List<String> titleList;
    private HeadViewPager headerViewPager;
    private LinearLayout jhome_head_lyt_homeFocus, jhome_head_lyt_cursor;
    List<View> lstHotSpotList = new ArrayList<View>();
    List<ImageView> cursorList = new ArrayList<ImageView>();
    int oldposition = 0;
    LinearLayout ll_adv_content;
    LinearLayout ll_my;
    private TextView tips_inditor;
    RelativeLayout chat_area;
    private int tabIndex;
    PtrClassicFrameLayout ptrframeLayout;
    private ImageView ivReturn;
    private ScrollableLayout scrollableLayout;

    FecommendFragment fecommendFragment;
    NearbyFragment nearbyFragment;


    TextView tv_search;
    RelativeLayout rl_jhome_title;
    TextView text_zhanwei;
    LinearLayout liangpin_layout;
    LinearLayout title1;
    LiangPinGVAdapter liangPinGVAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jhome);
        context = this;

        jhomeBoardcast = new JhomeBoardcast();
        IntentFilter filter = new IntentFilter("ACTION_INITDATA");
        // Registered here and unregistered in onDestroy. The two calls must stay paired over the
        // same receiver instance.
        registerReceiver(jhomeBoardcast, filter);


        findViewById();//初始化元件
        setUp();//初始化数据和设置效果
        initViews(); // 初始化TabLayout初始状态 和Viewpager
        showDraft = false;
        if (savedInstanceState != null) {
            final int y = savedInstanceState.getInt(ARG_LAST_SCROLL_Y);

            // Posted so the saved scroll offset is applied after the layout has been measured.
            // Scrolling before that has no content height to scroll into.
            scrollableLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollableLayout.scrollTo(0, y);
                }
            });
        }
        setViewListener(); //设置监听事件

    }

    @Override
    public void findViewById() {
        qg_gv = (GridView) findViewById(R.id.qg_gv);
        ivReturn = (ImageView) findViewById(R.id.iv_jhome_return);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        iv_jhome_publish = (ImageView) findViewById(R.id.iv_jhome_publish);

        ll_my = (LinearLayout) findViewById(R.id.title5);//我的

        ptrframeLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrframeLayout);
        chat_area = (RelativeLayout) findViewById(R.id.chat_area); //信息

        pic = (ImageView) findViewById(R.id.pic);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_jhome);
        vpTab = (ViewPager) findViewById(R.id.view_pager);
        jhome_head_lyt_homeFocus = (LinearLayout) findViewById(R.id.jhome_head_lyt_homeFocus);
        jhome_head_lyt_cursor = (LinearLayout) findViewById(R.id.jhome_head_lyt_cursor);
        ll_adv_content = (LinearLayout) findViewById(R.id.ll_adv_content);
        headerView = findViewById(R.id.header);
        tv_search = (TextView) findViewById(R.id.home_head_txt_search);
        title1 = (LinearLayout) findViewById(R.id.title1);
        text_zhanwei = (TextView) findViewById(R.id.text_zhanwei);
        rl_jhome_title = (RelativeLayout) findViewById(R.id.rl_jhome_title);
        liangpin_layout = (LinearLayout) findViewById(R.id.liangpin_layout);
    }


    @Override
    public void setUp() {

        // The extra must be a String of digits. Integer.parseInt throws on a missing or
        // non-numeric value, so an int extra or text here stops onCreate.
        if(getIntent().hasExtra("tabIndex")){
            tabIndex = Integer.parseInt(getIntent().getStringExtra("tabIndex"));
        }else {
            tabIndex = 0;
        }
        publishPresenter = new PublishPresenter(context,this);
        //设置监听事件
        ivReturn.setOnClickListener(this);
        iv_jhome_publish.setOnClickListener(this);
        ll_my.setOnClickListener(this);
        chat_area.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        title1.setOnClickListener(this);

        scrollableLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The scroll offset doubles as the title bar's alpha, so the bar fades from fully
                // transparent at 0 to fully opaque green at 255 (e.g. scrollY 128 gives roughly
                // half opacity). Past 255 the colour is left as last set and only the placeholder
                // text is toggled.
                if (scrollableLayout.getScrollY() >= 0 && scrollableLayout.getScrollY() <= 255) {
                    rl_jhome_title.setBackgroundColor(Color.argb(scrollableLayout.getScrollY(), 1, 192, 99));
                    text_zhanwei.setVisibility(View.GONE);
                } else {
                    text_zhanwei.setVisibility(View.VISIBLE);
                }


            }
        });


        scrollableLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                }

                // Returning false never consumes the touch, so the ScrollableLayout keeps its own
                // scrolling and the pull-to-refresh keeps working.
                return false;
            }
        });


        ImageView iv_shade = (ImageView) findViewById(R.id.iv_shade);
        Bitmap b = UITools.readBitMap(context, R.mipmap.ic_tabbottombg);
        iv_shade.setImageBitmap(b);
    }
    @Override
    public void refreshView() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
        flage = 0;
        loadNewsMsg();

    }

    private int flage = 0;



    // 获取最新的用户消息音息
    private void loadNewsMsg() {
        tips_inditor = (TextView) findViewById(R.id.tips_indicator);
        tips_inditor.setVisibility(View.GONE);
        JishiControl.userMSGList(context, new DataResponse() {
            @Override
            public void onSucc(Object dataBeanlist) {
                List<MsgCenterData> list = (List<MsgCenterData>) dataBeanlist;
                for (int i = 0; i < list.size(); i++) {
                    // flage: 0 = nothing checked or an empty list, 1 = unread found (badge shown),
                    // 3 = all system messages read. onResume resets it to 0 before each check.
                    if (flage == 1) {
                        return;
                    }
                    if (list.get(i).getCount() > 0) {
                        flage = 1;
                        tips_inditor.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        flage = 3; //  暂无未读消息
                    }
                }


                //  没有系统消息  再获取IMS消息
                if (flage == 3 || flage == 0) {           // 0 表示没有一条信息
                    JishiControl.getChatdialogByUserid(context, new DataResponse() {
                        @Override
                        public void onSucc(Object dataBeanlist) {
                            List<DirectData> list = (List<DirectData>) dataBeanlist;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getUnreadCount() > 0) {
                                    flage = 1;
                                    tips_inditor.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });


    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, JHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(jhomeBoardcast);
    }

    /**
     * 初始化TabLayout初始状态 和Viewpager
     */
    private void initViews() {
        final DefaultRefreshHeader defaultRefreshHeader = new DefaultRefreshHeader(context);
        // Delayed so the first automatic refresh starts after onCreate has finished and the frame
        // is attached. It runs onRefreshBegin, which loads messages and the home data.
        ptrframeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrframeLayout.autoRefresh();
            }
        }, 50);


        ptrframeLayout.setHeaderView(defaultRefreshHeader);
        ptrframeLayout.addPtrUIHandler(defaultRefreshHeader);
        ptrframeLayout.disableWhenHorizontalMove(false);
        ptrframeLayout.setLastUpdateTimeRelateObject(this);
        ptrframeLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the scrollable layout allows it. Otherwise the
                // drag scrolls the content.
                return scrollableLayout.canPtr();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                    loadNewsMsg();
                    setData();
            }
        });


        headerViewPager = new HeadViewPager(context);
        headerViewPager.setBackgroundColor(Color.WHITE);

        // Banner height is half the screen width (1080 px wide gives 540 px, a 2:1 banner).
        int hotH = (int) (getWidth() * 0.5);
        headerViewPager.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), hotH));

        jhome_head_lyt_homeFocus.addView(headerViewPager);

        // One placeholder page lets the pager show something before the ads arrive. initFocusImg
        // replaces it.
        lstHotSpotList.add(getFocusImg());
        hotSpotAdapter adapter = new hotSpotAdapter(context, lstHotSpotList, null);
        headerViewPager.setAdapter(adapter);
        headerViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        titleList = new ArrayList<String>();
        titleList.add("推荐");
        titleList.add("附近");
        titleList.add("测试");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(2)));

        final List<ScrollAbleFragment> fragmentList = getFragments();
        myVPAdapter = new MyVPAdapter(getSupportFragmentManager(), getResources(), fragmentList);
        vpTab.setAdapter(myVPAdapter);
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));

        tabLayout.setupWithViewPager(vpTab);
        vpTab.setCurrentItem(tabIndex);
        vpTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's fragment becomes the container the ScrollableLayout hands
                // inner scrolling to. position indexes fragmentList directly.
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // Pixel width of the default display, used to size the banner, ads and grid.
    public int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * 设置监听事件
     */
    private void setViewListener() {}

    private void setData() {
        //首页数据
        JishiControl.getFrontpageAdvertisement(context, new DataResponse() {
            @Override
            public void onSucc(Object dataBeanlist) {
                // refreshComplete is called first on both success and failure, so the refresh
                // header always retracts whatever the response holds.
                ptrframeLayout.refreshComplete();
                Advertise advertises = (Advertise) dataBeanlist;
                // A null response skips the banners and sections, but the fragments below are
                // still reloaded.
                if (advertises != null) {
                    initFocusImg(advertises.getActivityAdvertiseList());//广告图片
                    initHorAdv(advertises.getServiceAdvertiseList());//首页TOP 服务广告
                    initLiangPinData(advertises);//限时抢购
                }

                if (fecommendFragment!=null) {
                    // The nearby fragment reloads only through this callback, after the recommend
                    // fragment has started its own reload.
                    fecommendFragment.initData(new FecommendFragment.UpdateNearbyData() {
                        @Override
                        public void initData() {
                            if (nearbyFragment != null) {
                                nearbyFragment.initData();
                            }
                        }
                    });
                }

            }

            @Override
            public void onFail(String msg) {
                ptrframeLayout.refreshComplete();
                UITools.toastShowShort(context, msg);
            }
        });

    }
    //限时抢购
    public void initLiangPinData(Advertise result)  {
        // Both a null list and an empty list hide the whole section. getLpInfo() itself must be
        // non-null.
        if(result.getLpInfo().getLpList()!=null&&result.getLpInfo().getLpList().size()>0){
            liangpin_layout.setVisibility(View.VISIBLE);
            setGridView(qg_gv,result.getLpInfo().getLpList().size());
            liangPinGVAdapter = new LiangPinGVAdapter(result.getLpInfo().getLpList(),context);
            qg_gv.setAdapter(liangPinGVAdapter);
        }else{
            liangpin_layout.setVisibility(View.GONE);
        }

    }


    /**
     * 广告的加载
     *
     */
    private void initHorAdv(List<Advertise.ServiceAdvertiseListEntity> serviceAdvertiseList)  {
        // Old ad views are cleared first so repeated refreshes do not stack copies.
        ll_adv_content.removeAllViews();
        for (Advertise.ServiceAdvertiseListEntity entity : serviceAdvertiseList) {
            ImageView iv = new ImageView(context);
            // Each ad is 2/7 of the screen wide with a 1.4 aspect ratio. For example, a 1080 px
            // screen gives 308 px by 431 px.
            int size = getWidth() * 2 / 7;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, (int) (size * 1.4));
            iv.setLayoutParams(lp);
            AsynImageUtil.display(entity.getImageUrl(),iv);
            iv.setOnClickListener(new OnHotClickListener(entity.getLinkUrl()));
            ll_adv_content.addView(iv);
        }
    }


    private ImageView getFocusImg() {
        ImageView hotImageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        hotImageView.setLayoutParams(layoutParams);
        hotImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        hotImageView.setImageResource(R.mipmap.defaultimg);
        return hotImageView;
    }
    /**
     * 加载焦点图
     *
     */
    private void initFocusImg(List<Advertise.ActivityAdvertiseListEntity> g_advertisements)  {
        ImageView hotImageView;

        // Page i is replaced in place rather than appended, so a refresh keeps the pager size in
        // step with the ad list. The first pass replaces the default placeholder page.
        for (int i = 0; i < g_advertisements.size(); i++) {
            Advertise.ActivityAdvertiseListEntity g_advertisement = g_advertisements.get(i);
            hotImageView = getFocusImg();
            hotImageView.setOnClickListener(new OnHotClickListener(g_advertisements.get(i).getLinkUrl()));

            AsynImageUtil.display(g_advertisements.get(i).getImageUrl(), hotImageView);

            hotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (lstHotSpotList.size() > i) {
                // The old page's cached image is released only when its view carries a tag. The
                // placeholder from getFocusImg() never has one.
                if (lstHotSpotList.get(i).getTag() != null) {
                    ImageCache.releaseImage(lstHotSpotList.get(i).getTag().toString());
                }
                lstHotSpotList.remove(i);
            }
            lstHotSpotList.add(i, hotImageView);
        }

        // 轮播小点
        int cursorCount = cursorList.size();
        for (int i = 0; i < g_advertisements.size(); i++) {
            if (i >= cursorCount) {
                ImageView imgCursor = new ImageView(context);
                imgCursor.setBackgroundResource(R.mipmap.dot_none);
                imgCursor.setScaleType(ImageView.ScaleType.FIT_XY);
                cursorList.add(imgCursor);
                jhome_head_lyt_cursor.addView(imgCursor);
            } else {
                cursorList.get(i).setBackgroundResource(R.mipmap.dot_none);
            }
        }
        if (cursorCount > g_advertisements.size()) {
            // 从后往前删除多余的小点
            for (int kk = cursorCount - 1; kk >= g_advertisements.size(); kk--) {
                cursorList.remove(kk);
                jhome_head_lyt_cursor.removeViewAt(kk);
            }
        }
        // The first dot is marked and oldposition reset to 0 to match setCurrentItem(0) below. The
        // page listener relies on oldposition pointing at an existing dot.
        if (cursorList.size() > 0) {
            cursorList.get(0).setBackgroundResource(R.mipmap.dot_selected);
            oldposition = 0;
        }

        // Pages left over from a longer earlier list are trimmed here. With an empty ad list every
        // page and every dot is removed.
        if (g_advertisements.size() < lstHotSpotList.size()) {
            while (lstHotSpotList.size() > g_advertisements.size()) {
                lstHotSpotList.remove(lstHotSpotList.size() - 1);
            }
        }
        // A fresh adapter is set instead of notifying the old one, so the pager rebuilds from the
        // edited list.
        hotSpotAdapter adapter = new hotSpotAdapter(context, lstHotSpotList, null);
        headerViewPager.setAdapter(adapter);
        headerViewPager.setCurrentItem(0);


    }


    // 切换状态条图标 的图标
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageSelected(int newposition) {
            // Both positions index cursorList directly, so the dot count must equal the page count
            // whenever a page is selected.
            cursorList.get(oldposition).setBackgroundResource(R.mipmap.dot_none);
            cursorList.get(newposition).setBackgroundResource(R.mipmap.dot_selected);
            oldposition = newposition;
        }


        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    }

    // 跳转到热点
    private class OnHotClickListener implements View.OnClickListener {
        String url;


        public OnHotClickListener(String url) {
            this.url = url;

        }

        @Override
        public void onClick(View view) {
            if (!Tools.isEmpty(url)) {
                // Any link containing "lookfor" opens the built-in discover page instead of being
                // routed as a URL. An empty link does nothing.
                if(url.contains("lookfor")){//发现页面单独
                    ACRouters.open(context, RoutersAction.LOOKFOR);//跳转到发现
                }else {
                    Bundle bundle = new Bundle();
                    ACRouters.open(context, url, bundle);
                }
            }
        }
    }

    // 点击事件的处理
    @Override
    public void onClick(View v) {
        Logs.Debug("fileName=============2");
        Tools.getFilesNames(new File(""));
        int id = v.getId();
        if (id == R.id.iv_jhome_return) {
            finish();
        } else if (id == R.id.iv_jhome_publish) { //点击发布
            // An empty user id means the user is not logged in, so the login screen opens instead
            // of the draft lookup.
            if(Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){
                ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            }else {
                publishPresenter.GetfetchDraftList();
            }
        } else if (id == R.id.title5) {
            if(Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())){
                ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
            }else {
                startActivity(new Intent(context, PersonCenterActivity.class));
            }
        } else if (id == R.id.title1) { //跳转至探秘
            JishiExploreActivity.start(context, "");
        } else if (id == R.id.home_head_txt_search) { //点击搜索框
            startActivity(new Intent(context, JishiHomeSearchActivity.class));
        } else if (id == R.id.chat_area) {
            // The emitted Boolean is not checked; the message centre opens on every emission.
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    ACRouters.open(context, RoutersAction.MSGCENTER);
                }
            });
        }
    }

    // 切换页面  加载 Fragment
    private List<ScrollAbleFragment> getFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<ScrollAbleFragment> fragmentList = new ArrayList<ScrollAbleFragment>();

        // Fragments restored by the FragmentManager under these tags are reused after recreation.
        // New instances are created only when none is found.
        fecommendFragment =(FecommendFragment) fm.findFragmentByTag("tag.FecommendFragment");
        if(fecommendFragment == null){
            fecommendFragment = FecommendFragment.newInstance(-1);
        }

        nearbyFragment=(NearbyFragment)fm.findFragmentByTag("tag.NearbyFragment");
        if (nearbyFragment == null) {
            nearbyFragment = NearbyFragment.newInstance(-1);
        }

       Collections.addAll(fragmentList, fecommendFragment, nearbyFragment);

        return fragmentList;
    }
    PublishPresenter publishPresenter;
    private PublishDraftData draftdata;
    @Override
    public void GetfetchDraftList(Object object) {
        draftdata = (PublishDraftData) object;
        // With no draft, the user goes straight to the publish screen without a choice dialog.
        if(draftdata == null) { //草稿箱为空
            JumpStart.actionStart(this);
        }
        else { //草稿箱不为空
            // A draft counts as non-empty if it has any photo, a name or a remark. getDraft() and
            // getPhotos() must be non-null here.
            if (draftdata.getDraft().getPhotos().size()>0 || !Tools.isEmpty(draftdata.getDraft().getName())
                    || !Tools.isEmpty(draftdata.getDraft().getRemark())) {

                final MDCoustomDialog dialog = new MDCoustomDialog(this);
                View view = View.inflate(this, R.layout.dialog_chosepublishway, null);
                LinearLayout llCamera = (LinearLayout) view.findViewById(R.id.ll_camera);
                LinearLayout llPhoto = (LinearLayout) view.findViewById(R.id.ll_photo);
                LinearLayout lldraft = (LinearLayout) view.findViewById(R.id.ll_draft);
                // Only the camera and draft options are offered in this dialog.
                llPhoto.setVisibility(View.GONE);
                RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.content);
                final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                llCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        JumpStart.actionStart(JHomeActivity.this);

                    }
                });
                lldraft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        JumpStart.actionStart(JHomeActivity.this,draftdata);

                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCustomView(view);
                // Black with alpha 0x3C (60 of 255, about 24% opacity) dims the screen behind the
                // dialog.
                dialog.setBackgroundColor(0x3C000000);
                Rect rect = new Rect();
                dialog.setAnim(false);// 是否需要关闭动画
                // The dialog height comes from the window's visible display frame, which leaves
                // out the area covered by the status bar.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                dialog.setDialog_height(rect.height());
                dialog.create();
                dialog.show(new MDCoustomDialog.OnShowListener() {
                    @Override
                    public void onShow() {
                        // The close icon spins one full turn back to its rest angle around its own
                        // centre. fillAfter keeps it at the end state.
                        Animation anim = new RotateAnimation(-360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        anim.setDuration(800);
                        anim.setFillAfter(true);
                        ivClose.startAnimation(anim);

                        pic.setVisibility(View.VISIBLE);
                        // The screenshot is first shown in pic and then blurred from pic into pic
                        // itself, so pic must be visible and hold the bitmap before capture.
                        bitmap = Tools.activityShot(JHomeActivity.this);
                        pic.setImageBitmap(bitmap);
                        Blurry.with(JHomeActivity.this)
                                .radius(25)  // 模糊度
                                .sampling(2)// 压缩比例
                                .color(Color.argb(0, 0, 0, 0))
                                .async()
                                .animate(300)
                                .capture(findViewById(R.id.pic))
                                .into((ImageView) findViewById(R.id.pic));
                    }
                });
                dialog.dismiss(new MDCoustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The image is detached from pic before the bitmap is recycled, so the
                        // view never draws a recycled bitmap.
                        pic.setVisibility(View.GONE);
                        pic.setImageBitmap(null);
                        // 手动回收截图位图占用的内存
                        if (null != bitmap) {
                            bitmap.recycle();
                        }
                        // The publish button is made clickable again whenever the dialog closes.
                        iv_jhome_publish.setClickable(true);
                    }
                });
            } else {
                JumpStart.actionStart(this);
            }
        }
    }

    @Override
    public void GetMySellerGetProduct(Object object) {

    }

    @Override
    public void GetAreaList(Object object, boolean flage) {

    }

    @Override
    public void UploadFiles(Object object,int position) {

    }

    @Override
    public void GetsellerDraftProduct(Object object, int flage) {

    }
    private boolean showDraft;
    @Override
    public void onSucc(Object object) {

    }

    @Override
    public void onFail(String msg) {
        UITools.toastShowShort(context,msg);
        showDraft =false;
    }

    @Override
    public void onLoading() {

    }

    /**
     * 限时抢购的 gridview
     *
     * @param gv
     * @param size
     */
    private void setGridView(GridView gv, int size) {
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // The grid is one row with one column per item and a fixed column width. For example,
        // width 1080 and 3 items give a grid 1920 px wide (540*3+300) with 570 px columns, so 3
        // columns plus 2 px spacings take 1714 px. width/2 is integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width / 2 * size+300,
                UITools.dip2px(context, 110));
        gv.setLayoutParams(params);
        gv.setColumnWidth(width / 2 + 30);// 设置列表项宽
        gv.setHorizontalSpacing(2);// 设置列表项水平间距
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(size); // 设置列数量=列表集合数
    }

    JhomeBoardcast jhomeBoardcast;
    public static final String ACTION_INITDATA = "ACTION_INITDATA";

    class JhomeBoardcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_INITDATA reloads the fragments, in the same order as a pull-to-refresh.
            if (ACTION_INITDATA.equals(action)) {
                if (fecommendFragment != null) {
                    fecommendFragment.initData(new FecommendFragment.UpdateNearbyData() {
                        @Override
                        public void initData() {
                            if (nearbyFragment != null) {
                                nearbyFragment.initData();
                            }
                        }
                    });
                }
            }
        }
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

    String time = "";
}
