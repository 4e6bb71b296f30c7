/*
 * A RelativeLayout that keeps sending comment bubbles across its width from right to left. A
 * BarrageHandler loop handles message 0, builds one bubble from a randomly chosen entry of the
 * static comment list, and posts the next message within the next second. Each bubble goes into
 * the next row down, slides past the left edge with a TranslateAnimation, and is removed when the
 * animation ends. Row height is measured from text, and the row count comes from the view height,
 * computed on window focus or lazily before the first bubble. Attaching starts the loop if no
 * message is pending, and detaching stops it.
 */
package com.ch999.topic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.topic.Model.TopicCommData;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageView extends RelativeLayout {
    private static final long BARRAGE_GAP_MAX_DURATION = 2000;
    private static final long BARRAGE_GAP_MIN_DURATION = 1000;

    // Handler
    private BarrageHandler mHandler = new BarrageHandler();
    // 上下文
    private Context mContext;
    /**
     * 随机数
     */
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Bounds in milliseconds for each bubble's animation duration, not a pixel speed.
     */
    private int maxSpeed = 10000; // 最大速度:10000ms
    private int minSpeed = 5000; // 最小速度:5000ms

    private int maxSize = 30; // 最大文字尺寸
    private int minSize = 15; // 最小文字尺寸
    private int textCount; // 数组数量
    /**
     * Next row index; it starts at 1, so the first bubble's top margin is one lineHeight rather
     * than zero.
     */
    private int i = 1; // 行数标记变量
    private int totalHeight = 0; // 总高度
    private int lineHeight = 0; // 行高
    private int totalLine = 0; // 总行数
    /**
     * Static, so every BarrageView shares these lists; only index 0 of itemText is read, to
     * measure the row height.
     */
    private static List<String> itemText = new ArrayList<>(); // 存放评论的数组
    private static List<TopicCommData.CommentEntity> comment = new ArrayList<>();
    /**
     * 每一次新生成的评论或者弹幕
     */
    private List<LinearLayout> mCommentViewList = new ArrayList<>();

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Appends a placeholder to the shared static lists on every construction; a non-empty
        // setComment call later replaces them, which also keeps itemText non-empty for
        // getLineHeight.
        itemText.add("当前没有评论");     //初始化存放评论的数组
        // 初始化评论
        TopicCommData.CommentEntity commentEntity = new TopicCommData.CommentEntity();
        commentEntity.setComment("当前没有评论");
        commentEntity.setIspraise(true);
        comment.add(commentEntity);
        init();

    }

    /**
     * 初始化弹幕的发送
     */
    private void init() {
        textCount = comment.size();
        int duration = (int) (Math.random() * 1000);
        // Posted before the view is attached; onAttachedToWindow checks for this pending message
        // so it does not start a second loop.
        mHandler.sendEmptyMessageDelayed(0, duration);
    }

    /**
     * 再次开始执行动画
     */
    public void startAnimation() {
        int duration = (int) (Math.random() * 1000);
        // Each call adds one more self-rescheduling message, so calling it while the loop is
        // running starts a parallel chain of bubbles.
        mHandler.sendEmptyMessageDelayed(0, duration);

    }

    /**
     * 在持有焦点的时候就可以使用控件
     *
     * @param hasWindowFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Row count is height divided by text height, e.g. 600 / 60 = 10 rows, giving top margins
        // 60 to 540. A zero lineHeight gives no rows.
        this.totalHeight = getMeasuredHeight();
        this.lineHeight = getLineHeight();
        this.totalLine = lineHeight > 0 ? totalHeight / lineHeight : 0;
    }

    /**
     * 随机产生一个弹幕类
     */
    private void generateItem() {
        BarrageItem item = new BarrageItem();
        // Math.random() is below 1, so the index stays in range; with 3 comments it is 0, 1 or 2.
        TopicCommData.CommentEntity commentEntity = comment.get((int) (Math.random() * comment.size()));
        String tx = commentEntity.getComment();

        item.llComment = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.topic_ll_comment, null);
        TextView textView = (TextView) item.llComment.findViewById(R.id.tv_comment);
        ImageView imageView = (ImageView) item.llComment.findViewById(R.id.iv_header);
        ImageView tv_top = (ImageView) item.llComment.findViewById(R.id.tv_top);
        // The avatar loads asynchronously, with the default image shown until then.
        AsynImageUtil.display(commentEntity.getUserpic(), imageView, R.mipmap.defaultimg);

        // An entry with this exact text shows nothing and does not advance the row, but the
        // handler still schedules the next message.
        if(!tx.equals("添加评论")){

            textView.setText(tx);
            textView.setTextSize(minSize);
            LinearLayout ll_comment = (LinearLayout) item.llComment.findViewById(R.id.ll_comment_text);
            // A praised comment gets pink text, the visible top icon and the second background;
            // any other comment gets white text and the plain background.
            if (commentEntity.isIspraise()) {
                textView.setTextColor(Color.rgb(239, 91, 136));
                tv_top.setVisibility(VISIBLE);
                item.isPrise = true;
                ll_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_barrage_top2));
            } else {
                textView.setTextColor(Color.rgb(255, 255, 255));
                item.isPrise = false;
                ll_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_barrage_top));
            }

            // Only the text is measured, at 15sp to match minSize; the avatar is left out, and
            // this width sets how far left the animation ends.
            item.textMeasuredWidth = (int) getTextWidth(tx, 15);
            // 测量中文的文字长度
            /**
             * 设置随机速度
             */
            item.moveSpeed = (int) (minSpeed + (maxSpeed - minSpeed) * Math.random());

            // Covers a bubble generated before the first window-focus callback has measured the
            // rows.
            if (this.totalLine == 0) {
                this.totalHeight = getMeasuredHeight();
                this.lineHeight = getLineHeight();
                this.totalLine = lineHeight > 0 ? totalHeight / lineHeight : 0;
            }
            // The index wraps back to 1 on reaching totalLine, so with 10 rows only rows 1 to 9
            // are used.
            if (i == totalLine) {// 行数赋值回来
                i = 1;
            }
            item.verticalPos = i * lineHeight; // 垂直分布
            i++;// 行数递增
            showBarrageItem(item);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor usually leaves a message pending on first attach; after a detach cleared
        // the queue, this restarts the loop.
        if (!mHandler.hasMessages(0)) {
            mHandler.sendEmptyMessageDelayed(0, (int) (Math.random() * 1000));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops bubbles still on screen and stops the handler loop until the view is attached again.
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    /**
     * 显示弹幕
     *
     * @param item
     */
    private void showBarrageItem(final BarrageItem item) {
        /**
         * 弹幕的起始横坐标
         */
        int leftMargin = getRight() - getLeft() - getPaddingLeft();

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The vertical position comes only from the row, and the horizontal start comes from the
        // animation.
        params.topMargin = item.verticalPos;
        addView(item.llComment, params);
        mCommentViewList.add(item.llComment);
        // A click toggles the praise look of this bubble's view and item.isPrise only; the
        // CommentEntity is left unchanged.
        item.llComment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v.findViewById(R.id.tv_comment);
                ImageView tv_top = (ImageView) item.llComment.findViewById(R.id.tv_top);
                LinearLayout ll_comment = (LinearLayout) item.llComment.findViewById(R.id.ll_comment_text);
                if (item.isPrise) {
                    tv_top.setVisibility(GONE);
                    textView.setTextColor(Color.rgb(0, 0, 0));
                    ll_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_barrage_top));
                    item.isPrise = false;
                } else {
                    tv_top.setVisibility(VISIBLE);
                    textView.setTextColor(Color.rgb(239, 91, 136));
                    ll_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_barrage_top2));
                    item.isPrise = true;
                }
            }
        });

        // leftMargin is the view width less the left padding, so the bubble starts at the right
        // edge of the view.
        Animation anim = generateTranslateAnim(item, leftMargin);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the fill-after transform before removing the view, so a finished bubble
                // does not stay drawn at its end position.
                item.llComment.clearAnimation();
                removeView(item.llComment);
                mCommentViewList.remove(item.llComment);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        item.llComment.startAnimation(anim);
    }

    /**
     * 生成TranslateAnimation动画
     *
     * @param item
     * @return
     */
    private TranslateAnimation generateTranslateAnim(BarrageItem item,
                                                     float fromXValue) {
        // Ends at minus the text width, so the bubble travels until that much of it has passed the
        // left edge.
        float toXValue = -item.textMeasuredWidth;
        TranslateAnimation anim = new TranslateAnimation(fromXValue, toXValue,
                0, 0);
        anim.setDuration(item.moveSpeed);
        // The bubble moves slowly at the start and end and fastest in the middle, rather than at a
        // steady rate.
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeps the bubble at its end position until onAnimationEnd removes it.
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * 得到文字长度
     *
     * @param text
     * @param fontSize
     * @return
     */
    public float getTextWidth(String text, float fontSize) {
        TextPaint paint = new TextPaint();
        // Turns sp into pixels; for example, 15sp at a scaledDensity of 2.0 gives a 30px text
        // size.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(scaledDensity * fontSize);
        return paint.measureText(text);
    }

    /**
     * 得到文字高度
     *
     * @return
     */
    private int getLineHeight() {

        BarrageItem item = new BarrageItem();
        String tx = itemText.get(0);

        item.llComment = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.topic_ll_comment, null);
        TextView textView = (TextView) item.llComment.findViewById(R.id.tv_comment);

        // The row height is the glyph-bounds height of the first itemText string drawn at maxSize
        // (30sp), so it depends on that text and not on the font's full line height.
        TextView defaultView = new TextView(mContext);
        defaultView.setText(tx);
        defaultView.setTextSize(maxSize);
        Rect bounds = new Rect();
        TextPaint paint = defaultView.getPaint();

        paint.getTextBounds(tx, 0, tx.length(), bounds);
        return bounds.height();
    }
    /**
     * 用户继承Herler,对消息进行监听和发送消息
     */
    class BarrageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            generateItem();
            sendEmptyMessageDelayed(0, (int) (Math.random() * 1000));
        }
    }

    /**
     * 设置评论的内容
     *
     * @param comment1
     */
    public static void setComment(List<TopicCommData.CommentEntity> comment1) {

        // An empty list is ignored and the previous comments stay in place.
        if (comment1.size() == 0) {
            return;
        }
        // Keeps the caller's list object, shared by every instance; the next generated bubble
        // picks from it.
        comment = comment1;
        itemText.clear();
        for (int a = 0; a < comment1.size(); a++) {
            itemText.add(comment1.get(a).getComment());
        }
    }
}
