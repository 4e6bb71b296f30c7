/*
 * Hosts three tabbed ranking pages, each a StaffChartListFragment, under a toolbar titled with the
 * type extra. The starting tab, type and staff bean come from the activity's intent. The inner
 * pager adapter gives each page the bean's ch999id and job plus an index of 1 to 3 taken from its
 * tab position.
 */
package com.ch999.order.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseFragment;
import com.ch999.order.Model.Bean.OrderData;
import com.ch999.order.R;
import com.ch999.statistics.Statistics;
import com.example.ricky.loadinglayout.LoadingLayoutConfig;

public class StaffChartsFragment extends BaseFragment implements MDToolbar.OnMenuClickListener, LoadingLayoutConfig.IOnLoadingRepeat {

    View view;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The tab labels; their order fixes the index each page receives, and their count is the page
     * count.
     */
    String[] titles = {"本店排名", "全区排名", "全国排名"};
    StaffAdapter adaper;
    MDToolbar toolbar;
    /**
     * Tab to open first, taken from the intent's "index" extra, otherwise 0.
     */
    int index = 0;
    /**
     * Prefix for the toolbar title, taken from the "type" extra, otherwise empty.
     */
    String type = "";
    /**
     * Staff record from the intent's "data" extra. It is read in setUp before the adapter is
     * attached, because getItem dereferences it for every page.
     */
    OrderData.SubCh999UserListBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_staff_charts, null);
        if (getActivity().getIntent().hasExtra("index")) {
            index = getActivity().getIntent().getExtras().getInt("index");
        }
        if (getActivity().getIntent().hasExtra("type")) {
            type = getActivity().getIntent().getExtras().getString("type");
        }
        findView();
        setUp();
        return view;
    }

    @Override
    public void findView() {
        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.view_page);
        toolbar = (MDToolbar) view.findViewById(R.id.toolbar);
    }

    @Override
    public void setUp() {
        toolbar.setMainTitle(type + "排行榜");
        toolbar.setRightVisibility(View.GONE);
        toolbar.setBackTitle("");
        toolbar.setOnMenuClickListener(this);
        bean = (OrderData.SubCh999UserListBean) getActivity().getIntent().getSerializableExtra("data");
        for (int i = 0; i < titles.length; i++) {
            // setupWithViewPager below rebuilds the tabs from the adapter's page titles, which are
            // the same titles array.
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        adaper = new StaffAdapter(getChildFragmentManager());
        viewPager.setAdapter(adaper);
        // A limit of 3 covers both neighbours of any of the 3 pages, so no list page is destroyed
        // and reloaded while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // ViewPager clamps this to the valid range, so an out-of-range index extra lands on the
        // first or last tab.
        viewPager.setCurrentItem(index);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onBackClick() {
        // Back leaves the whole activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onRigthClick() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Statistics.getInstance().recordCustomView(getActivity(), "StaffChartsFragment");
    }


    @Override
    public void onErrorRepeat() {

    }

    @Override
    public void onNoNetworkRepeat() {

    }

    private class StaffAdapter extends FragmentStatePagerAdapter {

        public StaffAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh list fragment is built for each position. The state adapter saves and
            // restores the pages it removes.
            Fragment fragment = new StaffChartListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ch999id", bean.getCh999_id());
            bundle.putInt("job", bean.getJob());
            // Positions 0, 1 and 2 become index 1, 2 and 3. For example, the third tab sends index
            // 3 to the presenter.
            bundle.putInt("index", position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
