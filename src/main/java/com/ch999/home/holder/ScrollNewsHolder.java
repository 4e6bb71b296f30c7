/*
 * Shows headline entries as pages of a ViewFlipper, rebuilding them on every bind from the bean's
 * list of ScrollNewsBean. Tapping an entry posts a bus event carrying the entry's id instead of
 * navigating from here. While attached, the holder listens on the bus for the flipper action and
 * starts or stops automatic flipping in response.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ch999.commonUI.UITools;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.Model.bean.ScrollNewsBean;
import com.ch999.home.R;
import com.ch999.home.View.HomeFragment;
import com.ch999.home.holder.base.BaseHolder;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ScrollNewsHolder extends BaseHolder<HomeStyleBean> implements View.OnClickListener {


    ViewFlipper viewFlipper;
    LinearLayout ll_scrolltopline;
    Context mContext;

    public ScrollNewsHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // Registered on the bus only while the item is attached to a window, so onPostEvent
        // receives bus events and a holder whose list is gone is released.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                BusProvider.getInstance().register(ScrollNewsHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                BusProvider.getInstance().unregister(ScrollNewsHolder.this);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews(View itemView) {

        ll_scrolltopline = (LinearLayout) itemView.findViewById(R.id.ll_scrolltopline);
        viewFlipper = (ViewFlipper) itemView.findViewById(R.id.viewflipper_news);
    }

    @Override
    public void fillData(HomeStyleBean data) {
        List<ScrollNewsBean> newsBean = (List<ScrollNewsBean>) data.object;
        int top = 0;
        if(data.hasInterval){
            top = UITools.dip2px(mContext,10);
        }
        // Top padding is 10dp when the bean asks for an interval and 0 otherwise, so a reused row
        // loses a previous gap.
        if(ll_scrolltopline.getPaddingTop() != top){
            ll_scrolltopline.setPadding(0,top,0,0);
        }

        // Old pages are removed first, so each bind shows exactly one page per bean instead of
        // adding to the previous set; an empty list leaves the flipper with no pages.
        viewFlipper.removeAllViews();
        for (final ScrollNewsBean bean : newsBean) {
            // Because the parent is null, the item layout's root attributes are not turned into
            // layout params; the flipper assigns its defaults when the view is added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_topline, null);
            TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
            if (Tools.isEmpty(bean.getTag())) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(bean.getTag());
            }
            tvName.setText(bean.getTitle());
            AsynImageUtil.display(bean.getPicture(), ivPic);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BusEvent item = new BusEvent();
                    item.setAction(110038);
                    // The click only posts action 110038 with the entry id; whichever bus handler
                    // receives that action decides what opens.
                    item.setObject(bean.getId());
                    BusProvider.getInstance().post(item);
                }
            });
            ivPic.setAlpha(0.7f);//图片半透明
            viewFlipper.addView(view);
        }
    }


    @Subscribe
    public void onPostEvent(BusEvent postEvent) {
        if (postEvent.getAction() == HomeFragment.BUSACTION_VIEWFLIPPER) {
            // A null flipper turns the event into a no-op.
            if (viewFlipper == null)
                return;
            // Boolean.parseBoolean returns true only for "true" in any letter case, so "true"
            // stops flipping and any other content, null included, starts it.
            if (Boolean.parseBoolean(postEvent.getContent())) {
                viewFlipper.stopFlipping();
            } else {
                viewFlipper.startFlipping();
            }
        }
    }
}
