/*
 * Shows an order evaluation form in which the customer rates the staff who served them, with
 * star-dependent tags, and rates each product, with a comment and up to nine photos, then submits
 * everything as one JSON payload. setUp asks OrderEvaluatePresenter for the evaluation data. The
 * answer comes back in onSucc, which fills the fixed payload fields and calls refreshView to build
 * one row per staff entry and one row per product. The toolbar's right button runs onRigthClick,
 * which checks the ratings, compresses and uploads each product's photos, and calls getJson once
 * every upload slot is filled. getJson then posts the evaluation, and onPostEvaluateSucc announces
 * it on the event bus and closes the activity. The per-product lists (mGridViews, mEditTexts,
 * mRatingBars, mLists, mImgs) share one index with getProductInfos(). Picked or captured photos
 * return through onActivityResult to the product chosen in selectPic.
 */
package com.ch999.order.View;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.commonUI.UITools;
import com.ch999.order.Model.Bean.EvaluateData;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.OrderActivity;
import com.ch999.order.Presenter.OrderEvaluatePresenter;
import com.ch999.order.R;
import com.ch999.order.SoftKeyboard;
import com.ch999.picker.imagepicker.MyAdapter;
import com.ch999.picker.imagepicker.ScanImageActivity;
import com.ch999.statistics.Statistics;
import com.ch999.util.ImageData;
import com.cocosw.bottomsheet.BottomSheet;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import config.PreferencesProcess;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import rx.functions.Action1;

/**
 * Receives the presenter callbacks (onSucc, onFail, onLoading, onPostEvaluateSucc), view clicks,
 * toolbar menu clicks and loading-layout repeat requests.
 */
public class OrderEvaluateFragment extends BaseFragment implements EvaluateView, View.OnClickListener, MDToolbar.OnMenuClickListener, LoadingLayoutConfig.IOnLoadingRepeat  {
    private LinearLayout mStaffAreaContent, mProductAreaContent, llEvaluate,llffriendRecommendationLinear;
    private TextView mTips;
    private MDToolbar mToolbar;
    private EditText mStaff;
    private GridView mUpimgGriView;
    private Uri mUri;
    /**
     * mJsonArrayStar gathers one object per staff entry (selStar, Enabled, job, selTip), which
     * TagsAdapter adds when it binds. mJsonArrayShop is rebuilt in getJson with one object per
     * product.
     */
    private JSONArray mJsonArrayShop, mJsonArrayStar;
    /**
     * mOrder comes from the "code" argument and mType from "type". Both go into the posted
     * payload.
     */
    private String mType, mOrder;
    /**
     * Points at the photo list of the product currently being extended; onActivityResult reassigns
     * it to mLists.get(mGridIndex) before adding to it.
     */
    private List<ImageData> mImageDatas;
    /**
     * Compressed file paths handed to updataImage; cleared at the start of each product's pass in
     * onRigthClick.
     */
    private List<String> mFiles;
    private ImageData mImageData;
    private EvaluateData mEvaluateData;
    /**
     * Request body for postEvaluate. onSucc sets its fixed fields once, and onRigthClick and
     * getJson add comment, selStar and selShop at submit time.
     */
    private JSONObject mJsonPost;
    private OrderEvaluatePresenter mPresenter;
    /**
     * mStarFlage turns false in onRigthClick when any staff row is unrated. mProductFlage turns
     * true once any product is rated, or right away when there are no products.
     */
    boolean mStarFlage = true, mProductFlage = false;
    /**
     * Entry i of mGridViews, mEditTexts, mRatingBars and mLists belongs to product i, in the order
     * refreshView builds the rows.
     */
    private List<GridView> mGridViews;
    private List<EditText> mEditTexts;
    private List<RatingBar> mRatingBars;
    private List<List<ImageData>> mLists;
    /**
     * Row index to "has been rated", starting false. Keys are 0..n-1 in build order, which the
     * index loop in onRigthClick relies on.
     */
    private LinkedHashMap<Integer, Boolean> mLinkedHashMap, mProductHashMap;
    private EditText mRecommendContent;
    private LinearLayout mRecRecommendationLinear;
    /**
     * Recommendation score read from mMyRecView at submit; it stays -1 until then, and the value
     * minus one is what gets posted.
     */
    private int mCurrentNum;
    private MyRecView mMyRecView;
    private View mView;
    private LoadingLayout mLoadingLayout;
    /**
     * True when the evaluation has no staff entries; the staff-rating check in onRigthClick is
     * then skipped.
     */
    private boolean mNoUser;
    /**
     * Target of the camera capture. onActivityResult adds it as a photo for any OK result whose
     * request code is not 2.
     */
    private Uri mImageUri;
    /**
     * Product index taken from the tag of the grid whose camera button was pressed; it decides
     * which list and grid onActivityResult updates.
     */
    private int mGridIndex;
    /**
     * Bus event with action 10016, posted after a successful submit with mOrder followed by "*" as
     * its object.
     */
    private BusEvent mEvent;
    /**
     * Tag id to tag name for tags saved on staff entries that are no longer enabled; TagsAdapter
     * highlights these ids.
     */
    Map<Integer, String> selectTags;
/**
 * Taken from the "orderId" argument and passed to both getEvaluateInfo and postEvaluate.
 */
String subId;
    // Hint texts shown for star ratings 1..5
    String[] hints = {"- 愤怒 -", "- 失望 -", "- 一般 -", "- 满意 -", "- 超赞 -"};
    /**
     * Inflates the layout with no parent and keeps it in mView, where findView looks up the child
     * views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_order_evaluate, null);
        return mView;
    }

    /**
     * findView is started only here, so view lookups, bus registration and the data request all
     * happen after the host activity exists, which setUp needs for getActivity().
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        findView();
    }

    /**
     * Undoes the bus registration made in findView.
     */
    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds the layout's views, registers this fragment on the bus, then hands over to setUp. Each
     * call registers again, and onDestroy unregisters.
     */
    @Override
    public void findView() {
        mStaffAreaContent = (LinearLayout) mView.findViewById(R.id.ll_staff_area);
        mProductAreaContent = (LinearLayout) mView.findViewById(R.id.ll_product_area);
        mUpimgGriView = (GridView) mView.findViewById(R.id.ll_upimg);
        mTips = (TextView) mView.findViewById(R.id.tv_tips);
        mToolbar = (MDToolbar) mView.findViewById(R.id.toolbar);
        mStaff = (EditText) mView.findViewById(R.id.et_staff);
        mRecRecommendationLinear = (LinearLayout) mView.findViewById(R.id.recRecommendationLinear);
        mRecommendContent = (EditText) mView.findViewById(R.id.RecommendContent);
        llEvaluate = (LinearLayout) mView.findViewById(R.id.ll_evaluate);
        llffriendRecommendationLinear= (LinearLayout) mView.findViewById(R.id.friendRecommendationLinear);
        mView.findViewById(R.id.tv_coustom_phone).setOnClickListener(this);

        mLoadingLayout = (LoadingLayout) mView.findViewById(R.id.loading_layout);
        BusProvider.getInstance().register(this);
        setUp();
    }

