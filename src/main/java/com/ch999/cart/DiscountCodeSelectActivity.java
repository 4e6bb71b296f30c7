/*
 * Lets the user pick discount codes for an order and returns the chosen codes and their combined
 * discount to whoever listens on the event bus. The order parameters come from intent extras. The
 * code list is fetched, split by `isIspass()` into a usable list and an unusable list, and shown
 * in two fragments inside a tabbed `ViewPager`. Ticking a usable code first asks the server to
 * accept it alongside the codes already ticked; unticking is local only. The confirm button sums
 * the ticked codes' totals, and the toolbar's add action requests one more code and appends it to
 * the matching list.
 */
package com.ch999.cart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.cart.Adapter.DiscountCodeViewPagerAdapter;
import com.ch999.cart.Model.DiscountCodeData;
import com.ch999.cart.Model.SelectDiscountCodeResult;
import com.ch999.cart.Request.ConfirmOrderControl;
import com.ch999.cart.View.DiscountCodeFragment;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠码界面。
 */
public class DiscountCodeSelectActivity extends BaseActivity implements View.OnClickListener, DiscountCodeFragment.DiscountCodeFragmentHandler {
    /**
     * Index of the usable-codes fragment and tab, and the type reported back by fragment clicks.
     */
    public static final int CODE_ENABLE_TYPE = 0;
    /**
     * Index of the unusable-codes fragment and tab.
     */
    public static final int CODE_UNABLE_TYPE = 1;

    /**
     * Always holds exactly two fragments after `setUp()`: usable at 0, unusable at 1;
     * `refreshView()` and `onSelectCodeUIChange()` index them directly.
     */
    List<DiscountCodeFragment> mViewPagerFragment;

    //第一个是可用的优惠码列表，第二个是不可用的优惠码列表。
    List<DiscountCodeData.DataBean.CodesBean> mEnableCodeList;
    /**
     * Only entries of `mEnableCodeList` can become checked; every sum and joined string is built
     * from that list alone.
     */
    List<DiscountCodeData.DataBean.CodesBean> mUnableCodeList;

    /**
     * 传入的参数：
     * 1.商品总金额
     * 2.配送方式id
     * 3.地区码
     * 4.购物车id，多个以逗号分隔
     */
    double mTotalPrice;
    String mDeliveryId;
    String mShopArea;
    String mBasketIds;

    /**
     * 默认选中的优惠码码
     */
    private String[] mDefaultCode;

    LinearLayout mNoInfoTips;
    Button mNoUseBtn;
    Button mUseBtn;

    TabLayout mTabLayout;
    ViewPager mViewPager;
    DiscountCodeViewPagerAdapter mViewPagerAdapter;

    DiscountCodeData mDiscountCodeData;

    MDProgressDialog mDialog;


    boolean isOnProgress;
    private List<DiscountCodeData.DataBean.CodesBean> mTempDiscountCode;

    /**
     * The lists are created here so they are non-null before `onCreate` and before any network
     * callback appends to them.
     */
    public DiscountCodeSelectActivity() {
        mViewPagerFragment = new ArrayList<>();
        mEnableCodeList = new ArrayList<>();
        mUnableCodeList = new ArrayList<>();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_code_select);

        // Extras must be read first, because `loadData()` sends `mDeliveryId` and `mBasketIds`.
        getBaseData();
        findViewById();
        // `setUp()` must run before `loadData()`, because the response calls `refreshView()`,
        // which reads fragments 0 and 1 from `mViewPagerFragment`.
        setUp();

