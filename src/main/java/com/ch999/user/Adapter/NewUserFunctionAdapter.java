/*
 * Fills a list with one card per menu section: a title, an optional "more" hint with an arrow
 * image, a four-column grid of the section's entries, and an optional image background for the top
 * bar. getView reads each field from the MenuBean at the given position on every bind. A recycled
 * card reuses the child views cached in its FunctionItemHolder. changeData swaps the whole list
 * and asks the list to redraw.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.commonUI.MyGridView;
import com.ch999.user.Model.NewUserCenterData;
import com.ch999.user.R;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

import rx.functions.Action1;

public class NewUserFunctionAdapter extends BaseAdapter {
    private String[] items = {"item1", "item2", "item3", "item4", "item5"};
    private Context mContext;
    /**
     * May be null, in which case getCount reports zero rows; getItem and getView index it
     * directly.
     */
    private List<NewUserCenterData.MenuBean> menuBeen;

    public NewUserFunctionAdapter(Context context, List<NewUserCenterData.MenuBean> menuBeen) {
        mContext = context;
        this.menuBeen = menuBeen;
    }

    @Override
    public int getCount() {
        return menuBeen != null ? menuBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return menuBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FunctionItemHolder itemHolder;
        // Inflates the card once and stores its five child views in a holder on the view's tag, so
        // recycled views skip the findViewById lookups.
        if (convertView == null) {
            itemHolder = new FunctionItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_function_new, null);
            itemHolder.mTitle = (TextView) convertView.findViewById(R.id.action_area_title);
            itemHolder.mMoreHint = (TextView) convertView.findViewById(R.id.action_area_more);
            itemHolder.mMoreImg = (ImageView) convertView.findViewById(R.id.iv_more_next);
            itemHolder.mActionItems = (MyGridView) convertView.findViewById(R.id.action_items);
            itemHolder.rLTop = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (FunctionItemHolder) convertView.getTag();
        }

        itemHolder.mTitle.setText(menuBeen.get(position).getTitle());
        // A non-empty more link shows the hint and arrow. Otherwise both are hidden and the hint
        // text is cleared, so a recycled card does not keep the previous section's text.
        if (!Tools.isEmpty(menuBeen.get(position).getMoreLink())) {
            itemHolder.mMoreImg.setVisibility(View.VISIBLE);
            itemHolder.mMoreHint.setVisibility(View.VISIBLE);
            itemHolder.mMoreHint.setText(menuBeen.get(position).getMoreText());
            itemHolder.mMoreHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //仅在已登录时跳转
                    BaseInfo.getInstance(mContext).checkLogin().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                new MDRouters.Builder().build(menuBeen.get(position).getMoreLink()).create(mContext).go();
                            }
                        }
                    });
                }
            });
        } else {
            itemHolder.mMoreImg.setVisibility(View.GONE);
            itemHolder.mMoreHint.setVisibility(View.GONE);
            itemHolder.mMoreHint.setText("");
        }

        // Only a non-null entry list, even an empty one, sets the grid to four columns and gives
        // it a new NewAccountAdapter built on that list.
        if (menuBeen.get(position).getItem() != null) {
            itemHolder.mActionItems.setNumColumns(4);
            NewAccountAdapter mItemActionAdapter = new NewAccountAdapter(mContext, null, menuBeen.get(position).getItem());
            itemHolder.mActionItems.setAdapter(mItemActionAdapter);
        }
        final String subjectMorePic = menuBeen.get(position).getSubjectMorePic();
        // The themed look needs both a background image URL and a font color. If either is empty,
        // the top bar falls back to es_w and the hint to es_gr.
        if (!TextUtils.isEmpty(menuBeen.get(position).getSubjectPic()) &&
                !TextUtils.isEmpty(menuBeen.get(position).getFontColor())) {
            String subjectPic = menuBeen.get(position).getSubjectPic();
            final String fontColor = menuBeen.get(position).getFontColor();
            // A final copy of the holder lets the asynchronous Glide callback reach this card's
            // top bar once loading finishes.
            final FunctionItemHolder holder = itemHolder;
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so the same URL on
            // later binds is not fetched again.
            Glide.with(mContext).load(subjectPic).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (glideAnimation != null) {
                        holder.rLTop.setBackground(glideDrawable);
                    }
                }
            });
            // fontColor must be a string Color.parseColor accepts, such as "#FF6600"; any other
            // value throws IllegalArgumentException here.
            itemHolder.mMoreHint.setTextColor(Color.parseColor(fontColor));
        } else {
            itemHolder.rLTop.setBackgroundColor(mContext.getResources().getColor(R.color.es_w));
            itemHolder.mMoreHint.setTextColor(mContext.getResources().getColor(R.color.es_gr));
        }
        // Loads the arrow icon from a URL only when one is given, independent of the theme check
        // above.
        if (!TextUtils.isEmpty(subjectMorePic)) {
            AsynImageUtil.display(subjectMorePic, itemHolder.mMoreImg);
        }
        return convertView;
    }

    /**
     * Stores the given list reference and triggers a redraw; passing null shows an empty list.
     */
    public void changeData(List<NewUserCenterData.MenuBean> menuBeen) {
        this.menuBeen = menuBeen;
        this.notifyDataSetChanged();
    }

    class FunctionItemHolder {
        TextView mTitle;
        TextView mMoreHint;
        ImageView mMoreImg;
        MyGridView mActionItems;
        RelativeLayout rLTop;
    }
}
