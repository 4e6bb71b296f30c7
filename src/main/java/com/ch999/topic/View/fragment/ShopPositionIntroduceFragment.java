/*
 * Shows a store's detail page: a banner of store pictures, the address, opening time and hotline,
 * and a tabbed pager of sub-pages under a scrollable header. setUp reads the store identity from
 * the activity intent, shows a progress dialog and asks ParkingPersent for the shop details. The
 * presenter reports back through onSucc or onFail, and both dismiss that dialog. onSucc fills the
 * header, banner and click handlers, and it stores the ShopdetailData on the intent so the tab
 * pages can read it. onStart and onStop resume and pause the banner's auto-cycling, and the
 * toolbar's right button shares the store.
 */
package com.ch999.topic.View.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyAutoScrollViewPager;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseView;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.GetResource;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.AdPageAdapter;
import com.ch999.topic.Model.ShopdetailData;
import com.ch999.topic.Model.StoreData2;
import com.ch999.topic.Persenter.ParkingPersent;
import com.ch999.topic.R;
import com.ch999.topic.StoreGuideActivity;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.gardevex.mylib.Tools.Tools;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ShopPositionIntroduceFragment extends BasePagerFragment implements MDToolbar.OnMenuClickListener,BaseView {
    ViewPager ItemViewFlipper;
    private MyAutoScrollViewPager viewPager;
    private List<Integer> imageIdList;
    private AdPageAdapter adPageAdapter;
    List<String>  titleList;
    TextView textAddress;
    TextView textGuide;
    TextView textPhone;
    TextView textTime;
    TextView tvShortName;
    Context context;
    int width;
    /**
     * While false, AdViewPage creates a new banner adapter. When true, it refreshes the existing
     * adapter, which must then already exist.
     */
    boolean refreh_flage=false;
    /**
     * Null until onSucc. onRigthClick returns early while it is null, and telPhone and the click
     * handlers set in onSucc read it directly.
     */
    ShopdetailData shopdetailData;
    TabLayout  pagerSlidingTabStrip;
    TabLayout tableLayout;
    MDProgressDialog mdProgressDialog;
    LinearLayout linearOne,linearTwo,linearThree,linearFour;
    MDToolbar mdToolbar;
    private ScrollableLayout mScrollLayout;
    /**
     * Filled in setUp from the storeData, id or shopId intent extra, and then passed to
     * getShopDetailData.
     */
    int shopId=0;
    String parkingTitle="";
    String storeName="";
    ParkingPersent parkingPersent;
    View fragmentView;
    private StoreData2 mStoreData;

    public ShopPositionIntroduceFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView=inflater.inflate(R.layout.layout_shoppositionintroduce,null);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findView();
        setUp();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded on every start, so each return to this page is counted again.
        Statistics.getInstance().recordCustomView(getActivity(), "HomeFragment");
        // The null check covers a start before findView has bound the banner.
        if(viewPager!=null) {
            viewPager.startImageCycle();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(viewPager!=null){
            viewPager.pauseImageCycle();
        }
    }

    @Override
    public void findView() {
        mdToolbar=(MDToolbar)fragmentView.findViewById(R.id.toolbar);
        ItemViewFlipper=(ViewPager)fragmentView.findViewById(R.id.ItemViewFlipper);
        viewPager=(MyAutoScrollViewPager)fragmentView.findViewById(R.id.Ad_ViewFlipper);
        mScrollLayout = (ScrollableLayout)fragmentView.findViewById(R.id.scrollableLayout);
        pagerSlidingTabStrip=(TabLayout)fragmentView.findViewById(R.id.pagerStrip);
        textAddress=(TextView) fragmentView.findViewById(R.id.textAddress);
        textGuide=(TextView) fragmentView.findViewById(R.id.textGuide);
        textPhone=(TextView) fragmentView.findViewById(R.id.textPhone);
        tvShortName=(TextView) fragmentView.findViewById(R.id.tv_short_name);
        textTime=(TextView) fragmentView.findViewById(R.id.textTime);
        linearOne=(LinearLayout)fragmentView.findViewById(R.id.linearOne);
        linearTwo=(LinearLayout)fragmentView.findViewById(R.id.linearTwo);
        linearThree=(LinearLayout)fragmentView.findViewById(R.id.linearThree);
        linearFour=(LinearLayout)fragmentView.findViewById(R.id.linearFour);
    }
    /**
     * Sets the toolbar's first look and registers this fragment as its menu listener. setUp later
     * replaces the main title with the store name and makes the background transparent.
     */
    public void titleSZ(){
        mdToolbar.setBackTitle(" ");
        mdToolbar.setBackTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("示例商城 ");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        mdToolbar.setToolbarBackgroud(getResources().getColor(R.color.es_w));
        mdToolbar.setRightIcon(R.mipmap.icon_share_black);
    }
    private void AdViewPage() {
        imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.mipmap.ic_phone_msg);
        imageIdList.add(R.mipmap.ic_account);
        imageIdList.add(R.mipmap.ic_action_refresh);
        imageIdList.add(R.mipmap.ssdk_oks_classic_wechat);
        // The banner's height is half the screen width; for example, a screen 1080 pixels wide
        // gives a banner 540 pixels tall.
        width = context.getResources().getDisplayMetrics().widthPixels;//获取屏幕的宽度
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width/2));
        // Needs shopdetailData to be set, which is why AdViewPage is called only from onSucc. With
        // no pictures, no adapter is attached.
        if(shopdetailData.getDpPicList().size()>0){
            if(refreh_flage==false) {
                adPageAdapter = new AdPageAdapter(shopdetailData.getDpPicList(), context);
                viewPager.setAdapter(adPageAdapter);
            }else{
                adPageAdapter.refresh(shopdetailData.getDpPicList());
            }
        }
        // Keeping as many offscreen pages as there are pictures holds every banner page in memory.
        // For zero pictures, ViewPager falls back to its minimum of one.
        viewPager.setOffscreenPageLimit(shopdetailData.getDpPicList().size());
    }

    @Override
    public void setUp() {
        // titleSZ runs before context is assigned; this works because titleSZ uses only
        // getResources and never reads the context field.
        titleSZ();
        context=getActivity();
        mdProgressDialog=new MDProgressDialog(context);
        // The dialog stays up until onSucc or onFail dismisses it.
        mdProgressDialog.show();
        // Three intent layouts are read in priority order. The first is a serialized StoreData2
        // under storeData, which also fills the header at once. The second is a numeric string
        // under id, and the third is a numeric shopId with parkingTitle and shopName. The id paths
        // need a decimal integer string, or parsing throws NumberFormatException, and the id path
        // leaves storeName empty.
        if(getActivity().getIntent().hasExtra("storeData")){
            mStoreData=(StoreData2) getActivity().getIntent().getSerializableExtra("storeData");
            shopId=mStoreData.getId();
            parkingTitle=mStoreData.getAddress();
            storeName=mStoreData.getName();
            textAddress.setText(mStoreData.getAddress());
            textGuide.setText("入店指引");
            textTime.setText(mStoreData.getOpenTime());
            textPhone.setText("服务热线："+mStoreData.getPhone());
        }else if(getActivity().getIntent().hasExtra("id")){
            shopId=Integer.parseInt(getActivity().getIntent().getStringExtra("id"));
        }else{
            shopId=Integer.valueOf(getActivity().getIntent().getStringExtra("shopId"));
            parkingTitle=getActivity().getIntent().getStringExtra("parkingTitle");
            storeName=getActivity().getIntent().getStringExtra("shopName");
        }
        tvShortName.setText(storeName);
        String name = storeName;
        // Only the part before the first dot is kept for the toolbar title; for example, storeName
        // "North.Plaza" gives "North". A null or empty name is used unchanged.
        if (!TextUtils.isEmpty(storeName) && storeName.contains(".")) {
            name = storeName.substring(0, storeName.indexOf("."));
        }
        mdToolbar.setMainTitle(name);
        // An alpha of 0 makes the toolbar background fully transparent over the header.
        mdToolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
        parkingPersent=new ParkingPersent(context,this);
        parkingPersent.getShopDetailData(context,shopId);
        pagerSlidingTabStrip.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mScrollLayout.scrollTo(0,2000);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // View.setNestedScrollingEnabled exists only from API 21, which is the reason for the
        // version check.
        if(Build.VERSION.SDK_INT>=21) {
            ItemViewFlipper.setNestedScrollingEnabled(false);
        }
        mScrollLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener(){
            @Override
            public void onScrollChanged() {
                if(	mScrollLayout.getScrollY() > 300) {
                    mdToolbar.setVisibility(View.VISIBLE);
                }else {
                    mdToolbar.setVisibility(View.VISIBLE);
                }

            }});
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(Object data) {
        shopdetailData=(ShopdetailData)data;
        AdViewPage();
        // Server values here override any header text that setUp set from storeData.
        textAddress.setText(shopdetailData.getMshopdetail().getShopAdress());
        textGuide.setText("入店指引");
        tvShortName.setText(shopdetailData.getMshopdetail().getShopname());
        textTime.setText(shopdetailData.getMshopdetail().getWorkdate());
        textPhone.setText("服务热线："+shopdetailData.getMshopdetail().getPhone());

        ShopdetailData.MshopdetailBean mshopdetailBean=shopdetailData.getMshopdetail();
        mdToolbar.setMainTitle(mshopdetailBean.getShopname());
        // This second write wins, so the short-name label ends up showing the area name rather
        // than the shop name.
        tvShortName.setText(mshopdetailBean.getShopAreaName());
        // The comments page reads this object from the intent in its setUp. That is why it is put
        // on the intent before initFragmentPager builds the tab pages.
        getActivity().getIntent().putExtra("shopdetailData",shopdetailData);
        initFragmentPager(ItemViewFlipper, pagerSlidingTabStrip,mScrollLayout, false);
        linearOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                Intent intent = new Intent(context, MapShowActivity.class);
                // The map screen receives the shop's dpid under the id extra.
                intent.putExtra("id",shopdetailData.getMshopdetail().getDpid());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        linearFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telPhone();
            }
        });
        linearTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreGuideActivity.class);
                intent.putExtra("shopdetailData",shopdetailData);
                intent.putExtra("shopName",storeName);
                context.startActivity(intent);
            }
        });
        // Dismissed only after every view and listener is set, so the page is fully filled once
        // the dialog closes.
        mdProgressDialog.dismiss();

    }
    /**
     * Asks for confirmation before calling the shop's phone number. On confirm, the call starts at
     * once if CALL_PHONE is already granted; otherwise RxPermissions requests the permission. A
     * grant then starts the call, and a refusal shows an information dialog while the confirmation
     * dialog stays open.
     */
    public void telPhone() {
        String[] pernition=new String[]{ android.Manifest.permission.CALL_PHONE};
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("系统提示");
        builder.setMessage("您即将要拨打 "+shopdetailData.getMshopdetail().getPhone()+",\r\n"+
                GetResource.getString2resid(context,com.ch999.baseres.R.string.DialPrompt));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(Tools.checkoutPermissions(context, pernition)){
                    Intent phoneIntent = new Intent(
                            "android.intent.action.CALL", Uri.parse("tel:" + shopdetailData.getMshopdetail().getPhone()));
                    context.startActivity(phoneIntent);
                    dialog.dismiss();
                }else{//没有相应的权限
                    RxPermissions rxPermissions = RxPermissions.getInstance(context);
                    rxPermissions.request(android.Manifest.permission.CALL_PHONE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean){
                                        Intent phoneIntent = new Intent(
                                                "android.intent.action.CALL", Uri.parse("tel:" + shopdetailData.getMshopdetail().getPhone()));
                                        context.startActivity(phoneIntent);
                                        dialog.dismiss();
                                    }else {
                                        UITools.showMsgAndClick_one(context, "小助手提示：", "尊敬的用户您好，为了更好的为您服务，您需要开通一些必要权限，谢谢。", "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            });
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog noticeDialog = builder.create();
        // Cancelable, so the back key closes the prompt without placing a call.
        noticeDialog.setCancelable(true);
        noticeDialog.show();
    }
    @Override
    public void onFail(String error) {
        mdProgressDialog.dismiss();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onBackClick() {
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {
        if(shopdetailData==null){
            return;
        }
        Intent intent2 = new Intent(context, MyShareActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The share title is the shop name and the description is its address. The link carries
        // the shop's dpid as its id parameter.
        ShareData shareData = new ShareData(shopdetailData.getMshopdetail().getShopname(),3);
        shareData.setTitle(shopdetailData.getMshopdetail().getShopname());
        shareData.setUrl("https://m.store.example/store/shopdetail.aspx?id=" + shopdetailData.getMshopdetail().getDpid());
        // Sharing waits for onSucc. The image is set only when the list has at least one picture.
        if(shopdetailData.getDpPicList().size()>0) {
            shareData.setImagerUrl(shopdetailData.getDpPicList().get(0));
        }
        shareData.setDescription(shopdetailData.getMshopdetail().getShopAdress());
        bundle.putSerializable("data", shareData);
        intent2.putExtras(bundle);
        startActivity(intent2);
    }
}