        loadData();
    }


    @Override
    public void findViewById() {
        mNoInfoTips = (LinearLayout) findViewById(R.id.no_info_tips);
        mNoUseBtn = (Button) findViewById(R.id.discount_code_select_no_use_btn);
        mNoUseBtn.setOnClickListener(this);
        mUseBtn = (Button) findViewById(R.id.discount_code_select_use_btn);
        mUseBtn.setOnClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.discount_code_select_tab);
        mViewPager = (ViewPager) findViewById(R.id.discount_view_pager);

        handleTittleBar();
    }

    /**
     * Each extra is read only when present, so a missing key leaves the field at its default: 0.0
     * for the price, null for the strings and the default-code array.
     */
    void getBaseData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("price")) {
                mTotalPrice = bundle.getDouble("price");
            }
            if (bundle.containsKey("delivery")) {
                mDeliveryId = bundle.getString("delivery");
            }
            if (bundle.containsKey("area")) {
                mShopArea = bundle.getString("area");
            }
            if (bundle.containsKey("baskIds")) {
                mBasketIds = bundle.getString("baskIds");
            }
            if (bundle.containsKey("default")) {
                mDefaultCode = bundle.getStringArray("default");
            }
        }
    }


    @Override
    public void setUp() {
        // `mTempDiscountCode` collects codes added by the user while `mDiscountCodeData` has no
        // `DataBean`, such as after a failed load.
        mTempDiscountCode = new ArrayList<>();
        /**
         *分别设置可用Fragment 和 不可用Fragment
         */
        DiscountCodeFragment mEnableCodeFragment = new DiscountCodeFragment();
        mEnableCodeFragment.setHandler(this);

        DiscountCodeFragment mUnableCodeFragment = new DiscountCodeFragment();
        mUnableCodeFragment.setHandler(this);

        mViewPagerFragment.add(mEnableCodeFragment);
        mViewPagerFragment.add(mUnableCodeFragment);
        // Both fragments are handed to the adapter in list order, so fragment positions match the
        // `CODE_ENABLE_TYPE` and `CODE_UNABLE_TYPE` tab indexes.
        mViewPagerAdapter = new DiscountCodeViewPagerAdapter(getSupportFragmentManager(), mViewPagerFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void loadData() {
        ConfirmOrderControl.requestDiscountCode(context, mDeliveryId, mBasketIds, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                mDiscountCodeData = (DiscountCodeData) o;
                // When stats is not 1, nothing is split or refreshed, so the tabs and the
                // empty-state tips keep their layout state.
                if (mDiscountCodeData.getStats() == 1) {
                    initCodeListData();
                    refreshView();
                }
            }

            @Override
            public void onFail(String s) {
                // An empty `DiscountCodeData` is installed so that `refreshView()` and
                // `addDiscountCode` take their null-`getData()` branches instead of reading a
                // missing response.
                mDiscountCodeData = new DiscountCodeData();
                refreshView();
                UITools.toastShowLong(context, s);
            }
        });
    }

    /**
     * 使用一个优惠码。
     *
     * @param codeInfo
     */
    public void requestSelectACode(final DiscountCodeData.DataBean.CodesBean codeInfo) {
        // One progress dialog is created lazily and reused for every selection request.
        if (mDialog == null) {
            mDialog = new MDProgressDialog(this);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
        // Only one selection request runs at a time; `isOnProgress` is cleared in both callbacks,
        // so a second tap during a request sends nothing.
        if (!isOnProgress) {
            isOnProgress = true;
            // The server is given the candidate code plus the codes already ticked, so it can
            // judge whether they combine; the candidate is ticked only after a success.
            ConfirmOrderControl.requestSelectDiscountCode(context, mBasketIds, codeInfo.getMa(), getUsedDiscountCode(), new DataResponse() {
                // 只提示一次消息
                int showMsgCount = 0;

                @Override
                public void onSucc(Object o) {
                    mDialog.dismiss();
                    isOnProgress = false;
                    SelectDiscountCodeResult result = (SelectDiscountCodeResult) o;
                    if (result.getStats() == 1) {
                        codeInfo.setChecked(true);
                        onSelectCodeUIChange();
                    } else {
                        if (showMsgCount == 0) {
                            UITools.showMsg(context, result.getMsg());
                            showMsgCount++;
                        }

                    }
                }

                @Override
                public void onFail(String s) {
                    mDialog.dismiss();
                    isOnProgress = false;
                    if (showMsgCount == 0) {
                        UITools.showMsg(context, s);
                        showMsgCount++;
                    }
                }
            });
        }
    }

    /**
     * @return 返回的格式是以多个ma拼装起来的字符串，分隔符是“，”。
     */
    String getUsedDiscountCode() {
        // Joins `getMa()` of ticked usable codes with commas; for example, ticked "A" and "B" give
        // "A,B", and no ticked code gives an empty string.
        String resultString = "";
        for (DiscountCodeData.DataBean.CodesBean codeInfo : mEnableCodeList) {
            if (codeInfo.isChecked()) {
                if (resultString.isEmpty()) {
                    resultString = codeInfo.getMa();
                } else {
                    resultString = resultString + "," + codeInfo.getMa();
                }
            }
        }
        return resultString;
    }

    /**
     * @return 已经使用的优惠码所能优惠的价格，可为0.
     */
    double getUsedDiscountCodePrice() {
        // Adds up `getTotal()` of the ticked usable codes; for example, ticks worth 5.0 and 10.0
        // give 15.0.
        double resultPrice = 0;
        for (DiscountCodeData.DataBean.CodesBean codeInfo : mEnableCodeList) {
            if (codeInfo.isChecked()) {
                resultPrice += codeInfo.getTotal();
            }
        }
        return resultPrice;
    }

    /**
     * Appends to the existing lists and does not clear them first. The source is
     * `mTempDiscountCode` when the response has no `DataBean`, otherwise the response's codes.
     */
    void initCodeListData() {
        /**
         * 把数据分成可用和不可用列表
         */
        if (mDiscountCodeData.getData() == null) {
            for (DiscountCodeData.DataBean.CodesBean code : mTempDiscountCode) {
                if (code.isIspass()) {
                    mEnableCodeList.add(code);
                } else {
                    mUnableCodeList.add(code);
                }
            }
        } else {
            for (DiscountCodeData.DataBean.CodesBean code : mDiscountCodeData.getData().getCodes()) {
                if (code.isIspass()) {
                    mEnableCodeList.add(code);
                } else {
                    mUnableCodeList.add(code);
                }
            }
        }
    }

    @Override
    public void refreshView() {
        // A null `getData()` means the list lives in `mTempDiscountCode`, so the empty check and
        // the display branch follow that list.
        if (mDiscountCodeData.getData() == null) {
            if (mTempDiscountCode.size() == 0) {
                mViewPagerFragment.get(0).setCodeList(mEnableCodeList, CODE_ENABLE_TYPE);
                mViewPagerFragment.get(1).setCodeList(mUnableCodeList, CODE_UNABLE_TYPE);
                mTabLayout.setupWithViewPager(mViewPager);
                // With nothing to show, the tabs and pager are hidden and the no-info tips appear.
                // The empty lists are still bound, so the fragments have their data once codes are
                // added later.
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mNoInfoTips.setVisibility(View.VISIBLE);
            } else {
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mNoInfoTips.setVisibility(View.GONE);

                mViewPagerFragment.get(0).setCodeList(mEnableCodeList, CODE_ENABLE_TYPE);
                mViewPagerFragment.get(1).setCodeList(mUnableCodeList, CODE_UNABLE_TYPE);
                mTabLayout.setupWithViewPager(mViewPager);
            }

        } else {
            if (mDiscountCodeData.getData().getCodes().size() == 0) {
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mNoInfoTips.setVisibility(View.VISIBLE);
            } else {
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mNoInfoTips.setVisibility(View.GONE);

                mViewPagerFragment.get(0).setCodeList(mEnableCodeList, CODE_ENABLE_TYPE);
                mViewPagerFragment.get(1).setCodeList(mUnableCodeList, CODE_UNABLE_TYPE);
                mTabLayout.setupWithViewPager(mViewPager);
            }
        }
        // Default codes from the intent are ticked by matching `getMa()` against every entry of
        // `mDefaultCode`. This runs on every refresh while `mDefaultCode` is non-null.
        if (mDefaultCode != null) {
            for (DiscountCodeData.DataBean.CodesBean s : mEnableCodeList) {
                for (String str : mDefaultCode) {
                    if (s.getMa().equals(str)) {
                        s.setChecked(true);
                    }
                }
            }
        }
    }


    /**
     * Clicks on the unusable tab are ignored. A ticked usable code is unticked locally with no
     * request; an unticked one goes through `requestSelectACode`.
     */
    @Override
    public void onCodeClicked(final int positon, int codeType) {
        if (codeType == CODE_ENABLE_TYPE) {
            if (mEnableCodeList.get(positon).isChecked()) {
                mEnableCodeList.get(positon).setChecked(false);
                onSelectCodeUIChange();
            } else {
                requestSelectACode(mEnableCodeList.get(positon));
            }
        }
    }

    void onSelectCodeUIChange() {
        // Only fragment 0 is refreshed, because ticks exist only in the usable list. The button
        // shows the summed discount, for example "(15.0)".
        mViewPagerFragment.get(0).update();
        mUseBtn.setText("确定已优惠(" + getUsedDiscountCodePrice() + ")");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // "No use" posts action 11009 with a 0.0 amount and empty content, and clears
        // `mDefaultCode` before closing.
        if (viewId == R.id.discount_code_select_no_use_btn) {
            BusEvent event = new BusEvent();
            event.setAction(11009);
            event.setObject(0.0);
            event.setContent("");
            BusProvider.getInstance().post(event);
            mDefaultCode = null;
            finish();
        } else if (viewId == R.id.discount_code_select_use_btn) {
            // Confirming with a zero total is refused with a toast, so the confirm event always
            // carries a positive sum and a non-empty code string.
            if (getUsedDiscountCodePrice() == 0) {
                UITools.toastShowLong(context, "请选择要使用的优惠码");
            } else {
                // Posts action 11009 with the summed discount as the object and the comma-joined
                // codes as the content, then closes.
                BusEvent event2 = new BusEvent();
                event2.setAction(11009);
                event2.setObject(getUsedDiscountCodePrice());
                event2.setContent(getUsedDiscountCode());
                BusProvider.getInstance().post(event2);
                finish();
            }
        }
    }

    void handleTittleBar() {
        // The right toolbar action opens the add-code dialog, and back simply finishes without
        // posting any event.
        MDToolbar mToolBar = (MDToolbar) findViewById(R.id.toolbar);
        mToolBar.setMainTitle("选择优惠码");
        mToolBar.setRightTitle("添加优惠码");
        mToolBar.setBackTitle("");
        mToolBar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {
                showAddCodeDialog();
            }
        });
    }

    private void showAddCodeDialog() {
        final EditText editText = new EditText(context);
        editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        editText.setHint("输入优惠码");
        // Input is one line of at most 12 characters, and only ASCII letters and digits are
        // accepted.
        editText.setMaxLines(1);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editText.setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"));
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("添加优惠码");
        builder.setContentView(editText);
        builder.setPositiveButton("添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry only shows a toast. This handler never dismisses the dialog
                // itself; `addDiscountCode`'s callbacks do that.
                String code = editText.getText().toString();
                if (!Tools.isEmpty(code)) {
                    addDiscountCode(dialog, code);
                } else {
                    UITools.toastShowLong(context, "请输入优惠码");
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });

        Dialog noticeDialog = builder.create();
        noticeDialog.setCancelable(true);

        noticeDialog.show();
    }

    /**
     * The request carries the typed code with the basket, delivery and area values read from the
     * intent.
     */
    void addDiscountCode(final DialogInterface dialog, String ma) {
        ConfirmOrderControl.requestAddDiscountCodeinfo(context, ma, mBasketIds, mDeliveryId, mShopArea, new DataResponse() {
            @Override
            public void onSucc(Object o) {
                dialog.dismiss();
                DiscountCodeData.DataBean.CodesBean codesBean = (DiscountCodeData.DataBean.CodesBean) o;
                // The new code is stored in whichever source `refreshView()` checks for emptiness,
                // so the empty-state tips disappear after the first addition.
                if (mDiscountCodeData.getData() == null) {
                    mTempDiscountCode.add(codesBean);
                } else {
                    (mDiscountCodeData.getData().getCodes()).add(codesBean);
                }
                if (codesBean.isIspass()) {
                    // The code is appended straight to its list instead of re-running
                    // `initCodeListData()`, which would duplicate existing entries. The tab
                    // matching its type is then selected.
                    mEnableCodeList.add(codesBean);
                    UITools.toastShowShort(context, "添加成功");
                    refreshView();
                    mTabLayout.getTabAt(CODE_ENABLE_TYPE).select();

                } else {
                    mUnableCodeList.add(codesBean);
                    UITools.toastShowShort(context, "添加成功");
                    refreshView();
                    mTabLayout.getTabAt(CODE_UNABLE_TYPE).select();
                }
            }

            @Override
            public void onFail(String s) {
                dialog.dismiss();
                UITools.msgBox(context, s);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stop of this screen to the statistics singleton after the framework's own
        // `onStop`.
        Statistics.getInstance().onStop(this);
    }
}
