/*
 * Shows a product's comment pictures in a three-column grid, loading comments page by page from a
 * presenter and opening a full-screen gallery when a picture is tapped. A pull-to-refresh requests
 * page 1 and a load-more requests the next page. Both listeners set isRefresh first, and
 * getProductEvaluate uses it to replace or extend mEvaluateList. initList turns that comment list
 * into a flat list with one entry per picture, plus a map from comment id to comment; the grid
 * adapter and the gallery both read that same flat list. Tapping a cell opens a dialog whose pager
 * starts at the tapped index and, on each page change, looks up the owning comment to show its
 * stars, tags and text.
 */
package com.ch999.product.View.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Contract.ProductDetailContract;
import com.ch999.product.Data.ProductDetailCommentDataEntity;
import com.ch999.product.Model.ProductDetailCommentModel;
import com.ch999.product.Presenter.ProductDetailCommentPresenter;
import com.ch999.product.R;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentImageFragment extends Fragment implements ProductDetailContract.CommentContract.ICommentView{

    private View mRootView;
    /**
     * Page number of the last request: reset to 1 on refresh, raised on load-more, and lowered
     * again when a load-more fails.
     */
    private int mCurrentPage = 1;
    /**
     * True while the pending response belongs to a refresh and false for a load-more; it decides
     * whether results replace or extend mEvaluateList and whether a failure rolls back
     * mCurrentPage.
     */
    private boolean isRefresh = true;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mEvaluateRecyclerList;
    /**
     * One entry per picture across all loaded comments, in comment order; the grid adapter and
     * GalleryAdapter both index into it, so a grid position is also a gallery page index.
     */
    private ArrayList<ImageUrlWrapper> mTotalImageList;
    private ArrayList<ProductDetailCommentDataEntity.ListBean> mEvaluateList;
    private ProductDetailContract.CommentContract.ICommentPresenter mPresenter;
    /**
     * Set to false once the adapter is attached, so later loads only notify it.
     */
    private boolean isFirstLoad = true;
    private EmptyFlagView mEmptyFlagView;
    /**
     * Maps comment id to comment and holds only comments with at least one picture; the gallery
     * uses it to find the comment behind a picture.
     */
    private HashMap<String,ProductDetailCommentDataEntity.ListBean> mEvaluateImageMap;
    /**
     * Replaced on every tap; the dismiss handlers read this field when clicked, so they close the
     * most recently created dialog.
     */
    private MDCoustomDialog mDialog;
    private String mPPID;
    private String mPROID;
    private String mType;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_all_comment_child,container,false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Statistics.getInstance().recordCustomView(getActivity(),"CommentImageFragment");
        // mPresenter is assigned only through setPresenter, and this presenter object is not kept
        // here; the refresh and load-more listeners call mPresenter, so setPresenter must have run
        // before the first refresh fires.
        new ProductDetailCommentPresenter(this,new ProductDetailCommentModel());
        // findView must come before initSwipeEvent, which registers listeners on the layout it
        // finds; the bundle fields are read only when a listener fires, so they are set before the
        // first request.
        findView();
        getBundleInfo();
        initSwipeEvent();
        //待view绘制完毕再调用刷新
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the automatic refresh happens once, not on
                // every later layout pass.
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                isRefresh = true;
                //自动触发下拉刷新事件
                mSwipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    private void findView() {
        mEvaluateRecyclerList = (RecyclerView) mRootView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout)mRootView.findViewById(R.id.swipe_load_layout);
        mEmptyFlagView = (EmptyFlagView)mRootView.findViewById(R.id.empty_flag);
        mEvaluateList = new ArrayList<>();
    }

    private void getBundleInfo() {
        Bundle mBundle = getArguments();
        // Requires arguments with these three keys; a missing key leaves the field null, and it is
        // passed as-is to the presenter.
        mPPID = mBundle.getString("ppid");
        mPROID = mBundle.getString("proid");
        mType = mBundle.getString("type");
    }


    private void initSwipeEvent() {
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                isRefresh = true;
                mPresenter.getEvaluate(getContext(), mPROID, mPPID, mType, mCurrentPage);
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentPage++;
                isRefresh = false;
                mPresenter.getEvaluate(getContext(), mPROID, mPPID, mType, mCurrentPage);
            }
        });
    }

    /**
     * Rebuilds the map and the flat picture list from all of mEvaluateList on every response, so a
     * load-more re-flattens earlier pages too. For example, comment A with two pictures, B with
     * none and C with one give the list A, A, C and a map holding A and C.
     */
    private void initList() {
        // Both collections are created together, so a null map means neither exists yet; after
        // that they are cleared and refilled in place, never reassigned.
        if (mEvaluateImageMap == null){
            mEvaluateImageMap = new HashMap<>();
            mTotalImageList = new ArrayList<>();
        }else{
            mEvaluateImageMap.clear();
            mTotalImageList.clear();
        }
        for (ProductDetailCommentDataEntity.ListBean entity : mEvaluateList){
            if (entity.getPictures().size() > 0){
                mEvaluateImageMap.put(entity.getId(),entity);
                for (String url : entity.getPictures()){
                    mTotalImageList.add(new ImageUrlWrapper().setEvaluateId(entity.getId()).setImageUrl(url));
                }
            }
        }
        // Later calls only notify the adapter, so new content reaches the grid only through the
        // list instance handed to setData here.
        if (isFirstLoad){
            EvaluateImageAdapter adapter = new EvaluateImageAdapter();
            // Three columns, matching the cell size of one third of the screen width set in
            // bindItemData.
            mEvaluateRecyclerList.setLayoutManager(new GridLayoutManager(getContext(),3));
            mEvaluateRecyclerList.setAdapter(adapter);
            adapter.setData(mTotalImageList);
            isFirstLoad = false;
        }else{
            mEvaluateRecyclerList.getAdapter().notifyDataSetChanged();
        }
    }


    //一个自定义的类，用以保存每个评论对应的图片以及评论id,因为评论和图片是一对多的关系
    private class ImageUrlWrapper{
        /**
         * Id of the comment the picture belongs to; the key into mEvaluateImageMap.
         */
        private String evaluateId;
        private String imageUrl;

        public String getEvaluateId() {
            return evaluateId;
        }

        /**
         * The setters return this so initList can build each wrapper in one chained expression.
         */
        public ImageUrlWrapper setEvaluateId(String evaluateId) {
            this.evaluateId = evaluateId;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public ImageUrlWrapper setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }
    }

    @Override
    public void getProductEvaluate(ProductDetailCommentDataEntity entity) {
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        if (isRefresh){
            // In this branch mEvaluateList is left as it was and both swipe gestures are disabled;
            // nothing in this class enables them again, so the empty state lasts for the
            // fragment's life.
            if (entity.getList().size() == 0){//无评论
                mEmptyFlagView.setFlagSrc(R.mipmap.empty_flag);
                mEmptyFlagView.setDescription("该商品还没有晒图");
                mEmptyFlagView.setVisibility(View.VISIBLE);
                mEvaluateRecyclerList.setVisibility(View.GONE);
                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                mSwipeToLoadLayout.setRefreshEnabled(false);
            }else{
                mEvaluateList.clear();
                mEvaluateList.addAll(entity.getList());
            }
        }else{
            mEvaluateList.addAll(entity.getList());
        }
        // Runs in every branch, including the empty refresh, so the grid is rebuilt from whatever
        // mEvaluateList now holds.
        initList();
    }


    @Override
    public void onFail(String msg) {
        // Undoes the increment made by onLoadMore so the next load-more asks for the same page
        // again; a failed request for page 3 leaves mCurrentPage at 2, and the retry requests 3. A
        // failed refresh leaves it at 1.
        if (!isRefresh){
            mCurrentPage--;
        }
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void setPresenter(ProductDetailContract.CommentContract.ICommentPresenter presenter) {
        // The only place mPresenter is set.
        mPresenter = presenter;
    }


    /**
     * Grid adapter over ImageUrlWrapper items; it binds one square picture per cell and opens the
     * gallery dialog on tap.
     */
    private class EvaluateImageAdapter extends RecyclerViewAdapterCommon<ImageUrlWrapper>{

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_comment_image);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, final ImageUrlWrapper itemEntity, final int position) {
            ImageView iamge = (ImageView)holder.getComponentView(R.id.image);
            // Width and height both use a third of the screen width, giving square cells; on a
            // screen 1080 pixels wide each cell is 360 by 360 before padding.
            iamge.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 3;
            iamge.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 3;
            int padding = UITools.getXmlDef(getContext(),R.dimen.es_pitch4);
            iamge.setPadding(padding,padding,padding,padding);
            AsynImageUtil.display(itemEntity.getImageUrl(),iamge);
        }

        @Override
        protected void bindItemEvent(RecyclerViewHolderCommon holder, final ImageUrlWrapper itemEntity, final int position) {
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog and layout are built on each tap, so nothing from a previous
                    // gallery is reused.
                    mDialog = new MDCoustomDialog(getContext());
                    View layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_comment_image,mDialog.getContentView(),false);

                    ImageView back = (ImageView)layout.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });

                    final TextView count = (TextView)layout.findViewById(R.id.count);
                    final TextView color = (TextView)layout.findViewById(R.id.color);
                    final TextView content = (TextView)layout.findViewById(R.id.content);
                    final LinearLayout ratingBar = (LinearLayout)layout.findViewById(R.id.rating);
                    final ViewPager imageGallery = (ViewPager) layout.findViewById(R.id.gallery);
                    // Keeps up to ten pages on each side of the current one loaded, or fewer when
                    // there are fewer pictures; with 4 pictures the limit is 4.
                    imageGallery.setOffscreenPageLimit(mTotalImageList.size() > 10 ? 10 : mTotalImageList.size());
                    //事先初始化一个监听器，翻页时用来改变相关评论内容
                    final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            ProductDetailCommentDataEntity.ListBean entity = mEvaluateImageMap.get(mTotalImageList.get(position).getEvaluateId());
                            count.setText(((position + 1) + "/" + mTotalImageList.size()));
                            // getStars must hold a decimal integer no larger than the number of
                            // star views, or the parse or getChildAt fails; with 3 stars and five
                            // child views, children 0 to 2 are shown and 3 and 4 hidden.
                            int ratingCount = Integer.valueOf(entity.getStars());
                            int i = 0;
                            for (i = 0;i < ratingCount;i++){
                                ratingBar.getChildAt(i).setVisibility(View.VISIBLE);
                            }
                            // Continues from where the first loop stopped and hides every
                            // remaining star view.
                            for (;i < ratingBar.getChildCount();i++){
                                ratingBar.getChildAt(i).setVisibility(View.GONE);
                            }
                            StringBuffer stringBuffer = new StringBuffer();
                            if (entity.getTags().size() == 0){
                                stringBuffer.append("商品规格 ：未提供");
                            }else{
                                // Joins the tags with commas, then drops the trailing comma; the
                                // tags Red and 64GB become Red,64GB.
                                for (i = 0;i < entity.getTags().size();i++){
                                    String string = entity.getTags().get(i);
                                    stringBuffer.append(string+",");
                                }
                                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                            }
                            color.setText(stringBuffer.toString());
                            content.setText(entity.getContent());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    imageGallery.addOnPageChangeListener(listener);

                    imageGallery.setAdapter(new GalleryAdapter());
                    // Deferred with post rather than run inline. Once it runs, the listener is
                    // called directly, because selecting index 0 on a pager already at 0 gives no
                    // selection callback and the text would otherwise stay empty.
                    imageGallery.post(new Runnable() {
                        @Override
                        public void run() {
                            imageGallery.setCurrentItem(position);
                            listener.onPageSelected(imageGallery.getCurrentItem());
                        }
                    });
                    //点击空白处退出
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });



                    mDialog.setCustomView(layout);
                    mDialog.setWindowAnimations(R.style.ProductFilterDialogAnimation);
                    //dialog需要精准的设置width和height
                    Rect rectangle = new Rect();
                    Window window = getActivity().getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    // The top of the visible frame is the status bar height, and subtracting it
                    // from the screen height leaves the area below it; 1920 minus 72 gives 1848.
                    // Bottom gravity then places the full-width dialog in exactly that area.
                    int statusBarHeight = rectangle.top;
                    int contentViewHeight = getResources().getDisplayMetrics().heightPixels - statusBarHeight;

                    mDialog.setDialog_height(contentViewHeight);
                    mDialog.setDialog_width(getResources().getDisplayMetrics().widthPixels);
                    mDialog.setGravity(Gravity.BOTTOM);
                    mDialog.create();
                    mDialog.show();
                }
            });
        }
    }

    /**
     * Pager adapter whose pages are plain ImageViews built on demand from mTotalImageList. Each
     * page's view is its own key, which is why isViewFromObject compares by identity and
     * destroyItem removes the object as a view.
     */
    private class GalleryAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // Reads the shared list live, so the count follows whatever initList last produced.
            return mTotalImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            // Added before its layout params are touched, since the container supplies them on
            // addView.
            container.addView(imageView);
            imageView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
            // Full screen width with FIT_CENTER scales each picture to fit without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            AsynImageUtil.display(mTotalImageList.get(position).getImageUrl(),imageView);
            return imageView;
        }
    }

    /**
     * Public entry point for the host; it needs the view to exist, since mEvaluateRecyclerList is
     * set only in findView.
     */
    public void scrollToTop() {
        mEvaluateRecyclerList.smoothScrollToPosition(0);
    }
}
