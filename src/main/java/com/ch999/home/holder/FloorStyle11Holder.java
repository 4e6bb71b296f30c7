/*
 * Binds a looping banner row that scrolls by itself. The bean's product list is doubled and shown
 * in a horizontal gallery whose items are scaled by a transformer. A Timer posts to a Handler on a
 * fixed schedule while isSlidingAuto is set, and the Handler advances cnt and smooth-scrolls to
 * it, wrapping back to 0 after the last item. A scroll listener flips the shared flags
 * isSlidingByHand and isSlidingAuto, so a drag pauses auto scrolling and the next tick resumes
 * from where the user left off. fillData relies on mRecyclerView, which initViews sets.
 */
package com.ch999.home.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ch999.home.Model.bean.CommonProductBean;
import com.ch999.home.Model.bean.HomeStyleBean;
import com.ch999.home.R;
import com.ch999.home.View.widget.GalleryLayoutManager;
import com.ch999.home.View.widget.ScaleTransformer;
import com.ch999.home.holder.base.BaseHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
* 轮播图
* */
public class FloorStyle11Holder extends BaseHolder<HomeStyleBean> {


    public final Context mContext;
    public RecyclerView mRecyclerView;
    private ImgAdapter mAdapter;
    private Timer mTimer;
    private RecyclerView.OnScrollListener mScrollListener;

    public FloorStyle11Holder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // One handler per holder, shared by the timer task and the scroll listener of every bind.
        mMyHandler = new MyHandler(this);
    }

    @Override
    public void initViews(View itemView) {
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        GalleryLayoutManager layoutManager = new GalleryLayoutManager(LinearLayoutManager.HORIZONTAL);
        // The listener later casts getLayoutManager() back to GalleryLayoutManager, so the
        // RecyclerView must keep this manager type.
        layoutManager.attach(mRecyclerView);
        layoutManager.setItemTransformer(new ScaleTransformer());
    }

    @Override
    public void fillData(HomeStyleBean data) {
        // The cast assumes data.object is a List of CommonProductBean. A null object makes the
        // ArrayList copy constructor throw NullPointerException.
        List<CommonProductBean> list = new ArrayList<>((List<CommonProductBean>) data.object);
        // The banners are copied and appended to themselves, so 3 become 6. data.object is left
        // as it is, so a later call with the same bean gives 6 again.
        list.addAll(list);
        // A new adapter is created on each bind, and the handler reads mAdapter, so its item count
        // comes from the latest bind.
        mAdapter = new ImgAdapter(list);
        mRecyclerView.setAdapter(mAdapter);
        // First tick after 2 s, then every 5 s. The timer runs on its own thread, so it only posts
        // a message and the scrolling happens in the handler. A rebind replaces the timer and the
        // scroll listener of the previous bind.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task keeps running while paused. It only skips sending while isSlidingAuto
                // is false, for example during a drag.
                if (isSlidingAuto) {
                    mMyHandler.sendEmptyMessage(1);
                }
            }
        }, 2000L, 5000L);
        // The previous bind's listener is removed first, so the holder keeps a single listener
        // across rebinds.
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                GalleryLayoutManager layoutManager = (GalleryLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.getFirstVisiblePosition();
                switch (newState) {

                    // IDLE after a hand drag sends the first visible position in arg1, so counting
                    // resumes from where the user stopped. IDLE after an automatic scroll sends
                    // nothing.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (isSlidingByHand) {
                            Message msg = mMyHandler.obtainMessage();
                            msg.arg1 = firstVisibleItemPosition;
                            msg.what = 1;
                            mMyHandler.sendMessage(msg);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isSlidingByHand = true;
                        isSlidingAuto = false;
                        break;
                    // SETTLING without a drag comes from the handler's smooth scroll, so auto mode
                    // stays on. A fling after a drag keeps auto mode off until IDLE.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (isSlidingByHand) {
                            isSlidingAuto = false;
                        } else {
                            isSlidingAuto = true;
                        }
                        break;
                }
            }

        });
    }

    /**
     * convert is empty because onBindViewHolder binds each item itself. position % size maps any
     * position into the list, so position 7 with 6 items shows item 1.
     */
    public class ImgAdapter extends BaseQuickAdapter<CommonProductBean, BaseViewHolder> {

        public ImgAdapter(@Nullable List<CommonProductBean> data) {
            super(R.layout.item_recycel_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommonProductBean item) {

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            final List<CommonProductBean> data = getData();
            final CommonProductBean item = data.get(position % data.size());
            ImageView imageView = holder.getView(R.id.imageView);
            AsynImageUtil.display(item.getImagePath(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap routes to the link of the item shown at this position, using the
                    // holder's context.
                    new MDRouters.Builder().build(item.getLink()).create(mContext).go();
                }
            });
        }
    }

    /**
     * cnt is the last position the handler scrolled to. It starts at 0, so the first tick scrolls
     * to 1.
     */
    public int cnt = 0;
    public boolean isSlidingByHand = false;
    public boolean isSlidingAuto = true;
    private final MyHandler mMyHandler;

    private class MyHandler extends Handler {
        //弱引用
        WeakReference<FloorStyle11Holder> weakReference;

        public MyHandler(FloorStyle11Holder mActivity) {
            weakReference = new WeakReference<FloorStyle11Holder>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FloorStyle11Holder mActivity = weakReference.get();
            // After a drag, cnt takes the position from arg1 and auto mode turns back on. Timer
            // messages carry arg1 0, but they are only sent while the hand flag is clear.
            if (mActivity.isSlidingByHand) {
                mActivity.cnt = msg.arg1;
                mActivity.isSlidingByHand = false;
                mActivity.isSlidingAuto = true;
            }

            //获取所有的Item
            final int itemCount = mAdapter.getItemCount();
            // Example with 6 items: cnt 5 is at least 5, so cnt becomes -1 and the pre-increment
            // scrolls to 0. cnt 2 simply becomes 3.
            if (cnt >= itemCount -1) {
                //跳到recycer第一个
                mActivity.cnt = -1;

            }
            mActivity.mRecyclerView.smoothScrollToPosition(++mActivity.cnt);
        }
    }
}
