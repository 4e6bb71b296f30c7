/*
 * Turns the list of home page floor beans into RecyclerView rows through the quick-adapter
 * multi-item base. onCreateViewHolder picks a holder class for each view type, and convert hands
 * the bean to that holder's fillData. refresh either appends beans or swaps in a new list.
 * replaceGuessAndRecommend patches the payload of the guess, product, optimize, today-qianggou and
 * order floors already in the list, then redraws once. The bean list is held by the base class as
 * mData, so both update paths change what every position binds to.
 */
package com.ch999.home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.OrderContent;
import com.ch999.home.Model.bean.TodayQiangGouBean;
import com.ch999.home.R;
import com.ch999.home.holder.FloorStyle10Holder;
import com.ch999.home.holder.FloorStyle11Holder;
import com.ch999.home.holder.FloorStyle1Holder;
import com.ch999.home.holder.FloorStyle2Holder;
import com.ch999.home.holder.FloorStyle3Holder;
import com.ch999.home.holder.FloorStyle4Holder;
import com.ch999.home.holder.FloorStyle5Holder;
import com.ch999.home.holder.FloorStyle6Holder;
import com.ch999.home.holder.FloorStyle7Holder;
import com.ch999.home.holder.FloorStyle8Holder;
import com.ch999.home.holder.FloorStyle9Holder;
import com.ch999.home.holder.HomeGuessHolder;
import com.ch999.home.holder.HomeOptimizeHolder;
import com.ch999.home.holder.HomeProductHolder;
import com.ch999.home.holder.HomeQiangGouHolder;
import com.ch999.home.holder.HomeScrollableAdvHolder;
import com.ch999.home.holder.HomeToutiaoAdvHolder;
import com.ch999.home.holder.HomeToutiaoHolder;
import com.ch999.home.holder.OrderContentHolder;
import com.ch999.home.holder.ScrollNewsHolder;
import com.ch999.home.holder.TodayQiangGouHolder;
import com.ch999.home.holder.base.BaseHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardevex.mylib.Tools.Logs;

import java.util.List;

/**
 * Multi-type adapter for the home page floors. The style values matched in
 * replaceGuessAndRecommend line up with the view types created below for the
 * guess, product, optimize, today-qianggou and order holders.
 */
