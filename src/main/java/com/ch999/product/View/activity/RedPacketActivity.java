/*
 * Shows a gift red-packet popup that the user opens with a tap. onCreate reads the gift and the
 * search key from the intent, hides the packet content and detail panel, and 50 ms later calls
 * initView, which fills in the amount and rules and drops the content into place. Tapping the open
 * button either closes the screen or, for a logged-in user, plays a nine-frame opening animation
 * while the presenter sends the claim request. When the animation ends, the opened face and the
 * detail panel slide in. The presenter reports back through onSucc, which replaces the shown gift,
 * or onFail, which zeroes its price and shows the message. The button's tag holds a drawable id
 * that records whether the packet has already been opened.
 */
package com.ch999.product.View.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.baseres.BaseView;
import com.ch999.commonUI.UITools;
import com.ch999.product.Data.GiftEntity;
import com.ch999.product.Presenter.ProductRedPacketPresenter;
import com.ch999.product.R;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

/**
 * <p>--------------------------------------------------------------</p><br>
 * Description:红包详情页面<br>
 * <p>--------------------------------------------------------------</p><br>
 */

public class RedPacketActivity extends Activity implements View.OnClickListener, BaseView {
    private Context mContext;
    /**
     * Time per frame of the opening animation, in milliseconds; with nine frames the full run is 9
     * × 60 = 540 ms, and onClick sums these values to time the reveal.
     */
    private final int ANIMDURATION = 60;
    private ImageView mBtnOpen;
    private AnimationDrawable mFrameAnim;
    private ImageView mRed;
    private TextView mTvRedPacketTips;
    private GiftEntity mGiftEntity;
    private ProductRedPacketPresenter mPresenter;
    private String mSearchkey;
    private FrameLayout mFrameReaPacket;
    private RelativeLayout mIvRedPacketDesc;
    private ImageView mIvRedPacketTopBg;
    private RelativeLayout mRedDesc;
    private ImageView mRedPacketLogo;

    private TextView mTvPrice;
    private TextView mTvUseLimit;
    private TextView mTvUseTime;

    private TextView mTvRedPacketStats;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Offsets the window by 500 px on y and 0 on x; how the offset is applied depends on the
        // window's gravity.
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.x = 0;
        params.y = 500;
        win.setAttributes(params);
        setContentView(com.ch999.product.R.layout.activity_redpacket);
        mContext = RedPacketActivity.this;
        mPresenter = new ProductRedPacketPresenter(mContext, this);
        // The gift and the search key come from the launching intent; getExtras() is used without
        // a check, so the intent must carry extras.
        mGiftEntity = (GiftEntity) getIntent().getSerializableExtra("gift");
        mSearchkey = getIntent().getExtras().getString("searchkey");
        mRed = (ImageView) findViewById(com.ch999.product.R.id.iv_red_packet);
        mBtnOpen = (ImageView) findViewById(com.ch999.product.R.id.btn_ck);
        mTvRedPacketStats = (TextView) findViewById(com.ch999.product.R.id.tv_desc);
        mBtnOpen.setOnClickListener(this);
        mTvRedPacketTips = (TextView) findViewById(com.ch999.product.R.id.tv_redpacket_tips);


        mTvRedPacketTips.setText(Html
                .fromHtml("恭喜获得神秘红包一个<br><font color=\"#F48719\">每人只有一次领取红包机会</font>"));
        mIvRedPacketTopBg = (ImageView) findViewById(com.ch999.product.R.id.iv_redpacket_top_bg);
        mRedDesc = (RelativeLayout) findViewById(com.ch999.product.R.id.rl_red_packet_des);
        mIvRedPacketDesc = (RelativeLayout) findViewById(com.ch999.product.R.id.rl_red_packet);
        mRedPacketLogo = (ImageView) findViewById(com.ch999.product.R.id.iv_redpacket_logo);
        mFrameReaPacket = (FrameLayout) findViewById(com.ch999.product.R.id.fl_red_content);
        // Initial state: the packet content and the detail panel are hidden, the description is
        // visible, and the opened-top background stays hidden until the packet is opened.
        mFrameReaPacket.setVisibility(View.GONE);
        mIvRedPacketDesc.setVisibility(View.GONE);
        mRedDesc.setVisibility(View.VISIBLE);
        mIvRedPacketTopBg.setVisibility(View.GONE);
        mTvPrice = (TextView) findViewById(com.ch999.product.R.id.tv_price);
        mTvUseLimit = (TextView) findViewById(com.ch999.product.R.id.tv_use_limit);
        mTvUseTime = (TextView) findViewById(com.ch999.product.R.id.tv_time);

