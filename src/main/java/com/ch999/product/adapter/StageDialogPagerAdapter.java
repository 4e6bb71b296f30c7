/*
 * Builds one pager page per entry in pagerNames, each a vertical RecyclerView listing the
 * instalment options of the listData entry at the same index. Each page also has a matching tab
 * view with the name and an optional image. Since getCount uses pagerNames while instantiateItem
 * and getTabView index listData, listData must hold at least as many entries as pagerNames. Pages
 * are built fresh on each instantiateItem and removed in destroyItem, with nothing cached, and a
 * checked row writes its index into the fragment's mSelectedStage.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.R;
import com.ch999.product.View.fragment.ProductDetailFragment;
import com.ch999.product.utils.MyUtil;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

public class StageDialogPagerAdapter extends PagerAdapter {
    private Context context;
    private ProductDetailFragment fragment;
    private List<ProCityDetailEntity.InstalmentBean.DetailBean> listData = new ArrayList<>();
    private final ArrayList<String> pagerNames;
    public StageDialogPagerAdapter(Context context, ProductDetailFragment fragment, List<ProCityDetailEntity.InstalmentBean.DetailBean> listData, ArrayList<String> pagerName) {
        this.context = context;
        this.fragment = fragment;
        this.listData = listData;
        pagerNames = pagerName;
    }

    @Override
    public int getCount() {
        return pagerNames.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView stageList = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.stub_product_detail_list, container, false);
        MyUtil.enableRecyclerViewNestedScrolling(stageList);
        stageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Passing false makes bindItemData set each row's checkbox to GONE on these pages.
        StageDialogListAdapter stageDialogListAdapter = new StageDialogListAdapter(false);
        stageList.setAdapter(stageDialogListAdapter);
        // The cast requires getList to return an ArrayList at run time.
        stageDialogListAdapter.setData((ArrayList<ProCityDetailEntity.InstalmentBean.DetailBean.ListBean>) listData.get(position).getList());
        container.addView(stageList);
        return stageList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(pagerNames.get(position));
        ImageView img = (ImageView) view.findViewById(R.id.imageView);
        // The image view is shown only when the entry has an image path; otherwise it is GONE, so
        // the text takes its space.
        if(!Tools.isEmpty(listData.get(position).getImagePath())){
            img.setVisibility(View.VISIBLE);
            AsynImageUtil.display(listData.get(position).getImagePath(),img);
        }else{
            img.setVisibility(View.GONE);
        }
        return view;
    }

    private class StageDialogListAdapter extends RecyclerViewAdapterCommon<ProCityDetailEntity.InstalmentBean.DetailBean.ListBean> {
        private final SparseArray<CheckBox> checkBoxList = new SparseArray<>();
        /**
         * Position of the last checked row on this page; -1 means none, and checkBoxList holds no
         * box under that key.
         */
        private int preSelect = -1;
        private boolean isCheckboxNeed = true;
        public StageDialogListAdapter(boolean isCheckboxNeed) {
            this.isCheckboxNeed = isCheckboxNeed;
        }

        @Override
        protected void preSetUp() {
            setLayoutResId(R.layout.item_product_detail_stage_dialog_list);
        }

        @Override
        protected void bindItemData(RecyclerViewHolderCommon holder, ProCityDetailEntity.InstalmentBean.DetailBean.ListBean itemEntity, final int position) {
            final CheckBox checkBox = (CheckBox) holder.getComponentView(R.id.stage_checkbox);
            checkBox.setVisibility(isCheckboxNeed ? View.VISIBLE : View.GONE);
            TextView stagePrice = (TextView) holder.getComponentView(R.id.stage_price);
            TextView tvTips = (TextView) holder.getComponentView(R.id.tvTips);
            TextView stageInfo = (TextView)holder.getComponentView(R.id.stage_info);
            stageInfo.setText(itemEntity.getDescription());
            // With tips, the description is indented 10dp to clear them. Without tips, the tips
            // view is INVISIBLE rather than GONE, so it keeps its space, and the indent is reset
            // because holders are reused.
            if(!Tools.isEmpty(itemEntity.getTips())){
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(itemEntity.getTips());
                stageInfo.setPadding(UITools.dip2px(StageDialogPagerAdapter.this.context,10),0,0,0);
            }else{
                tvTips.setVisibility(View.INVISIBLE);
                stageInfo.setPadding(0,0,0,0);
            }
            stagePrice.setText(itemEntity.getMonthPays());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unchecking the previous box fires its listener with false, which does
                        // nothing, so only this row stays checked.
                        if (MyUtil.checkNotNull(checkBoxList.get(preSelect))) {
                            checkBoxList.get(preSelect).setChecked(false);
                        }
                        preSelect = position;
                        // The stored value is the row index within this page; it does not record
                        // which page the row belongs to.
                        StageDialogPagerAdapter.this.fragment.mSelectedStage = position;
                    }
                }
            });
            // Registers the box so that a later check on another row can uncheck it.
            checkBoxList.put(position, checkBox);
        }
    }
}
