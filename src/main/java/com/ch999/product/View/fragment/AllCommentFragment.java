/*
 * Shows a product's comments as tabs, each tab hosting its own child list fragment in one frame.
 * On view creation the fragment inflates its layout once, finds its views, builds the presenter
 * (which registers itself through setPresenter) and requests the first page of the all-comments
 * type. deliverProductId repeats that request when the product id arrives after the view exists.
 * The presenter answers through getProductEvaluate, which stores the entity, builds the tabs from
 * its labels and switches the loading layer. Selecting a tab creates or reuses the matching child
 * by tag, hides the previous child and shows the new one in one transaction.
 */
package com.ch999.product.View.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.baseres.BaseFragment;
import com.ch999.product.Contract.ProductDetailContract;
import com.ch999.product.Data.ProductDetailCommentDataEntity;
import com.ch999.product.Model.ProductDetailCommentModel;
import com.ch999.product.Presenter.ProductDetailCommentPresenter;
import com.ch999.product.R;
import com.example.ricky.loadinglayout.LoadingLayout;

import java.util.List;

/**
 * 全部评论
 * 内含5个子Fragment
 */

public class AllCommentFragment extends BaseFragment implements ProductDetailContract.CommentContract.ICommentView {
    /**
     * Kept across onCreateView calls, so a recreated view reuses the layout inflated the first
     * time.
     */
    @Nullable
    private View mRootView;
    private RecyclerView mEvaluateRecyclerView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private LoadingLayout mLoadingLayout;

    private ProductDetailContract.CommentContract.ICommentPresenter mPresenter;
    /**
     * Stays 1 in this file, so each request asks for the first page.
     */
    private int mCurrentPage = 1;
    /**
     * Set only by getProductEvaluate; initTag reads its label list, so initTag works only after a
     * reply has arrived.
     */
    private ProductDetailCommentDataEntity mEvaluateDataEntity;
    private String mPROID;
    private String mPPID;
    private TabLayout mTabArea;
    //创建子fragment 保存所创建的fragemnt以及当前所选中的tab
    private SparseArray<Fragment> mChildFragments;
    /**
     * Key into mChildFragments of the child now shown; starting at 0 means the first selection of
     * tab 0 finds nothing stored there to hide.
     */
    private int mPreSelectdPosition = 0;
    private CommentNormalFragment mAllFragment;
    private CommentNormalFragment mPositiveFragment;
    private CommentNormalFragment mGeneralFragemnt;
    private CommentNormalFragment mBadFragment;
    private CommentImageFragment mImageFragment;

    public static final String BUNDLE_KEY_PROID = "proid";
    public static final String BUNDLE_KEY_PPID = "ppid";
    public static final String BUNDLE_KEY_TYPE = "type";

