/*
 * Shows one page of discount codes in a vertical RecyclerView and reports taps to a handler
 * together with the page's type. onCreateView builds the adapter. setCodeList hands that adapter a
 * new list and type, so it needs the view to exist first. update redraws the rows. getTittle
 * derives the page label from the type and the list size.
 */
package com.ch999.cart.View;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ch999.cart.Adapter.DiscountCodeListAdapter;
import com.ch999.cart.DiscountCodeSelectActivity;
import com.ch999.cart.Model.DiscountCodeData;
import com.ch999.cart.R;
import com.ch999.statistics.Statistics;

import java.util.List;

/**
 * One page of discount codes. mType CODE_ENABLE_TYPE means usable codes, and any other value means
 * unusable ones.
 */
public class DiscountCodeFragment extends Fragment {
    Context mContext;
    RecyclerView mListView;
    List<DiscountCodeData.DataBean.CodesBean> mCodeList;
    int mType = DiscountCodeSelectActivity.CODE_ENABLE_TYPE;
    DiscountCodeListAdapter mListAdapter;
    /**
     * Stays null until setHandler is called, and taps are ignored while it is null.
     */
    DiscountCodeFragmentHandler mHandler = null;

    public void setHandler(DiscountCodeFragmentHandler handler) {
        this.mHandler = handler;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();

        View view = inflater.inflate(R.layout.fragment_discount_code, null);
        mListView = (RecyclerView) view.findViewById(R.id.discount_code_list);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(lm);
        mListAdapter = new DiscountCodeListAdapter(mContext);
        mListView.setAdapter(mListAdapter);

        mListAdapter.setClickedListener(new DiscountCodeListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                if (mHandler != null) {
                    // Sends mType as it is at tap time, so the handler can tell which page's list
                    // the position indexes.
                    mHandler.onCodeClicked(position, mType);
                }
            }
        });

        return view;
    }

    /**
     * Only CODE_ENABLE_TYPE reads as usable. The count is appended only for a non-empty list, so
     * three codes give "可用优惠码(3)".
     */
    public String getTittle() {
        String ret = mType == DiscountCodeSelectActivity.CODE_ENABLE_TYPE ? "可用优惠码" : "不可用优惠码";
        if ((mCodeList != null) && (mCodeList.size() > 0)) {
            ret += "(" + mCodeList.size() + ")";
        }
        return ret;
    }

    public void setCodeList(List<DiscountCodeData.DataBean.CodesBean> codeList, int type) {
        mCodeList = codeList;
        mType = type;
        // mType is stored before the adapter gets the list, so a later getTittle reflects the new
        // type.
        mListAdapter.setCodeList(mCodeList);
    }

    public void update() {
        // Redraws every row from the adapter's current data without handing it a new list.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Records a custom view named DiscountCodeFragment each time the fragment starts, not only
        // the first time.
        Statistics.getInstance().recordCustomView(getActivity(), "DiscountCodeFragment");
    }

    /**
     * position is the row index within this page's list, and type is this page's mType.
     */
    public interface DiscountCodeFragmentHandler {
        void onCodeClicked(int position, int type);
    }
}
