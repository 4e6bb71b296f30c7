package com.ch999.commonUI;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选菜单：一行标签（标签的 tag 为下标），点标签由监听决定 switchMenu 展开对应面板，面板下方是半透明遮罩
 */
public class MDFilterMenuView extends LinearLayout {
    public interface MDFilterMenuListener {
        void onTabClick(TextView tab);
    }

    private final LinearLayout tabLayout;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    private final List<TextView> tabs = new ArrayList<>();
    private int current = -1;
    private MDFilterMenuListener listener;

    public MDFilterMenuView(Context context) {
        this(context, null);
    }

    public MDFilterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        tabLayout.setBackgroundColor(Color.WHITE);
        int h = (int) (44 * context.getResources().getDisplayMetrics().density);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMDFiltMenuListener(MDFilterMenuListener listener) {
        this.listener = listener;
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        tabLayout.removeAllViews();
        popupMenuViews.removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabTexts.size(); i++) {
            final TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(0xFF333333);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTabClick(tab);
                    } else {
                        switchMenu(tab);
                    }
                }
            });
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        for (View v : popupViews) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            v.setVisibility(GONE);
            popupMenuViews.addView(v, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** 点同一标签收起，否则展开该标签的面板 */
    public void switchMenu(View target) {
        int index = tabs.indexOf(target);
        if (index < 0) {
            return;
        }
        if (index == current) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? 0xFFFF6801 : 0xFF333333);
            if (i < popupMenuViews.getChildCount()) {
                popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            }
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        current = index;
    }

    public void closeMenu() {
        if (current < 0) {
            return;
        }
        tabs.get(current).setTextColor(0xFF333333);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        current = -1;
    }

    public void hideMaskView() {
        maskView.setVisibility(GONE);
    }

    public boolean isShowing() {
        return current >= 0;
    }

    /** 第一个标签（地区） */
    public TextView getAreTextView() {
        return tabs.isEmpty() ? null : tabs.get(0);
    }

    /** 第二个标签（品牌） */
    public TextView getPingpaiTextView() {
        return tabs.size() < 2 ? null : tabs.get(1);
    }
}
