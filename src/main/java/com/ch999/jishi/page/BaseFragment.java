package com.ch999.jishi.page;

import android.content.res.Resources;
import android.support.v4.app.Fragment;

/**
 * 集市首页标签页的基类：每页给出自己的标题和标签，并回答能否继续纵向滚动、接住外层剩余的惯性滑动。
 */
public abstract class BaseFragment extends Fragment {

    public abstract CharSequence getTitle(Resources resources);

    public abstract String getSelfTag();

    public abstract boolean canScrollVertically(int direction);

    public abstract void onFlingOver(int y, long duration);
}
