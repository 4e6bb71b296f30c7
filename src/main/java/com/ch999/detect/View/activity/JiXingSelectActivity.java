/*
 * Lets the user pick a phone model from a model list stored as JSON in shared preferences, either
 * through a two-pane list (brands on the left, their models on the right) or through autocomplete
 * on the typed model name. initView hides the cursor and keyboard and calls initData. initData
 * parses the JSON, builds the name list and a name-to-item map, and sets up both panes through
 * initAdapter. Every choice sets mBrandId and mPid and ends in selectJiXinSuccess, which saves
 * both values, posts a bus event and sends a delayed handler message. initData dereferences
 * mAutotext and both recyclers, so findView must fill those fields before initView runs.
 */
package com.ch999.detect.View.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ch999.detect.AppBaseActivity;
import com.ch999.detect.R;
import com.ch999.detect.View.adapter.JiXinNameAdatper;
import com.ch999.detect.View.adapter.PhoneNameAdatper;
import com.ch999.detect.constant.EventType;
import com.ch999.detect.constant.SpType;
import com.ch999.detect.mode.bean.PhoneGoodsMode;
import com.ch999.detect.utils.SharePrefUtil;
import com.google.gson.Gson;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.MyBusProvide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JiXingSelectActivity extends AppBaseActivity {
    /**
     * Holds every model name in parse order and backs the autocomplete suggestions; duplicate
     * names are kept.
     */
    private List<String> srarchParmes = new ArrayList<>();
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Maps model name to model item; when two items share a name, the later put overwrites the
     * earlier one.
     */
    private Map<String, PhoneGoodsMode.DataBean.ItemsBean> mGoodsPrarms;
    private List<PhoneGoodsMode.DataBean> mPhoneData;
    private JiXinNameAdatper mJiXinNameAdatper;
    /**
     * The list currently shown in the right pane; the model click listener indexes into it by
     * position, so it must stay in step with the right adapter's data.
     */
    private List<PhoneGoodsMode.DataBean.ItemsBean> mJixingitems;
    /**
     * Holds the last chosen brand and model ids, which stay 0 until something is chosen; they are
     * saved as strings.
     */
    private int mBrandId;
    private int mPid;
    public JiXingSelectActivity() {
    }

    RecyclerView leftRecycler;
    RecyclerView rightRecycle;
    LinearLayout activityJiXingSelect;
    AutoCompleteTextView mAutotext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ji_xing_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens, so the list panes are visible
        // first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initData();
        mAutotext.setCursorVisible(false);//设置输入框中的光标不可见
        mAutotext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mAutotext.setCursorVisible(true);// 再次点击显示光标
                // Returning false lets the touch still reach the text field, so it gains focus and
                // accepts typing.
                return false;
            }

        });
        //滑动以后隐藏光标
        leftRecycler.addOnScrollListener(onScrollListener());
        // Each recycler gets its own listener instance from onScrollListener.
        rightRecycle.addOnScrollListener(onScrollListener());
    }

    @NonNull
    private RecyclerView.OnScrollListener onScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mAutotext.setCursorVisible(false);// 滑动时隐藏光标
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
    }

    private void initData() {
        mGoodsPrarms = new HashMap<>();
        // Initialises the preferences helper before the static read below.
        SharePrefUtil.getInstance(mContext);
        String response = SharePrefUtil.getString(SpType.KEY_PHONE_GOOGS);
        // With no stored JSON nothing is set up, and the text field gets no suggestion adapter or
        // item listener.
        if (response != null) {
            Gson gson = new Gson();
            PhoneGoodsMode mGoodsBjgzList = gson.fromJson(response, PhoneGoodsMode.class);
            if (mGoodsBjgzList != null && mGoodsBjgzList.getData().size() > 0) {
                mPhoneData = mGoodsBjgzList.getData();
                // Marks the first brand as selected, matching initAdapter, which fills the right
                // pane from index 0.
                mPhoneData.get(0).setSeleced(true);
                //得到机型名称
                for (PhoneGoodsMode.DataBean good : mPhoneData) {
                    List<PhoneGoodsMode.DataBean.ItemsBean> itemBeans = good.getItems();
                    if (itemBeans != null) {
                        for (PhoneGoodsMode.DataBean.ItemsBean itemBean : itemBeans) {
                            String pname = itemBean.getPname();
                            srarchParmes.add(pname);
                            // Copies the parent brand id onto each item, so a pick by name alone
                            // can still recover the brand.
                            itemBean.setBrandId(good.getBrandId());
                            mGoodsPrarms.put(pname, itemBean);
                        }
                    }
                }
                initAdapter();
            }
            // Built even when no models were parsed, in which case the suggestion list is empty.
            arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, srarchParmes);
            mAutotext.setAdapter(arrayAdapter);
            mAutotext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row text is used as the key because, after filtering, position indexes
                    // the filtered suggestions rather than srarchParmes.
                    TextView textView = (TextView) view;
                    String string = textView.getText().toString();
                    //根据机型名称去map 得到机型实体
                    PhoneGoodsMode.DataBean.ItemsBean itemsBean = mGoodsPrarms.get(string);
                    // A name missing from the map saves nothing.
                    if (itemsBean != null) {
                        mBrandId = itemsBean.getBrandId();
                        mPid = itemsBean.getPid();
                        //存到sharepreference
                        selectJiXinSuccess();
                    }
                }
            });

        }
    }

    /**
     * Requires mPhoneData to be non-empty, because it reads index 0 for the right pane.
     */
    private void initAdapter() {
        PhoneNameAdatper phoneNameAdatper = new PhoneNameAdatper(mContext, mPhoneData);
        phoneNameAdatper.setOnClickItemListener(new PhoneNameAdatper.OnClickItemListener() {
            @Override
            public void onClickItemListener(int posation) {
                // A brand click updates only mBrandId and the highlighted row, while mPid keeps
                // whatever model was chosen last. For example, clicking the third brand sets
                // mBrandId to that brand's id and loads its models on the right.
                if (mPhoneData != null) {
                    mBrandId = mPhoneData.get(posation).getBrandId();
                    for (PhoneGoodsMode.DataBean bean : mPhoneData) {
                        bean.setSeleced(false);
                    }
                    mPhoneData.get(posation).setSeleced(true);
                    phoneNameAdatper.notifyDataSetChanged();
                    // If the clicked brand has no items, setJixingAdapter does nothing and the
                    // right pane keeps the previous brand's models.
                    setJixingAdapter(mPhoneData.get(posation).getItems());
                }
            }
        });
        leftRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        leftRecycler.setAdapter(phoneNameAdatper);
        // If the first brand has no items, no right adapter is created, and later brand clicks
        // cannot fill the right pane because setJixingAdapter needs that adapter.
        mJixingitems = mPhoneData.get(0).getItems();//初始化右侧的数据
        if (mJixingitems != null) {
            mJiXinNameAdatper = new JiXinNameAdatper(mContext, mJixingitems);
            mJiXinNameAdatper.setOnClickItemListener(new JiXinNameAdatper.OnClickItemListener() {
                @Override
                public void onClickItemListener(PhoneGoodsMode.DataBean.ItemsBean jixinBean, int position) {
                    mPid = jixinBean.getPid();
                    // Clears every selected flag before marking the clicked row, so at most one
                    // model is highlighted.
                    for (PhoneGoodsMode.DataBean.ItemsBean bean : mJixingitems) {
                        bean.setSelected(false);
                    }
                    mJixingitems.get(position).setSelected(true);
                    mJiXinNameAdatper.notifyDataSetChanged();
                    selectJiXinSuccess();
                }
            });
            rightRecycle.setLayoutManager(new LinearLayoutManager(mContext));
            rightRecycle.setAdapter(mJiXinNameAdatper);
        }

    }

    public void selectJiXinSuccess() {
        // Saves the ids as decimal strings, for example brand 3 becomes "3". It then broadcasts
        // the choice and posts message 0 to the base handler after 500 ms.
        Toast.makeText(mContext, "选择成功", Toast.LENGTH_SHORT).show();
        //存到sharepreference
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putString(SpType.KEY_BAND_ID, "" + mBrandId);
        SharePrefUtil.getInstance(mContext);
        SharePrefUtil.putString(SpType.KEY_PHONE_PID, "" + mPid);
        sendMessage();
        mBaseHandler.sendEmptyMessageDelayed(0, 500);
    }

    private void sendMessage() {
        try {
            BusEvent myBusEvent = new BusEvent();
            // The action code is the enum constant's ordinal, so reordering EventType changes the
            // value that receivers see.
            myBusEvent.setAction(EventType.MSG_SELECT_JIXIN_SUCCESS.ordinal());
            // Posts the same event object on two buses. A RuntimeException from the first post
            // skips the second and is swallowed.
            MyBusProvide.getInstance().post(myBusEvent);
            EventBus.getDefault().post(myBusEvent);
        } catch (RuntimeException e) {

        }
    }

    /**
     * Swaps the right list only when both the adapter and the new list exist, keeping mJixingitems
     * and the adapter data in step.
     */
    private void setJixingAdapter(List<PhoneGoodsMode.DataBean.ItemsBean> jixingitems) {
        if (mJiXinNameAdatper != null && jixingitems != null) {
            mJixingitems = jixingitems;
            mJiXinNameAdatper.setData(jixingitems);
        }

    }

    /**
     * Back finishes the screen, a title click does nothing, and the search button opens the text
     * search screen.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_title) {
        } else if (id == R.id.btn_search) {
            //让他去app的机型搜索页面吧
            startAnimActivity(SearchJiXinActivity.class);
        }
    }

    /**
     * Binds the pane, root and search views that initView and initData rely on.
     */
    @Override
    public void findView() {
        leftRecycler =  findViewById(R.id.reft_recycler);
        rightRecycle =  findViewById(R.id.right_recycle);
        activityJiXingSelect =  findViewById(R.id.activity_ji_xing_select);
        mAutotext =  findViewById(R.id.edit_searc_content);
    }
}
