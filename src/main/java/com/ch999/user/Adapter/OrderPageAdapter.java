/*
 * Pages a ViewPager through a fixed list of order fragments from the caller, with tab titles taken
 * from the order data's tab list. instantiateItem and destroyItem collect adds, reattaches and
 * detaches in one shared transaction. finishUpdate then commits it at the end of each pass. Pages
 * that leave are detached, not removed, so the same instance is attached again later.
 */
package com.ch999.user.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.baseres.BaseFragment;
import com.ch999.user.Model.NewMyOrderData;
import com.ch999.user.R;
import com.ch999.user.View.MyOrderFragment;

import java.util.List;

public class OrderPageAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    /**
     * mData's tab list needs at least as many entries as this list, because getCount counts
     * fragments while getPageTitle and getTabView index tabs with the same position.
     */
    private List<MyOrderFragment> mFragments = null;//碎片集合
    private String mBusiness;
    private NewMyOrderData mData;
    private Context mContext;
    private int mOrderType;

    public OrderPageAdapter(Context context, FragmentManager fm, NewMyOrderData data, String business, List<MyOrderFragment> datas) {
        super(fm);
        this.mContext = context;
        this.mData = data;
        this.mBusiness = business;
        this.mFragments = datas;
        this.fm = fm;
    }

    @Override
    public BaseFragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * Collects the fragment adds and detaches from one update pass. finishUpdate commits it and clears it.
     */
    FragmentTransaction mCurTransaction = null;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = fm.beginTransaction();
        }
        // A fragment already in the manager is attached again; otherwise it is added. It does not
        // look for an existing fragment by tag as the base class does.
        MyOrderFragment fragment = mFragments.get(position);
        if (fragment.isAdded() || fragment.isDetached()) {
            mCurTransaction.attach(fragment);
        } else {
            mCurTransaction.add(container.getId(), fragment);
        }
        // 返回要绑定的对象，这样方法返回值不再是一个View，而是一个Object。
        return mFragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fm.beginTransaction();
        }
        // A detach tears down the fragment's view but keeps the fragment in the manager, so
        // instantiateItem can attach the same instance again.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup viewpager) {
        if (mCurTransaction != null) {
            // commitNowAllowingStateLoss runs the transaction synchronously, so pages exist before
            // the pager lays them out. It also does not throw once the host's state is saved.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.getTabs().get(position).getTabText();
    }

    /**
     * 自定义Tab视图
     */
    public View getTabView(int position) {
        // Inflates a new tab view on every call; nothing is cached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tablelayout, null);
        TextView content = (TextView) view.findViewById(R.id.tv_item);
        content.setText(mData.getTabs().get(position).getTabText());
        return view;
    }

    //刷新数据
    public void refreshLayout(NewMyOrderData data, String business) {
        this.mData = data;
        this.mBusiness = business;
        // The fragment list is untouched, so page count and fragments stay the same; only the
        // titles returned by getPageTitle and getTabView change.
        this.notifyDataSetChanged();
    }
}