    /**
     * Resets every list, map and flag, reads the arguments, sets up the toolbar and tips line, and
     * requests the evaluation data. Clicking the loading layout runs it again, which recreates
     * that state and sends a new request.
     */
    @Override
    public void setUp() {
        mLoadingLayout.prepare();
        mLoadingLayout.setOnLoadingRepeatListener(this);
        mLoadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });
        mJsonArrayStar = new JSONArray();
        mJsonArrayShop = new JSONArray();
        // getArguments() must be non-null here; a missing key gives a null string that is passed
        // on to the presenter unchanged.
        mOrder = getArguments().getString("code");
        mType = getArguments().getString("type");
        subId= getArguments().getString("orderId");
        Logs.Debug("gg----------------"+subId);

        mFiles = new ArrayList<>();
        mImageDatas = new ArrayList<>();
        mLists = new ArrayList<>();
        mJsonPost = new JSONObject();
        mGridViews = new ArrayList<>();
        mEditTexts = new ArrayList<>();
        mRatingBars = new ArrayList<>();
        mLinkedHashMap = new LinkedHashMap<>();
        mProductHashMap = new LinkedHashMap<>();
        mCurrentNum = -1;
        mNoUser = false;
        mEvent = new BusEvent();
        mEvent.setAction(10016);
        mToolbar.setBackTitle("");
        mToolbar.setMainTitle("评价");
        mToolbar.setRightTitle("提交");
        mToolbar.setRightTitleColor(getResources().getColor(R.color.es_r));
        mToolbar.setOnMenuClickListener(this);
        mTips.setText(Html.fromHtml("您的【真实评价】将直接影响为您服务员工的绩效工资 <font color = \"#e02e2e\">查看详情 </font>"));
        mTips.setOnClickListener(this);

        mPresenter = new OrderEvaluatePresenter(getActivity(), this);
        // The answer arrives asynchronously in onSucc (data or 1) or in onFail (message).
        mPresenter.getEvaluateInfo(mOrder, mType,subId);

        // The staff comment box grows to three lines while focused and shrinks back to one line
        // when focus leaves.
        mStaff.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mStaff.setMinLines(3);
                } else {
                    mStaff.setMinLines(1);
                }
            }
        });
        mStaff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Caps the staff comment at 59 characters: pasting 65 characters resets the text
                // to the first 59, moves the cursor to the end and shows a toast. The setText call
                // fires this listener again, but the length is then 59, so it does not repeat.
                if (charSequence.length() > 59) {
                    mStaff.setText(charSequence.subSequence(0, 59));
                    mStaff.setSelection(mStaff.getText().length());
                    UITools.toastShowShort(context, "此评价最多可输入60个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // When the keyboard hides, the staff box collapses. When it shows, the box expands only if
        // it holds focus.
        new SoftKeyboard().observeSoftKeyboard(getActivity(), new SoftKeyboard.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean isShow) {
                if (!isShow) {
                    mStaff.setMinLines(1);
                } else {
                    if (mStaff.hasFocus()) {
                        mStaff.setMinLines(3);
                    }
                }
            }
        });

    }

    /**
     * Lays the photos out in a single horizontal row: the grid gets as many columns as there are
     * images and a width of size × (100 + 4) × density px. With three photos at density 2 the grid
     * is 624 px wide and each column is 200 px. It is called after every add and every removal so
     * the width follows the count.
     */
    private void setGridView(List<ImageData> imageDatas, GridView gridView) {
        int size = imageDatas.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length + 4) * density);
        int itemWidth = (int) (length * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, ViewGroup.LayoutParams.FILL_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(5);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        // A fresh adapter is set on each layout pass, over the same list object.
        PicAdapter adapter = new PicAdapter(gridView, imageDatas);
        gridView.setAdapter(adapter);
    }

    /**
     * Shows one product's photos, each with a remove button. mList is the same list held in
     * mLists, so a removal also changes what onRigthClick uploads.
     */
    private class PicAdapter extends BaseAdapter {
        private List<ImageData> mList;
        private GridView mGridView;

        PicAdapter(GridView gridView, List<ImageData> imageDatas) {
            mGridView = gridView;
            mList = imageDatas;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BaseAdapterHelper helper = BaseAdapterHelper.get(getActivity(), convertView, parent, R.layout.view_pic);
            // Loads the thumbnail from the local path of the image's Uri.
            AsynImageUtil.display(mList.get(position).imgUri.getPath(), (ImageView) helper.getView(R.id.iv_pic));
            helper.getView(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After removing the photo, setGridView is called again so the row loses a
                    // column and shrinks to the new count.
                    mList.remove(position);
                    setGridView(mList, mGridView);
                    notifyDataSetChanged();
                }
            });
            return helper.getView();
        }
    }

    /**
     * Builds the form from mEvaluateData, which onSucc has just set. It hides the staff sections
     * when there are no staff entries and adds a rating row per staff entry and per product,
     * wiring each row's listeners to the shared flags, lists and JSON objects. It ends by adding
     * the recommendation widget and setting mNoUser.
     */
    @Override
    public void refreshView() {
        if (mEvaluateData != null &&
                mEvaluateData.getEvaluateCh999UserInfos().size() <= 0) {
            llffriendRecommendationLinear.setVisibility(View.GONE);
            llEvaluate.setVisibility(View.GONE);
            mStaff.setVisibility(View.GONE);
            mStaffAreaContent.setVisibility(View.GONE);
            mRecommendContent.setVisibility(View.GONE);
        }
        int i = 0;
        // Recreated on each build so that only tags saved on this data's staff entries are
        // highlighted.
        selectTags = new HashMap<>();
        for (i = 0; i < mEvaluateData.getEvaluateCh999UserInfos().size(); i++) {

            final EvaluateData.EvaluateCh999UserInfosBean bean = mEvaluateData.getEvaluateCh999UserInfos().get(i);
            // Every staff entry starts unrated; its rating listener marks it true.
            mLinkedHashMap.put(i, false);
            View mViewStaff = getActivity().getLayoutInflater().inflate(R.layout.view_staff, null);
            CircleImageView mIcon = (CircleImageView) mViewStaff.findViewById(R.id.iv_icon);
            TextView mTips = (TextView) mViewStaff.findViewById(R.id.tv_tips);
            final TextView hint = (TextView) mViewStaff.findViewById(R.id.hint);
            RatingBar mLevel = (RatingBar) mViewStaff.findViewById(R.id.rb_level);
            LayerDrawable stars = (LayerDrawable) mLevel.getProgressDrawable();
            // Layer 2 of the rating bar's LayerDrawable is the filled-star layer, tinted here with
            // the es_r colour.
            stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.es_r), PorterDuff.Mode.SRC_ATOP);
            final FrameLayout mTag = (FrameLayout) mViewStaff.findViewById(R.id.fl_tag);
            mTag.setVisibility(View.GONE);
            final ViewPager mViewPage = (ViewPager) mViewStaff.findViewById(R.id.view_page);
            final CircleIndicator indicator = (CircleIndicator) mViewStaff.findViewById(R.id.indicator);
            final int finalI = i;
            // One JSON object per staff entry. The rating listener writes into it, and initPager
            // hands it to the tag pages, where TagsAdapter adds it to mJsonArrayStar.
            final JSONObject mJsonStar = new JSONObject();

            mLevel.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // A rating of 3.0 shows hints[2]; a rating of 0 leaves the hint text as it
                    // was.
                    if (rating > 0) {
                        hint.setVisibility(View.VISIBLE);
                        hint.setText(hints[(int) rating - 1]);
                    }
                    mLinkedHashMap.put(finalI, true);
                    mTag.setVisibility(View.VISIBLE);
                    mJsonStar.put("selStar", (int) rating);
                    mJsonStar.put("Enabled", mEvaluateData.getEvaluateCh999UserInfos().get(finalI).isEnabled());
                    mJsonStar.put("job", mEvaluateData.getEvaluateCh999UserInfos().get(finalI).getJob());
                    if (rating > 0) {
                        // A new rating clears selTip and rebuilds the tag pager from the tag group
                        // at index rating - 1, so 4 stars uses getEvaluateTags().get(3).
                        mJsonStar.put("selTip", new JSONArray());
                        initPager(mJsonStar, mViewPage, indicator, mEvaluateData.getEvaluateCh999UserInfos().get(finalI).getEvaluateTags().get((int) rating - 1));
                    }
                }
            });
            // A staff entry that is not enabled shows its saved star count and hint as a read-only
            // indicator, and its saved tag ids go into selectTags so the tag pages highlight them.
            if (!bean.isEnabled()) {
                if (bean.getStar() > 0) {
                    hint.setVisibility(View.VISIBLE);
                    hint.setText(hints[bean.getStar() - 1]);
                }
                mLevel.setIsIndicator(true);
                mLevel.setRating(bean.getStar());
                for (EvaluateData.EvaluateCh999UserInfosBean.SelectTagsBean sel : bean.getSelectTags()) {
                    selectTags.put(sel.getTagId(), sel.getTagName());
                }
            }
            Logs.Debug("gg=============rb_level==" + mLevel.getNumStars());

            AsynImageUtil.display(mEvaluateData.getEvaluateCh999UserInfos().get(i).getPicUrl(), mIcon);
            mTips.setText("为您的" + mEvaluateData.getEvaluateCh999UserInfos().get(i).getJobName() + "评价");
            // Tapping the avatar opens OrderActivity hosting StaffHomeFragment, passing the order
            // id and a SubCh999UserListBean copied from this staff entry.
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderDetailFragment detailFragment = new OrderDetailFragment();
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("cls", StaffHomeFragment.class.getName());
                    intent.putExtra("subid", mEvaluateData.getOrderId());
                    OrderData.SubCh999UserListBean data = new OrderData.SubCh999UserListBean();
                    data.setCh999_id(mEvaluateData.getEvaluateCh999UserInfos().get(finalI).getCh999Id());
                    data.setCh999_name(mEvaluateData.getEvaluateCh999UserInfos().get(finalI).getName());
                    data.setJob(mEvaluateData.getEvaluateCh999UserInfos().get(finalI).getJob());
                    data.setJobName(mEvaluateData.getEvaluateCh999UserInfos().get(finalI).getJobName());
                    data.setHeadImg(mEvaluateData.getEvaluateCh999UserInfos().get(finalI).getPicUrl());
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            });
            mStaffAreaContent.addView(mViewStaff);
        }
        // With no products there is nothing to rate, so the product check in onRigthClick passes.
        if (mEvaluateData.getProductInfos().size() == 0) {
            mProductFlage = true;
        }
        for (i = 0; i < mEvaluateData.getProductInfos().size(); i++) {
            EvaluateData.ProductInfosBean productInfosBean = mEvaluateData.getProductInfos().get(i);
            // Every product starts unrated; its rating listener marks it true.
            mProductHashMap.put(i, false);
            View mViewProduct = getActivity().getLayoutInflater().inflate(R.layout.view_product, null);
            ImageView mIvProduct = (ImageView) mViewProduct.findViewById(R.id.iv_product);
            TextView mTvProdcut = (TextView) mViewProduct.findViewById(R.id.tv_product);
            RatingBar ratingBar = (RatingBar) mViewProduct.findViewById(R.id.rb_level);
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.es_r), PorterDuff.Mode.SRC_ATOP);

            AsynImageUtil.display(mEvaluateData.getProductInfos().get(i).getBpic(), mIvProduct);
            mTvProdcut.setText(mEvaluateData.getProductInfos().get(i).getProduct_name() + mEvaluateData.getProductInfos().get(i).getProduct_color());
            mRatingBars.add(ratingBar);
            final GridView mUpimg = (GridView) mViewProduct.findViewById(R.id.ll_upimg);
            // The grid's tag carries the product index, which selectPic reads back into
            // mGridIndex.
            mUpimg.setTag(i);
            mGridViews.add(mUpimg);
            final int finali = i;
            // Product i's photo list. It is added to mLists and later shown by a PicAdapter, so
            // both work on the same list.
            final List<ImageData> datas = new ArrayList<>();
            mLists.add(datas);
            final EditText mRtProduct = (EditText) mViewProduct.findViewById(R.id.et_prodcut);
            final int finalI = i;
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Rating a product replaces its comment with the matching hint text stripped
                    // of dashes, overwriting anything already typed.
                    if (rating > 0) {
                        mRtProduct.setText(hints[(int) rating - 1].replaceAll("-", ""));
                    }
                    mProductHashMap.put(finalI, true);
                    mProductFlage = true;
                }
            });
            // A product that is not enabled shows its saved star count and comment, and its rating
            // bar becomes read-only.
            if (!productInfosBean.isEnabled()) {
                ratingBar.setRating(productInfosBean.getStar());
                ratingBar.setIsIndicator(true);
                mRtProduct.setText(productInfosBean.getComment());

            }
            // Checked once, when the row is built.
            if (mRtProduct.hasFocus()) {
                mRtProduct.setMinLines(3);
            } else {
                mRtProduct.setMinLines(1);
            }
            mRtProduct.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Caps the product comment at 79 characters: typing an 80th character cuts the
                    // text back to 79 and moves the cursor to the end.
                    if (charSequence.length() > 79) {
                        mRtProduct.setText(charSequence.subSequence(0, 79));
                        mRtProduct.setSelection(mRtProduct.getText().length());
                        UITools.toastShowShort(context, "此评价最多可输入80个字符");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mEditTexts.add(mRtProduct);
            // Each product row registers its own keyboard observer, so when the keyboard shows,
            // every product comment box grows to three lines whether or not it has focus.
            new SoftKeyboard().observeSoftKeyboard(getActivity(), new SoftKeyboard.OnSoftKeyboardChangeListener() {
                @Override
                public void onSoftKeyBoardChange(int softKeybardHeight, boolean isShow) {
                    if (isShow) {
                        mRtProduct.setMinLines(3);
                    } else {
                        mRtProduct.setMinLines(1);
                    }
                }
            });
            mViewProduct.findViewById(R.id.iv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo picker opens only while the product has fewer than nine photos.
                    if (mLists.get(finali).size() < 9) {
                        selectPic(mUpimg, finali);
                    }
                }
            });
            mProductAreaContent.addView(mViewProduct);
        }
       // Recommendation score widget; onRigthClick reads its current number at submit.
       mMyRecView = new MyRecView(context, 11, 17, 0);
        // When the whole evaluation is not enabled, the saved score (0 if not positive),
        // recommendation remark and staff comment are shown, and the score widget stops taking
        // clicks.
        if (!mEvaluateData.isEnabled()) {
            mMyRecView.changeCurrentNum(mEvaluateData.getCommendedScore() > 0 ? mEvaluateData.getCommendedScore() : 0);
            mRecommendContent.setText(mEvaluateData.getCommendedRemark());
            mStaff.setText(mEvaluateData.getContent());
            mMyRecView.setClickable(false);
        }
        mRecRecommendationLinear.addView(mMyRecView.getLinearLayout());
        // Decides whether onRigthClick checks staff ratings at all.
        if (mEvaluateData.getEvaluateCh999UserInfos().size() == 0) {
            mNoUser = true;
        } else {
            mNoUser = false;
        }
    }

    /**
     * Splits one star level's tags into pages of four: 9 tags give ceil(9 / 4) = 3 pages. The
     * offscreen limit equals the page count, so every page stays created and its TagsAdapter has
     * bound its tags into json_star.
     */
    private void initPager(JSONObject json_star, ViewPager view_page, CircleIndicator indicator, EvaluateData.EvaluateCh999UserInfosBean.EvaluateTagsBean evaluateTagsBean) {
        double size = Math.ceil((float) evaluateTagsBean.getValue().size() / 4);
        view_page.setOffscreenPageLimit((int) size);
        view_page.setAdapter(new TagAdapter(json_star, (int) size, evaluateTagsBean.getValue()));
        indicator.setViewPager(view_page);
    }

    /**
     * Lets only the first onSucc call be handled; any later result is ignored.
     */
    boolean mIsLoadeOnce = true;

    /**
     * An answer equal to 1 switches the loading layout to layer 2 and stops. Anything else is cast
     * to EvaluateData, copied into the fixed payload fields, layer 4 is shown and the form is
     * built. Both "code" and "orderid" carry mOrder, and "cryptonym" is always 0.
     */
    @Override
    public void onSucc(Object o) {
        if (mIsLoadeOnce) {
            mIsLoadeOnce = false;
            // Compares against the boxed Integer 1, so a non-null answer is needed here.
            if (o.equals(1)) {
                mLoadingLayout.setDisplayViewLayer(2);
                return;
            }
            mEvaluateData = (EvaluateData) o;
            mJsonPost.put("username", mEvaluateData.getUserName());
            mJsonPost.put("subarea", mEvaluateData.getSubArea());
            mJsonPost.put("subdate", mEvaluateData.getSubDate());
            mJsonPost.put("type", mType);
            mJsonPost.put("areaid", mEvaluateData.getArea());
            mJsonPost.put("pjType", mEvaluateData.getOrderType());
            mJsonPost.put("cryptonym", 0);
            mJsonPost.put("uid", mEvaluateData.getUserId());
            mJsonPost.put("state", mEvaluateData.getState());
            mJsonPost.put("code", mOrder);
            mJsonPost.put("orderid",mOrder);
            mJsonPost.put("Enabled", mEvaluateData.isEnabled());
            mLoadingLayout.setDisplayViewLayer(4);
            refreshView();
        }
    }

    /**
     * Shows the presenter's message in a one-button dialog; the loading layout and the form are
     * left as they are.
     */
    @Override
    public void onFail(String s) {
        UITools.showMsgAndClick_one(context, "小九提示", s, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onLoading() {

    }

    /**
     * The phone text asks for CALL_PHONE and, once granted, opens the dialer with a fixed number
     * filled in. The tips line opens an event page through ACRouters.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_coustom_phone) {
            RxPermissions.getInstance(context)
                    .request(Manifest.permission.CALL_PHONE, Manifest.permission.CALL_PHONE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                // ACTION_DIAL only opens the dialer with the number filled in; the
                                // user still places the call. NEW_TASK starts it as a separate
                                // task.
                                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                                phoneIntent.setData(Uri.parse("tel: 400-000-0000"));
                                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(phoneIntent);
                            }
                        }
                    });
        } else if (id == R.id.tv_tips) {
            ACRouters.open(context, "https://m.shop.example/event/1862.html");
        }
    }

    /**
     * Stores the tapped grid's product index in mGridIndex for onActivityResult, then offers
     * camera or gallery in a bottom sheet. The camera path waits for the CAMERA permission. The
     * gallery path opens ScanImageActivity allowed to pick 9 minus the photos already chosen: with
     * 4 chosen, it may pick 5. Its result comes back with request code 2.
     */
    private void selectPic(GridView ll_upimg, final int i) {
        mGridIndex = (int) ll_upimg.getTag();
        new BottomSheet.Builder(getActivity()).title("选择图片").sheet(R.menu.upload).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.ic_camera) {
                    RxPermissions.getInstance(getActivity())
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        startCamera();
                                    }
                                }
                            });
                } else if (which == R.id.ic_photo) {
                    Intent selectIntent = new Intent(getActivity(), ScanImageActivity.class);
                    selectIntent.putExtra("count", 9 - mLists.get(i).size());
                    // Clears the picker's shared selection before it opens, so choices from an
                    // earlier visit are not carried over.
                    MyAdapter.setSelectedImage(new ArrayList<String>());
                    startActivityForResult(selectIntent, 2);
                }
            }
        }).show();
    }

    private void startCamera() {
        String mTemImagePath = "file://" + FileUtil.appSavePathFile(new Date().getTime() + "_tem_pick_image.jpg");
        mImageUri = Uri.parse(mTemImagePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, 100);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Audio.Media.DATA, mImageUri.getPath());
            Uri uri = getActivity().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * The toolbar back button behaves like the system back key.
     */
    @Override
    public void onBackClick() {
        getActivity().onBackPressed();
    }

    /**
     * One slot per product, cleared on each submit. A slot holds "1" when the product has no
     * photos, or the upload response once its upload succeeds.
     */
    private List<String> mImgs = new ArrayList<>();

    /**
     * Checks run in order: an unrated staff row (unless there is no staff), then no rated product;
     * either one shows a dialog and stops. Otherwise it stores the staff comment and fills mImgs.
     * With products A (no photos) and B (two photos), mImgs starts as [null, null]. A sets "1",
     * but a null remains, so nothing is posted. B's files are compressed and uploaded, and its
     * success sets slot 1; with no nulls left, getJson posts.
     */
    @Override
    public void onRigthClick() {
        Logs.Debug("gg==========gg==="+mNoUser+"==1="+mStarFlage);
        // Walks indices 0..size-1, which match the keys refreshView put in.
        if (mLinkedHashMap != null && mLinkedHashMap.size() > 0) {
            for (int j = 0; j < mLinkedHashMap.size(); j++) {
                if (!mLinkedHashMap.get(j)) {
                    mStarFlage = false;
                }
            }
        }
        String mEtStaffStr;
        // An empty staff comment is sent as a single space.
        if (Tools.isEmpty(mStaff.getText().toString())) {
            mEtStaffStr = " ";
        } else {
            mEtStaffStr = mStaff.getText().toString();
        }
        Logs.Debug("gg==========gg==="+mNoUser+"=="+mStarFlage);
        if (!mNoUser && !mStarFlage) {
            // Resets the flag so the next click checks the staff rows again.
            mStarFlage = true;
            UITools.showMsgAndClick_one(context, "小九提示", "请为服务过您的工作人员打分！", "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (!mProductFlage) {
            UITools.showMsgAndClick_one(context, "小九提示", "请为您的商品打分！", "知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            mJsonPost.put("comment", mEtStaffStr);
            mImgs.clear();
            // Null marks a slot still pending, which the contains(null) checks below rely on.
            for (int i = 0; i < mLists.size(); i++) {
                mImgs.add(null);
            }
            // With no products there is nothing to upload, so the evaluation is posted at once.
            if (mLists.size() == 0) {
                getJson();
            } else {
                // Each product fills its own slot in mImgs: "1" when it has no photos, or the
                // upload response string. getJson runs only when every product's slot is
                // filled.
                for (int i = 0; i < mLists.size(); i++) {
                    mFiles.clear();
                    List<ImageData> imageDatas = mLists.get(i);
                    Logs.Debug("lists=====" + imageDatas.size() + "===" + mLists.get(i).size());
                    if (imageDatas.size() == 0) {
                        mImgs.set(i, "1");
                        if (!mImgs.contains(null)) {
                            getJson();
                        }

                    } else {
                        for (int k = 0; k < imageDatas.size(); k++) {
                            // Each compressed copy is named after the current time in
                            // milliseconds, and the same name is used to locate it in the app save
                            // path.
                            String time1 = (new Date()).getTime() + ".jpg";
                            imageDatas.get(k).compress(context, 480, 800, time1);
                            String filecompresspath = FileUtil.appSavePathFile(time1);
                            mFiles.add(filecompresspath);
                        }
                        final int index = i;
                        mPresenter.updataImage(getActivity(), mFiles, new DataResponse() {
                            @Override
                            public void onSucc(Object o) {
                                // The upload response is stored as text; getJson later parses it
                                // as a JSON array.
                                mImgs.set(index, o.toString());
                                if (!mImgs.contains(null)) {
                                    getJson();
                                }
                            }

                            // On upload failure nothing is stored in mImgs. That slot then stays
                            // empty and nothing is posted for this click.
                            @Override
                            public void onFail(String s) {

                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Builds one object per product from the index-shared lists and mImgs, then sets selStar (the
     * staff objects from mJsonArrayStar) and selShop on mJsonPost and posts it with the
     * recommendation score minus one, the recommendation text and subId. The presenter reports the
     * result in onPostEvaluateSucc.
     */
    private void getJson() {
        mJsonArrayShop.clear();
        for (int i = 0; i < mEvaluateData.getProductInfos().size(); i++) {
            JSONObject json = new JSONObject();
            json.put("content", mEditTexts.get(i).getText().toString());
            json.put("productId", mEvaluateData.getProductInfos().get(i).getProductid());
            json.put("ppriceId", mEvaluateData.getProductInfos().get(i).getPpid());
            json.put("selStar", (int) mRatingBars.get(i).getRating());
            json.put("Enabled", mEvaluateData.getProductInfos().get(i).isEnabled());
            json.put("basketId", mEvaluateData.getProductInfos().get(i).getBasket());
            // An empty product comment gets a fixed text for its star count from 1 to 5, and stays
            // empty for 0 stars.
            if (mEditTexts.get(i).getText().toString().equals("")) {
                switch ((int) mRatingBars.get(i).getRating()) {
                    case 0:
                        json.put("content", "");
                        break;
                    case 1:
                        json.put("content", "非常不满意");
                        break;
                    case 2:
                        json.put("content", "不满意");
                        break;
                    case 3:
                        json.put("content", "一般");
                        break;
                    case 4:
                        json.put("content", "满意");
                        break;
                    case 5:
                        json.put("content", "非常满意");
                        break;
                }
            }
            // "1" means no photos; any other slot must be a JSON array string, which becomes the
            // product's imgs.
            if (!mImgs.get(i).equals("1")) {
                JSONArray jsonArray = JSON.parseArray(mImgs.get(i));
                json.put("imgs", jsonArray);
            }
            // mJsonArrayShop is cleared at the start of each build. The contains check keeps an
            // equal product object from being appended a second time.
            if (!mJsonArrayShop.contains(json)) {
                mJsonArrayShop.add(json);
            }

        }
        mJsonPost.put("selStar", mJsonArrayStar);
        mJsonPost.put("selShop", mJsonArrayShop);
        Logs.Debug("json ======" + mJsonPost);
        // The widget's number minus one is what gets posted, so a widget value of 5 is sent as 4.
        mCurrentNum = mMyRecView.getCurrentNum();
        mPresenter.postEvaluate(mJsonPost, mCurrentNum - 1, mRecommendContent.getText().toString(),subId);
    }

    /**
     * Handles only RESULT_OK. Request code 2 (gallery) adds each path in the "filepaths" list as a
     * file Uri photo. Any other code adds the camera's mImageUri. The product's grid is then laid
     * out again for the new count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logs.Debug("imageData===1" + requestCode + resultCode);
        if (resultCode == FragmentActivity.RESULT_OK) {
            ImageData imageData;
            Logs.Debug("imageData===1" + requestCode);
            // This is the list object stored in mLists, so photos added here are the ones uploaded
            // on submit.
            mImageDatas = mLists.get(mGridIndex);

            if (requestCode == 2 && resultCode == FragmentActivity.RESULT_OK) {
                List imageData1 = (List) data.getSerializableExtra("filepaths");
                for (Iterator iterator = imageData1.iterator(); (iterator.hasNext()); ) {
                    String mImgPath = (String) iterator.next();
                    File f = new File(mImgPath);
                    mImageDatas.add(new ImageData(Uri.fromFile(f)));
                    mImageData = new ImageData(mUri);
                }
            } else {
                imageData = new ImageData(mImageUri);
                mImageDatas.add(imageData);
            }
            GridView gridView = mGridViews.get(mGridIndex);
            setGridView(mImageDatas, gridView);
        }
    }

    /**
     * Shows a success text when the server answers "添加成功", and the raw answer otherwise. Only when
     * the dialog button is pressed does it post mEvent with the order code and "*", store 4 under
     * "paybackflage" and finish the host activity.
     */
    @Override
    public void onPostEvaluateSucc(Object o) {
        String tips;
        if (o.toString().equals("添加成功")) {
            tips = "提交成功";
        } else {
            tips = o.toString();
        }

        UITools.showMsgAndClick_one(context, "小九提示", tips, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mEvent.setObject(mOrder + "*");
                BusProvider.getInstance().post(mEvent);
                dialogInterface.dismiss();
                PreferencesProcess.putPreferencesInt(context,"paybackflage",4);
                activity.finish();
            }
        });
    }

    /**
     * Retrying is done by clicking the loading layout, which reruns setUp; this callback does
     * nothing.
     */
    @Override
    public void onErrorRepeat() {

    }

    /**
     * Like onErrorRepeat, this does nothing; a retry goes through the loading layout's click.
     */
    @Override
    public void onNoNetworkRepeat() {

    }

   /**
    * Shows one page of up to four tags as clickable chips in two columns. A click toggles the
    * tag's checked state on the shared bean and rebinds every chip. Each bind rewrites this page's
    * ids in the staff object's selTip.
    */
   private class TagsAdapter extends RecyclerView.Adapter {
        private List<EvaluateData.EvaluateCh999UserInfosBean.EvaluateTagsBean.ValueBean> mValueBeen;
        private JSONObject mJsonObject;

        TagsAdapter(JSONObject jsonObject, List<EvaluateData.EvaluateCh999UserInfosBean.EvaluateTagsBean.ValueBean> valueBeen) {
            mValueBeen = valueBeen;
            mJsonObject = jsonObject;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_item_for_stafftag, parent, false);
            return new TagsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            Logs.Debug("TagsAdapter===" + mValueBeen.get(position).getName() + "====" + position + "==" + mValueBeen.size());
               ((ViewHolder)holder).mTag.setText(mValueBeen.get(position).getName());
               ((ViewHolder)holder).mTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle lives on the bean in the full tag list, because this adapter's
                    // list is a subList view of it.
                    if (mValueBeen.get(position).isChecked()) {
                        mValueBeen.get(position).setChecked(false);
                    } else {
                        mValueBeen.get(position).setChecked(true);
                    }
                    notifyDataSetChanged();
                }
            });
            // A chip is shown red when it is checked now or when its id is among the saved tags in
            // selectTags.
            if (mValueBeen.get(position).isChecked() || selectTags.containsKey(mValueBeen.get(position).getId()) ) {
                   ((ViewHolder)holder).mTag.setTextColor(getResources().getColor(R.color.es_r));
                   ((ViewHolder)holder).mTag.setBackground(getResources().getDrawable(R.drawable.bg_tag_red));

               } else {
                   ((ViewHolder)holder).mTag.setTextColor(getResources().getColor(R.color.font_dark));
                   ((ViewHolder)holder).mTag.setBackground(getResources().getDrawable(R.drawable.bg_tag_dark));
               }
            // selTip is updated for the tags in this adapter's list, which is one page of at most
            // four, and keeps the choices made on other pages. It is stored on the staff JSON
            // object shared by all pages of that entry.
            JSONArray array = mJsonObject.getJSONArray("selTip");
            if (array == null) {
                array = new JSONArray();
            }
            for (int i = 0; i < mValueBeen.size(); i++) {
                String id = String.valueOf(mValueBeen.get(i).getId());
                // Every id on this page is removed and then added back only if checked, so each id
                // appears at most once and other pages' ids stay. With selTip ["3"] and page ids 5
                // and 7, only 7 checked, the result is ["3", "7"].
                array.remove(id);
                if (mValueBeen.get(i).isChecked()) {
                    array.add(id);
                }
            }
            mJsonObject.put("selTip", array);
            // mJsonArrayStar keeps the tag object of every bound staff entry across binds.
            if (!mJsonArrayStar.contains(mJsonObject)) {
                mJsonArrayStar.add(mJsonObject);
            }
        }

        @Override
        public int getItemCount() {
            return mValueBeen.size();
        }

        /**
         * Holds the chip's TextView so binding does not look it up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTag;

            ViewHolder(View view) {
                super(view);
                mTag = (TextView) view.findViewById(R.id.tv_tag);
            }
        }
    }

    /**
     * Pages a staff entry's tags in groups of four; mSize comes from initPager. Each page gets its
     * own RecyclerView and TagsAdapter over its slice. destroyItem is empty, and the offscreen
     * limit keeps every page alive.
     */
    private class TagAdapter extends PagerAdapter {
        private int mSize;
        private List<EvaluateData.EvaluateCh999UserInfosBean.EvaluateTagsBean.ValueBean> mValueBeen;
        private JSONObject mJsonObject;

        TagAdapter(JSONObject json_star, int size, List<EvaluateData.EvaluateCh999UserInfosBean.EvaluateTagsBean.ValueBean> value) {
            mSize = size;
            mValueBeen = value;
            mJsonObject = json_star;
            Logs.Debug("size===" + size);
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.view_recyler, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayout.VERTICAL, false));
            // Each page shows up to four tags
            int end;
            // With 10 tags, page 2 gives (2 + 1) × 4 = 12, which is past the end, so end = 10 and
            // the page shows tags 8 and 9.
            if ((position + 1) * 4 > mValueBeen.size()) {
                end = mValueBeen.size();
            } else {
                end = (position + 1) * 4;
            }
            int start = 0;
            start = position * 4;
            Logs.Debug("offset===" + start + "==" + end + "==" + mValueBeen.size() + "==" + position);
            // subList is a view of mValueBeen, so a page's adapter changes the same beans the
            // other pages read.
            TagsAdapter adapter = new TagsAdapter(mJsonObject, mValueBeen.subList(position * 4, end));
            recyclerView.setAdapter(adapter);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return view == object;
        }
    }

    /**
     * Records a view of this screen with the statistics tracker each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "OrderEvaluateFragment");
    }
}
