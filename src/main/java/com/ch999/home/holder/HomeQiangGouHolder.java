/*
 * Shows the flash-sale section: a horizontally scrolling row of day tabs, a product list for the
 * checked tab, and a banner counting down to the start or end of the sale. fillData rebuilds the
 * tabs and checks one. That check drives onCheckedChanged, which swaps the list contents, reports
 * the index, centres the tab and restarts the countdown. The constructor registers the holder on
 * the Otto bus, so posted events can check a tab or scroll the bar. Scroll, tab, notify and
 * cancel-reservation actions go to the QianggouCallback given by the creator, and product rows
 * call back into showDetail, showNotify and disappointReservation.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.UITools;
import com.ch999.home.Adapter.ProductListAdapter;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.QiangGouBean;
import com.ch999.home.Model.bean.QiangGouProductBean;
import com.ch999.home.R;
import com.ch999.home.View.Customize.ListenedScrollView;
import com.ch999.home.holder.base.BaseHolder;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页抢购
 */
public class HomeQiangGouHolder extends BaseHolder<HomeStyleBean> implements RadioGroup.OnCheckedChangeListener, ProductListAdapter.QiangGouButtonClickListener {
    private RadioGroup mRadioGroup;
    private MyListView myListView;

    private TextView mTvTime;
    /**
     * A quarter of the display width. Each tab is this wide, so four tabs fit across the screen.
     */
    private int mWidth;
    /**
     * Only one countdown is kept. Every tab change cancels the previous timer before possibly
     * starting a new one.
     */
    private CountDownTimer mTimer;