    /**
     * Each code is sent to the presenter or child as BUNDLE_KEY_TYPE and also used as the child's
     * fragment tag, so findFragmentByTag can recover a child the child fragment manager already
     * holds.
     */
    private static final String EVALUATE_TYPE_ALL = "1";
    private static final String EVALUATE_TYPE_POSITIVE = "2";
    private static final String EVALUATE_TYPE_GENERAL = "3";
    private static final String EVALUATE_TYPE_BAD = "4";
    private static final String EVALUATE_TYPE_IMAGE = "5";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_all_comment, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData uses mLoadingLayout from findView and mPresenter from setUp, so it must run
        // after both.
        findView();
        setUp();
        loadData();
    }

    @Override
    public void loadData() {
        mLoadingLayout.prepare();
        // Layer 0 stays shown until getProductEvaluate switches to layer 4.
        mLoadingLayout.setDisplayViewLayer(0);
        // mPROID may still be null here when the id has not been delivered yet; deliverProductId
        // then sends the request again.
        mPresenter.getEvaluate(getContext(), mPROID, mPPID, EVALUATE_TYPE_ALL, mCurrentPage);
    }

    @Override
    public void findView() {
        mTabArea = (TabLayout) mRootView.findViewById(R.id.tab);
        mEvaluateRecyclerView = (RecyclerView) mRootView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.swipe_load_layout);
        mLoadingLayout = (LoadingLayout) mRootView.findViewById(R.id.loading_layout);
    }

    @Override
    public void setUp() {
        // 构造时由Presenter通过setPresenter回传自身
        new ProductDetailCommentPresenter(this,
                new ProductDetailCommentModel());
        // The null check keeps the children already recorded when setUp runs again for a reused
        // view.
        if (mChildFragments == null)
            mChildFragments = new SparseArray<>();
    }

    @Override
    public void refreshView() {

    }

    /**
     * 初始化标签
     * 一个fragment对应一个tag
     */
    private void initTag() {
        // Captured as final so the tab listener below can start transactions on the child manager.
        final FragmentManager manager = getChildFragmentManager();
        // Guards against a second reply, for example after deliverProductId reloads, adding the
        // listener and tabs again; the tab texts then keep the totals of the first reply.
        if (mTabArea.getTabCount() == 0) {
            // One bundle is shared by all tabs, but each child receives a copy, so later writes of
            // another tab's type do not change an earlier child's arguments.
            final Bundle argument = new Bundle();
            argument.putString(BUNDLE_KEY_PROID, mPROID);
            argument.putString(BUNDLE_KEY_PPID, mPPID);

            mTabArea.setTabTextColors(getResources().getColor(R.color.font_dark), getResources().getColor(R.color.es_r));
            // The listener is added before the tabs because adding the first tab to an empty
            // TabLayout selects it, which fires onTabSelected for position 0 and creates the
            // all-comments child.
            mTabArea.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    if (tab.getPosition() == 0) {
                        argument.putString(BUNDLE_KEY_TYPE, EVALUATE_TYPE_ALL);
                        // Lookup order is field, then existing fragment by tag, then a new
                        // fragment added to the frame; only the last case adds anything to the
                        // transaction.
                        if (mAllFragment == null)
                            if ((mAllFragment = (CommentNormalFragment) manager.findFragmentByTag(EVALUATE_TYPE_ALL)) == null) {
                                mAllFragment = new CommentNormalFragment();
                                mAllFragment.setArguments(new Bundle(argument));
                                transaction.add(R.id.frame, mAllFragment, EVALUATE_TYPE_ALL);
                            }
                        mChildFragments.put(0, mAllFragment);
                        // On the very first selection nothing has been stored at the previous
                        // position yet, so there is nothing to hide.
                        if (mChildFragments.get(mPreSelectdPosition) != null)
                            transaction.hide(mChildFragments.get(mPreSelectdPosition));
                        mPreSelectdPosition = 0;
                        transaction.show(mAllFragment);

                    } else if (tab.getPosition() == 1) {
                        argument.putString(BUNDLE_KEY_TYPE, EVALUATE_TYPE_POSITIVE);
                        if (mPositiveFragment == null)
                            if ((mPositiveFragment = (CommentNormalFragment) manager.findFragmentByTag(EVALUATE_TYPE_POSITIVE)) == null) {
                                mPositiveFragment = new CommentNormalFragment();
                                mPositiveFragment.setArguments(new Bundle(argument));
                                transaction.add(R.id.frame, mPositiveFragment, EVALUATE_TYPE_POSITIVE);
                            }
                        mChildFragments.put(1, mPositiveFragment);
                        // The previous child was stored under mPreSelectdPosition when its tab was
                        // selected.
                        transaction.hide(mChildFragments.get(mPreSelectdPosition));
                        mPreSelectdPosition = 1;
                        transaction.show(mPositiveFragment);

                    } else if (tab.getPosition() == 2) {
                        argument.putString(BUNDLE_KEY_TYPE, EVALUATE_TYPE_GENERAL);
                        if (mGeneralFragemnt == null)
                            if ((mGeneralFragemnt = (CommentNormalFragment) manager.findFragmentByTag(EVALUATE_TYPE_GENERAL)) == null) {
                                mGeneralFragemnt = new CommentNormalFragment();
                                mGeneralFragemnt.setArguments(new Bundle(argument));
                                transaction.add(R.id.frame, mGeneralFragemnt, EVALUATE_TYPE_GENERAL);
                            }
                        mChildFragments.put(2, mGeneralFragemnt);
                        transaction.hide(mChildFragments.get(mPreSelectdPosition));
                        mPreSelectdPosition = 2;
                        transaction.show(mGeneralFragemnt);


                    } else if (tab.getPosition() == 3) {
                        argument.putString(BUNDLE_KEY_TYPE, EVALUATE_TYPE_BAD);
                        if (mBadFragment == null)
                            if ((mBadFragment = (CommentNormalFragment) manager.findFragmentByTag(EVALUATE_TYPE_BAD)) == null) {
                                mBadFragment = new CommentNormalFragment();
                                mBadFragment.setArguments(new Bundle(argument));
                                transaction.add(R.id.frame, mBadFragment, EVALUATE_TYPE_BAD);
                            }
                        mChildFragments.put(3, mBadFragment);
                        transaction.hide(mChildFragments.get(mPreSelectdPosition));
                        mPreSelectdPosition = 3;
                        transaction.show(mBadFragment);

                    } else if (tab.getPosition() == 4) {
                        argument.putString(BUNDLE_KEY_TYPE, EVALUATE_TYPE_IMAGE);
                        // This tab uses CommentImageFragment instead of CommentNormalFragment, so
                        // its lookup result is cast to that type.
                        if (mImageFragment == null)
                            if ((mImageFragment = (CommentImageFragment) manager.findFragmentByTag(EVALUATE_TYPE_IMAGE)) == null) {
                                mImageFragment = new CommentImageFragment();
                                mImageFragment.setArguments(new Bundle(argument));
                                transaction.add(R.id.frame, mImageFragment, EVALUATE_TYPE_IMAGE);
                            }
                        mChildFragments.put(4, mImageFragment);
                        transaction.hide(mChildFragments.get(mPreSelectdPosition));
                        mPreSelectdPosition = 4;
                        transaction.show(mImageFragment);

                    }
                    // One commit per selection applies the add, hide and show together; a position
                    // above 4 commits an empty transaction.
                    transaction.commit();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // The map holds two child types, so each is checked before calling its own
                    // scrollToTop.
                    Fragment fragment = mChildFragments.get(mPreSelectdPosition);
                    if (fragment instanceof CommentNormalFragment)
                        ((CommentNormalFragment) fragment).scrollToTop();
                    if (fragment instanceof CommentImageFragment)
                        ((CommentImageFragment) fragment).scrollToTop();
                }
            });
            // Tab positions map to type codes by index, so the label list order decides which list
            // each tab opens.
            List<ProductDetailCommentDataEntity.LabelBean> labelBeanList = mEvaluateDataEntity.getLabel();
            String[] tagNames = new String[labelBeanList.size()];
            for (int i = 0; i < labelBeanList.size(); i++) {
                ProductDetailCommentDataEntity.LabelBean labelBean = labelBeanList.get(i);
                // A label named Good with total 12 gives the two-line text Good, newline, (12).
                tagNames[i] = labelBean.getName() + "\n" + "(" + labelBean.getTotal() + ")";
            }
            for (String tagName : tagNames) {
                mTabArea.addTab(mTabArea.newTab().setText(tagName));
            }
        }
    }

    @Override
    public void setPresenter(ProductDetailContract.CommentContract.ICommentPresenter presenter) {
        // Called from the presenter constructor in setUp, before loadData uses mPresenter.
        mPresenter = presenter;
    }

    /**
     * loadData sends mPROID with the first request. When the view already exists (the pager
     * creates this page before the product arrives), the comments are loaded again with the id.
     */
    public void deliverProductId(String proid) {
        mPROID = proid;
        // A null presenter means setUp has not run yet; the loadData in onViewCreated will then
        // send the stored id.
        if (mPresenter != null) {
            loadData();
        }
    }

    @Override
    public void getProductEvaluate(ProductDetailCommentDataEntity entity) {
        mEvaluateDataEntity = entity;
        // The entity must be stored first because initTag reads its labels.
        initTag();
        mLoadingLayout.setDisplayViewLayer(4);
    }

    @Override
    public void onFail(String msg) {

    }

}
