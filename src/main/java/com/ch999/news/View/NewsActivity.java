/*
 * Shows the headline news screen as a row of category tabs over a pager of NewsFragment pages.
 * onCreate can read a target category and item from the "newId" extra. setUp then configures the
 * toolbar and asks NewsPresenter for the first page of category 0. When that page arrives, onSucc
 * builds the tabs and pager from the returned tab list, wires the tab styling, selects the tab
 * whose id matches the requested category and hides the loading view. The adapter reads the stored
 * HNewsData, so data must be set before the pager gets its adapter.
 */
package com.ch999.news.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.news.Model.HNewsData;
import com.ch999.news.Presenter.NewsPresenter;
import com.ch999.news.R;
import com.ch999.statistics.Statistics;
import com.github.mzule.activityrouter.annotation.Module;

@Module("news")
public class NewsActivity extends BaseActivity implements INewsView, View.OnClickListener, MDToolbar.OnMenuClickListener {


    MDToolbar mdToolbar;
    private TabLayout tabFindFragmentTitle;
    private ViewPager vpFindFragmentPager;
    private RelativeLayout loading;
    private HNewsData data;
    private NewsPageAdapter adapter;
    Context context;
    /**
     * Item id from the "newId" extra, given to every page; 0 when the extra is absent.
     */
    int new_id = 0;
    /**
     * Category to open first, compared with tab ids in onSucc; 0 when the extra is absent.
     */
    int new_cid = 0;
    String newId;
    private NewsPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if (getIntent().hasExtra("newId")) {
            newId = bundle.getString("newId");
            // The extra must hold '#' followed by "cid-id"; for example "x#5-1203" gives new_cid 5
            // and new_id 1203. A value lacking '#' or '-' throws ArrayIndexOutOfBoundsException,
            // and a non-numeric part throws NumberFormatException.
            String[] news = newId.split("#");
            String[] news_item = news[1].split("-");
            new_cid = Integer.parseInt(news_item[0]);
            new_id = Integer.parseInt(news_item[1]);
        }
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        tabFindFragmentTitle = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        vpFindFragmentPager = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
        loading = (RelativeLayout) findViewById(R.id.loading);
    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("九机头条");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        presenter = new NewsPresenter(context, this);
        // Category 0 and page 0, so the presenter answers through onSucc rather than onSuccMore.
        presenter.getNewsList(0, 0);


    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onSucc(final HNewsData data) {
        this.data = data;

        // Clearing first keeps a repeated response from adding duplicate tabs.
        tabFindFragmentTitle.removeAllTabs();

        for (int i = 0; i < data.getTabs().size(); i++) {
            TabLayout.Tab tab = tabFindFragmentTitle.newTab();
            TextView tv = new TextView(this);
            tv.setTextSize(UITools.getXmlDef(this, com.ch999.baseres.R.dimen.es_font14));
            tv.setGravity(Gravity.CENTER);
            tv.setText(data.getTabs().get(i).getName());
            tab.setCustomView(tv);
            tabFindFragmentTitle.addTab(tab);
        }

        // A new adapter is made for each response; it reads this.data, set above, for its page
        // count, titles and fragment arguments.
        adapter = new NewsPageAdapter(getSupportFragmentManager());
        vpFindFragmentPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive.
        vpFindFragmentPager.setOffscreenPageLimit(4);
        tabFindFragmentTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager fills the tab strip from the adapter's page titles, and the listener
        // below checks for a missing custom view before styling a tab.
        tabFindFragmentTitle.setupWithViewPager(vpFindFragmentPager);
        tabFindFragmentTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                if (tv != null) {
                    tv.setTextSize(UITools.getXmlDef(NewsActivity.this, com.ch999.baseres.R.dimen.es_font16));
                    tv.setTextColor(Color.parseColor("#000000"));

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                if (tv != null) {
                    tv.setTextSize(UITools.getXmlDef(NewsActivity.this, com.ch999.baseres.R.dimen.es_font14));
                    tv.setTextColor(Color.parseColor("#888888"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // If several tabs share the id, the last one ends up selected; if none match, the default
        // selection stays.
        for (int i = 0; i < data.getTabs().size(); i++) {
            if (data.getTabs().get(i).getId() == new_cid) {
                tabFindFragmentTitle.getTabAt(i).select();
            }
        }


        loading.setVisibility(View.GONE);

    }

    @Override
    public void onSuccMore(HNewsData data) {


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_FindFragment_title) {
            new_cid = tabFindFragmentTitle.getSelectedTabPosition();
        }
    }


    @Override
    public void onBackClick() {
        finish();

    }

    @Override
    public void onRigthClick() {

    }


    private class NewsPageAdapter extends FragmentStatePagerAdapter {

        public NewsPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new NewsFragment();
            Bundle bundle = new Bundle();
            // Each page gets its own tab's category id and the same new_id from the extra.
            bundle.putInt("cid", data.getTabs().get(position).getId());
            bundle.putInt("id", new_id);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return data.getTabs().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.getTabs().get(position).getName();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reported together with the onStop call below, once for each start and stop of this
        // screen.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

}
