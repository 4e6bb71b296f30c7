/*
 * Drives the device self-check home screen. It shows the phone's maker, model, memory, storage and
 * IMEI, fetches the check items for that model, splits them into list rows, footer check boxes and
 * default items, and finally submits the answers. Data arrives either from getPhoneData (network)
 * or getPhoneAttr (cached JSON) and passes through sortPhoneData into mPhoneAttr, mCheckBoxAttr
 * and mDefDisArrt, which are also published on CommUtils. The bottom button runs btnOnceCheck,
 * whose branch depends on mPosation and isFootPosation, while the reset paths clear SharePrefUtil
 * keys and fetch again. Otto bus events trigger a reset or a refetch, so the activity registers in
 * initView and unregisters in onDestroy.
 */
package com.ch999.detect.View.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.ch999.detect.AppBaseActivity;
import com.ch999.detect.R;
import com.ch999.detect.View.adapter.CheckFactionAdatper;
import com.ch999.detect.View.adapter.FacationAdatper;
import com.ch999.detect.View.dialog.DetectConnDialog;
import com.ch999.detect.View.dialog.NetTitleDialog;
import com.ch999.detect.View.dialog.NotCreat2CordDialog;
import com.ch999.detect.View.dialog.RestDetectDialog;
import com.ch999.detect.View.dialog.Show2CodeDialog;
import com.ch999.detect.View.dialog.WifiUnOpenDialog;
import com.ch999.detect.constant.EventType;
import com.ch999.detect.constant.SpType;
import com.ch999.detect.mode.DetctControl;
import com.ch999.detect.mode.bean.GoodsBjgz;
import com.ch999.detect.mode.bean.RecoverBasketEntity;
import com.ch999.detect.utils.CommUtils;
import com.ch999.detect.utils.DeviceUtils;
import com.ch999.detect.utils.SharePrefUtil;
import com.ch999.detect.utils.TwoCadeUtils;
import com.github.mzule.activityrouter.annotation.Module;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.MyBusProvide;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

@Module("detect")
@Router("revaluation")
public class MainActivityApp extends AppBaseActivity implements View.OnClickListener {


    /**
     * Intent extra keys used when a list row opens its check screen; EXTRA_POSATION carries the
     * tapped row index and EXTRA_DATA carries that row's AttrBean.
     */
    public static final String EXTRA_DATA = "attr_data";
    public static final String EXTRA_POSATION = "posation";
    public static final String EXTRA_ACTION = "action";
    ImageView img_close;
    //底部检测按钮
    Button mBtnOnceCheck;
    //第一个那个手机名称
    TextView tvMian;
    TextView tvPhone;
    TextView tvPhone2;
    TextView tvNeicun;
    TextView tvNeicun2;
    TextView tvRongliang;
    TextView tvRongliang2;
    TextView tvResetCheck;
    //功能列表
    ListView rvFucationList;
    ViewSwitcher viewSwitcher;
    LinearLayout activityMain;
    TextView tv_main;
    TextView tvBottomAgain;
    TextView tvImei;
    ImageView imgMenu;
    RelativeLayout llRootTitle;
    private ViewFlipper mViewFlipper;
    //记录activity名字的对应
    private Map<String, Class> mActivityList;
    //手机正常检测的功能对应的图标
    private Map<String, Integer> mFacationImageList;
    //过滤后的数据对应的图标
    private Map<String, Integer> mNoFacationImageList;
    private FacationAdatper mFacationAdatper;
    private NotCreat2CordDialog mNotCreat2CordDialog;
    private RestDetectDialog mRestDetectDialog;
    private WifiUnOpenDialog mWifiUnOpenDialog;
    private CheckFactionAdatper mCheckFactionAdatper;
    /**
     * Set by setBtnCheckText once the step index equals the last index of mPhoneAttr; while it is
     * true the bottom button submits results, and both reset methods clear it.
     */
    private boolean isFootPosation;
    private NetTitleDialog mNetTitleDialog;
    private Show2CodeDialog mShow2CodeDialog;
    private String mManufacturer;
    private String model;
    private DetectConnDialog mDetectConnDialog;
    //记录检测到的位置用来判断继续那个步骤
    private int mPosation = -1;
    private View mFootView;
    private LinearLayout mView;
    private LinearLayout mRootView;
    private String mApikey;
    private boolean isApp;
    /**
     * The seven built-in function names. initBaseActivityList binds an icon to each by index, and
     * sortPhoneData moves server items with these names to the front of mPhoneAttr.
     */
    String[] mFacation = {"无线功能", "通话功能", "触摸功能", "屏幕显示", "充电功能", "摄像功能", "指南针功能"};
    String[] mCheckString = {"是否进水", "指纹功能", "定位功能", "按键功能"};
    //底部列表的那四个不要在列表的了
    // 暂定的
    String[] mDefNotDisString = {"开机情况"};
    /**
     * mPhoneAttr holds list rows (known functions first, then leftovers), mCheckBoxAttr holds
     * multi-select items for footer check boxes, and mDefDisArrt holds items named in
     * mDefNotDisString, each reset to itemPosation 0. sortPhoneData clears and refills all three
     * in place.
     */
    List<GoodsBjgz.AttrBean> mPhoneAttr = new ArrayList<>();
    List<GoodsBjgz.AttrBean> mCheckBoxAttr = new ArrayList<>();
    List<GoodsBjgz.AttrBean> mDefDisArrt = new ArrayList<>();

