/*
 * Feeds a RecyclerView for one topic page. Position 0 is a header with the topic title, detail and
 * picture, plus a floating danmu stream of randomly picked comments. Position 1 is a prompt cell
 * that sends logged-in users to the comment callback and others to login. Positions from 2 on show
 * the comments, indexed by position minus 2 into a list that was reversed in place. The danmu
 * stream starts 100 ms after the header is bound with comments and adds one random comment per
 * second until the container holds ten; praise taps go through PriseOnClick, which asks a
 * presenter and updates the row on success.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseView;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.AutoResizeTextView;
import com.ch999.commonUI.UITools;
import com.ch999.topic.Model.DanmuEntity;
import com.ch999.topic.Model.TopicCommData;
import com.ch999.topic.Persenter.TopicAndCommAdapPersent;
import com.ch999.topic.R;
import com.ch999.topic.utils.DanmuContainerView;
import com.ch999.topic.utils.DanmuConverter;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * 功能简述:话题评论双重布局适配器
 */
public class TopicAndCommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for position 0 only; every other position, including the prompt cell at position
     * 1, uses ITEM_TYPE_COUNT and the same comment layout.
     */
    public static final int ITEM_TYPE_HEAD = 0;
    public static final int ITEM_TYPE_COUNT = 1;
    /**
     * Source of the header's topic title, detail and picture, and of the topic id sent with praise
     * requests.
     */
    private TopicCommData commData;
    private Context context;
    /**
     * Number of header rows; isHeadView, getItemViewType and getItemCount all assume it is 1, so
     * comment rows start at position 2.
     */
    private int mHeadViewCount = 1;
    /**
     * Holds the comments in reversed order; the reversal is done in place, so the caller's list is
     * reordered too.
     */
    private List<TopicCommData.CommentEntity> commDataList = new ArrayList<>();
    private ImageView tv_top;
    private LinearLayout ll_comment;
    private TextView textView;
    private ImageView imageView;
    /**
     * Filled with ten random heights by getRandomHeight.
     */
    private List<Integer> heights;
    private Random random;
    private DanmuEntity danmuEntity;
    /**
     * Maps each converted danmu model to the view built for it, so a tapped danmu can restyle its
     * own view; weak keys let entries go once a model is no longer referenced elsewhere.
     */
    private final Map<DanmuEntity, View> danmuViews = new WeakHashMap<>();
    /**
     * Eight background colours that comment rows cycle through in bind order.
     */
    private int[] colors = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};
    private int nowColor = 0;
    /**
     * 1 until the danmu stream has started, then 2, so rebinding the header after that does not
     * start a second stream.
     */
    private int type = 1;
    /**
     * Topic id passed to the comment callback and built into the share URL.
     */
    private int mTopId;
    private CallBack callBack;
    /**
     * Index of the comment most recently picked for the danmu stream.
     */
    private int mIndex = 0;
    /**
     * Mirrors the praise state last applied to a danmu view, either by convert or by a danmu tap.
     */
    public boolean isPrise;
    private TopicAndCommAdapPersent topicAndCommAdapPersent;

    public interface CallBack {
        void itemClick(int index);
    }

    /**
     * Replaces the comments and reverses the new list in place before redrawing; unlike the
     * constructor, it has no null check, so data must not be null.
     */
    public void setDate(List<TopicCommData.CommentEntity> data) {
        commDataList = data;
        Collections.reverse(commDataList);
        notifyDataSetChanged();
    }


    /**
     * Takes the comment list straight from data, reverses it when present, and prepares the random
     * source used to pick danmu comments.
     */
    public TopicAndCommAdapter(TopicCommData data, Context context, int id, CallBack callBack) {
        commData = data;
        this.context = context;
        mTopId = id;
        this.callBack = callBack;
        commDataList = data.getComment();

        if (commDataList != null) {

            Collections.reverse(commDataList);
        }


        random = new Random();
        getRandomHeight(commDataList);
    }

    /**
     * 随机生成 10 个 300 到 700 像素之间的高度，放到 heights 中
     */
    private void getRandomHeight(List<TopicCommData.CommentEntity> data) {
        // Each value is 300 plus a random fraction of 400, truncated, so it falls in 300 to 699; a
        // random 0.5 gives 500.
        heights = new ArrayList<>();
        for (int i = 0; i < 10; i++) {

            heights.add((int) (300 + Math.random() * 400));
        }

    }

    /**
     * 获取正常的列表项个数
     *
     */
    public int getContentItemCount() {
        // Counts the prompt cell plus one row per comment, so 5 comments give 6 and a null list
        // gives 1.
        return commDataList != null ? commDataList.size() + 1 : 1;
    }

    /**
     * 是否是头部
     *
     */
    public boolean isHeadView(int position) {
        // With one header row, only position 0 is a head view.
        return mHeadViewCount != 0 && position < mHeadViewCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeadViewCount != 0 && position < mHeadViewCount) {
            return ITEM_TYPE_HEAD;
        }

        return ITEM_TYPE_COUNT;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_HEAD) {
            holder = new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_com_head, parent, false));
        } else if (viewType == ITEM_TYPE_COUNT) {
            holder = new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.topic_gb_comment, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            /**彈幕佈局實現點擊事件**/
            final HeadViewHolder headHolder = (HeadViewHolder) holder;
            // Header binding: the topic text and picture are set on every bind; the danmu
            // converter and click listener are also rebuilt each time.
            headHolder.tv_title.setText(this.commData.getTopic().getTitle());
            headHolder.tv_detail.setText(this.commData.getTopic().getDetail());
            headHolder.iv_backgroud.setScaleType(ImageView.ScaleType.FIT_XY);
            AsynImageUtil.display(this.commData.getTopic().getPicurl(), headHolder.iv_backgroud);


            DanmuConverter<DanmuEntity> mDanmuConverter = new DanmuConverter<DanmuEntity>() {
                @Override
                public int getSingleLineHeight() {
                    // Measures an inflated danmu layout with a zero, unspecified measure spec, so
                    // it reports its natural height; 5 pixels are added as spacing between danmu
                    // lines.
                    View holderView = LayoutInflater.from(context).inflate(R.layout.topic_ll_comment, null);

                    holderView.measure(0, 0);

                    return holderView.getMeasuredHeight() + 5;
                }

                @Override
                public View convert(DanmuEntity model) {
                    String tx = model.getComment();
                    // Each danmu gets a freshly inflated view, so no two danmus share a view.
                    View danmuView = LayoutInflater.from(context).inflate(R.layout.topic_ll_comment, null);
                    // These adapter fields are overwritten by every converted danmu, so they
                    // always point at the views of the most recent one. The item click handler
                    // below looks up the tapped danmu's own views instead.
                    textView = (TextView) danmuView.findViewById(R.id.tv_comment);
                    imageView = (ImageView) danmuView.findViewById(R.id.iv_header);
                    tv_top = (ImageView) danmuView.findViewById(R.id.tv_top);
                    // Registered before styling so a tap on this danmu can find exactly this view
                    // later.
                    danmuViews.put(model, danmuView);
                    AsynImageUtil.display(model.getUserpic(), imageView, R.mipmap.defaultimg);
                    // The placeholder text "添加评论" is not copied in, so the layout keeps its
                    // default text for it.
                    if (!tx.equals("添加评论")) {
                        textView.setText(tx);
                    }
                    textView.setTextSize(15);
                    ll_comment = (LinearLayout) danmuView.findViewById(R.id.ll_comment_text);
                    // Praised danmus get pink text, the visible top badge and the second barrage
                    // background; all others get white text, no badge and the plain background.
                    if (model.isIspraise()) {
                        textView.setTextColor(Color.rgb(239, 91, 136));
                        tv_top.setVisibility(View.VISIBLE);
                        isPrise = true;
                        ll_comment.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_barrage_top2));
                    } else {
                        textView.setTextColor(Color.rgb(255, 255, 255));
                        tv_top.setVisibility(View.GONE);
                        isPrise = false;
                        ll_comment.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_barrage_top));
                    }
                    return danmuView;
                }
            };
            headHolder.bv_cooment.setConverter(mDanmuConverter);
            headHolder.bv_cooment.setSpeed(3);
            headHolder.bv_cooment.setGravity(7);
            // The stream is started only when there is at least one comment, because initSetData
            // reads the list without checking for emptiness.
            if (commDataList != null && commDataList.size() > 0 && type == 1) {
                headHolder.bv_cooment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag flips only when the delayed run fires, so binds within those
                        // 100 ms can still schedule a start.
                        type = 2;
                        initDanmu(headHolder.bv_cooment);
                    }
                }, 100);
            }
            headHolder.bv_cooment.setOnItemClickListener(new DanmuContainerView.OnItemClickListener<DanmuEntity>() {
                @Override
                public void onItemClick(DanmuEntity model) {
                    // A tap on a danmu whose view was never converted, or whose entry has been
                    // dropped, is ignored.
                    View danmuView = danmuViews.get(model);
                    if (danmuView == null) {
                        return;
                    }
                    TextView textView = (TextView) danmuView.findViewById(R.id.tv_comment);
                    ImageView tv_top = (ImageView) danmuView.findViewById(R.id.tv_top);
                    LinearLayout ll_comment = (LinearLayout) danmuView.findViewById(R.id.ll_comment_text);
                    // Toggles the praise look and the model's flag locally; no request is sent.
                    // The model is a copy made by initSetData, so the comment rows keep their own
                    // state.
                    if (model.isIspraise()) {
                        tv_top.setVisibility(View.GONE);
                        textView.setTextColor(Color.rgb(255, 255, 255));
                        ll_comment.setBackgroundDrawable(context.getResources().getDrawable
                                (R.drawable.bg_barrage_top));
                        isPrise = false;
                        model.setIspraise(false);
                    } else {
                        tv_top.setVisibility(View.VISIBLE);
                        textView.setTextColor(Color.rgb(239, 91, 136));
                        ll_comment.setBackgroundDrawable(context.getResources().getDrawable
                                (R.drawable.bg_barrage_top2));
                        isPrise = true;
                        model.setIspraise(true);
                    }
                }
            });

        } else if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // The prompt cell is half the screen wide and that width plus 16 dp tall; on a
            // 1080-pixel screen that is 540 wide and 540 plus 16 dp in pixels tall.
            int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int height = (mScreenWidth / 2) + UITools.dip2px(context, 16);
            // Position 1 is the prompt cell: user details, praise, share and comment text are
            // hidden and only the say-something area shows.
            if (position == 1) {
                contentHolder.tv_user_name.setVisibility(View.GONE);
                contentHolder.iv_header.setVisibility(View.GONE);
                contentHolder.tv_praisecount.setVisibility(View.GONE);
                contentHolder.ll_say_somthing.setVisibility(View.VISIBLE);
                contentHolder.iv_share.setVisibility(View.GONE);
                contentHolder.at_detail.setVisibility(View.GONE);
                contentHolder.at_detail.setSelected(true);
                contentHolder.content.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.comment_xuxian));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenWidth / 2, height);
                contentHolder.content.setLayoutParams(lp);
                contentHolder.iv_prise.setVisibility(View.GONE);

                contentHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty user id counts as logged in and passes the topic id to the
                        // callback; otherwise the login route is opened.
                        String userid = BaseInfo.getInstance(context).getInfo().getUserId();
                        if (!Tools.isEmpty(userid)) {
                            callBack.itemClick(mTopId);
                        } else {
                            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                        }
                    }
                });

            } else {

                if (commDataList != null && commDataList.size() > 0) {
                    // Positions start at 2, so position 2 shows the first element of the reversed
                    // list.
                    final TopicCommData.CommentEntity entity = commDataList.get(position - 2);
                    // Holders are recycled, so every view the prompt cell hides is shown again,
                    // and its click listener is removed so a comment row does not trigger the
                    // comment callback or login.
                    contentHolder.tv_user_name.setVisibility(View.VISIBLE);
                    contentHolder.iv_header.setVisibility(View.VISIBLE);
                    contentHolder.at_detail.setVisibility(View.VISIBLE);
                    contentHolder.tv_praisecount.setVisibility(View.VISIBLE);
                    contentHolder.ll_say_somthing.setVisibility(View.GONE);
                    contentHolder.iv_share.setVisibility(View.VISIBLE);
                    contentHolder.iv_prise.setVisibility(View.VISIBLE);
                    contentHolder.content.setOnClickListener(null);
                    if (entity.isIspraise()) {
                        contentHolder.iv_prise.setChecked(true);
                    } else {
                        contentHolder.iv_prise.setChecked(false);
                    }
                    contentHolder.tv_user_name.setText(entity.getUsernike());
                    contentHolder.at_detail.setText(entity.getComment());
                    contentHolder.tv_praisecount.setText("" + entity.getPraisecount());
                    // Only avatar URLs starting with "https" are loaded; empty or other URLs show
                    // the default image.
                    if (!Tools.isEmpty(entity.getUserpic()) && entity.getUserpic().startsWith("https")) {
                        AsynImageUtil.display(entity.getUserpic(), contentHolder.iv_header);
                    } else {
                        contentHolder.iv_header.setImageResource(R.mipmap.defaultimg);
                    }

                    // Tapping the count, the checkbox or the avatar all send the same praise
                    // request for this comment.
                    contentHolder.tv_praisecount.setOnClickListener(new PriseOnClick(commData, entity, contentHolder.tv_praisecount, contentHolder.iv_prise));
                    contentHolder.iv_prise.setOnClickListener(new PriseOnClick(commData, entity, contentHolder.tv_praisecount, contentHolder.iv_prise));
                    contentHolder.iv_header.setOnClickListener(new PriseOnClick(commData, entity, contentHolder.tv_praisecount, contentHolder.iv_prise));

                    // Cycles nowColor as 1, 2, …, 7, 0, 1…: at 7 it is set to -1 and then
                    // incremented to 0. Colours follow bind order, not position, so a row may get
                    // another colour when rebound.
                    if (nowColor == 7) {
                        nowColor = -1;
                    }
                    nowColor += 1;
                    contentHolder.content.setBackgroundColor(context.getResources().getColor(colors[nowColor]));
                }

                // The share listener is set on every non-prompt row; it shares the topic title and
                // detail with a URL built from the topic id.
                contentHolder.iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyShareActivity.class);
                        Bundle bundle = new Bundle();
                        ShareData data1 = new ShareData(commData.getTopic().getTitle() + "\n" + commData.getTopic().getDetail(), 3);
                        data1.setTitle("你的好友邀请你来吐槽\n来看看吧");
                        data1.setUrl("http://m.shop.example/HotTopic/" + mTopId + ".html");

                        // The share data travels to MyShareActivity as a serializable extra under
                        // the key "data".
                        bundle.putSerializable("data", data1);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Adds one randomly picked comment, then reschedules itself one second later while the
     * container's spanList has fewer than 10 entries, so the stream stops growing at ten.
     */
    private void initDanmu(final DanmuContainerView danmuContainerView) {
        initSetData();
        try {
            danmuContainerView.addDanmu(danmuEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (danmuContainerView.spanList.size() < 10) {
            danmuContainerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDanmu(danmuContainerView);
                }
            }, 1000);
        }
    }

    /**
     * Precondition: commDataList holds at least one comment, since index 0 is read when it has one
     * or none.
     */
    private void initSetData() {

        if (commDataList != null && commDataList.size() > 1) {
            // Picks an index in 0 to size minus 1, so the same comment can be chosen more than
            // once.
            mIndex = random.nextInt(commDataList.size());
        } else {
            mIndex = 0;
        }
        // A new DanmuEntity is built on every call with the chosen comment's fields copied into
        // it, so each danmu has its own model even for a repeated comment.
        danmuEntity = new DanmuEntity();
        danmuEntity.setId(commDataList.get(mIndex).getId());
        danmuEntity.setComment(commDataList.get(mIndex).getComment());
        danmuEntity.setTopicid(commDataList.get(mIndex).getTopicid());
        danmuEntity.setUserpic(commDataList.get(mIndex).getUserpic());
        danmuEntity.setIspraise(commDataList.get(mIndex).isIspraise());
        danmuEntity.setUserid(commDataList.get(mIndex).getUserid());
        danmuEntity.setUsernike(commDataList.get(mIndex).getUsernike());
        danmuEntity.setPraisecount(commDataList.get(mIndex).getPraisecount());
    }

    @Override
    public int getItemCount() {
        // With no list there is still the header and the prompt cell.
        if (commDataList == null) {
            return 2;
        }

        // One header, one prompt cell and one row per comment: 5 comments give 7 rows.
        return mHeadViewCount + getContentItemCount();
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only under a StaggeredGridLayoutManager do the layout params carry a full-span setting
        // to adjust.
        if (isStaggerdGridLayout(holder)) {
            handleLayoutIfStaggeredGridLayout(holder, holder.getLayoutPosition());
        }
    }

    private boolean isStaggerdGridLayout(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // instanceof is already false for null, so the null check does not change the result.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
        // Only the header spans every column; the prompt cell and the comment rows each take one
        // column.
        if (isHeadView(position)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }

    /**
     * Looks up the header views once per holder, including the danmu container that receives the
     * converter and click listener.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        DanmuContainerView bv_cooment;
        ImageView iv_backgroud;
        TextView tv_title, tv_detail;
        FrameLayout comment_are;

        public HeadViewHolder(View itemView) {
            super(itemView);
            this.iv_backgroud = (ImageView) itemView.findViewById(R.id.iv_backgroud);
            this.bv_cooment = (DanmuContainerView) itemView.findViewById(R.id.bv_cooment);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            this.comment_are = (FrameLayout) itemView.findViewById(R.id.comment_are);
        }
    }

    /**
     * Caches the views of a comment row; the same layout also serves as the prompt cell at
     * position 1.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_header;
        private TextView tv_user_name;
        private RelativeLayout content;
        private TextView tv_praisecount;
        private CheckBox iv_prise;
        private ImageView iv_share;
        private LinearLayout ll_say_somthing;

        private AutoResizeTextView at_detail;
        private int mIndex;


        public ContentViewHolder(View itemView) {
            super(itemView);
            this.iv_header = (CircleImageView) itemView.findViewById(R.id.iv_header);
            this.tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.content = (RelativeLayout) itemView.findViewById(R.id.content);
            this.tv_praisecount = (TextView) itemView.findViewById(R.id.tv_praisecount);
            this.iv_share = (ImageView) itemView.findViewById(R.id.iv_share);
            this.iv_prise = (CheckBox) itemView.findViewById(R.id.iv_prise);
            this.ll_say_somthing = (LinearLayout) itemView.findViewById(R.id.ll_say_somthing);
            this.at_detail = (AutoResizeTextView) itemView.findViewById(R.id.at_detail);


        }
    }

    /**
     * Serves as the presenter's view: a tap sends the praise request, and the reply comes back
     * through onSucc.
     */
    private class PriseOnClick implements View.OnClickListener, BaseView {

        private TopicCommData commData;
        private TopicCommData.CommentEntity entity;
        private String id;
        private TextView textView;
        CheckBox cb;

        public PriseOnClick(TopicCommData commData, TopicCommData.CommentEntity entity, TextView textView, CheckBox mcheckBox) {
            this.commData = commData;
            this.entity = entity;
            // The comment id is kept as a string because the presenter takes string ids.
            this.id = entity.getId() + "";
            this.textView = textView;
            this.cb = mcheckBox;
        }

        @Override
        public void onClick(View v) {
            // A new presenter bound to this listener is created for every tap and stored in the
            // adapter field, replacing the previous one.
            topicAndCommAdapPersent = new TopicAndCommAdapPersent(this);
            topicAndCommAdapPersent.getThumbs_up(context, commData.getTopic().getId() + "", id);

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onSucc(Object object) {
            // Relies on the count TextView holding a plain integer, as set from getPraisecount
            // when the row was bound.
            int praiseCount = Integer.parseInt(textView.getText().toString());
            // A reply whose text contains "点赞" counts as a praise: the count goes up and the box
            // is checked. Any other reply counts as a withdrawal: the count goes down but not
            // below zero, and the box is unchecked. For example "4" becomes "5", or "3", and "0"
            // stays "0".
            if (object.toString().contains("点赞")) {
                textView.setText(String.valueOf(praiseCount + 1));
                cb.setChecked(true);
            } else {

                if (praiseCount > 0) {
                    textView.setText(String.valueOf(praiseCount - 1));
                } else {
                    textView.setText("0");
                }

                cb.setChecked(false);
            }
            // The comment keeps the new state, so the row shows it again when bound again.
            entity.setIspraise(cb.isChecked());
            entity.setPraisecount(Integer.parseInt(textView.getText().toString()));
        }

        @Override
        public void onFail(String msg) {

        }
    }
}
