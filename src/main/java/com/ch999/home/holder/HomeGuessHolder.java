/*
 * Fills a fixed set of recommendation cells, taken from the children of two inner rows, with
 * products from a HomeStyleBean. initViews gathers the cells in order, top row first, and gives
 * each one a click listener that holds its index. fillData writes title, selling point and image
 * into cell i from list item i and stores the item's link as a tag on the cell. A click routes to
 * that tagged link and records a statistics click for the bean at the cell's index. With no data
 * the root collapses to 0×0, and a bean with an interval gets 10 dp of top padding.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.R;
import com.ch999.home.holder.base.BaseHolder;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 猜你喜欢
 */

public class HomeGuessHolder extends BaseHolder<HomeStyleBean> {


    private Context mContext;
    private LinearLayout mLinearLayout;//根布局，父布局
    /**
     * Cells in the order fillViews found them. A cell's position here is both the index its
     * GuessClickListener holds and the list index whose product it shows.
     */
    private List<View> mItemViews;
    /**
     * Set on each bind whose object is not null, and read by every click listener for statistics.
     */
    private List<CommonProductBean> list;

    public HomeGuessHolder(View view) {
        super(view);
        mContext = view.getContext();
    }

    @Override
    public void initViews(View itemView) {
        mLinearLayout = (LinearLayout) itemView;
        mItemViews = new ArrayList<>();
        LinearLayout topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
        fillViews(topLayout);
        LinearLayout middleLayout = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        fillViews(middleLayout);
    }

    @Override
    public void fillData(HomeStyleBean data) {
        int paddingTop;
        if (data.hasInterval) {
            paddingTop = UITools.dip2px(mContext, 10.0f);
        } else {
            paddingTop = 0;
        }
        // The padding is set only when it differs, so rebinds with the same interval leave it
        // alone.
        if (mLinearLayout.getPaddingTop() != paddingTop) {
            mLinearLayout.setPadding(0, paddingTop, 0, 0);
        }
        //设置空间不设置具体大小，设置0,0
        if (data.object == null) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(0, 0);
            mLinearLayout.setLayoutParams(lp);
        } else {
            // The root gets AbsListView layout params, both here and when it collapses.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            mLinearLayout.setLayoutParams(lp);
            list = (List<CommonProductBean>) data.object;
            for (int i = 0; i < mItemViews.size(); i++) {
                View itemView = mItemViews.get(i);
                // Cells beyond the end of the list are not touched and keep their earlier text,
                // image and link tag. With 2 products, only cells 0 and 1 are filled.
                if (i <= list.size() - 1) {
                    CommonProductBean bean = list.get(i);
                    // The link is stored under the iv_cover id as the tag key, and the click
                    // listener reads it from there.
                    itemView.setTag(R.id.iv_cover,bean.getLink());
                    //填充数据
                    TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                    TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
                    ImageView ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
                    tvTitle.setText(bean.getTitle());
                    tvDesc.setText(bean.getSellingPoint());
                    AsynImageUtil.display(bean.getImagePath(), ivCover);
                }
            }
        }
    }

    /**
     * Each child of the given row is appended to mItemViews. The listener index is the cell's
     * place in that whole list, so the second row's numbering continues after the first row's.
     */
    private void fillViews(LinearLayout topLayout) {
        for (int i = 0; i < topLayout.getChildCount(); i++) {
            View itemView = topLayout.getChildAt(i);
            mItemViews.add(itemView);
            //给这些Item设置点击效果
            itemView.setOnClickListener(new GuessClickListener(mItemViews.size() - 1));
        }
    }

    private class GuessClickListener implements View.OnClickListener {
        int index;
        public GuessClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Routes only for a non-empty link. The statistics use the bean at this item's index,
            // while routing uses the tag.
            if (view.getTag(R.id.iv_cover) != null) {
                // The index is checked against the list size, so a cell beyond the list can still
                // route by its tag but records no statistics.
                CommonProductBean bean = index < list.size() ? list.get(index) : null;
                String url = (String) view.getTag(R.id.iv_cover);
                if (!Tools.isEmpty(url)) {
                    new MDRouters.Builder().build(url).create(mContext).go();
                    if (bean == null) {
                        return;
                    }
                    // The statistics entry carries a fixed tag and name, plus the bean's id as the
                    // value, and is recorded against the bean's link.
                    Map<String, String> params = new HashMap<>();
                    params.put("tag", "homeAD");
                    params.put("name", "首页广告");
                    params.put("value", String.valueOf(bean.getId()));
                    Statistics.getInstance().recordClickView(mContext, bean.getLink(), params);
                }
            }
        }
    }
}
