package com.ch999.topic;

import android.widget.LinearLayout;

/**
 * BarrageView 里的一条弹幕：视图、是否置顶（点赞）样式、文字宽度、移动时长、所在高度
 */
public class BarrageItem {
    public LinearLayout llComment;
    public boolean isPrise;
    public int textMeasuredWidth;
    public int moveSpeed;
    public int verticalPos;
}