    private Context mContext;
    /**
     * Formats each product's start moment as hour:minute for display on the rows.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    private QianggouCallback mCallback;
    private View mRootView;
    private LinearLayout llTimes;
    private TextView tvHours,tvMinute,tvSecond;
    private ListenedScrollView mHorizontalScrollVie;

    public HomeQiangGouHolder(Context context,QianggouCallback callback) {
        // Inflates its own layout, so the creator passes only a context and a callback.
        super(View.inflate(context, R.layout.item_homestyle_qianggou, null));
        mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int _width_ = wm.getDefaultDisplay().getWidth();
        mWidth = _width_/ 4;
        mCallback = callback;
        // Once registered, onPostEvent receives the bus events posted for as long as this object
        // stays registered.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void showDetail(QiangGouProductBean qiangGouProductBean) {
        // A product without a URL is ignored. Otherwise the router opens its URL.
        if(!Tools.isEmpty(qiangGouProductBean.getUrl())){
            new MDRouters.Builder().build(qiangGouProductBean.getUrl()).create(mContext).go();
        }
    }

    @Override
    public void showNotify(QiangGouProductBean qiangGouProductBean) {
        // Notify and cancel-reservation are not handled here. The owner decides what they do
        // through the callback.
        mCallback.onProductNotify(qiangGouProductBean);
    }

    @Override
    public void disappointReservation(QiangGouProductBean qiangGouProductBean) {
        mCallback.onDisappoint(qiangGouProductBean);
    }

    @Subscribe
    public void onPostEvent(BusEvent postEvent){
        // Action 10028 carries a tab index. Checking that tab runs onCheckedChanged through the
        // group, and a tab that is already checked is left alone. Action 11033 carries an x offset
        // for the tab bar.
        if(postEvent.getAction() ==10028){
            int position = (int)postEvent.getObject();
            RadioButton child = (RadioButton) mRadioGroup.getChildAt(position);
            if(!child.isChecked()){
                child.setChecked(true);
            }
        }else if(postEvent.getAction() == 11033){
            smoothScrollQianggouBar((int)postEvent.getObject());
        }
    }



    @Override
    public void initViews(View itemView) {
        mRadioGroup = itemView.findViewById(R.id.rg_days);
        myListView = itemView.findViewById(R.id.lv);
        mRootView = itemView.findViewById(R.id.v_root);
        mTvTime = itemView.findViewById(R.id.tv_time);
        llTimes = itemView.findViewById(R.id.llTimes);
        tvHours = itemView.findViewById(R.id.tvHours);
        tvMinute = itemView.findViewById(R.id.tvMinute);
        tvSecond = itemView.findViewById(R.id.tvSecond);
        mHorizontalScrollVie = itemView.findViewById(R.id.hsv);
    }

    @Override
    public void fillData(HomeStyleBean data) {
        // A 10dp top gap is added only when the data asks for a gap above this section.
        mRootView.setPadding(0,data.hasInterval?UITools.dip2px(mContext,10):0,0,0);
        List<QiangGouBean> list = (List<QiangGouBean>) data.object;
        // Tabs are rebuilt from scratch on every fill. The group's tag keeps the whole day list so
        // onCheckedChanged can read a tab's isToday flag by index.
        mRadioGroup.removeAllViews();
        mRadioGroup.setTag(list);
        // The listener is attached before the tabs are added and checked. The check at the end of
        // this method therefore runs onCheckedChanged and fills the product list.
        mRadioGroup.setOnCheckedChangeListener(this);
        mHorizontalScrollVie.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int newState) {
                // State 0 is taken as scrolling having stopped. Only then is the resting
                // horizontal offset passed to the callback.
                if(newState ==0){
                    mCallback.onRadioScroll(scrollView.getScrollX());
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onBottomArrived() {

            }
        });
        // Defaults to the first tab. If several days are marked isToday, the last one in the list
        // wins.
        int selectedPosition=0;
        for (int i=0;i<list.size();i++){
            QiangGouBean bean = list.get(i);
            RadioButton radioButton = new RadioButton(mContext);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            radioButton.setGravity(Gravity.CENTER);

            ColorStateList csl=mContext.getResources().getColorStateList(R.color.gray2white_check);
            radioButton.setTextColor(csl);
            radioButton.setBackgroundResource(R.drawable.sel_qianggou);
            // An empty ColorDrawable hides the radio circle, so only the text and the background
            // selector show.
            radioButton.setButtonDrawable(new ColorDrawable());
            radioButton.setText(bean.tab.title + "\n" + bean.tab.description);

            radioButton.setPadding(0,0,0,10);
            // Each tab is a quarter of the screen wide and fills the group's height.
            mRadioGroup.addView(radioButton,new RadioGroup.LayoutParams(mWidth,LinearLayout.LayoutParams.MATCH_PARENT));
            if(bean.products != null){
                for (QiangGouProductBean productBean : bean.products) {
                    // getStartTime is treated as seconds from now. A value of 3600 gives a moment
                    // one hour ahead, shown as HH:mm. A day with a null product list is skipped.
                    long startTime = productBean.getStartTime() * 1000 + System.currentTimeMillis();
                    productBean.setStartTimeStr(simpleDateFormat.format(new Date(startTime)));
                }
            }
            // Two tags are set: the tab index under R.id.rg_days and the product list as the
            // default tag. Both are read back in onCheckedChanged.
            radioButton.setTag(R.id.rg_days,i);
            radioButton.setTag(bean.products);
            if(bean.tab.isToday){
                selectedPosition = i;
            }
        }
        // RadioGroup gives generated ids to RadioButtons added without one, so getId here is
        // usable for check.
        mRadioGroup.check(mRadioGroup.getChildAt(selectedPosition).getId());
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductListAdapter adapter = (ProductListAdapter) parent.getAdapter();
                // Each row click records a statistics event with the product id before routing,
                // even when the product has no URL.
                Map<String, String> map = new HashMap<String, String>();
                map.put("tag","homeAD");
                map.put("name","首页广告");
                map.put("value",String.valueOf(adapter.getItem(position).getId()));
                Statistics.getInstance().recordClickView(mContext,adapter.getItem(position).getUrl(),map);
                if(!Tools.isEmpty(adapter.getItem(position).getUrl())){
                    new MDRouters.Builder().build(adapter.getItem(position).getUrl()).create(mContext).go();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        View child =group.findViewById(checkedId);
        // The product list stored on the tab in fillData. It may be null for a day without
        // products.
        List<QiangGouProductBean> bean = (List<QiangGouProductBean>) child.getTag();
        // The list adapter is created once. Later tab changes refresh it in place with the checked
        // tab's products.
        if(myListView.getAdapter() != null && myListView.getAdapter() instanceof ProductListAdapter){
            ((ProductListAdapter)myListView.getAdapter()).refresh(false,bean);
        }else {
            ProductListAdapter productListAdapter = new ProductListAdapter(mContext, bean,this);
            myListView.setAdapter(productListAdapter);
        }

        int index = (int) group.findViewById(checkedId).getTag(R.id.rg_days);
        mCallback.onRadioChange(index);
        // Scrolls so the checked tab sits in the middle of four visible tabs. Index 3 scrolls to
        // 1.5 tab widths, which leaves the tab between 1.5 and 2.5 widths from the left edge.
        // Indexes 0 and 1 ask for a negative offset.
        smoothScrollQianggouBar((int) ((index-1.5f) * mWidth));

        // 每次进入开启时间
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Default banner text with the digit boxes hidden. It stays this way for an empty tab or
        // for a not-yet-started day that is not today.
        mTvTime.setText("限时抢购，先到先得");
        llTimes.setVisibility(View.GONE);

        if (bean == null || bean.size() == 0) {
            return;
        }

        // Only the first product's times decide the banner. A positive start time means the sale
        // has not begun. Otherwise a positive end time means it is running, and neither means it
        // has ended.
        QiangGouProductBean model = bean.get(0);
        if (model.getStartTime() > 0) {
            List<QiangGouBean> qiangGouBeans = (List<QiangGouBean>) group.getTag();
            // 2.未开始
            if (qiangGouBeans.get(index).tab.isToday) {
                // Counts down to getMyStartTime, ticking once a second, and each tick fills the
                // hour, minute and second boxes from formatTime. onFinish does nothing, so the
                // last value shown stays until the tab changes.
                mTimer = new CountDownTimer(model.getMyStartTime() - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mTvTime.setText("距离本场开始还有");
                        llTimes.setVisibility(View.VISIBLE);
                        tvHours.setText(formatTime(millisUntilFinished).split(":")[0]);
                        tvMinute.setText(formatTime(millisUntilFinished).split(":")[1]);
                        tvSecond.setText(formatTime(millisUntilFinished).split(":")[2]);
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                mTimer.start();
            } else {
                mTvTime.setText("限时抢购，先到先得");
                llTimes.setVisibility(View.GONE);
            }

        } else {
            List<QiangGouProductBean> productBeans = (List<QiangGouProductBean>) group.getTag();

            // 3.进行中
            if (model.getEndTime() > 0) {
                // Works like the start countdown, but counts toward getMyEndTime and shows the
                // text for a running sale.
                mTimer = new CountDownTimer(model.getMyEndTime() - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        llTimes.setVisibility(View.VISIBLE);
                        mTvTime.setText("本场还剩");
                        tvHours.setText(formatTime(millisUntilFinished).split(":")[0]);
                        tvMinute.setText(formatTime(millisUntilFinished).split(":")[1]);
                        tvSecond.setText(formatTime(millisUntilFinished).split(":")[2]);
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                mTimer.start();
            } else {
                // 4.已结束
                mTvTime.setText("抢购已结束");
                llTimes.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Splits a millisecond count into days, hours, minutes and seconds by subtracting each larger
     * unit. For 3,725,000 ms that is 0 days, 1 hour, 2 minutes and 5 seconds, giving "01:02:05". A
     * nonzero day count is put in front of the hours with 天, so the first part after split(":")
     * becomes, for example, "1天01".
     */
    private String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        sb.append(String.format("%02d", hour) + ":");
        sb.append(String.format("%02d", minute) + ":");
        sb.append(String.format("%02d", second));
        return sb.toString();
    }

    private void smoothScrollQianggouBar(final int x) {
        // Posted so the scroll runs after the current call returns, for instance after fillData
        // has added and checked the tabs.
        mHorizontalScrollVie.post(new Runnable() {
            @Override
            public void run() {
                mHorizontalScrollVie.smoothScrollTo(x, 0);
            }
        });
    }

    /**
     * Implemented by the holder's creator. It receives the bar's resting scroll offset, the
     * checked tab index, and the notify and cancel-reservation actions from product rows.
     */
    public interface QianggouCallback {
        void onRadioScroll(int scrollX);

        void onRadioChange(int index);

        void onProductNotify(QiangGouProductBean qiangGouProductBean);

        void onDisappoint(QiangGouProductBean qiangGouProductBean);
    }


}