        // The tag stores the button's current image id; onClick compares it against ic_sx and
        // ic_redpacket_close, so ic_ck here means the packet has not been opened yet.
        mBtnOpen.setTag(R.mipmap.ic_ck);
        // Runs initView 50 ms later on the UI thread instead of inside onCreate, then starts the
        // drop-in animation on the content frame.
        mFrameReaPacket.postDelayed(new Runnable() {
            @Override
            public void run() {
                initView(mFrameReaPacket);
            }
        }, 50);
    }

    /**
     * Fills in the gift's rules, starts the content's drop-in, and prepares the opening frame
     * animation that onClick starts later.
     */
    private void initView(final View mFrameReaPacket) {
        // The price is truncated to an int for display, so 9.9 shows as "9".
        mTvPrice.setText((int) mGiftEntity.getPrice() + "");
        initGiftInfo();

        // The content starts one full height of itself above its place (-1.0 relative to self) and
        // bounces down over 800 ms; fillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(800);
        animation.setInterpolator(new BounceInterpolator());//弹跳
        animation.setFillAfter(true);
        mFrameReaPacket.setAnimation(animation);
        mFrameReaPacket.setVisibility(View.VISIBLE);

        // Horizontal shake between -3% and +3% of the view's width, 20 ms per pass and repeated 5
        // times; it does not keep its end state, and its listener shows the description when it
        // ends.
        TranslateAnimation shapeanima = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -0.03f, Animation.RELATIVE_TO_SELF, 0.03f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        shapeanima.setDuration(20);
        shapeanima.setRepeatCount(5);
        shapeanima.setInterpolator(new BounceInterpolator());//弹跳
        shapeanima.setFillAfter(false);

        // Builds the nine-frame animation in code, every frame lasting ANIMDURATION.
        mFrameAnim = new AnimationDrawable();
        mFrameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_redpacket_1),
                ANIMDURATION);
        mFrameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_redpacket_2),
                ANIMDURATION);
        mFrameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_redpacket_3),
                ANIMDURATION);
        mFrameAnim.addFrame(getResources().getDrawable(R.mipmap.ic_redpacket_4),
                ANIMDURATION);
        mFrameAnim.addFrame(
                getResources().getDrawable(R.mipmap.ic_redpacket_5), ANIMDURATION);
        mFrameAnim.addFrame(
                getResources().getDrawable(R.mipmap.ic_redpacket_6), ANIMDURATION);
        mFrameAnim.addFrame(
                getResources().getDrawable(R.mipmap.ic_redpacket_7), ANIMDURATION);
        mFrameAnim.addFrame(
                getResources().getDrawable(R.mipmap.ic_redpacket_8), ANIMDURATION);
        mFrameAnim.addFrame(
                getResources().getDrawable(R.mipmap.ic_redpacket_9), ANIMDURATION);
        // The animation is set as the background of mRed but does not run until onClick calls
        // mFrameAnim.start().
        mRed.setBackgroundDrawable(mFrameAnim);

        shapeanima.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mRedDesc.setVisibility(View.VISIBLE);
            }
        });
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mRedDesc.setVisibility(View.VISIBLE);

            }
        });
    }

    private void initGiftInfo() {
        // A zero price hides the amount and makes the limit and validity lines invisible, although
        // later lines still set their text.
        if (mGiftEntity.getPrice() == 0) {
            mTvPrice.setVisibility(View.GONE);
            mTvUseLimit.setVisibility(View.INVISIBLE);
            mTvUseTime.setVisibility(View.INVISIBLE);
        }
        // setText does not change visibility, so for a zero-price gift the validity line stays
        // hidden even when a start date exists; for other gifts it reads "使用时间" + start + "至" +
        // end.
        if (!Tools.isEmpty(mGiftEntity.getStart())) {
            mTvUseTime.setText("使用时间" + mGiftEntity.getStart()
                    + "至" + mGiftEntity.getEnd());
        } else {
            mTvUseTime.setVisibility(View.INVISIBLE);
        }

        // A limit of 0 shows "无限制"; otherwise the limit is truncated, so 100.0 shows as "满100可用 ".
        if (mGiftEntity.getLimitPrice() == 0d) {
            mTvUseLimit.setText("无限制");
        } else {
            mTvUseLimit.setText(
                    "满" + (int) mGiftEntity.getLimitPrice() + "可用 ");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ch999.product.R.id.btn_ck) {
            // Either tag means the packet is already open (ic_sx for a gift with a price,
            // ic_redpacket_close for a zero price), so a tap closes the screen.
            if (mBtnOpen.getTag().equals(R.mipmap.ic_sx) ||
                    mBtnOpen.getTag().equals(R.mipmap.ic_redpacket_close)) {
                // 关闭红包或是已经抢过红包
                finish();
            } else {
                // With no user id the login screen opens and the packet stays unopened, so the
                // user can tap again after logging in.
                if (Tools.isEmpty(BaseInfo.getInstance(mContext).getInfo().getUserId())) {
                    ACRouters.open(mContext, RoutersAction.ACOUNT_LOGIN);
                } else {
                    mRedDesc.setVisibility(View.GONE);
                    // The check keeps a repeated tap from restarting an animation that is already
                    // running.
                    if (mFrameAnim != null && !mFrameAnim.isRunning()) {
                        // 打开红包动画
                        mFrameAnim.start();
                    }
                    // Sums the frame durations (9 × 60 = 540 ms) to get the delay, so the opened
                    // view appears when the last frame ends.
                    Long duration = 0L;
                    for (int i = 0; i < mFrameAnim.getNumberOfFrames(); i++) {
                        duration += mFrameAnim.getDuration(i);
                    }
                    // The claim request runs while the animation plays; onSucc or onFail may
                    // replace or change mGiftEntity before or after the delayed runnable reads its
                    // comment and price.
                    mPresenter.sendGift(mSearchkey, mGiftEntity.getRulecode());
                    mRed.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stops the frame animation and puts the static opened background in
                            // its place, then shows the top background, the description and the
                            // logo.
                            mFrameAnim.stop();
                            mRed.setBackgroundDrawable(
                                    getResources().getDrawable(R.mipmap.ic_redpacket_bg));
                            mIvRedPacketTopBg.setVisibility(View.VISIBLE);
                            mRedDesc.setVisibility(View.VISIBLE);
                            mRedPacketLogo.setVisibility(View.VISIBLE);
                            mTvRedPacketTips.setText(mGiftEntity.getComment());
                            // A zero price, including one set by onFail, gives the close icon; any
                            // other price gives ic_sx. Either tag makes the next tap finish the
                            // screen.
                            if (mGiftEntity.getPrice() == 0d) {
                                mBtnOpen.setImageResource(R.mipmap.ic_redpacket_close);
                                mBtnOpen.setTag(R.mipmap.ic_redpacket_close);
                            } else {
                                mBtnOpen.setImageResource(R.mipmap.ic_sx);
                                mBtnOpen.setTag(R.mipmap.ic_sx);
                            }
                            // The detail panel rises from one height of itself below its place
                            // over 350 ms, speeding up, and stays at the end position.
                            TranslateAnimation animation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                                    0.0f, Animation.RELATIVE_TO_SELF, 1f,
                                    Animation.RELATIVE_TO_SELF, 0.0f);
                            animation.setDuration(350);
                            animation.setInterpolator(new AccelerateInterpolator());
                            animation.setFillAfter(true);
                            mIvRedPacketDesc.setAnimation(animation);
                            mIvRedPacketDesc.setVisibility(View.VISIBLE);
                            mIvRedPacketDesc.setVisibility(View.VISIBLE);
                        }
                    }, duration);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 成功获取红包信息
     */
    @Override
    public void onSucc(Object data) {
        // Only a GiftEntity payload is handled; it replaces the gift from the intent, so the later
        // reveal shows the server's price and comment.
        if (data instanceof GiftEntity) {
            mGiftEntity = (GiftEntity) data;
            mTvPrice.setText((int) mGiftEntity.getPrice() + "");
            initGiftInfo();
        }
    }

    @Override
    public void onFail(String message) {
        // A failure sets the price to 0, so initGiftInfo hides the amount and the reveal picks the
        // close icon; the message goes into tv_desc and a short toast.
        mGiftEntity.setPrice(0d);
        initGiftInfo();
        mTvRedPacketStats.setText(message);
        UITools.toastShowShort(mContext, message);
    }

    @Override
    public void onLoading() {

    }

}
