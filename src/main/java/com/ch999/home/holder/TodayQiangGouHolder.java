/*
 * Shows a flash-sale card with a countdown to the sale's start or end, taken from the first
 * TodayQiangGouBean, plus one product row per bean. Each bind cancels any running CountDownTimer
 * before starting a new one, so the holder drives the hour, minute and second views with at most
 * one timer. When a countdown finishes it posts HomeSubFragment.HOME_REFRESH on the bus. Tapping a
 * product opens its URL through MDRouters.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.TodayQiangGouBean;
import com.ch999.home.R;
import com.ch999.home.View.HomeSubFragment;
import com.ch999.home.holder.base.BaseHolder;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class TodayQiangGouHolder extends BaseHolder<HomeStyleBean> implements View.OnClickListener {
    LinearLayout ll_todayqianggou, llProducts;
    TextView tvHours, tvMinute, tvSecond, tv_hint;
    /**
     * The only reference to the running countdown; fillData cancels and clears it so a reused
     * holder never has two timers writing to the same text views.
     */
    private CountDownTimer mTimer;
    Context context;
    public TodayQiangGouHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews(View itemView) {
        ll_todayqianggou = (LinearLayout) itemView.findViewById(R.id.ll_todayqianggou);
        llProducts = (LinearLayout) itemView.findViewById(R.id.llProducts);
        tvHours = (TextView) itemView.findViewById(R.id.tvHours);
        tvMinute = (TextView) itemView.findViewById(R.id.tvMinute);
        tvSecond = (TextView) itemView.findViewById(R.id.tvSecond);
        tv_hint = (TextView) itemView.findViewById(R.id.tv_hint);
    }

    @Override
    public void fillData(HomeStyleBean data) {
        int top = 0;
        if (data.hasInterval) {
            top = UITools.dip2px(context, 10);
        }
        if (ll_todayqianggou.getPaddingTop() != top) {
            ll_todayqianggou.setPadding(0, top, 0, 0);
        }
        // The timer is cancelled on every bind, including binds with an empty or null list, which
        // then start no new timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        List<TodayQiangGouBean> qiangGouBeans = (List<TodayQiangGouBean>) data.object;
        if (qiangGouBeans != null && qiangGouBeans.size() > 0) {
            TodayQiangGouBean qiangGouBean = qiangGouBeans.get(0);
            // Start time takes priority over end time. A positive start counts down to when the
            // sale begins; otherwise a positive end counts down to when it ends. If neither is
            // positive, no timer runs and the digit views keep their previous text.
            if (qiangGouBean.getStartTime() > 0) {
                tv_hint.setText("后开始");
                // The bean's times are in seconds; multiplying by 1000 gives the milliseconds
                // CountDownTimer expects, ticking once per second, so 3725 s becomes 3,725,000 ms.
                mTimer = new CountDownTimer(qiangGouBean.getStartTime() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // formatTime(3,725,000) is "01:02:05", so the three pieces split on ":" go
                        // to hours, minutes and seconds; formatTime runs once per view on every
                        // tick.
                        tvHours.setText(formatTime(millisUntilFinished).split(":")[0]);
                        tvMinute.setText(formatTime(millisUntilFinished).split(":")[1]);
                        tvSecond.setText(formatTime(millisUntilFinished).split(":")[2]);
                    }

                    @Override
                    public void onFinish() {
                        // Reaching zero does not change the card here; it only posts HOME_REFRESH
                        // on the bus.
                        BusEvent item = new BusEvent();
                        item.setAction(HomeSubFragment.HOME_REFRESH);
                        BusProvider.getInstance().post(item);
                    }
                };
                mTimer.start();
            } else if (qiangGouBean.getEndTime() > 0) {
                tv_hint.setText("后结束");
                mTimer = new CountDownTimer(qiangGouBean.getEndTime() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvHours.setText(formatTime(millisUntilFinished).split(":")[0]);
                        tvMinute.setText(formatTime(millisUntilFinished).split(":")[1]);
                        tvSecond.setText(formatTime(millisUntilFinished).split(":")[2]);
                    }

                    @Override
                    public void onFinish() {
                        BusEvent item = new BusEvent();
                        item.setAction(HomeSubFragment.HOME_REFRESH);
                        BusProvider.getInstance().post(item);
                    }
                };
                mTimer.start();
            }

            // Product rows are rebuilt on each bind, one per bean, including the first bean that
            // supplied the times.
            llProducts.removeAllViews();
            for (final TodayQiangGouBean bean : qiangGouBeans) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_qianggou_product, null);
                ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                TextView tvColor = (TextView) view.findViewById(R.id.tvColor);
                TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                AsynImageUtil.display(bean.getImagePath(), ivPic);
                tvName.setText(bean.getName());
                tvColor.setText(bean.getDescription());
                // The price line shows the original price with a yuan sign in front.
                tvPrice.setText("￥" + bean.getOriginalPrice());
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A product whose URL is empty ignores taps.
                        if (!Tools.isEmpty(bean.getUrl())) {
                            new MDRouters.Builder().build(bean.getUrl()).create(context).go();
                        }
                    }
                });
                llProducts.addView(view);
            }
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by repeated subtraction, drops the
     * leftover milliseconds, and zero-pads the last three fields to two digits. For example,
     * 90,061,000 ms gives one day and "1天01:01:01". The day count is prepended with its 天 suffix
     * and no colon, so splitting on ":" leaves it attached to the hour piece.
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

}
