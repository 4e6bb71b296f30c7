/*
 * Shows the store-locator screen: a city header above a pager of three store-list fragments. In
 * setUp, if BaseInfo holds no city name, it gets location permission through RxPermissions,
 * locates the device with RxLocation and sends the coordinates to LocationPersent. That
 * presenter's succs callback then writes the resolved city and region fields back into BaseInfo
 * and shows the city name; if a city is already stored, it is shown at once. Tapping the city
 * label opens AllCityActivity with request code 1, and a result of 101 updates the header and the
 * host activity's intent extras, then jumps to the first page. onStart also copies the stored city
 * name and id into those intent extras every time the fragment starts.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.TableViewPageAdapter;
import com.ch999.topic.Model.TopicAreaIdData;
import com.ch999.topic.Model.iterface.TopicLocatInterface;
import com.ch999.topic.Persenter.LocationPersent;
import com.ch999.topic.R;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.Gps;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as the view for LocationPersent through TopicLocatInterface, and as the click handler for
 * the back icon and the city label.
 */
public class TopciNearByStoreFragment extends BaseFragment implements View.OnClickListener
        , TopicLocatInterface, LoadingLayoutConfig.IOnLoadingRepeat {

    /**
     * Both context and mContext are set to the host activity in onCreateView; the permission
     * dialog and succs use context, everything else uses mContext.
     */
    private Context context;
    private FragmentManager mFm;
    private View mView;
    private Context mContext;
    private Object mSelect;
    private TextView mTvCityName;
    private Bundle mArguments;
    private TextView mTvCity;
    /**
     * Kept as a String but parsed with Integer.valueOf in onStart and onActivityResult, so it must
     * hold a decimal integer or those calls throw NumberFormatException.
     */
    private String mCurCityid;
    private FrameLayout mFrameLayoutStore;
    private TextView mTvAllStoreInfo;
    private TextView mTvNearByStoreInfo;
    private String mTitle="附近门店";
    private String mCityName;
    private ImageView ivReturn;
    private TextView mTvZtd;
    private ImageView mIvLocate;
    TabLayout tabLayout;
    ViewPager viewPager;
    List<String> titleList;
    TopicAllStoreFragment topicAllStoreFragment;
    TopicNearStoreFragment topicNearStoreFragment;
    TopicZDTFragment topicZDTFragment;

    private String[] mPermissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
    TopicAreaIdData mAreaIdData;
    LocationPersent mLocationPersent;

    /**
     * Needs mView to be inflated already, so it only runs from onCreateView. The city label gets
     * its listener later, in setUp.
     */
    @Override
    public void findView() {
        mFm=getFragmentManager();
        mTvCity=(TextView) mView.findViewById(R.id.chioce_city);
        mTvCityName=(TextView)mView.findViewById(R.id.tv_cityname);
        tabLayout=(TabLayout)mView.findViewById(R.id.pagerStrip);
        viewPager=(ViewPager)mView.findViewById(R.id.ItemViewFlipper);
        mIvLocate=(ImageView)mView.findViewById(R.id.iv_locate);
        ivReturn=(ImageView)  mView.findViewById(R.id.ivReturn);
        ivReturn.setOnClickListener(this);

    }

    @Override
    public void setUp() {
        // A null stored city name means no city has been chosen or located yet, so the location
        // path is taken instead of showing a stored city.
        if (BaseInfo.getInstance(mContext).getInfo().getCityName() == null) {
            // If the permission is already granted, location starts at once. Otherwise the user is
            // asked; a refusal shows a one-button dialog whose button closes the host activity.
            if (!Tools.checkoutPermissions(mContext, mPermissions)) {
                RxPermissions.getInstance(mContext).request(android.Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            initLocation();
                        } else {
                            UITools.showMsgAndClick_one(context, "小九提示：", "尊敬的用户您好，为了更好的为您服务，您需要开通一些必要权限，谢谢。", "确定"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            getActivity().finish();
                                        }
                                    });
                        }
                    }
                });
            } else
                initLocation();
        } else {
            setCurrentCity();
        }

        // This runs right after the permission request is issued, not after it is answered, so the
        // label is clickable while location is still pending.
        mTvCity.setOnClickListener(this);

        // The tabs and pages are built straight away, before any location result arrives; succs
        // only updates the header and BaseInfo.
        initViews();
    }

    /**
     * Reads both names from BaseInfo rather than from mCityName, so the stored selected name must
     * be non-null or equals throws. The locate icon is visible only when the selected name equals
     * the located name: a stored city of "A" with a located city of "A" shows it, while "A"
     * against "B" hides it.
     */
    private void setCurrentCity() {
        String selectedCityName = BaseInfo.getInstance(mContext).getInfo().getCityName();
        String locateCityName = BaseInfo.getInstance(mContext).getInfo().getLocationCityName();
        mTvCityName.setText(selectedCityName);
        mIvLocate.setVisibility(selectedCityName.equals(locateCityName)? View.VISIBLE : View.GONE);
    }

    /**
     * Subscribes for a single fix. A success with a non-empty Gps string passes its WGS latitude
     * and longitude on; a failure is ignored, so the header stays empty.
     */
    private void initLocation() {
        RxLocation.get().locate(mContext)
                .subscribe(new LocationSubscriber() {
                    @Override
                    public void onLocatedSucc(Gps gps) {
                        if (!Tools.isEmpty(gps.toString())) {
                            getCity(gps.getWgLat(), gps.getWgLon());
                        }
                    }

                    @Override
                    public void onLocatedFail(Throwable e) {

                    }
                });
    }


    /**
     * The coordinates are sent as strings by concatenation, so 30.5 and 104.06 become "30.5" and
     * "104.06". A new presenter is made on each call, and its answer comes back through succs or
     * fail.
     */
    private void getCity(double wgLat, double wgLon) {
        mLocationPersent=new LocationPersent(this);
        mLocationPersent.getLocation(mContext, wgLat+"", wgLon+"");
    }







    /**
     * Runs on every start, so the host intent's extras always reflect BaseInfo's current city. The
     * id round-trips through String.valueOf and Integer.valueOf to be stored as an int extra.
     */
    @Override
    public void onStart() {
        super.onStart();
        mCityName=BaseInfo.getInstance(mContext).getInfo().getCityName();
        mCurCityid=String.valueOf(BaseInfo.getInstance(mContext).getInfo().getCityId());
        getActivity().getIntent().putExtra("mCityName",mCityName);
        getActivity().getIntent().putExtra("mCurCityid",Integer.valueOf(mCurCityid));

        Statistics.getInstance().recordCustomView(getActivity(),"TopciNearByStoreFragment");
    }

    @Override
    public void refreshView() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context and the arguments are captured before findView and setUp, because setUp
        // needs mContext and getFragments passes mArguments to the child pages.
        mView = inflater.inflate(R.layout.topic_nearbystores, null);
        mContext = getActivity();
        context=getActivity();
        mArguments = getArguments();
        findView();
        setUp();
        return mView;
    }

    /**
     * Tabs are added by hand first, but setupWithViewPager then rebuilds them from the adapter's
     * page titles, which come from the same titleList. Page 1, the second entry, is shown first.
     */
    private void initViews() {
        titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("附近");
        titleList.add("九机小店");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(2)));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.font_dark));

        List<Fragment> fragmentList = getFragments();
        getChildFragmentManager();

        // The child fragment manager is used because the pages are nested inside this fragment.
        TableViewPageAdapter myVPAdapter = new TableViewPageAdapter(
                getChildFragmentManager(), getResources(), fragmentList, titleList);
        viewPager.setAdapter(myVPAdapter);
        viewPager.setCurrentItem(1);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Each page fragment is created only once and reused on later calls. All three get the same
     * arguments Bundle this fragment received. Their order must match titleList.
     */
    private List<Fragment> getFragments() {
        getFragmentManager();
        List<Fragment> list = new ArrayList<>();

        if (topicAllStoreFragment == null) {
            topicAllStoreFragment = new TopicAllStoreFragment();
            topicAllStoreFragment.setArguments(mArguments);
        }
        if (topicNearStoreFragment == null) {
            topicNearStoreFragment = new TopicNearStoreFragment();
            topicNearStoreFragment.setArguments(mArguments);
        }
        if (topicZDTFragment == null) {
            topicZDTFragment = new TopicZDTFragment();
            topicZDTFragment.setArguments(mArguments);
        }

        Collections.addAll(list, topicAllStoreFragment, topicNearStoreFragment,topicZDTFragment);

        return list;
    }

    /**
     * Dispatches on the clicked view's id: the linearOne id closes the host activity, the city
     * label opens the city picker, and the back icon closes the host activity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.linearOne){
            getActivity().finish();
        }else if (view.getId()==R.id.chioce_city){
            Intent intent2 = new Intent(mContext,AllCityActivity.class);
            intent2.putExtra("key",1);
            startActivityForResult(intent2,1);
        }else if (view.getId()==R.id.ivReturn){
            // getArguments() must be non-null here. When launched with a "shortcut" argument, the
            // main screen is opened through ACRouters before this activity finishes.
            if(getArguments().containsKey("shortcut")) {
                new Bundle().putInt("index",0);
                ACRouters.open(mContext, RoutersAction.MAIN);
            }
            getActivity().finish();
        }
    }
    /**
     * Builds a fresh Bundle with the current city id and name as strings and sets it as the given
     * fragment's arguments.
     */
    private void initBundle(Fragment fragment) {
        Bundle bundle =new Bundle();
        bundle.putString("cityId", mCurCityid);
        bundle.putString("cityName",mCityName);
        fragment.setArguments(bundle);
    }


    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onClick. Only result code 101
        // is handled; any other result leaves the state unchanged.
        if(requestCode == 1 && resultCode == 101) {
            data.getIntExtra("type",0);
            mCurCityid=data.getStringExtra("cityId");
            mCityName=data.getStringExtra("cityName");
            // setCurrentCity reads the name from BaseInfo, not from the returned cityName; the
            // returned name only decides whether the header is refreshed.
            if (!Tools.isEmpty(mCityName)) {
                setCurrentCity();
            }
            getActivity().getIntent().putExtra("mCityName",mCityName);
            // The returned cityId must be numeric, or Integer.valueOf throws here.
            getActivity().getIntent().putExtra("mCurCityid",Integer.valueOf(mCurCityid));

            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void succs(Object responce) {
        // The response is cast to TopicAreaIdData, so the presenter must deliver that type.
        // Numeric ids are stored in BaseInfo as strings by concatenation, so a city id of 12 is
        // saved as "12".
        mAreaIdData = (TopicAreaIdData) responce;
        //切换 区域 数据发生变化
        if (mAreaIdData!=null){
            mTvCityName.setText(mAreaIdData.getCityname());
            BaseInfo.getInstance(context).update("cityid",""+mAreaIdData.getCityid());
            BaseInfo.getInstance(context).update("cityname",mAreaIdData.getCityname());
            BaseInfo.getInstance(context).update("pid",""+mAreaIdData.getPidc());
            BaseInfo.getInstance(context).update("pname",mAreaIdData.getPname());
            BaseInfo.getInstance(context).update("zid",""+mAreaIdData.getZidc());
            BaseInfo.getInstance(context).update("zname",mAreaIdData.getZname());
            BaseInfo.getInstance(context).update("did",""+mAreaIdData.getDidc());
            BaseInfo.getInstance(context).update("dname",mAreaIdData.getCityname());

        }
    }

    /**
     * A lookup failure is ignored; the header and BaseInfo keep their previous values.
     */
    @Override
    public void fail(String error) {

    }
}
