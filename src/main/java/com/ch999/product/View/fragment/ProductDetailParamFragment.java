/*
 * Renders product specification groups as rows in a linear layout. setData rebuilds everything: a
 * group with one argument becomes a single row keyed by its title, and any other group gets an
 * outer layout with its title and one inner row per argument, with dividers between them. A
 * divider also follows each group. The root view is inflated once and is itself the scrollable
 * view.
 */
package com.ch999.product.View.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.product.Data.ProductDetailDetailEntity;
import com.ch999.product.R;
import com.ch999.product.View.baseview.ScrollAbleFragment;

import java.util.List;

public class ProductDetailParamFragment extends ScrollAbleFragment {
    private View rootView;
    private LinearLayout llContent;
    private List<ProductDetailDetailEntity.ParamsBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root survives view recreation, so it is inflated only once per fragment instance.
        if (rootView==null){
            rootView=inflater.inflate(R.layout.fragment_product_detail_params,null);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView();
        setUp();
    }

    @Override
    public void findView() {
        llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }

    public void setData(List<ProductDetailDetailEntity.ParamsBean> list) {

        // A null list, or one equal element by element to the previous list, leaves the rows
        // unchanged.
        if (list==null||list.equals(this.list)){
            return;
        }

        this.list=list;

        // Old rows are cleared before the new ones are added.
        llContent.removeAllViews();
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        for (ProductDetailDetailEntity.ParamsBean paramsEntity : list) {
            View itemView;

            // For example, a group titled "Screen" with one argument becomes one row with "Screen"
            // as key. A group with no arguments takes the else branch and shows only its title.
            if(paramsEntity.getArguments().size()==1){
                itemView = getItemView(paramsEntity.getTitle(),paramsEntity.getArguments().get(0).getValue());
            }else{
                itemView=View.inflate(getContext(),R.layout.item_params_outer01,null);
                LinearLayout llArguments= (LinearLayout) itemView.findViewById(R.id.ll_arguments);
                TextView tvTitle= (TextView) itemView.findViewById(R.id.tv_title);

                tvTitle.setText(paramsEntity.getTitle());

                for (ProductDetailDetailEntity.ParamsBean.ArgumentsBean argument : paramsEntity.getArguments()) {
                    View innerView=getItemView(argument.getKey(),argument.getValue());
                    llArguments.addView(innerView,params);
                    // indexOf finds the argument's position, so a line goes between inner rows but
                    // not after the last; three arguments get two lines.
                    if (!(paramsEntity.getArguments().indexOf(argument)==paramsEntity.getArguments().size()-1)){
                        addHorizontalLine(llArguments);
                    }
                }
            }

            llContent.addView(itemView);
            // Every group, the last one included, is followed by a divider.
            addHorizontalLine(llContent);
        }
    }

    @NonNull
    private View getItemView(String key,String value) {
        View view=View.inflate(getContext(),R.layout.item_params_inner01,null);
        TextView tvKey= (TextView) view.findViewById(R.id.tv_key);
        TextView tvValue= (TextView) view.findViewById(R.id.tv_value);

        tvKey.setText(key);
        tvValue.setText(value);

        return view;
    }

    @Override
    public View getScrollableView() {
        return rootView;
    }

    private void addHorizontalLine(LinearLayout ll) {
        View view=new View(getContext());
        view.setBackgroundColor(Color.parseColor("#f5f5f5"));

        // Each divider spans the full width and is 1dp tall.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UITools.dip2px(context,1));
        ll.addView(view,lp);
    }
}
