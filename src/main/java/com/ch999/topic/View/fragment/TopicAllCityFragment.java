/*
 * Lets the user pick a city in three ways: a three-level province, city and district picker, a row
 * of up to four quick picks that merges recent cities with hot cities, and the city found from the
 * device location. onCreateView finds the views and calls setUp, which after a delay asks
 * presenters for the hot list and the full area tree and, once location permission is granted,
 * locates the device and resolves it through LocationPersent. Every pick goes through
 * saveCityInfo, which stores the choice, refreshes the recent list and posts bus events; the key
 * argument then decides whether the activity returns a result or just finishes. mAllCityList,
 * filled once by onSucc, is the tree that the adapters, setPZD and getCityIndex all index into.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.ch999.topic.Adapter.NearCityAdapter;
import com.ch999.topic.Adapter.TopicAllCityAdapter;
import com.ch999.topic.Adapter.TopicAllCityRecyclerAdapter;
import com.ch999.topic.Adapter.TopicHotCityAdapter;
import com.ch999.topic.Model.CityData;
import com.ch999.topic.Model.TopicAreaIdData;
import com.ch999.topic.Model.TopicCityData;
import com.ch999.topic.Model.TopicCountyData;
import com.ch999.topic.Model.iterface.SubmitInterFace;
import com.ch999.topic.Model.iterface.TopicLocatInterface;
import com.ch999.topic.Persenter.LocationPersent;
import com.ch999.topic.Persenter.TopicCityPersent;
import com.ch999.topic.R;
import com.ch999.topic.TopicNearInfo;
import com.ch999.util.BaseInfo;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.gardevex.mylib.RxTools.cache.RxCache;
import com.gardevex.mylib.RxTools.location.LocationSubscriber;
import com.gardevex.mylib.RxTools.location.RxLocation;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.Gps;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.realm.RealmResults;
import io.realm.Sort;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as the view for two presenters at once: as BaseView it gets the area tree (onSucc/onFail),
 * as SubmitInterFace it gets the hot-city list (isSucc/isFail), and as TopicLocatInterface it gets
 * the resolved location (succs/fail).
 */
public class TopicAllCityFragment extends BaseFragment implements View.OnClickListener, BaseView, SubmitInterFace, TopicLocatInterface, LoadingLayoutConfig.IOnLoadingRepeat {
    private MyGridView mGridTop;
    private RecyclerView mGridView1;
    private RecyclerView mGridView2;
    private RecyclerView mGridView3;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private TextView mTvTitle3;
    private View mView;
    /**
     * One recycler adapter per picker level; all three share mAllCityList and differ in the level
     * number and the parent indexes passed to them.
     */
    private TopicAllCityRecyclerAdapter mAllCityAdapter1, mAllCityAdapter2, mAllCityAdapter3;
    private Context mContext;
    private List<TopicCountyData> mAllCityList;
    private TopicCityPersent mCityPersent;
    private LocationPersent mLocationPersent;
    private LoadingLayout mLoadingLayout;
    private TopicHotCityAdapter mHotCityAdapter;
    private List<TopicCityData> mHotList;
    private TextView mLocatedCity;
    private NearCityAdapter nearCityAdapter;
    private MyGridView mLinearCity;
    private TopicAllCityRecyclerAdapter.OnCityItemClickListener mOnCityItemClickListener1, mOnCityItemClickListener2, mOnCityItemClickListener3;
    /**
     * mOne and mTwo are the province and city indexes the user has drilled into, used to address
     * the child lists of mAllCityList; mKey is the "key" fragment argument, where 1 means return a
     * result and 9 means the located city becomes the preselected one.
     */
    private int mOne, mTwo, mThree, mKey;
    private List<String> mList;
    /**
     * mThreeList and mCityIdList are parallel lists of recent city names and ids (as strings);
     * entry i in one always matches entry i in the other, which the quick-pick click handler and
     * isSucc rely on.
     */
    private List<String> mThreeList, mIdList, mCityIdList;
    int cid, pid;
    String cName, pName;
    /**
     * Guards onSucc so the picker is built only once, even if setUp runs again and the area tree
     * arrives a second time.
     */
    private boolean mFirstLoad;
    /**
     * District id that getCityIndex tries to preselect; setUp replaces it with the most recent
     * city, and succs replaces it with the located city when mKey is 9.
     */
    private int mCityId = 530102;
    private ImageView mLocationImageView;
    private String mLat, mLng, mCity;
    /**
     * Set only by succs; until then a tap on the located-city text does nothing.
     */
    private TopicAreaIdData mAreaIdData;
    private BusEvent mEvent, mEventCityId;
    private TextView mShengLineTextView, mShiLineTextView, mQuLineTextView;