    /**
     * 列表点击监听
     */
    FacationAdatper.OnClickItemListener onClickItemListener = new FacationAdatper.OnClickItemListener() {
        @Override
        public void onClickItemListener(int posation, GoodsBjgz.AttrBean attrBean) {
            // Only a tpname with an entry in mActivityList opens a screen; other names are ignored
            // without a message, and a key mapped to null only logs an error.
            if (mActivityList.containsKey(attrBean.getTpname())) {
                Class aClass = mActivityList.get(attrBean.getTpname());
                if (aClass != null) {
                    Intent intent = new Intent(mContext, aClass);
                    intent.putExtra(EXTRA_POSATION, posation);
                    intent.putExtra(EXTRA_DATA, attrBean);
                    startActivity(intent);

                } else {
                    Log.e(TAG, "onClickItemListener: ============Activiy为空");
                }
            }
        }
    };

    //底部选择监听
    CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mCheckBoxAttr == null) {
                return;
            }
            // The tag is the item's index in mCheckBoxAttr, set by createFootView. Checking stores
            // itemPosation 1 and unchecking stores 0; a non-Integer or out-of-range tag leaves
            // every item unchanged.
            Object tag = buttonView.getTag();
            if (tag instanceof Integer) {
                int tagPosation = (int) tag;
                if (tagPosation < mCheckBoxAttr.size()) {
                    GoodsBjgz.AttrBean attrBean = mCheckBoxAttr.get(tagPosation);
                    int postArrt = isChecked ? 1 : 0;
                    attrBean.setItemPosation(postArrt);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_detectmain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the launching intent to carry extras. isApp is parsed from a String extra, so
        // only a value such as "true" (case ignored) turns on app mode, and a missing value gives
        // false; app mode shows the close button and changes the title.
        isApp = Boolean.parseBoolean(getIntent().getExtras().getString("isApp"));
        if (isApp) {
            img_close.setVisibility(View.VISIBLE);
            tv_main.setText("本机估价");
        }

        // A non-empty appname overrides the title, including the one just set for app mode. apikey
        // falls back to "0" when absent and is later sent with saved results and passed to
        // NewDetectActivity.
        String appname = getIntent().getExtras().getString("appname");
        if (!TextUtils.isEmpty(appname))
            tv_main.setText(appname);
        if (getIntent().getExtras().containsKey("apikey"))
            mApikey = getIntent().getExtras().getString("apikey");
        else mApikey = "0";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering onPostEvent to a
        // destroyed activity.
        MyBusProvide.getInstance().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The order matters. The stored step is reset to -1 before initdata reads it, the icon map
        // built by initBaseActivityList must exist before initdata hands it to the adapter, and
        // initInfo sets model before any later fetch uses it.
        MyBusProvide.getInstance().register(this);
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putInt(SpType.KEY_POSATION, -1);

        //初始化对应的列表
        initBaseActivityList();
        initdata();
        initInfo();
        initlistener();
        getPhoneAttr();
    }

    @Override
    public void findView() {
        tvMian = (TextView) findViewById(R.id.tv_main);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPhone2 = (TextView) findViewById(R.id.tv_phone2);
        tvNeicun = (TextView) findViewById(R.id.tv_neicun);
        tvNeicun2 = (TextView) findViewById(R.id.tv_neicun2);
        tvRongliang = (TextView) findViewById(R.id.tv_rongliang);
        tvRongliang2 = (TextView) findViewById(R.id.tv_rongliang2);
        tvResetCheck = (TextView) findViewById(R.id.tv_reset_check);
        rvFucationList = (ListView) findViewById(R.id.rv_fucation_list);
        activityMain = (LinearLayout) findViewById(R.id.activity_main);
        mBtnOnceCheck = (Button) findViewById(R.id.btn_once_check);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitch);
        imgMenu = (ImageView) findViewById(R.id.img_menu);
        llRootTitle = (RelativeLayout) findViewById(R.id.ll_root_title);
        tvBottomAgain = (TextView) findViewById(R.id.tv_bottom_again);
        img_close = (ImageView) findViewById(R.id.img_close);
        // tv_main is the same view as tvMian, looked up a second time.
        tv_main = (TextView) findViewById(R.id.tv_main);
        tvImei = (TextView) findViewById(R.id.tv_iemi);
        mViewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_news);

    }

    /**
     * Builds the dialog once and reuses it; its button opens the system Wi-Fi settings through
     * getAppDetailSettingIntent.
     */
    private void createWifiDialog() {
        if (mWifiUnOpenDialog == null) {
            mWifiUnOpenDialog = new WifiUnOpenDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAppDetailSettingIntent();
                }
            });
        }
        mWifiUnOpenDialog.show();
    }

    private void getAppDetailSettingIntent() {
        //打开无线设置页面
        if (Build.VERSION.SDK_INT > 10) {
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        } else {
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }


    /**
     * Shows the loading dialog and fetches check items for the current model. It is reached from
     * the bottom button and from the model-selected bus event.
     */
    private void initNetData() {
        showLodingDialog();
        getPhoneData();

    }

    /**
     * 从缓存取接口返回数据
     */
    public void getPhoneAttr() {
        SharePrefUtil.getInstance(mContext);
        // A null string means nothing is cached yet, so the adapter and footer are built again
        // through initdata. Cached JSON is parsed with Gson and sorted exactly like a fresh
        // network result.
        String string = SharePrefUtil.getString(SpType.KEY_PHONE_DATA);
        if (string != null) {
            Gson gson = new Gson();
            GoodsBjgz goodsBjgz = gson.fromJson(string, GoodsBjgz.class);
            sortPhoneData(goodsBjgz);
        } else {
            initdata();
        }

    }

    /**
     * 获取精心接口 回来的手机的工作接口，不能用先去获取精心接口
     */
    private void getPhoneData() {
        showLodingDialog();
        // onEmpty fetches the full goods list so the user can pick a model, and the loading dialog
        // stays up until getTallData finishes. onSucc launches NewDetectActivity with the data,
        // sorts it and resets the button to its start text. onFail shows the network dialog.
        DetctControl.getPhoneData(mContext, model, new DetctControl.JiXinDataResponse() {
            @Override
            public void onEmpty() {
                getTallData();
            }

            @Override
            public void onSucc(Object response) {
                hideLodingDialog();
                GoodsBjgz goodsBjgz = (GoodsBjgz) response;
                startAutoDetectActivity(0, true, goodsBjgz);
                //放全局变量
                sortPhoneData(goodsBjgz);
                //设置底部按钮文字
                setBtnCheckText(-1);
            }

            @Override
            public void onFail(String msg) {
                hideLodingDialog();

                showNetConnetDialog();
            }
        });

    }

    /**
     * 网络出现异常选择框
     */
    private void showNetConnetDialog() {
        // Created once with a click handler that does nothing, so closing is left to the dialog
        // itself; every network failure shows the same instance again.
        if (mNetTitleDialog == null) {
            mNetTitleDialog = new NetTitleDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        mNetTitleDialog.show();


    }

    /**
     * 获取全部商品，然后进入机型选择页面
     */
    private void getTallData() {
        // On success the goods response is not read here; the app moves to JiXingSelectActivity. A
        // later MSG_SELECT_JIXIN_SUCCESS event received in onPostEvent refetches the check items.
        // On failure only a toast appears.
        DetctControl.geTallGoods(mContext, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                hideLodingDialog();

                startAnimActivity(JiXingSelectActivity.class);


            }

            @Override
            public void onFail(String msg) {
                hideLodingDialog();
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 分类 底部这几个要不去掉，要不放到给底部的数据
     */
    public void sortPhoneData(GoodsBjgz goodsBjgz) {
        //重置流程每次其他数据时候去掉
        initBaseActivityList();
        // initBaseActivityList runs first, so the icon maps are rebuilt on every call. This
        // happens even when the data is null or empty and the method returns with the three lists
        // untouched.
        if (goodsBjgz == null || goodsBjgz.getAttr().size() == 0) {
            return;
        }
        mPhoneAttr.clear();
        mCheckBoxAttr.clear();
        mDefDisArrt.clear();

        List<GoodsBjgz.AttrBean> attr = goodsBjgz.getAttr();
        // Each bean is tested three ways independently, so one bean can land in more than one
        // list. A known function name goes to mPhoneAttr with its icon, ismul "1" marks it as a
        // check box, and a name in mDefNotDisString gets itemPosation 0 in mDefDisArrt.
        for (GoodsBjgz.AttrBean bean : attr) {
            String tpname = bean.getTpname();
            //这是手机需要去的过滤部分
            for (String phone : mFacation) {
                if (phone.equals(tpname)) {
                    //这是手机的部分
                    mPhoneAttr.add(bean);
                    //对应的图标也要放进去
                    mNoFacationImageList.put(phone, mFacationImageList.get(phone));
                }
            }
            if (bean.getIsmul().equals("1")) {
                bean.setCheckBox(true);
                mCheckBoxAttr.add(bean);
            }
            for (String def : mDefNotDisString) {
                //暂定的
                if (def.equals(tpname)) {
                    bean.setItemPosation(0);
                    mDefDisArrt.add(bean);
                }
            }

        }
        // The full icon map is cleared and replaced by the filtered one, so the adapter only gets
        // icons for functions this model actually has.
        mFacationImageList.clear();
        mFacationImageList = mNoFacationImageList;
        //这是手机原有的
        attr.removeAll(mPhoneAttr);
        attr.removeAll(mCheckBoxAttr);
        attr.removeAll(mDefDisArrt);

        //去掉多选的项目
        mCheckBoxAttr.removeAll(mPhoneAttr);
        //去掉补测的项目
        mCheckBoxAttr.removeAll(mDefDisArrt);
        //拼接关联的
        mPhoneAttr.addAll(attr);
        // The adapter receives the merged row list together with the filtered icons.
        mFacationAdatper.setData(mPhoneAttr, mFacationImageList);
        CommUtils.mPhoneAttr = mPhoneAttr;
        CommUtils.mCheckBoxAttr = mCheckBoxAttr;
        // mAttrSize counts the list rows plus one extra step when any check box items exist; in
        // the example above it becomes 9. When mCheckBoxAttr is empty, the earlier
        // CommUtils.mAttrSize value is kept.
        if (mPhoneAttr != null) {
            int arrtSize = mPhoneAttr.size();
            if (mCheckBoxAttr != null && mCheckBoxAttr.size() > 0) {
                CommUtils.mAttrSize = arrtSize + 1;
            }
        }
    }

    /**
     * 监听事件
     */
    private void initlistener() {
        // All five views route to the single onClick below, which branches on the view id.
        tvResetCheck.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        tvBottomAgain.setOnClickListener(this);
        mBtnOnceCheck.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    /**
     * 处理数据 (底部的数据要去掉，显示到列表底部)
     */
    private void initdata() {

        //列表的adapter
        mFacationAdatper = new FacationAdatper(mContext, mPhoneAttr, mFacation.length, mFacationImageList);
        //列表的底部
        LayoutInflater inflate = LayoutInflater.from(mContext);
        // The footer is inflated without a parent and stays hidden. mRootView inside it is where
        // createFootView adds check box rows and where both resets remove them.
        mView = (LinearLayout) inflate.inflate(R.layout.item_foot_layout, null);
        mRootView = (LinearLayout) mView.findViewById(R.id.ll_chick_fild);
        mView.setVisibility(View.GONE);
        //设置底部但是不显示
        rvFucationList.addFooterView(mView);
        //列表的设置
        rvFucationList.setAdapter(mFacationAdatper);
        mFacationAdatper.setOnClickItemListener(onClickItemListener);
        //判断底部按钮是一键检测还是喜欢继续检测
        SharePrefUtil.getInstance(mContext);
        // Because initView has just stored -1, the button starts with the one-click text here; a
        // stored step index would show the continue text instead.
        int posation = SharePrefUtil.getInt(SpType.KEY_POSATION);
        setBtnCheckText(posation);


    }

    /**
     * 设置底部按钮文字
     *
     * @param posation
     */
    private void setBtnCheckText(int posation) {
        // Example with 8 rows: 0 to 6 shows the continue text and the reset link, and -1 shows the
        // start text and hides reset. 7, the last index, shows the finish text and sets
        // isFootPosation. Any other value, such as 9 or -2, only shows the reset link.
        if (posation < mPhoneAttr.size() - 1 && posation >= 0) {
            tvBottomAgain.setText("继续检查");
            tvResetCheck.setVisibility(View.VISIBLE);
        } else if (posation == -1) {
            tvBottomAgain.setText("一键检查");
            tvResetCheck.setVisibility(View.GONE);
        } else {
            tvResetCheck.setVisibility(View.VISIBLE);
            if (mPhoneAttr != null && mPhoneAttr.size() - 1 == posation) {
                if (isApp) {
                    tvBottomAgain.setText("检测完成，查看估价");
                } else tvBottomAgain.setText(R.string.str_look_check_book);
                isFootPosation = true;
            }
        }
    }


    /**
     * 对应activity列表
     */
    private void initBaseActivityList() {
        // Fresh maps are created on every call, so anything left by an earlier sortPhoneData is
        // dropped, and CommUtils is pointed at the new activity map.
        mActivityList = new HashMap<>();
        mFacationImageList = new HashMap<>();
        mNoFacationImageList = new HashMap<>();
        CommUtils.mActivityList = mActivityList;

        //无线功能
        mFacationImageList.put(mFacation[0], R.drawable.wifi);
        //通讯功能
        mFacationImageList.put(mFacation[1], R.drawable.call);
        //触摸功能
        mFacationImageList.put(mFacation[2], R.drawable.ontouch);
        //屏幕显示
        mFacationImageList.put(mFacation[3], R.drawable.screen);
        //充电功能
        mFacationImageList.put(mFacation[4], R.drawable.charging);
        //摄像功能
        mFacationImageList.put(mFacation[5], R.drawable.comear);
        //指南针功能
        mFacationImageList.put(mFacation[6], R.drawable.znz);

    }

    /**
     * 初始化关于模块
     */
    private void initInfo() {
        // model is also the key sent by getPhoneData and GetNewRecoverBasket, so it has to be set
        // here before those requests.
        mManufacturer = DeviceUtils.getManufacturer();
        model = DeviceUtils.getModel();

        long neicun = DeviceUtils.getTotalMemorySize(mContext);
        long rongliang = DeviceUtils.getTotalInternalMemorySize();
        String phoneStr = mManufacturer + " - " + model;
        tvPhone.setText(phoneStr);
        tvPhone2.setText(phoneStr);
        String s = DeviceUtils.formatMemoryFileSize(neicun, true);
        tvNeicun.setText(s);
        tvNeicun2.setText(s);
        String s1 = DeviceUtils.formatPhoneCardFileSize(rongliang, true);
        tvRongliang.setText(s1);
        tvRongliang2.setText(s1);
        // The IMEI is shown at once when phone state and camera access are both already granted.
        // Otherwise it appears only if the user grants the request, and the label keeps its layout
        // text after a denial.
        if (!Tools.checkoutPermissions(mContext, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA})) {
            RxPermissions.getInstance(mContext).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        tvImei.setText("IMEI: " + DeviceUtils.getIMEI(mContext));
                    }
                }
            });
        } else {
            tvImei.setText("IMEI: " + DeviceUtils.getIMEI(mContext));
        }


        // Each returned record becomes one row in the view flipper; a failed request leaves the
        // flipper as it was.
        DetctControl.GetNewRecoverBasket(mContext, model, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                ArrayList<RecoverBasketEntity> List = (ArrayList<RecoverBasketEntity>) response;
                mViewFlipper.setVisibility(View.VISIBLE);
                for (RecoverBasketEntity mBean : List
                        ) {
                    mViewFlipper.addView(createBasket(mBean));
                }
            }

            @Override
            public void onFail(String msg) {


            }
        });
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The button and the bottom text share btnOnceCheck.
        if (i == R.id.btn_once_check || i == R.id.tv_bottom_again) {
            btnOnceCheck();
        } else if (i == R.id.tv_reset_check) {//重置流程
            // The dialog is built before the branch so it exists if needed. An empty KEY_DATE
            // skips the prompt and resets directly; otherwise the stored text is shown, and only
            // the dialog's reset button runs ResetCheck.
            createRestDetectDialog();
            //隐藏底部俩个
            if (mView != null) {
                mView.setVisibility(View.GONE);
            }
            SharePrefUtil.getInstance(mContext);
            String string = SharePrefUtil.getString(SpType.KEY_DATE);
            if (TextUtils.isEmpty(string)) {
                ResetCheck();
            } else mRestDetectDialog.showDialog(string);

        } else if (i == R.id.img_menu) {
            startAnimActivity(DeviceInfoActivity.class);
        } else if (i == R.id.img_close) {
            finish();
        }
    }

    /**
     * 创建重置检测对话框
     */
    private void createRestDetectDialog() {
        if (mRestDetectDialog == null) {
            mRestDetectDialog = new RestDetectDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btn_reset) {
                        ResetCheck();
                    }
                }
            });

        }
    }

    /**
     * 还原成默认
     */
    private void ResetCheck() {
        // Clears the in-memory step, the footer rows, the adapter count, and the stored step,
        // phone id and brand id. It then fetches the same model's items again.
        mPosation = -1;
        isFootPosation = false;

        mFacationAdatper.showItemNumb = 0;
        mRootView.removeAllViews();
        //重置流程处理
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putInt(SpType.KEY_POSATION, -1);
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putString(SpType.KEY_PHONE_PID, null);
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putString(SpType.KEY_BAND_ID, null);
        setBtnCheckText(-1);

        getPhoneData();
    }

    /**
     * 还原成默认--精心从更新
     */
    private void ResetTallData() {
        // Clears the same state as ResetCheck but finishes by fetching all goods and opening model
        // selection; it runs for the reset bus event.
        mPosation = -1;
        isFootPosation = false;
        mFacationAdatper.showItemNumb = 0;
        mRootView.removeAllViews();
        //重置流程处理
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putInt(SpType.KEY_POSATION, -1);
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putString(SpType.KEY_PHONE_PID, null);
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putString(SpType.KEY_BAND_ID, null);
        setBtnCheckText(-1);

        getTallData();
    }

    /**
     * 一键检测和继续检测
     */
    private void btnOnceCheck() {
        // Nothing done yet fetches data, and a finished last step submits results. Anything in
        // between offers to resume at step mPosation + 1 or to start over.
        if (mPosation == -1) {
            //一键请求网络数据
            initNetData();
        } else if (isFootPosation) {
            //最后一个
            saveAttr();
            return;
        } else {
            if (mDetectConnDialog == null) {
                createDialog();
            }
            mDetectConnDialog.show(mPosation + 1);
        }
    }

    private View createBasket(RecoverBasketEntity bean) {
        // Builds the view for one entry: the avatar, the user name followed by a full-width colon,
        // and an HTML line that shows the price in red. The time text set first is replaced by
        // that line.
        View inflate = View.inflate(mContext, R.layout.message_huishou, null);
        CircleImageView mCire = (CircleImageView) inflate.findViewById(R.id.img_icon);
        AsynImageUtil.display(bean.getUserface(), mCire);
        TextView mNmae = (TextView) inflate.findViewById(R.id.tv_user_name);
        mNmae.setText(bean.getUsername() + "：");
        TextView mTime = (TextView) inflate.findViewById(R.id.tv_user_scren);
        mTime.setText(bean.getTimeinfo());
        String mTitle = " <font color='#FF0000'> ¥" + bean.getPrice() + " </>回收了" + bean.getProductName() + " " + bean.getProductColor();
        Spanned fromHtml = Html.fromHtml(mTitle);
        mTime.setText(fromHtml);


        return inflate;
    }

    /**
     * 保存数据成功转向二维码页面，或者估价页面
     */
    private void saveAttr() {
        // Results are submitted only when the KEY_COUNT flag is true; otherwise
        // NotCreat2CordDialog is shown and nothing is sent. The IMEI goes with the request; it is
        // requested through a permission prompt when not yet granted, and a denial sends nothing.
        if (mPhoneAttr != null || mDefDisArrt != null) {

            SharePrefUtil.getInstance(mContext);
            boolean aBoolean = SharePrefUtil.getBoolean(SpType.KEY_COUNT);
            if (!aBoolean) {
                if (mNotCreat2CordDialog == null) {
                    mNotCreat2CordDialog = new NotCreat2CordDialog(mContext, new View.OnClickListener() {
                        public void onClick(View v) {


                        }
                    });
                }
                mNotCreat2CordDialog.show();
                return;
            }

            if (!Tools.checkoutPermissions(mContext, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE})) {
                RxPermissions.getInstance(mContext).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            saveAttr(DeviceUtils.getIMEI(mContext), isApp);
                        }
                    }
                });
            } else {
                saveAttr(DeviceUtils.getIMEI(mContext), isApp);
            }

        }
    }

    private void saveAttr(String mImei, final boolean isAPP) {
        // The payload order is list rows, then default items, then check box items, all joined by
        // getParamsString.
        List<GoodsBjgz.AttrBean> arrtList = new ArrayList<>();
        arrtList.addAll(mPhoneAttr);
        arrtList.addAll(mDefDisArrt);
        arrtList.addAll(mCheckBoxAttr);

        final String paramsString = getParamsString(arrtList);
        if (paramsString != null) {
            showLodingDialog();
            // In app mode the response is a route string that the router opens before this screen
            // closes; otherwise the response becomes a QR code. In the QR case the loading dialog
            // shown here is hidden inside show2Card.
            DetctControl.saveAttr(mContext, paramsString, mImei, isAPP, mApikey, new DataResponse() {
                @Override
                public void onSucc(Object response) {
                    if (isAPP) {
                        new MDRouters.Builder().build((String) response).create(mContext).go();
                        finish();
                    } else show2Card(response);
                    //生成二维码并且显示

                }

                @Override
                public void onFail(String msg) {
                    hideLodingDialog();
                    showNetConnetDialog();
                }
            });
        }

    }

    /**
     * 显示二维码
     * @param response
     */
    private void show2Card(Object response) {
        // A timestamp in the file name gives every QR image its own file.
        final String filePath = TwoCadeUtils.getFileRoot(this) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";
        final Object finalResponse = response;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The 800 by 800 QR code encodes the response text with "&DeviceId=1" appended.
                // The file is written off the main thread, and the dialog or toast is posted back
                // with runOnUiThread because views may only be touched on that thread.
                boolean createQRImage = TwoCadeUtils.createQRImage(finalResponse.toString() + "&DeviceId=1"
                        , 800, 800, null, filePath);

                if (createQRImage) {
                    hideLodingDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mShow2CodeDialog == null) {
                                mShow2CodeDialog = new Show2CodeDialog(mContext);
                            }
                            mShow2CodeDialog.showDialog(filePath);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "生成失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();


    }

    public String getParamsString(List<GoodsBjgz.AttrBean> mPhoneAttr) {

        // A null list throws. Otherwise each item's params are joined with commas and no trailing
        // comma; for example a, b, c gives "a,b,c", and an empty list gives "".
        if (mPhoneAttr == null) {
            throw new RuntimeException("phone数据为空");
        }
        StringBuffer sBuffer = new StringBuffer();
        int size = mPhoneAttr.size();
        for (int i = 0; i < size; i++) {
            if (i != size - 1) {
                sBuffer.append(mPhoneAttr.get(i).getParams() + ",");
            } else sBuffer.append(mPhoneAttr.get(i).getParams());
        }
        System.out.println(sBuffer);
        return sBuffer.toString();
    }

    /**
     * 直接进入自动检测页面--是否第一次进入，不要信息
     *
     * @param posation
     * @param b
     */
    private void startAutoDetectActivity(int posation, boolean b, GoodsBjgz bjgz) {
        // The intent carries the data (null when resuming from DetectConnDialog), the app-mode
        // flag and the api key.
        Intent intent = new Intent(mContext, NewDetectActivity.class);
        intent.putExtra("bjgz", bjgz);
        intent.putExtra("isAPP", isApp);
        intent.putExtra("apikey", mApikey);

        startActivity(intent);
    }

    /**
     * 设置底部勾选项，每行两个
     *
     * @param checkBoxAttr
     */
    public View createFootView(List<GoodsBjgz.AttrBean> checkBoxAttr) {


        LayoutInflater inflate = LayoutInflater.from(mContext);

        // Check boxes are laid out two per row. With 5 items, line is 2, so rows hold indices 0-1
        // and 2-3, then the remainder of 1 adds a row with index 4 on the left and the right box
        // hidden. Each label is the name of the item's second value, so every item needs at least
        // two values.
        int size = checkBoxAttr.size();
        int line = size / 2;
        int num = 0;
        for (int i = 0; i < line; i++) {
            View chekView = inflate.inflate(R.layout.item_foot_check, null);
            CheckBox checkBoxLeft = (CheckBox) chekView.findViewById(R.id.checkBox_left);
            GoodsBjgz.AttrBean attrBean1 = checkBoxAttr.get(num);
            int itemPosation = attrBean1.getItemPosation();

            String name = attrBean1.getValues().get(1).getName();
            checkBoxLeft.setText(name);
            // The listener is attached before setChecked, so checking a box here also runs it and
            // writes the same 1 back to the item. The tag is the index the listener looks up.
            checkBoxLeft.setOnCheckedChangeListener(mCheckedChangeListener);
            checkBoxLeft.setTag(num);
            checkBoxLeft.setChecked(itemPosation == 1 ? true : false);

            CheckBox checkBoxRight = (CheckBox) chekView.findViewById(R.id.checkBox_right);
            GoodsBjgz.AttrBean attrBean = checkBoxAttr.get(num + 1);
            itemPosation = attrBean.getItemPosation();

            name = attrBean.getValues().get(1).getName();
            checkBoxRight.setText(name);
            checkBoxRight.setOnCheckedChangeListener(mCheckedChangeListener);
            checkBoxRight.setTag(num + 1);
            checkBoxRight.setChecked(itemPosation == 1 ? true : false);
            num += 2;
            mRootView.addView(chekView);
        }

        int yu = size % 2;
        if (yu > 0) {
            View chekView = inflate.inflate(R.layout.item_foot_check, null);
            CheckBox checkBoxLeft = (CheckBox) chekView.findViewById(R.id.checkBox_left);
            GoodsBjgz.AttrBean attrBean = checkBoxAttr.get(size - 1);
            int itemPosation = attrBean.getItemPosation();
            String name = attrBean.getValues().get(1).getName();
            checkBoxLeft.setText(name);
            checkBoxLeft.setOnCheckedChangeListener(mCheckedChangeListener);
            checkBoxLeft.setTag(size - 1);
            checkBoxLeft.setChecked(itemPosation == 1 ? true : false);

            CheckBox checkBoxRight = (CheckBox) chekView.findViewById(R.id.checkBox_right);
            checkBoxRight.setVisibility(View.INVISIBLE);
            mRootView.addView(chekView);
        }


        // Returns the footer that holds mRootView rather than a new view; initdata has already
        // added it to the list, and it stays hidden until its visibility is changed.
        return mView;

    }

    /**
     * 接收重置和机型选择成功消息
     *
     * @param postEvent
     */
    @Subscribe
    public void onPostEvent(BusEvent postEvent) {
        // Actions are compared by enum ordinal. A reset event restarts from model selection, and a
        // successful model choice fetches the check items again.
        int action = postEvent.getAction();
        if (action == EventType.MSG_ONCLICK_RESET.ordinal()) {
            ResetTallData();
        } else if (action == EventType.MSG_SELECT_JIXIN_SUCCESS.ordinal()) {
            initNetData();
        }

    }

    public void createDialog() {
        // Replaces any earlier dialog. btn_0 resumes detection without passing data, and btn_1
        // resets through ResetCheck.
        mDetectConnDialog = new DetectConnDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i2 = v.getId();
                if (i2 == R.id.btn_0) {
                    startAutoDetectActivity(mPosation + 1, true, null);
                } else if (i2 == R.id.btn_1) {
                    ResetCheck();
                }
            }
        });
    }

}
