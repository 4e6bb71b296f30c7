package com.ch999.topic.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕容器：addDanmu 把一条弹幕（经 DanmuConverter 转成视图）放到一行的右端，从右向左移过容器后移除。
 * 行高取 converter 的单行高度；gravity 的位 1/2/4 分别允许上、中、下三分之一的行（7 为全部）；
 * speed 为每 16 毫秒移动的像素。spanList 为正在显示的弹幕视图。
 */
public class DanmuContainerView extends FrameLayout {
    public List<View> spanList = new ArrayList<>();
    private DanmuConverter converter;
    private OnItemClickListener listener;
    private int speed = 3;
    private int gravity = 7;
    private final Random random = new Random();

    public interface OnItemClickListener<M> {
        void onItemClick(M model);
    }

    public DanmuContainerView(Context context) {
        super(context);
    }

    public DanmuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConverter(DanmuConverter converter) {
        this.converter = converter;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void addDanmu(final Object model) {
        final View view = converter.convert(model);
        int lineHeight = Math.max(1, converter.getSingleLineHeight());
        int lines = Math.max(1, getHeight() / lineHeight);
        List<Integer> allowed = new ArrayList<>();
        for (int i = 0; i < lines; i++) {
            int third = 1 << Math.min(2, i * 3 / lines);
            if ((gravity & third) != 0) {
                allowed.add(i);
            }
        }
        int line = allowed.isEmpty() ? 0 : allowed.get(random.nextInt(allowed.size()));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = line * lineHeight;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
        addView(view, lp);
        spanList.add(view);
        view.setTranslationX(getWidth());
        if (spanList.size() == 1) {
            post(mover);
        }
    }

    /** 每 16 毫秒把各条弹幕左移 speed 像素，移出左端的移除 */
    private final Runnable mover = new Runnable() {
        @Override
        public void run() {
            for (View view : new ArrayList<>(spanList)) {
                view.setTranslationX(view.getTranslationX() - speed);
                if (view.getTranslationX() + view.getWidth() < 0) {
                    removeView(view);
                    spanList.remove(view);
                }
            }
            if (!spanList.isEmpty()) {
                postDelayed(this, 16);
            }
        }
    };
}