public class HomeStyleListAdapter extends BaseMultiItemQuickAdapter<HomeStyleBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Passed only to the qianggou holder, so that floor can report its actions back to whoever
     * built the adapter.
     */
    private HomeQiangGouHolder.QianggouCallback mCallback;

    /**
     * The data list goes to the base class, which keeps it as mData. Each bean's item type there
     * decides the view type requested in onCreateViewHolder.
     */
    public HomeStyleListAdapter(Context context, List<HomeStyleBean> data, HomeQiangGouHolder.QianggouCallback callback) {
        super(data);
        mContext = context;
        mCallback = callback;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs every view type requested, once per holder created.
        Logs.Debug("viewType ====" + viewType);
        // Tests the view type against the style constants in order and builds the first holder
        // that fits; STYLE_ACTION and FLOORSTYLE_7 both yield a FloorStyle7Holder. Plain floors
        // get a bare LinearLayout or HorizontalScrollView to fill themselves. Holders inflated
        // with the parent take their layout params from the RecyclerView, while those built with
        // View.inflate have no root. The order-alert holder also receives this adapter. A view
        // type that matches none falls through to the base class.
        return
                viewType == HomeStyleBean.STYLE_SCROLLABLE_ADVS ? new HomeScrollableAdvHolder(View.inflate(mContext, R.layout.item_homestyle_scrollable_advs, null)) :
                        viewType == HomeStyleBean.STYLE_ACTION ? new FloorStyle7Holder(new LinearLayout(mContext)) :
                                viewType == HomeStyleBean.STYLE_PRODUCT_LIST ? new HomeProductHolder(mContext) :
                                        viewType == HomeStyleBean.STYLE_QIANGGOU ? new HomeQiangGouHolder(mContext, mCallback) :
                                                viewType == HomeStyleBean.STYLE_TOUTIAO ? new HomeToutiaoHolder(mContext) :
                                                        viewType == HomeStyleBean.FLOORSTYLE_1 ? new FloorStyle1Holder(new LinearLayout(mContext)) :
                                                                viewType == HomeStyleBean.FLOORSTYLE_2 ? new FloorStyle2Holder(new LinearLayout(mContext)) :
                                                                        viewType == HomeStyleBean.FLOORSTYLE_3 ? new FloorStyle3Holder(new LinearLayout(mContext)) :
                                                                                viewType == HomeStyleBean.FLOORSTYLE_4 ? new FloorStyle4Holder(new LinearLayout(mContext)) :
                                                                                        viewType == HomeStyleBean.FLOORSTYLE_5 ? new FloorStyle5Holder(new LinearLayout(mContext)) :
                                                                                                viewType == HomeStyleBean.FLOORSTYLE_6 ? new FloorStyle6Holder(new LinearLayout(mContext)) :
                                                                                                        viewType == HomeStyleBean.FLOORSTYLE_7 ? new FloorStyle7Holder(new LinearLayout(mContext)) :
                                                                                                                viewType == HomeStyleBean.FLOORSTYLE_8 ? new FloorStyle8Holder(new LinearLayout(mContext)) :
                                                                                                                        viewType == HomeStyleBean.FLOORSTYLE_9 ? new FloorStyle9Holder(new LinearLayout(mContext)) :
                                                                                                                                viewType == HomeStyleBean.FLOORSTYLE_10 ? new FloorStyle10Holder(new HorizontalScrollView(mContext)) :
                                                                                                                                        viewType == HomeStyleBean.FLOORSTYLE_11 ? new FloorStyle11Holder(LayoutInflater.from(mContext).inflate(R.layout.item_homestyle_top_float, parent, false)) :
                                                                                                                                                viewType == HomeStyleBean.STYLE_TOUTIAO_ADV ? new HomeToutiaoAdvHolder(View.inflate(mContext, R.layout.item_homestyle_toutiao_advs, null)) :

                                                                                                                                                        viewType == HomeStyleBean.STYLE_GUESS_LIKE ? new HomeGuessHolder(LayoutInflater.from(mContext).inflate(R.layout.item_homestyle_guess, parent, false))
                                                                                                                                                                : viewType == HomeStyleBean.STYLE_GUESS_OPTIMIZE ? new HomeOptimizeHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_homestyle_optimize, parent, false))
                                                                                                                                                                : viewType == HomeStyleBean.STYLE_SCROLL_TOPLINE ? new ScrollNewsHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_homestyle_scrolltopline, parent, false))
                                                                                                                                                                : viewType == HomeStyleBean.STYLE_TODAY_QIANGGOU ? new TodayQiangGouHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_homestyle_todayqianggou, parent, false))
                                                                                                                                                                : viewType == HomeStyleBean.STYLE_ORDERALERT ? new OrderContentHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.item_homestyle_order_alert, parent, false),this)
                                                                                                                                                                : super.onCreateViewHolder(parent, viewType);


    }

    /**
     * Binding is left entirely to the holder; the cast assumes onCreateViewHolder returned a
     * BaseHolder for this bean's view type.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeStyleBean item) {
        ((BaseHolder) helper).fillData(item);
    }


    /**
     * With isAppend true, the new beans are added to the end of the current list in place and the
     * whole list is redrawn; otherwise setNewData makes data the adapter's list. Example: 3 floors
     * plus a page of 2 gives 5 rows when appending and 2 when replacing.
     */
    public void refresh(boolean isAppend, List<HomeStyleBean> data) {
        if (isAppend) {
            mData.addAll(data);
            notifyDataSetChanged();
        } else {
            setNewData(data);
        }
    }

    /**
     * Each loop stops at the first bean of its style, so at most one floor per style is updated,
     * and a style with no bean in the list is skipped silently. The new lists are put in place as
     * given, so a null argument becomes that floor's payload.
     */
    public void replaceGuessAndRecommend(List<CommonProductBean> data1, List<CommonProductBean> data2, List<CommonProductBean> data3,
                                         List<TodayQiangGouBean> data4, List<OrderContent> data5) {
        /**
         * 猜你喜欢
         */
        for (HomeStyleBean homeStyleBean : mData) {
            if (homeStyleBean.style == HomeStyleBean.STYLE_GUESS_LIKE) {
                homeStyleBean.object = data1;
                break;
            }
        }

        /**
         * 品牌推荐
         */
        for (HomeStyleBean homeStyleBean : mData) {
            if (homeStyleBean.style == HomeStyleBean.STYLE_PRODUCT_LIST) {
                // The brand floor keeps its old products after the new ones: data2 is changed in
                // place by appending the current payload, and then becomes the payload. Example:
                // new [A, B] and old [C] give [A, B, C]. The current payload is read as a list of
                // CommonProductBean.
                data2.addAll((List<CommonProductBean>) homeStyleBean.object);
                homeStyleBean.object = data2;
                break;
            }
        }
        /**
         * 为您优选
         */
        for (HomeStyleBean homeStyleBean : mData) {
            if (homeStyleBean.style == HomeStyleBean.STYLE_GUESS_OPTIMIZE) {
                homeStyleBean.object = data3;
                break;
            }
        }
        /**
         * 今日抢购
         */
        for (HomeStyleBean homeStyleBean : mData) {
            if (homeStyleBean.style == HomeStyleBean.STYLE_TODAY_QIANGGOU) {
                homeStyleBean.object = data4;
                break;
            }
        }
        /**
         * 订单提醒
         */
        for (HomeStyleBean homeStyleBean : mData) {
            if (homeStyleBean.style == HomeStyleBean.STYLE_ORDERALERT) {
                homeStyleBean.object = data5;
                break;
            }
        }
        // A single redraw after all five floors are patched, so the rows rebind from the updated
        // beans together.
        notifyDataSetChanged();
    }
}
