/*
 * Runs a full-screen product display that rotates through pictures. onCreate binds the views, and
 * setUp keeps the screen on, dismisses the keyguard, resolves the product and shop ids and creates
 * the presenter. loadData then asks the presenter for the product. onGoodsInfoSucc saves the ids
 * and wait time to preferences and calls refreshView, which fills in name, spec, price and
 * promotions, stacks one square image per picture and starts a handler loop. Each tick of that
 * loop advances the visible picture by one, every broadcastSpeed milliseconds. Tapping the content
 * or the close icon routes elsewhere and finishes, and onDestroy stops the loop and restores the
 * keyguard and wake lock.
 */
package com.ch999.product.View.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.product.Contract.ShowPlayView;
import com.ch999.product.Data.GoodsInfoApp;
import com.ch999.product.Presenter.ShowPlayPresenter;
import com.ch999.product.R;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

/**
 * Registers this activity under the "showplay" route of the activityrouter library.
 */
@Router("showplay")
public class ShowPlayActivity extends BaseActivity implements ShowPlayView {
    private MDToolbar mdToolbar;
    private RelativeLayout relativeLayout;
    private float downX;
    /**
     * Index of the visible picture; the handler keeps increasing it, and showImage wraps it modulo
     * the number of pictures.
     */
    private int currIndex = 0; // 当前页面
    private List<String> pics;
    private Handler mHandler;
    private Runnable mRunable;
    private GoodsInfoApp mGoodsInfoApp;
    /**
     * Start empty and are filled in setUp from saved preferences or intent extras.
     */
    private String mPPID = "";
    private String mShopId = "";
    private TextView mProductName;
    private TextView mProductConfig;
    private TextView mProductPrice;
    private LinearLayout mContentPromotions;
    private SharedPreferences mSharedPre;
    private ShowPlayPresenter mPresenter;
    KeyguardManager.KeyguardLock keyguardLock;
    KeyguardManager keyguardManager;
    private PowerManager.WakeLock mWakelock;
    private LinearLayout mContent;
    private SharedPreferences.Editor mEditor;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shwoplay);
        // A private preferences file holds the saved ids, the wait time and the isLauncher flag.
        mSharedPre = getSharedPreferences("ch999_pre", Context.MODE_PRIVATE);
        findViewById();
        setUp();
        loadData();
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl);
        mProductName = (TextView) findViewById(R.id.product_name);
        mProductConfig = (TextView) findViewById(R.id.product_config);
        mProductPrice = (TextView) findViewById(R.id.product_price);
        mContentPromotions = (LinearLayout) findViewById(R.id.content_promotions);
        mContent = (LinearLayout) findViewById(R.id.content);
        // Tapping the product area reports statistics for the current ids, opens that product's
        // page and closes the display.
        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.statisticsInfo(mPPID, mShopId);
                new MDRouters.Builder().build("https://m.shop.example/product/" + mPPID)
                        .create(context)
                        .go();
                finish();

            }
        });
    }

    @Override
    public void setUp() {
        // 设置应用界面常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mdToolbar.setRightIcon(R.mipmap.icon_cancel_black, UITools.dip2px(context, 16), UITools.dip2px(context, 16));
        mdToolbar.setRightTitle("");
        mdToolbar.setBackTitle("");
        mdToolbar.setBackVisibility(View.GONE);
        mdToolbar.setMainTitle("");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onRigthClick() {
                // The editor is created on first use here unless onGoodsInfoSucc has already
                // created one.
                if (mEditor == null) {
                    mEditor = mSharedPre.edit();
                }
                // The close icon stores isLauncher = true, written asynchronously by apply(),
                // before routing to the home page and finishing.
                mEditor.putBoolean("isLauncher", true).apply();
                new MDRouters.Builder().build("https://m.shop.example")
                        .create(context)
                        .go();
                finish();
            }
        });

        // Both branches dismiss the keyguard and turn the screen on; only the else branch also
        // acquires a full wake lock that wakes the device, which onDestroy releases.
        if (Build.VERSION.SDK_INT <= 8) {
            ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = keyguardManager.newKeyguardLock("abc");
            keyguardLock.disableKeyguard();
        }else {
            keyguardLock = ((KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("TAG");
            ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            keyguardLock.disableKeyguard();
            mWakelock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
            mWakelock.acquire();

        }
        // Ids saved by an earlier successful load are the fallback, and intent extras override
        // them; saved ppid "A" with intent ppid "B" loads "B".
        String localPPID = mSharedPre.getString("SHOWPLAYPPID", "");

        if (!TextUtils.isEmpty(localPPID)){
            mPPID = localPPID;
            mShopId = mSharedPre.getString("SHOWPLAYSHOPID", "");
        }
        // shopid is read together with ppid and only when the ppid extra is present.
        if (getIntent().hasExtra("ppid")){
            mPPID = getIntent().getStringExtra("ppid");
            mShopId = getIntent().getStringExtra("shopid");
        }
        // The presenter is created only after the ids are resolved; loadData uses it, so onCreate
        // must call setUp before loadData.
        mPresenter = new ShowPlayPresenter(context, this);

    }

    @Override
    public void loadData() {
        super.loadData();
        // The result arrives through onGoodsInfoSucc, or through onError on failure.
        mPresenter.getPhoneInfo(mPPID,mShopId);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void refreshView() {
        // 名字
        mProductName.setText(mGoodsInfoApp.getName());
        // 规格
        mProductConfig.setText("商品规格:" + mGoodsInfoApp.getColor());
        // 价格
        mProductPrice.setText(mGoodsInfoApp.getAreaPrice());
        // 优惠列表
        mContentPromotions.removeAllViews();
        // The old rows are removed first, so a reload does not repeat promotions.
        for (GoodsInfoApp.PromotionsBean bean : mGoodsInfoApp.getPromotions()) {
            View convertView = getLayoutInflater().inflate(R.layout.item_product_showplay_promotion_normal, null);
            TextView tag = (TextView) convertView.findViewById(R.id.tag);
            TextView desc = (TextView) convertView.findViewById(R.id.description);
            tag.setText(bean.getTitle());
            desc.setText(bean.getDescription());
            mContentPromotions.addView(convertView);
        }

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        // The screen width in pixels gives both sides of each picture, making the images square;
        // the container height is set to the same width.
        final int width = wm.getDefaultDisplay().getWidth();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 图片容器大小
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, width);
        relativeLayout.setLayoutParams(lp);
        // Each picture gets its own centered ImageView stacked in the container, all starting
        // invisible, so child i shows picture i.
        for (int i = 0; i < pics.size(); i++) {
            final ImageView imageView = new ImageView(this);
            imageView.setVisibility(View.INVISIBLE);
            relativeLayout.addView(imageView, params);
            final String url = pics.get(i);
            AsynImageUtil.display(url, imageView, new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // Counts each loaded image; from half the pictures on, each load calls
                    // showImage, e.g. with 5 pictures 5 / 2 = 2, so from the second load.
                    updateCount();
                    imageView.getLayoutParams().height = width;
                    imageView.getLayoutParams().width = width;
                    imageView.requestLayout();
                }
            });
        }

        // Sends message 1 and then posts itself again after broadcastSpeed milliseconds, parsed as
        // an int, so the loop runs until onDestroy removes it.
        mRunable = new Runnable() {

            @Override
            public void run() {
                mHandler.obtainMessage(1).sendToTarget();
                mHandler.postDelayed(mRunable, Integer.parseInt(mGoodsInfoApp.getBroadcastSpeed()));
            }
        };
        // Message 1 advances currIndex by one and shows that picture; other messages are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        currIndex++;
                        showImage();
                        break;

                    default:
                        break;
                }
            }

        };
        // The first tick runs at once, so currIndex is already 1 when the first image finishes
        // loading.
        mHandler.post(mRunable);
    }

    /**
     * Number of pictures whose image has loaded so far.
     */
    private int count;

    private void updateCount() {
        count++;
        if (count >= pics.size() / 2) {
            // 已经加载一半时开始轮播
            showImage();
        }
    }

    private void showImage() {
        // A negative index is wrapped by one list length, and an empty list returns before the
        // modulo; with 4 pictures, index 6 becomes 2.
        if (currIndex < 0) {
            currIndex = currIndex + pics.size();
        }
        if (pics.size() == 0) {
            return;
        }
        currIndex = currIndex % pics.size();

        // 显示图片
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            relativeLayout.getChildAt(i).setVisibility(
                    (i == currIndex) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onGoodsInfoSucc(GoodsInfoApp data) {
        // Saves the ids and the wait time, so a later launch without extras loads the same
        // product.
        mEditor = mSharedPre.edit();
        mEditor.putString("SHOWPLAYPPID",mPPID);
        mEditor.putString("SHOWPLAYSHOPID",mShopId);
        mEditor.putInt("SHOWTIME",data.getWaitTime());
        mEditor.apply();
        mGoodsInfoApp = data;
        pics = data.getPictures();
        refreshView();
    }

    @Override
    public void onError(Exception e) {
        // Shows the error message in a dialog whose only button closes the display.
        UITools.showMsgAndClick_one(context, "提示", e.getMessage(), "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the loop stops after destroy, then re-enables the keyguard
        // and releases the wake lock if it is still held.
        if (mHandler != null){
            mHandler.removeCallbacks(mRunable);
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        if (mWakelock != null && mWakelock.isHeld()) {
            mWakelock.release();
        }
    }
}
