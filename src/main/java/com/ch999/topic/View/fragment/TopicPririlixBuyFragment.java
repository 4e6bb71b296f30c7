/*
 * Builds a screen of activity tabs under a toolbar. onCreateView runs findView, setUp and loadData
 * in that order. Views are bound first, then setUp stores the context and configures the toolbar,
 * then loadData asks TopicPririLixBuyPersent for the list using that context. onSucc turns the
 * returned ActData list into tabs backed by a ViewPager adapter, and onFail only logs and shows a
 * toast.
 */
package com.ch999.topic.View.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.baseres.BaseView;
import com.ch999.commonUI.UITools;
import com.ch999.topic.Adapter.TopicTabAdapter;
import com.ch999.topic.Model.ActData;
import com.ch999.topic.Persenter.TopicPririLixBuyPersent;
import com.ch999.topic.R;
import com.gardevex.mylib.Tools.Logs;

import java.util.ArrayList;
import java.util.List;

//活动列表
public class TopicPririlixBuyFragment extends BaseFragment implements BaseView, MDToolbar.OnMenuClickListener{
        private Context mContext;
        private View mView;
        private TabLayout mTabLayout;
        private TopicTabAdapter mTabAdapter;
        private ViewPager mViewPager;
        private TopicPririLixBuyPersent mTopicPririLixBuyPersent;
        private List<ActData> mActList=new ArrayList<>();//活动集合
        /**
         * Fixed toolbar title, applied in setUp.
         */
        private String mTitle="示例Buy";
        private MDToolbar mToolBar;

        //去定义和实例化
        @Override
        public void findView() {
                mTabLayout=(TabLayout)mView.findViewById(R.id.tab_FindFragment_title);
                mViewPager=(ViewPager)mView.findViewById(R.id.vp_FindFragment_pager);
                mToolBar=(MDToolbar)mView.findViewById(R.id.toolbar);
        }

        @Override
        public void loadData() {
                // mContext must already have been set by setUp, which onCreateView calls first; a
                // new presenter is made for each load.
                mTopicPririLixBuyPersent=new TopicPririLixBuyPersent(this);
                mTopicPririLixBuyPersent.PririlixBuy(mContext);
        }

        @Override
        public void setUp() {
                // The context is stored here, not in findView, and loadData reads it right after.
                mContext=getActivity();
                mToolBar.setBackIcon(R.mipmap.icon_back_black);
                mToolBar.setBackTitle("");
                mToolBar.setMainTitle(mTitle);
                mToolBar.setMainTitleColor(getResources().getColor(R.color.font_dark));
                // This fragment receives the toolbar's back and right-menu clicks.
                mToolBar.setOnMenuClickListener(this);
        }

        @Override
        public void refreshView() {

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                mView=inflater.inflate(R.layout.topic_jiujibuy,null);
                findView();
                setUp();
                loadData();
                return mView;
        }


        @Override
        public void onLoading() {

        }

        @Override
        public void onSucc(Object object) {
                // The cast checks only that the result is a List; element types are not checked.
                mActList = (List<ActData>) object;
                for (int i=0;i<mActList.size();i++){
                        // One tab per activity, in list order, labelled with its name.
                        mTabLayout.addTab(mTabLayout.newTab().setText(mActList.get(i).getName()));
                }

                //设置可以滑动
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                //实例化adapter
                mTabAdapter = new TopicTabAdapter(getChildFragmentManager(),mActList);
                //给ViewPager设置adapter
                mViewPager.setAdapter(mTabAdapter);
                // Links tab selection and page swipes so the selected tab and the shown page stay
                // in step.
                mTabLayout.setupWithViewPager(mViewPager);

        }

        @Override
        public void onFail(String msg) {
                Logs.Debug("==msg=="+msg);
                // On failure the tabs and pager stay unset; the message is appended to the toast
                // text.
                UITools.toastShowLong(context,"返回错误"+msg);
        }

        @Override
        public void onBackClick() {
                // Back closes the whole host activity, not only this fragment.
                getActivity().finish();
        }

        @Override
        public void onRigthClick() {

        }

}