    /**
     * Only the collections and indexes are set here; views and the context are bound later in
     * findView, since no view exists yet.
     */
    public TopicAllCityFragment() {
        mAllCityList = new ArrayList<>();
        mHotList = new ArrayList<>();
        mOne = mTwo = mThree = 0;
        mList = new ArrayList<>();
        mThreeList = new ArrayList<>();
        mIdList = new ArrayList<>();
        mCityIdList = new ArrayList<>();
    }

    private String[] mPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
    };


    /**
     * The LoadingLayout is prepared and mFirstLoad raised before setUp, because setUp schedules
     * the requests whose results onSucc turns into the picker.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.allcity_fragment, null);
        findView();
        mLoadingLayout.prepare();
        mFirstLoad = true;
        mLoadingLayout.setOnLoadingRepeatListener(this);
        setUp();
        return mView;
    }

    @Override
    public void findView() {
        // mContext is taken from the host activity, so every presenter and store call below needs
        // the fragment to be attached.
        mContext = getActivity();
        mLinearCity = (MyGridView) mView.findViewById(R.id.ll_his);
        mLocatedCity = (TextView) mView.findViewById(R.id.current_city);
        mTvTitle1 = (TextView) mView.findViewById(R.id.title_1);
        mTvTitle2 = (TextView) mView.findViewById(R.id.title_2);
        mTvTitle3 = (TextView) mView.findViewById(R.id.title_3);
        mShengLineTextView = (TextView) mView.findViewById(R.id.sheng_line_textview);
        mShiLineTextView = (TextView) mView.findViewById(R.id.shi_line_textview);
        mQuLineTextView = (TextView) mView.findViewById(R.id.qu_line_textview);
        mGridTop = (MyGridView) mView.findViewById(R.id.top_area);
        mGridView1 = (RecyclerView) mView.findViewById(R.id.grid_1);
        mGridView2 = (RecyclerView) mView.findViewById(R.id.grid_2);
        mGridView3 = (RecyclerView) mView.findViewById(R.id.grid_3);
        mLoadingLayout = (LoadingLayout) mView.findViewById(R.id.loading_layout);
        mLocationImageView = (ImageView) mView.findViewById(R.id.location_image);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setUp() {
        // Tapping the loading layout runs setUp again, which re-finds views and re-sends every
        // request; because mFirstLoad is already false after a first success, onSucc will not
        // rebuild the grids.
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUp();
            }
        });
        findView();
        // getData and the permission request run 500 ms after this call, on the UI thread, through
        // the text view's handler. A granted permission leads to onLocate; a refusal shows a
        // dialog whose button hides the location icon and sets a prompt in place of the city name.
        mLocatedCity.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
                RxPermissions.getInstance(mContext).request(mPermissions[0]).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            onLocate();
                        } else {
                            UITools.showMsgAndClick_one(context, "小九提示：", "尊敬的用户您好，为了更好的为您服务，您需要开通一些必要权限，谢谢。", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    mLocationImageView.setVisibility(View.GONE);
                                    mLocatedCity.setText(":请开启定位!");
                                }
                            });
                        }
                    }
                });
            }
        }, 500);
        Statistics.getInstance().recordCustomView(getActivity(), "TopicAllCityFragment");
        // getArguments() must hold a "key" int; with no arguments this line throws before the
        // listeners below are attached.
        mKey = getArguments().getInt("key");
        Logs.Debug("==mKey===" + mKey);
        mLocatedCity.setOnClickListener(this);
        mTvTitle1.setOnClickListener(this);
        mTvTitle2.setOnClickListener(this);
        mTvTitle3.setOnClickListener(this);

        // The city already stored in BaseInfo becomes the newest recent entry, unless mKey is 9,
        // where succs records the located city instead. Deleting any old record first keeps one
        // record per city id, and the fresh timestamp moves it to the front of the date sort.
        if (BaseInfo.getInstance(context).getInfo().getCityId() != 0 && mKey != 9) {
            final int cityid = BaseInfo.getInstance(context).getInfo().getCityId();
            String cityName = BaseInfo.getInstance(context).getInfo().getCityName();
            CityData data = TopicNearInfo.getInstance(mContext).findExist(cityid);
            if (data != null) {
                TopicNearInfo.getInstance(mContext).deletCity(data);
            }
            final CityData cityData = new CityData();
            cityData.setCityId(cityid);
            cityData.setCityName(cityName);
            cityData.setDate(String.valueOf(System.currentTimeMillis()));
            TopicNearInfo.getInstance(mContext).save(cityData);
        }
        // Sorting the string dates descending puts the newest city first, because millisecond
        // timestamps of the same length compare in time order as strings. The newest entry sets
        // mCity and mCityId for preselection.
        RealmResults<CityData> results = TopicNearInfo.getInstance(mContext).findAll(CityData.class);
        if (results.size() > 0) {
            RealmResults<CityData> sortResult = results.sort("date", Sort.DESCENDING);
            mCity = sortResult.get(0).getCityName();
            mCityId = sortResult.get(0).getCityId();
            int length = 0;
            mList.clear();
            mIdList.clear();
            mThreeList.clear();
            mCityIdList.clear();
            // Caps the quick picks at four recent cities, e.g. six stored records give four names
            // and four ids.
            if (sortResult.size() > 4) {
                length = 4;
            } else {
                length = sortResult.size();
            }
            for (int i = 0; i < length; i++) {
                mList.add(sortResult.get(i).getCityName());
                mIdList.add(sortResult.get(i).getCityId() + "");
            }
            // All three branches leave mThreeList and mCityIdList equal to mList and mIdList: a
            // list of size 1 runs the loop once and adds its single entry, and the others clear
            // and copy on each pass.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.size() >= 4) {
                    mThreeList.clear();
                    mCityIdList.clear();
                    mThreeList.addAll(mList);
                    mCityIdList.addAll(mIdList);
                } else if (mList.size() == 1) {
                    mThreeList.add(mList.get(0));
                    mCityIdList.add(mIdList.get(0));
                } else {
                    mThreeList.clear();
                    mCityIdList.clear();
                    mThreeList.addAll(mList);
                    mCityIdList.addAll(mIdList);
                }
            }
            // The recent-city grid gets its adapter and click handler but stays hidden in both
            // branches; recent cities reach the screen through the hot-city row built in isSucc.
            mLinearCity.setVisibility(View.GONE);
            nearCityAdapter = new NearCityAdapter(context, mThreeList);
            mLinearCity.setAdapter(nearCityAdapter);
            mLinearCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The id is parsed back from its string form in mCityIdList; the same index i
                    // selects the name from the parallel mThreeList.
                    saveCityInfo(Integer.parseInt(mCityIdList.get(i)), mThreeList.get(i));
                    if (mKey == 1) {

                        setActivityResult(mCityIdList.get(i), mThreeList.get(i));
                    } else {
                        getActivity().finish();
                    }

                }
            });
        } else {
            mLinearCity.setVisibility(View.GONE);

        }
        // Each hot or recent entry carries its city in the first item of getItems(); recent
        // entries built in isSucc have exactly one item, so get(0) is always present for them.
        mGridTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Logs.Debug("gg========");
                TopicCityData cityData = (TopicCityData) adapterView.getItemAtPosition(i);
                saveCityInfo(cityData.getItems().get(0).getId(), cityData.getItems().get(0).getName());
                if (mKey == 1) {
                    setActivityResult(cityData.getItems().get(0).getId() + "", cityData.getItems().get(0).getName());
                } else {
                    getActivity().finish();
                }
            }
        });


    }

    /**
     * Walks the province, city and district levels of mAllCityList for a district whose id equals
     * cityId and writes its names, ids and shop flag to BaseInfo. An id that is not a district
     * leaf, or a tree not yet loaded, writes nothing.
     */
    private void setPZD(int cityId) {
        for (int i = 0; i < mAllCityList.size(); i++) {
            for (int j = 0; j < mAllCityList.get(i).getItems().size(); j++) {
                for (int k = 0; k < mAllCityList.get(i).getItems().get(j).getItems().size(); k++) {
                    if (cityId == mAllCityList.get(i).getItems().get(j).getItems().get(k).getId()) {
                        BaseInfo.getInstance(mContext).update("pname", mAllCityList.get(i).getName());
                        BaseInfo.getInstance(mContext).update("zname", mAllCityList.get(i).getItems().get(j).getName());
                        BaseInfo.getInstance(mContext).update("dname", mAllCityList.get(i).getItems().get(j).getItems().get(k).getName());
                        BaseInfo.getInstance(mContext).update("pid", mAllCityList.get(i).getId() + "");
                        BaseInfo.getInstance(mContext).update("zid", mAllCityList.get(i).getItems().get(j).getId() + "");
                        BaseInfo.getInstance(mContext).update("did", mAllCityList.get(i).getItems().get(j).getItems().get(k).getId() + "");
                        BaseInfo.getInstance(mContext).update("hasShop", mAllCityList.get(i).getItems().get(j).getItems().get(k).getIskc() + "");
                        try {
                            // The cookie value has the form pid_pname-zid_zname-did_dname-s_flag,
                            // URL-encoded as UTF-8; e.g. ids 1, 2, 3 with names A, B, C and
                            // getIskc true give "1_A-2_B-3_C-s_1".
                            Tools.setCookie(context, ".citystore.example", "city=" + URLEncoder.encode(
                                    mAllCityList.get(i).getId() + "_" + mAllCityList.get(i).getName() +
                                            "-" + mAllCityList.get(i).getItems().get(j).getId() + "_" + mAllCityList.get(i).getItems().get(j).getName()
                                            + "-" + mAllCityList.get(i).getItems().get(j).getItems().get(k).getId() + "_" + mAllCityList.get(i).getItems().get(j).getItems().get(k).getName()
                                            + "-" + "s_" + (mAllCityList.get(i).getItems().get(j).getItems().get(k).getIskc() ? 1 : 0), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }


    /**
     * Result code 101 with type 1 and the city id as a string is what the caller receives when
     * mKey is 1; the activity finishes right after.
     */
    private void setActivityResult(String cityId, String cityName) {

        Intent it = new Intent();
        it.putExtra("type", 1);
        it.putExtra("cityId", cityId);
        it.putExtra("cityName", cityName);
        this.getActivity().setResult(101, it);
        getActivity().finish();
    }


    @Override
    public void refreshView() {

    }


    @Override
    public void onClick(View view) {
        // Each tab shows its own grid and underline and hides the other two. Tapping the province
        // tab also hides the city and district tabs, and tapping the city tab hides the district
        // tab, so the user restarts from that level.
        if (view.getId() == R.id.title_1) {
            mTvTitle1.setText("请选择");
            mGridView1.setVisibility(View.VISIBLE);
            mGridView2.setVisibility(View.GONE);
            mGridView3.setVisibility(View.GONE);
            mTvTitle1.setTextColor(getResources().getColor(R.color.es_r));
            mTvTitle2.setTextColor(getResources().getColor(R.color.font_dark));
            mTvTitle3.setTextColor(getResources().getColor(R.color.font_dark));
            mShengLineTextView.setVisibility(View.VISIBLE);
            mShiLineTextView.setVisibility(View.GONE);
            mQuLineTextView.setVisibility(View.GONE);

            mTvTitle3.setVisibility(View.GONE);
            mTvTitle2.setVisibility(View.GONE);

        } else if (view.getId() == R.id.title_2) {
            mTvTitle2.setText("请选择");
            mGridView2.setVisibility(View.VISIBLE);
            mGridView3.setVisibility(View.GONE);
            mGridView1.setVisibility(View.GONE);
            mTvTitle2.setTextColor(getResources().getColor(R.color.es_r));
            mTvTitle1.setTextColor(getResources().getColor(R.color.font_dark));
            mTvTitle3.setTextColor(getResources().getColor(R.color.font_dark));
            mShengLineTextView.setVisibility(View.GONE);
            mShiLineTextView.setVisibility(View.VISIBLE);
            mQuLineTextView.setVisibility(View.GONE);

            mTvTitle3.setVisibility(View.GONE);

        } else if (view.getId() == R.id.title_3) {

            mGridView3.setVisibility(View.VISIBLE);
            mGridView2.setVisibility(View.GONE);
            mGridView1.setVisibility(View.GONE);
            mTvTitle3.setTextColor(getResources().getColor(R.color.es_r));
            mTvTitle1.setTextColor(getResources().getColor(R.color.font_dark));
            mTvTitle2.setTextColor(getResources().getColor(R.color.font_dark));
            mShengLineTextView.setVisibility(View.GONE);
            mShiLineTextView.setVisibility(View.GONE);
            mQuLineTextView.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.current_city) {

            // Does nothing until succs has resolved the device location into mAreaIdData.
            if (mAreaIdData != null) {
                saveCityInfo(mAreaIdData.getCityid(), mAreaIdData.getCityname());
                if (mKey == 1) {
                    setActivityResult(mAreaIdData.getCityid() + "", mAreaIdData.getCityname());
                } else {
                    getActivity().finish();
                }
            }
        } else if (view.getId() == R.id.top_back_img) {
            getActivity().finish();
        }
    }

    /**
     * The first presenter gets the fragment as SubmitInterFace for getTopArea; mCityPersent is
     * then replaced by one holding the fragment as BaseView, and the delayed call uses that second
     * instance. getShopAreaList runs 1000 ms later, so with setUp's 500 ms delay it fires about
     * 1.5 s after setUp.
     */
    public void getData() {
        mCityPersent = new TopicCityPersent((SubmitInterFace) this);
        mCityPersent.getTopArea(mContext);
        mCityPersent = new TopicCityPersent((BaseView) this);
        mTvTitle3.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCityPersent.getShopAreaList(mContext);
            }
        }, 1000);

    }


    @Override
    public void onSucc(Object object) {

        // Assumes a non-empty tree whose first province has a first city with a first district; an
        // empty list throws at the get(0) calls below. The titles start on those first entries.
        if (mFirstLoad) {
            mFirstLoad = false;
            mAllCityList = (List<TopicCountyData>) object;
            Logs.Debug("mAllCityList=====" + mAllCityList.get(0).getName());
            mTvTitle1.setText(mAllCityList.get(0).getName());
            //下划线宽度与省文字的宽度一致
            mShengLineTextView.setWidth(mTvTitle1.getWidth());
            mShengLineTextView.setVisibility(View.VISIBLE);
            // The level-2 adapter starts on province index 0 and the level-3 adapter on province
            // mOne (0 here) and city 0, matching the titles set above.
            mAllCityAdapter1 = new TopicAllCityRecyclerAdapter(mAllCityList, mContext, 1);
            mGridView1.setLayoutManager(new GridLayoutManager(mContext, 4));
            mGridView1.setAdapter(mAllCityAdapter1);
            mTvTitle2.setText(mAllCityList.get(0).getItems().get(0).getName());
            mAllCityAdapter2 = new TopicAllCityRecyclerAdapter(mAllCityList, mContext, 2, 0);
            mGridView2.setLayoutManager(new GridLayoutManager(mContext, 4));
            mGridView2.setAdapter(mAllCityAdapter2);
            mTvTitle3.setText(mAllCityList.get(0).getItems().get(0).getItems().get(0).getName());
            mAllCityAdapter3 = new TopicAllCityRecyclerAdapter(mAllCityList, mContext, 3, mOne, 0);
            mGridView3.setLayoutManager(new GridLayoutManager(mContext, 4));
            mGridView3.setAdapter(mAllCityAdapter3);

            //省item点击监听事件
            mOnCityItemClickListener1 = new TopicAllCityRecyclerAdapter.OnCityItemClickListener() {
                @Override
                public void onClickItemListener(int posation) {
                    // Choosing a province stores its index in mOne and points the city adapter at
                    // that province's cities, then switches to the city grid and tab. The district
                    // tab is hidden until a city is chosen.
                    mTvTitle1.setText(mAllCityList.get(posation).getName());
                    mTvTitle2.setText("请选择");
                    mTvTitle2.setVisibility(View.VISIBLE);

                    //市文字宽度与下划线的宽度一致
                    mShiLineTextView.setWidth(mTvTitle2.getWidth());
                    mOne = posation;
                    mAllCityAdapter2.setTopicAllCityRecyclerAdapter(mAllCityList, mContext, 2, mOne);
                    mGridView2.setVisibility(View.VISIBLE);
                    mGridView1.setVisibility(View.GONE);
                    mGridView3.setVisibility(View.GONE);
                    mTvTitle2.setBackgroundColor(getResources().getColor(R.color.es_w));
                    mTvTitle2.setTextColor(getResources().getColor(R.color.es_r));
                    mTvTitle1.setTextColor(getResources().getColor(R.color.font_dark));
                    mTvTitle3.setTextColor(getResources().getColor(R.color.font_dark));
                    mShengLineTextView.setVisibility(View.GONE);
                    mShiLineTextView.setVisibility(View.VISIBLE);
                    mTvTitle3.setVisibility(View.GONE);
                }
            };
            mAllCityAdapter1.setOnCityItemClickListener(mOnCityItemClickListener1);

            mOnCityItemClickListener2 = new TopicAllCityRecyclerAdapter.OnCityItemClickListener() {
                @Override
                public void onClickItemListener(int posation) {
                    // mIsLoadeSelect starts false and nothing here sets it true, so the body below
                    // runs on every city tap. It stores the city index in mTwo, points the
                    // district adapter at mAllCityList[mOne][mTwo] and switches to the district
                    // grid.
                    mTvTitle2.setText(mAllCityList.get(mOne).getItems().get(posation).getName());
                    if (!mIsLoadeSelect) {
                        mIsLoadeSelect = false;
                        mTvTitle3.setText("请选择");
                        mTvTitle3.setVisibility(View.VISIBLE);
                        //区的宽度与下划线的宽度一致
                        mQuLineTextView.setWidth(mTvTitle3.getWidth());
                        mTwo = posation;
                        mAllCityAdapter3.setTopicAllCityRecyclerAdapter(mAllCityList, mContext, 3, mOne, mTwo);
                        mGridView3.setVisibility(View.VISIBLE);
                        mGridView1.setVisibility(View.GONE);
                        mGridView2.setVisibility(View.GONE);
                        mQuLineTextView.setVisibility(View.VISIBLE);
                        mShiLineTextView.setVisibility(View.GONE);
                        mTvTitle3.setTextColor(getResources().getColor(R.color.es_r));
                        mTvTitle2.setTextColor(getResources().getColor(R.color.font_dark));
                        mTvTitle1.setTextColor(getResources().getColor(R.color.font_dark));
                    }
                }
            };
            mAllCityAdapter2.setOnCityItemClickListener(mOnCityItemClickListener2);

            mOnCityItemClickListener3 = new TopicAllCityRecyclerAdapter.OnCityItemClickListener() {
                @Override
                public void onClickItemListener(int posation) {
                    // The district is read both through mOne/mTwo/mThree for the title and from
                    // the adapter for the id and name that are saved; the two agree only while
                    // mOne and mTwo match the adapter's current parents.
                    mThree = posation;
                    mTvTitle3.setText(mAllCityList.get(mOne).getItems().get(mTwo).getItems().get(mThree).getName());
                    mQuLineTextView.setWidth(mTvTitle3.getWidth());
                    TopicCountyData.ItemsBean.ItemEntity countyData = (TopicCountyData.ItemsBean.ItemEntity) mAllCityAdapter3.getItem(posation);
                    saveCityInfo(countyData.getId(), countyData.getName());
                    if (mKey == 1) {
                        setActivityResult(countyData.getId() + "", countyData.getName());
                    } else {
                        getActivity().finish();
                    }
                }
            };
            mAllCityAdapter3.setOnCityItemClickListener(mOnCityItemClickListener3);
            // Preselection must come after all three listeners exist, because getCityIndex calls
            // listeners 1 and 2 directly.
            getCityIndex();

            mLoadingLayout.setDisplayViewLayer(4);
        }

    }

    /**
     * Finds the district whose id equals mCityId and replays the user's taps: listener 1 with its
     * province index, then listener 2 with its city index, which leaves the district grid showing
     * that city's districts and fills the titles. The matching names and ids are written to
     * BaseInfo. If mCityId matches no district, nothing changes and the picker stays on the
     * province grid.
     */
    private void getCityIndex() {
        for (int i = 0; i < mAllCityList.size(); i++) {
            for (int j = 0; j < mAllCityList.get(i).getItems().size(); j++) {
                for (int k = 0; k < mAllCityList.get(i).getItems().get(j).getItems().size(); k++) {
                    if (mCityId == mAllCityList.get(i).getItems().get(j).getItems().get(k).getId()) {
                        mOnCityItemClickListener1.onClickItemListener(i);
                        mOnCityItemClickListener2.onClickItemListener(j);
                        mTvTitle3.setText(mAllCityList.get(i).getItems().get(j).getItems().get(k).getName());
                        mQuLineTextView.setWidth(mTvTitle3.getWidth());
                        mQuLineTextView.setVisibility(View.VISIBLE);
                        mTvTitle3.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 300);

                        BaseInfo.getInstance(mContext).update("pname", mAllCityList.get(i).getName());
                        BaseInfo.getInstance(mContext).update("zname", mAllCityList.get(i).getItems().get(j).getName());
                        BaseInfo.getInstance(mContext).update("dname", mAllCityList.get(i).getItems().get(j).getItems().get(k).getName());
                        BaseInfo.getInstance(mContext).update("pid", mAllCityList.get(i).getId() + "");
                        BaseInfo.getInstance(mContext).update("zid", mAllCityList.get(i).getItems().get(j).getId() + "");
                        BaseInfo.getInstance(mContext).update("did", mAllCityList.get(i).getItems().get(j).getItems().get(k).getId() + "");

                    }
                }
            }
        }
    }

    /**
     * Read by the city-level listener; see the note there.
     */
    boolean mIsLoadeSelect = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logs.Debug("gg=======cityId=4=" + BaseInfo.getInstance(context).getInfo().getCityId() + "==" + BaseInfo.getInstance(context).getInfo().getCityName());

    }

    @Override
    public void onFail(String msg) {
        // Shows the loading layout's layer 2, the same one used when location lookup fails; onSucc
        // replaces it with layer 4.
        mLoadingLayout.setDisplayViewLayer(2);
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void isSucc(Object responst) {
        // Builds the quick-pick row: recent cities first, each wrapped as a TopicCityData with a
        // single item, then the hot cities.
        List<TopicCityData> topicCityDatas = new ArrayList<>();
        if (mThreeList.size() > 0) {
            for (int i = 0; i < mThreeList.size(); i++) {
                TopicCityData topicCityData = new TopicCityData();
                TopicCityData.ItemsBean itemsBean = new TopicCityData.ItemsBean();
                List<TopicCityData.ItemsBean> list = new ArrayList<>();
                itemsBean.setId(Integer.parseInt(mCityIdList.get(i)));
                itemsBean.setName(mThreeList.get(i));
                list.add(itemsBean);
                topicCityData.setItems(list);
                topicCityData.setName(mThreeList.get(i));
                topicCityDatas.add(topicCityData);
            }
        }
        mHotList = (List<TopicCityData>) responst;
        if (mHotList.size() > 0) {
            for (int i = 0; i < mHotList.size(); i++) {
                // A hot city is skipped when any recent entry's name contains its name, e.g.
                // recent "X City" hides hot "X". With no recent cities every hot city is added.
                if (topicCityDatas.size() > 0) {
                    // add the hot city only if no entry already contains it
                    boolean exists = false;
                    for (int j = 0; j < topicCityDatas.size(); j++) {
                        if (topicCityDatas.get(j).getItems().get(0).getName().contains(mHotList.get(i).getItems().get(0).getName())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        topicCityDatas.add(mHotList.get(i));
                    }
                } else {
                    topicCityDatas.add(mHotList.get(i));
                }
            }
        }
        // Removing index i and stepping back keeps indexes 0 to 3; e.g. six entries lose the fifth
        // and sixth and four remain.
        for (int i = 0; i < topicCityDatas.size(); i++) {
            if (i > 3) {
                topicCityDatas.remove(i);
                i--;
            }
        }
        mHotCityAdapter = new TopicHotCityAdapter(topicCityDatas, mContext);
        mGridTop.setAdapter(mHotCityAdapter);
        // Type 2 sizes the grid to one row, matching the cap of four entries.
        setGridViewHeight(mGridTop, 2);
    }

    @Override
    public void isFail(String error) {

    }

    /**
     * 动态更新gridView的高度
     *
     * @param gridView
     */
    public static int setGridViewHeight(GridView gridView, int type) {
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        int totalHeight = 0;
        if (type == 1) {
            TopicAllCityAdapter allCityAdapter = (TopicAllCityAdapter) gridView.getAdapter();
            if (allCityAdapter == null) {
                return 0;
            }
            for (int i = 0; i < allCityAdapter.getCount(); i++) {
                View listItem = allCityAdapter.getView(i, null, gridView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            if (totalHeight % 3 > 0) {
                params.height = totalHeight / 3 + 1;
            } else {
                params.height = totalHeight / 3;
            }
            gridView.setLayoutParams(params);
        } else {
            //当为2的时候GridView只有一行
            TopicHotCityAdapter hotCityAdapter = (TopicHotCityAdapter) gridView.getAdapter();
            if (hotCityAdapter == null) {
                return 0;
            }
            View listItem = hotCityAdapter.getView(0, null, gridView);
            listItem.measure(0, 0);
            totalHeight = listItem.getMeasuredHeight();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
        return params.height;
    }


    //定位
    private void onLocate() {
        // A fix with a non-empty string form stores its WGS latitude and longitude as strings and
        // passes them to getCity; a failed fix hands off to UITools.turnSets.
        RxLocation.get().locate(mContext).subscribe(new LocationSubscriber() {

            @Override
            public void onLocatedSucc(Gps gps) {
                Logs.Debug("===citygps=lat=" + gps.getWgLat() + "==lng===" + gps.getWgLon());
                if (!Tools.isEmpty(gps.toString())) {
                    mLat = gps.getWgLat() + "";
                    mLng = gps.getWgLon() + "";
                    getCity(mLat, mLng);
                }


            }

            @Override
            public void onLocatedFail(Throwable e) {

                UITools.turnSets(mContext);
            }
        });
    }

    @Override
    public void succs(Object responce) {
        // Stores the resolved city id as the last located city in BaseInfo and shows its name.
        // With mKey 9 it also becomes the newest recent record and mCityId; that only affects
        // preselection if this runs before onSucc calls getCityIndex.
        mAreaIdData = (TopicAreaIdData) responce;
        BaseInfo.getInstance(context).update("lastloctionCityId", mAreaIdData.getCityid() + "");
        mLocatedCity.setText(mAreaIdData.getCityname());
        if (mKey == 9) {

            final int cityid = mAreaIdData.getCityid();
            String cityName = mAreaIdData.getCityname();
            CityData data = TopicNearInfo.getInstance(mContext).findExist(cityid);
            if (data != null) {
                TopicNearInfo.getInstance(mContext).deletCity(data);
            }
            final CityData cityData = new CityData();
            cityData.setCityId(cityid);
            cityData.setCityName(cityName);
            cityData.setDate(String.valueOf(System.currentTimeMillis()));
            TopicNearInfo.getInstance(mContext).save(cityData);
            mCityId = mAreaIdData.getCityid();

        }
    }

    @Override
    public void fail(String error) {
        // Location lookup failure uses the same layer as onFail.
        mLoadingLayout.setDisplayViewLayer(2);

    }


    //定位城市
    public void getCity(String lat, String lng) {
        // A new presenter is created for each lookup, with this fragment receiving succs or fail.
        mLocationPersent = new LocationPersent(this);
        mLocationPersent.getLocation(mContext, lat, lng);
    }

    //保存选中的城市并通知刷新
    public void saveCityInfo(int cityid, String cityName) {
        RxCache.get(mContext).put("setting_city", cityName);
        RxCache.get(mContext).put("set_cityId", cityid);
        BaseInfo.getInstance(mContext).update("cityid", cityid + "");
        BaseInfo.getInstance(mContext).update("cityname", cityName);
        Logs.Debug("gg=======cityId=4=" + BaseInfo.getInstance(context).getInfo().getCityId() + "==" + BaseInfo.getInstance(context).getInfo().getCityName());
        setPZD(cityid);
        CityData data = TopicNearInfo.getInstance(mContext).findExist(cityid);
        if (data != null) {
            TopicNearInfo.getInstance(mContext).deletCity(data);
        }
        final CityData cityData = new CityData();
        cityData.setCityId(cityid);
        cityData.setCityName(cityName);
        cityData.setDate(String.valueOf(System.currentTimeMillis()));
        TopicNearInfo.getInstance(mContext).save(cityData);

        // Two events are posted, the name under action 10013 and the id under action 10019, for
        // listeners on the bus.
        mEvent = new BusEvent();
        mEvent.setAction(10013);
        mEventCityId = new BusEvent();
        mEventCityId.setAction(10019);
        mEvent.setObject(cityName);
        BusProvider.getInstance().post(mEvent);
        mEventCityId.setObject(cityid);
        BusProvider.getInstance().post(mEventCityId);
    }

    @Override
    public void onNoNetworkRepeat() {

    }

    @Override
    public void onErrorRepeat() {

    }
}
