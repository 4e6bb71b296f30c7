/*
 * Feeds a RecyclerView of news entries and can add a carousel header row built from a separate top
 * list. When the top list is non-empty, getItemCount adds one row and sets isShowTop.
 * getItemViewType then reports ITEM_TYPE_HEAD at position 0 and shifts every later position down
 * by one, and onBindViewHolder applies the same offset through the shared mPosition field.
 * onCreateViewHolder maps each view type to a holder class, and binding fills that holder from the
 * entry, showing review plus zan as a read count. Taps on list rows go to an outside listener,
 * while taps on carousel pages open a detail screen through intentDetail.
 */
package com.ch999.news.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.View.MyAutoScrollViewPager;
import com.ch999.news.Model.HNewsData;
import com.ch999.news.R;
import com.ch999.news.View.NewsDetailActivity;
import com.ch999.news.View.NewsLookAndReply;
import com.ch999.news.View.PicPageActivity;
import com.gardevex.mylib.Utils;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * RecyclerView 的 adapter
 */
public class NewsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the header row. It is far outside the 0 to 3 entry types, so it cannot clash
     * with them.
     */
    public final static int ITEM_TYPE_HEAD = 1001;
    Context context;
    List<HNewsData.PagelistEntity.ListEntity> list;
    /**
     * Entries shown as carousel pages. A null or empty list means no header row.
     */
    List<HNewsData.ToplistEntity> topData;
    /**
     * Optional. While it is unset, rows are bound without any click handler.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index into list for the holder being bound. It is recomputed at the start of every bind and
     * has meaning only within one onBindViewHolder call.
     */
    int mPosition;
    // 判断是否显示头布局
    private boolean isShowTop = false;

    public NewsRecyclerAdapter(Context context, List<HNewsData.PagelistEntity.ListEntity> list, List<HNewsData.ToplistEntity> topData) {
        this.context = context;
        this.list = list;
        this.topData = topData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the header and 0 to 3 falls through to ElseViewHolder with the
        // type-0 layout. getItemViewType does not clamp, so an entry of type 5, for example, lands
        // here.
        return viewType == ITEM_TYPE_HEAD ? new HeadHolder(LayoutInflater.from(context).inflate(R.layout.view_for_news_header, parent, false))
                : viewType == 0
                ? new TXTViewHolder(LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_1, parent, false))
                : viewType == 1
                ? new LargeMapViewHolder(LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_big, parent, false))
                : viewType == 2
                ? new AtlasViewHolder(LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_2, parent, false))
                : viewType == 3
                ? new ViderViewHolder(LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_3, parent, false))
                : new ElseViewHolder(LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_1, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 点击事件回调
        if (mOnItemClickListener != null) {
            // The listener receives the adapter position, which counts the header row when one is
            // shown. In that case position 1 refers to list index 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The row is disabled and re-enabled 2000 ms later, so repeat taps in that
                    // window are dropped and a single tap cannot fire the listener twice.
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 2000);
                    mOnItemClickListener.onClick(position);
                }
            });
        }

        // isShowTop is updated only in getItemCount, so this offset is correct only if the count
        // has been read since topData last changed.
        if (isShowTop) {
            mPosition = position - 1;
        } else {
            mPosition = position;
        }

        //判断  position ，如果有头部赋值到主要数据的时候要给 position - 1
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // The header is half the screen width minus 24 dp in pixels tall. For example, a width
            // of 1080 with dip2px(24) returning 72 gives 468.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    Utils.getWidth(context) / 2 - Utils.dip2px(context, 24));
            // 继续循环滑动
            headHolder.mViewPager.startImageCycle();
            headHolder.mViewPager.setInterval(2000);
            headHolder.mViewPager.setLayoutParams(lp);
            // The pages are rebuilt on every header bind: one inflated view per top entry, each
            // with its own click handler.
            final List<View> pages = new ArrayList<>();
            for (int i = 0; i < topData.size(); i++) {
                // Copied into a final local so each anonymous listener opens the entry its own
                // page was built from.
                final int finalI = i;
                View view = LayoutInflater.from(context).inflate(R.layout.view_for_news_page, null);
                ImageView pic = (ImageView) view.findViewById(R.id.pic);
                TextView title = (TextView) view.findViewById(R.id.title);
                AsynImageUtil.display(topData.get(i).getPic(), pic, R.mipmap.defaultimg);
                title.setText(topData.get(i).getTitle());
                pages.add(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Uses the same 2000 ms disable as list rows, so a quick double tap on a
                        // page starts only one screen.
                        view.setEnabled(false);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setEnabled(true);
                            }
                        }, 2000);
                        startActivity(topData.get(finalI));

                    }
                });
            }

            // Each position maps to one fixed view in pages. instantiateItem adds that same
            // instance and destroyItem removes it. isViewFromObject compares by identity because
            // the key returned is the view itself.
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {

                    container.addView(pages.get(position));
                    return pages.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position,
                                        Object object) {

                    container.removeView(pages.get(position));

                }
            };

            headHolder.mViewPager.setAdapter(pagerAdapter);
            headHolder.indicator.setViewPager(headHolder.mViewPager);

        } else if (holder instanceof TXTViewHolder) { // 文字
            // The read count is review plus zan; for example, 12 reviews and 3 zan show as 15
            // followed by the 阅读 label. In this row the time view shows that count, not a date.
            int mReadNum = list.get(mPosition).getReview() + list.get(mPosition).getZan();
           final TXTViewHolder holderTXT = (TXTViewHolder) holder;
            holderTXT.title.setText(list.get(mPosition).getTitle());
            holderTXT.time.setText(mReadNum + "阅读");
            holderTXT.author.setText(list.get(mPosition).getAuthor());
            AsynImageUtil.display(list.get(mPosition).getPic(), holderTXT.pic);
        }else if (holder instanceof LargeMapViewHolder) { //头部标题 有头图
            LargeMapViewHolder holderMap = (LargeMapViewHolder) holder;
            // Full width and half the screen width tall. Unlike the header, no 24 dp is
            // subtracted.
            FrameLayout.LayoutParams lp_big = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.getWidth(context) / 2);
            holderMap.img_big.setLayoutParams(lp_big);
            AsynImageUtil.display(list.get(mPosition).getPic(), holderMap.img_big);
            holderMap.title_big.setText(list.get(mPosition).getTitle());
        }else if (holder instanceof AtlasViewHolder) { //图集
            int mReadNum = list.get(mPosition).getReview() + list.get(mPosition).getZan();
            AtlasViewHolder holderAtlas = (AtlasViewHolder) holder;

            FrameLayout.LayoutParams lp_imglist = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.getWidth(context) / 2);
            holderAtlas.img_list.setLayoutParams(lp_imglist);

            AsynImageUtil.display(list.get(mPosition).getPic(), holderAtlas.img_list);
            holderAtlas.title_piclist.setText(list.get(mPosition).getTitle());
            // The picture-set row also shows the intro, author and read count under its image.
            holderAtlas.mTujiContent.setText(list.get(mPosition).getIntro());
            holderAtlas.mAuthor.setText(list.get(mPosition).getAuthor());
            holderAtlas.mNum.setText(mReadNum + "阅读");

        }else if(holder instanceof ViderViewHolder) { // 视频
            int mReadNum = list.get(mPosition).getReview() + list.get(mPosition).getZan();
            ViderViewHolder holderVider = (ViderViewHolder) holder;
            FrameLayout.LayoutParams lp_video = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.getWidth(context) / 2);
            holderVider.img_video.setLayoutParams(lp_video);
            AsynImageUtil.display(list.get(mPosition).getPic(), holderVider.img_video);
            // Appending an empty string makes a null title, intro or author display as the text
            // null instead of passing null to setText.
            holderVider.title_video.setText(list.get(mPosition).getTitle()+"");
            holderVider.mTujiContent.setText(list.get(mPosition).getIntro()+"");
            holderVider.mAuthor.setText(list.get(mPosition).getAuthor()+"");
            holderVider.mNum.setText(mReadNum + "阅读");
        }else {//其他
            // Covers every type without a dedicated holder and binds the same fields as the text
            // row.
            int mReadNum = list.get(mPosition).getReview() + list.get(mPosition).getZan();
            ElseViewHolder holderElse = (ElseViewHolder) holder;
            AsynImageUtil.display(list.get(mPosition).getPic(), holderElse.pic_else);
            holderElse.title_else.setText(list.get(mPosition).getTitle());
            holderElse.time_else.setText(mReadNum + "阅读");
            holderElse.author_else.setText(list.get(mPosition).getAuthor());
        }


    }

    /**
     *详情
     * @param listEntity
     */
    private void intentDetail( HNewsData.PagelistEntity.ListEntity listEntity){

        // Picks the screen by type. Type 1 opens the article detail with the id, author and read
        // count as a string. Type 2 opens the picture pages with only the id. Type 3 opens the
        // video screen with the same extras as type 1. Any other type starts nothing.
        switch (listEntity.getType()){
            case 1: {
                Intent intent_txt = new Intent(context, NewsDetailActivity.class);
                intent_txt.putExtra("id", listEntity.getId());
                intent_txt.putExtra("author", listEntity.getAuthor());
                intent_txt.putExtra("readNum", (listEntity.getReview() + listEntity.getZan())+"");
                context.startActivity(intent_txt);
                break;
            }
            case 2:{
                Intent intent_pic = new Intent(context, PicPageActivity.class);
                intent_pic.putExtra("id", listEntity.getId());
                context.startActivity(intent_pic);
                break;
            }
            case 3: {
                Intent intent_vid = new Intent(context, NewsLookAndReply.class);
                intent_vid.putExtra("id",listEntity.getId() );
                intent_vid.putExtra("author", listEntity.getAuthor());
                intent_vid.putExtra("readNum", (listEntity.getReview() + listEntity.getZan())+"");
                context.startActivity(intent_vid);
                break;
            }

        }
    }

    /**
     * 头部跳转
     * @param type
     */
    private void startActivity(HNewsData.ToplistEntity type) {
            // Copies only the id, author and type from the top entry so intentDetail can route it.
            // Review and zan are not copied, so readNum comes from whatever the new entry holds.
            HNewsData.PagelistEntity.ListEntity listEntity=new HNewsData.PagelistEntity.ListEntity();
            listEntity.setId(type.getId());
            listEntity.setAuthor(type.getAuthor());
            listEntity.setType(type.getType());
            intentDetail(listEntity);
    }

    @Override
    public int getItemCount() {
        // Also sets isShowTop as a side effect, and onBindViewHolder reads that flag. With 5
        // entries and a non-empty top list, the count is 6.
        int count = 0;
        if (topData != null && topData.size() != 0) {
            isShowTop = true;
            count = getContentItemCount() + 1;
        } else {
            isShowTop = false;
            count = getContentItemCount();
        }
        return count;
    }

    /**
     * 主要数据的数量
     *
     * @return 主要数据的数量
     */
    public int getContentItemCount() {
        // A null list counts as zero rows, so the adapter can show only a header or nothing at
        // all.
        return list != null ? list.size() : 0;
    }

    public int getItemViewType(int position) {
        // Tests topData directly rather than isShowTop, matching the header check in getItemCount.
        // Type-1 entries report their big value and other entries their type. For example, with a
        // header present, position 3 reads list index 2.
        if (topData == null || topData.size() == 0) {
            return list.get(position).getType() == 1 ? list.get(position).getBig() : list.get(position).getType();
        } else {
            if (position == 0) {
                return ITEM_TYPE_HEAD;
            } else {
                return list.get(position - 1).getType() == 1 ? list.get(position - 1).getBig() : list.get(position - 1).getType();
            }
        }
    }

    /**
     * 设置点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback for taps on list rows. It receives the raw adapter position, header included.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * 文字文章
     */
    class TXTViewHolder extends RecyclerView.ViewHolder {
        /**
         * The time view is bound to the read count, not to a date.
         */
        TextView title, time, author;
        ImageView pic;

        public TXTViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            author = (TextView) itemView.findViewById(R.id.tv_author);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * 有图（头）
     */
    class LargeMapViewHolder extends RecyclerView.ViewHolder {
        TextView title_big;
        ImageView img_big;

        public LargeMapViewHolder(View itemView) {
            super(itemView);
            title_big = (TextView) itemView.findViewById(R.id.title);
            img_big = (ImageView) itemView.findViewById(R.id.pic);
        }
    }

    /**
     * 图集
     */
    class AtlasViewHolder extends RecyclerView.ViewHolder {
        private TextView title_piclist;
        private ImageView img_list;
        /**
         * The intro, author and read-count views of the picture-set layout.
         */
        private TextView mTujiContent, mAuthor, mNum;

        public AtlasViewHolder(View itemView) {
            super(itemView);
            title_piclist = (TextView) itemView.findViewById(R.id.title);
            img_list = (ImageView) itemView.findViewById(R.id.pic);
            mTujiContent = (TextView) itemView.findViewById(R.id.tv_tuji_content);
            mAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            mNum = (TextView) itemView.findViewById(R.id.tv_read_num);
        }
    }

    /**
     * 视频
     */
    class ViderViewHolder extends RecyclerView.ViewHolder {
        TextView title_video;
        ImageView img_video;
        /**
         * The intro, author and read-count views of the video layout.
         */
        public TextView mTujiContent, mAuthor, mNum;

        public ViderViewHolder(View itemView) {
            super(itemView);
            title_video = (TextView) itemView.findViewById(R.id.title);
            img_video = (ImageView) itemView.findViewById(R.id.pic);
            mTujiContent = (TextView) itemView.findViewById(R.id.tv_video_content);
            mAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            mNum = (TextView) itemView.findViewById(R.id.tv_read_num);


        }
    }

    /**
     * 其他
     */
    class ElseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same view ids as the text row, because the fallback type reuses its layout.
         */
        TextView title_else, time_else, author_else;
        ImageView pic_else;

        public ElseViewHolder(View itemView) {
            super(itemView);
            title_else = (TextView) itemView.findViewById(R.id.tv_title);
            time_else = (TextView) itemView.findViewById(R.id.tv_time);
            author_else = (TextView) itemView.findViewById(R.id.tv_author);
            pic_else = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * 添加头部
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        /**
         * The auto-scrolling carousel and its dot indicator, taken from the header layout.
         */
        MyAutoScrollViewPager mViewPager;
        CircleIndicator indicator;

        public HeadHolder(View itemView) {
            super(itemView);
            mViewPager = (MyAutoScrollViewPager) itemView.findViewById(R.id.viewpage);
            indicator = (CircleIndicator) itemView.findViewById(R.id.indicator);
        }
    }

    /**
     * 刷新数据
     *
     * @param list2
     */
    public void refresh(List<HNewsData.PagelistEntity.ListEntity> list2) {
        // Stores list2 itself rather than a copy, then notifies so the counts and bindings are
        // rebuilt.
        list = list2;
        this.notifyDataSetChanged();
    }

    /**
     * 更新head 数据
     * @param topData
     */
    public void changeTopData(List<HNewsData.ToplistEntity> topData) {
        // Only replaces the reference and does not notify observers. The header row appears,
        // changes or goes away once the adapter next recounts and rebinds, for example after
        // refresh.
        this.topData = topData;
    }

}
