/*
 * Base for app activities that, on creation, sets up swipe-back, the status bar, an app cookie and
 * an offline notice, and that shows a staff popup on resume. Subclasses implement findViewById,
 * setUp and refreshView and may override loadData, but this class calls none of them.
 * dispatchTouchEvent drops any touch-down that comes within 300 ms of the one before. onResume
 * reads popup settings from BaseInfo and, when they are on and the list is not empty, builds a
 * dialog of up to three staff entries that each open a chat.
 */
package com.ch999.baseres;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDProgressDialog;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.util.BaseInfo;
import com.ch999.util.StatusBarUtil;
import com.irozon.sneaker.Sneaker;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Points to this activity itself and is set in onCreate.
     */
    protected Context context;

    /**
     * Set to true in onCreate and switched to false by checkNet when no connection is found. Read
     * through getmNetSignal.
     */
    private boolean mNetSignal;
    protected MDProgressDialog dialog;
    String title;
    String kind;
    /**
     * Time of the previous touch-down in milliseconds. It starts at 0, so the first touch always
     * passes.
     */
    private long lastClickTime;

    /**
     * 使用SwipeBackHelper帮助类完成滑动返回
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=BaseActivity.this;
        dialog=new MDProgressDialog(context);
        SwipeBackHelper.onCreate(this);
        // Swipe-back is turned on with half sensitivity, and the page underneath moves along with
        // the swipe.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true).setSwipeSensitivity(0.5f).setSwipeRelateEnable(true)
                .setSwipeEdge(100).setSwipeRelateOffset(500);
        // Adds an isApp=1 cookie for the shop domain, so web pages can tell the request comes from
        // the app.
        Tools.setCookie(context, ".shop.example", "isApp=1");
        // The activity is taken to be online until checkNet, just below, finds otherwise.
        mNetSignal = true;
        //检查网络
        checkNet();
        StatusBarUtil.setColor(this,getResources().getColor(R.color.es_w),0);
        StatusBarUtil.setLightMode(this);
    }
    /**
     *  防止连点保护
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only touch-downs are filtered. A swallowed down stops the whole gesture from
            // starting, while moves and ups always pass through.
            if (isFastDoubleClick()) {
                return true;
            }else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isFastDoubleClick() {
        long seed=300;
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The time is updated even when a touch is rejected, so a run of taps each under 300 ms
        // apart stays blocked. Example: downs at 0, 200 and 600 ms give gaps of 200, which is
        // blocked, and 400, which passes.
        lastClickTime = time;
        if ( timeD <= seed) {
            return true;
        }
        return false;
    }

    public abstract void findViewById();
    public abstract void setUp();
    public abstract void refreshView();
    public void loadData(){}
    boolean isPush=false;
    /**
     * Kept as a field so the click and dismiss listeners can close it.
     */
    MDCoustomDialog coustomDialog;
    @Override
    protected void onResume() {
        super.onResume();
        // Any error while reading or parsing the popup settings is ignored, so a bad hint does not
        // stop the activity from resuming.
        try {
            //判断弹窗显示
            if (BaseInfo.getInstance(context).getInfo().isPopup()) {
                // The hint is a JSON array of staff objects with the keys headImg, jobName,
                // ch999_id and ch999_name.
                JSONArray jsonArray = JSON.parseArray(BaseInfo.getInstance(context).getInfo().getPopupHint());
                if (jsonArray.size() > 0) {
                    ShowDialog(jsonArray);
                }
            }
        } catch (Exception e) {
        }

    }
    private void ShowDialog(JSONArray jsonArray){
        final View view = View.inflate(context, R.layout.view_loginsucc, null);
        coustomDialog =new MDCoustomDialog(context);
        LinearLayout ll_staff_area=(LinearLayout) view.findViewById(R.id.ll_staff_area_dialog);
        TextView tv_sure=(TextView)view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            coustomDialog.dismiss();
            }
        });
        // Shows at most the first three entries, so a list of five gives three staff views.
        for (int i = 0; i <(jsonArray.size()<=3?jsonArray.size():3); i++) {
            final JSONObject jsonObject=jsonArray.getJSONObject(i);
            final View staff_view = getLayoutInflater().inflate(R.layout.view_staff_view, null);
            TextView tv_staff_job=(TextView)staff_view.findViewById(R.id.tv_staff_job);
            CircleImageView civ_staff_icon=(CircleImageView)staff_view.findViewById(R.id.civ_staff_icon);
            AsynImageUtil.display(jsonObject.getString("headImg"),civ_staff_icon);
            tv_staff_job.setText(jsonObject.getString("jobName"));
            ll_staff_area.addView(staff_view);
            staff_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a staff member turns the popup flag off before opening the chat, so
                    // the popup does not return on the next resume.
                    BaseInfo.getInstance(context).update("POPUP","false");
                    coustomDialog.dismiss();
                    Bundle bundle = new Bundle();
                    ChatExtrasEntity chatExtrasEntity = new ChatExtrasEntity();
                    chatExtrasEntity.quereyType = 1;
                    // The id is read as an Integer and joined to an empty string, so a missing id
                    // becomes the text "null".
                    chatExtrasEntity.toChatUserIDOrStaffID = jsonObject.getInteger("ch999_id") + "";
                    chatExtrasEntity.toChatUserNameOrStaffName = jsonObject.getString("ch999_name");
                    bundle.putSerializable("extras_queue_type", chatExtrasEntity);
                    ACRouters.open(BaseActivity.this.context, RoutersAction.CHAT, bundle);
                }
            });
        }

        coustomDialog.setGravity(Gravity.CENTER);
        coustomDialog.setBackgroundColor(android.R.color.transparent);
        coustomDialog.setDialog_width(getResources().getDisplayMetrics().widthPixels-UITools.dip2px(context,64f));
        coustomDialog.setDialog_height(view.getMeasuredHeight()-UITools.dip2px(context,24f));
        coustomDialog.setCustomView(view);
        coustomDialog.create();
        coustomDialog.show();
        //需要在create 后 使用
        coustomDialog.dismiss(new MDCoustomDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
            BaseInfo.getInstance(context).update("POPUP", "false");
            coustomDialog.dismiss();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // SwipeBackHelper needs its onCreate, onPostCreate and onDestroy hooks called in step with
        // the activity lifecycle.
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    private void checkNet() {
        // With no network, this shows an orange banner for 10 seconds. Tapping it hides the banner
        // and opens the system settings.
        if (!Tools.isNetworkAvailable(context)) {
            setmNetSignal(false);
            Sneaker.with(this)
                    .setIcon(R.mipmap.ic_offline,-1)
                    .setDuration(10000)
                    .setMessage("网络不给力,请检查网络设置",-1)
                    .setOnSneakerClickListener(new Sneaker.OnSneakerClickListener() {
                        @Override
                        public void onSneakerClick(View view) {
                            Sneaker.hide();
                            Intent wifiSettingsIntent;
                            // API levels above 10 open the general settings screen, and older ones
                            // open the wireless settings.
                            if (android.os.Build.VERSION.SDK_INT > 10) {
                                wifiSettingsIntent = new Intent(
                                        android.provider.Settings.ACTION_SETTINGS);
                            } else {
                                wifiSettingsIntent = new Intent(
                                        android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            }
                            context.startActivity(wifiSettingsIntent);
                        }
                    })
                    .sneak(Color.parseColor("#ff6801"));
        }
    }

    public boolean getmNetSignal() {
        return mNetSignal;
    }

    public void setmNetSignal(boolean mNetSignal) {
        this.mNetSignal = mNetSignal;
    }
}
