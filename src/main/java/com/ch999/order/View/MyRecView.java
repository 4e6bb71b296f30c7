package com.ch999.order.View;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 推荐度打分条：一行 count 个数字格（0 到 count-1），点第 i 格则点亮 0..i 格。
 * getCurrentNum 是点亮的格数（未选为 0），所以分数为 getCurrentNum() - 1
 */
public class MyRecView {
    private final LinearLayout mLinearLayout;
    private final TextView[] mCells;
    private int mCurrentNum;
    private boolean mClickable = true;

    public MyRecView(Context context, int count, int textSize, int currentNum) {
        mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mCells = new TextView[count];
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView cell = new TextView(context);
            cell.setText(String.valueOf(i));
            cell.setTextSize(textSize);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad, 0, pad);
            final int index = i;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickable) {
                        changeCurrentNum(index + 1);
                    }
                }
            });
            mCells[i] = cell;
            mLinearLayout.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        changeCurrentNum(currentNum);
    }

    public LinearLayout getLinearLayout() {
        return mLinearLayout;
    }

    public int getCurrentNum() {
        return mCurrentNum;
    }

    public void changeCurrentNum(int currentNum) {
        mCurrentNum = currentNum;
        for (int i = 0; i < mCells.length; i++) {
            boolean on = i < currentNum;
            mCells[i].setBackgroundColor(on ? Color.parseColor("#e02e2e") : Color.parseColor("#f2f2f2"));
            mCells[i].setTextColor(on ? Color.WHITE : Color.parseColor("#343434"));
        }
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }
}
