/*
 * A TextView that acts as a target while a finger slides across the screen. After each draw it
 * records its own screen rectangle, and inOnTuchEvent tests a touch point against that rectangle,
 * shifted up by the status bar height. On the first hit it switches the background to a fixed
 * color and tells the listener.
 */
package com.ch999.detect.View.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ch999.detect.R;

public class TouchChangeColorView extends TextView {
    String TAG = getClass().getSimpleName();
    /**
     * Screen position and size from the latest draw. All are zero until the view has drawn once,
     * so no point can hit before then.
     */
    private float x,y,width,heith;
    public OnTouchMotionUpListenter onTouchMotionUpListenter;
    private float mStatusBarHeight;
    /**
     * Once set, inOnTuchEvent ignores every later point. The shown code never clears it.
     */
    private boolean isTouch;


    public TouchChangeColorView(Context context) {
        super(context);
    }

    public TouchChangeColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchChangeColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The height given here is subtracted from the recorded y in every hit test.
     */
    public void setOnTouchMotionUpListenter(OnTouchMotionUpListenter onTouchMotionUpListenter, float mStatusBarHeight) {
        this.onTouchMotionUpListenter = onTouchMotionUpListenter;
        this.mStatusBarHeight=mStatusBarHeight;
    }

    /**
     * 滑动的过程中判断是不是这个view 如果是就改变背景颜色
     * @param motion_x
     * @param motion_y 因为手机屏幕唯独是包含状态栏的所以需要减去
     */
    public void inOnTuchEvent(float motion_x, float motion_y) {
        // The bounds are exclusive. For example, with y=300, a status bar of 60 and a height of
        // 100, a hit needs 240 < motion_y < 340.
        if(!isTouch)
        if(motion_x>x&&motion_x<x+width&&motion_y>y-mStatusBarHeight&&motion_y<y-mStatusBarHeight+heith){


            setBackgroundResource(R.color.es_g);
            isTouch=true;
            if(onTouchMotionUpListenter!=null)onTouchMotionUpListenter.onTouch(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                int [] location2=new int[2];
                getLocationOnScreen(location2);
                x=location2[0];
                y=location2[1];
                width=getWidth();
                heith=getHeight();
            }
        });
    }
    public interface OnTouchMotionUpListenter{
         void onTouch(TouchChangeColorView touchChangeColorView);
    }
}
