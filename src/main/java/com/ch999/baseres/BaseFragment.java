/*
 * Base fragment that inflates a layout chosen by the subclass and loads data lazily, only once,
 * when it is both visible in a ViewPager and its activity has been created. setUserVisibleHint and
 * onActivityCreated share isVisble, isPrepared and isLoadOnce, so whichever of the two comes
 * second calls loadData.
 */
package com.ch999.baseres;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.View.MDProgressDialog;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Activity activity;
    protected int width;
    /**
     * Layout resource id that subclasses set before onCreateView. Leaving it at 0 falls back to
     * the default Fragment view.
     */
    protected int rootView;
    protected View inflateView;
    protected MDProgressDialog dialog;

    protected boolean isVisble;
    /**
     * 该页面是否已经准备完成
     */
    protected boolean isPrepared = false;
    /**
     * 是否加载过一次数据
     */
    protected boolean isLoadOnce = false;

    /*
        与viewpager+fragment结合时用的*/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: the hint arrives before onActivityCreated, so isVisble becomes true and loading
        // waits until onActivityCreated sees it. After the first load, later hints only reset
        // isVisble to false.
        if (isVisibleToUser && !isLoadOnce) {
            isVisble = true;
            if (isPrepared) {
                loadData();
                isLoadOnce = true;
            }
        } else {
            isVisble = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the attaching context is an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        width = getResources().getDisplayMetrics().widthPixels;
        dialog=new MDProgressDialog(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != 0) {
            inflateView = inflater.inflate(rootView, null);
            return inflateView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (isVisble && !isLoadOnce) {
            loadData();
            isLoadOnce = true;
        }
    }

    public abstract void findView();

    public abstract void setUp();

    public abstract void refreshView();

    public void loadData(){}


}
