/*
 * Runs a touch-screen test. The user drags across a grid of colour-changing cells until every cell
 * has reported a touch. initView collects the row layouts listed in ids, and initData registers
 * this activity as the touch listener on each TouchChangeColorView child and records it in
 * touchViews. The root view's touch listener forwards each move position to every cell. Each cell
 * callback increments touchNum, and when the count equals the number of cells, a success event
 * with content "0" is posted and the screen closes. The warning button instead posts the same
 * action with content "1" and closes.
 */
package com.ch999.detect.View.activity;

import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ch999.detect.AppBaseActivity;
import com.ch999.detect.R;
import com.ch999.detect.View.widget.TouchChangeColorView;
import com.ch999.util.StatusBarUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;

import java.util.ArrayList;
import java.util.List;

@Router("ontouch")
public class OnTouchActivty extends AppBaseActivity implements TouchChangeColorView.OnTouchMotionUpListenter, View.OnTouchListener, View.OnClickListener {

    OnTouchActivty activity;
    List<LinearLayout> viewGroup ;
    Button btn_warning;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Lists 17 row layouts: four groups of four plus one. Each id must be a LinearLayout in the
     * layout, because initView casts it.
     */
    int[] ids = new int[]{
            R.id.ll_group_1,
            R.id.ll_group_1_1,
            R.id.ll_group_1_2,
            R.id.ll_group_1_3,

            R.id.ll_group_2,
            R.id.ll_group_2_1,
            R.id.ll_group_2_2,
            R.id.ll_group_2_3,

            R.id.ll_group_3,
            R.id.ll_group_3_1,
            R.id.ll_group_3_2,
            R.id.ll_group_3_3,

            R.id.ll_group_4,
            R.id.ll_group_4_1,
            R.id.ll_group_4_2,
            R.id.ll_group_4_3,

            R.id.ll_group_5,
    };


    List<TouchChangeColorView> touchViews = new ArrayList<>();
    /**
     * Scans only the direct children of each row, so cells nested deeper are not registered. Each
     * cell also receives the status bar height.
     */
    private void initData() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);

        int size = viewGroup.size();
        if(size>0){
            for(LinearLayout linearViwe: viewGroup){
                int childCount = linearViwe.getChildCount();
                if(childCount>0){
                    for (int i = 0; i < childCount; i++) {
                        View childAt = linearViwe.getChildAt(i);
                        // instanceof is already false for null, so the null check adds nothing to
                        // the test.
                        if(childAt!=null && childAt instanceof TouchChangeColorView){
                            TouchChangeColorView touchChangeColorView = (TouchChangeColorView) childAt;
                            touchChangeColorView.setOnTouchMotionUpListenter(this,statusBarHeight);
                            touchViews.add(touchChangeColorView);
                        }
                    }
                }
            }
        }

    }
    /**
     * Counts callbacks, not distinct cells; the equality test fires exactly once, when the count
     * reaches touchViews.size().
     */
    public int touchNum=0;
    @Override
    public void onTouch(TouchChangeColorView colorView) {
        touchNum++;
        if(touchNum==touchViews.size()){
            BusEvent busEvent = new BusEvent();
            busEvent.setContent("0");
            busEvent.setAction(NewDetectActivity.BUSACTION_ONTOUCH_SUCCESS);
            BusProvider.getInstance().post(busEvent);
            finish();
        }
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        // The masked action drops the pointer-index bits, so multi-touch events compare correctly
        // against the plain action constants.
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is what makes the root view receive the later ACTION_MOVE
                // events of the same gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                for (TouchChangeColorView v : touchViews) {
                    // Passes the move coordinates, relative to the root view, to every cell; each
                    // cell decides for itself whether the point falls inside it.
                    v.inOnTuchEvent(event.getX(), event.getY());
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_warning) {
            BusEvent busEvent = new BusEvent();
            busEvent.setContent("1");
            busEvent.setAction(NewDetectActivity.BUSACTION_ONTOUCH_SUCCESS);
            BusProvider.getInstance().post(busEvent);
            finish();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_test_touch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Rows are collected before initData, which iterates viewGroup; the root listener is
        // attached last, once touchViews is filled.
        viewGroup=new ArrayList<>();
        for(int id:ids){
            viewGroup.add( (LinearLayout) findViewById(id));
        }
        btn_warning=(Button) findViewById(R.id.btn_warning);
        btn_warning.setOnClickListener(this);
        initData();
        findViewById(R.id.ll_root_view).setOnTouchListener(this);
    }

    @Override
    public void findView() {

    }
}
