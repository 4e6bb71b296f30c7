/*
 * Binds product specification key/value pairs into rows of stub_product_detail_config through
 * RecyclerViewAdapterCommon. A row with a link shows its value in the hint color and sends taps to
 * UrlClickListener. A row without a link shows plain text and has its click listener cleared.
 * isShowAll decides whether rows at position 8 and beyond get bound.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Data.DetailStaticEntity;
import com.ch999.product.R;
import com.ch999.product.utils.MyUtil;
import com.gardevex.mylib.Tools.Tools;

public class BaseParamsAdapter extends RecyclerViewAdapterCommon<DetailStaticEntity.ParamsBean> {


    /**
     * When false, bindItemData fills only positions below 8.
     */
    private boolean isShowAll;
    private Context context;
    private final String SEARCH_KEY_BRAND  ="品牌";
    private final String SEARCH_KEY_CATEGORY  ="分类";


    /**
     * Called directly on a linked-row tap, so it must be set before such rows can be clicked.
     */
    private UrlClickListener urlClickListener;

    public BaseParamsAdapter(Context context) {
        this.context = context;
    }



    public void setUrlClickListener(UrlClickListener urlClickListener){
        this.urlClickListener = urlClickListener;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    @Override
    protected void preSetUp() {
        // Passes 6 as the base adapter's showing item count and sets the row layout.
        setShowingItemCount(6);
        setLayoutResId(R.layout.stub_product_detail_config);
    }

    @Override
    protected void bindItemData(final RecyclerViewHolderCommon holder, final DetailStaticEntity.ParamsBean itemEntity, final int position) {
        // Positions 8 and above are filled only when isShowAll is true.
        if (isShowAll || position < 8) {
            TextView tvTitle = (TextView) holder.getComponentView(R.id.tvTitle);
            TextView tvContent = (TextView) holder.getComponentView(R.id.tvContent);
            tvTitle.setText(itemEntity.getKey());
            if (Tools.isEmpty(itemEntity.getLink())) {
                tvContent.setText(itemEntity.getValue());
                // Clears any listener a recycled holder may carry over from a linked row.
                tvContent.setOnClickListener(null);
            } else {

                // Colors the whole value, from index 0 to its length, with R.color.texthint.
                tvContent.setText(MyUtil.changeTextColor(itemEntity.getValue(),context.getResources().getColor(R.color.texthint),
                        0, itemEntity.getValue().length()));
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlClickListener.urlClick(itemEntity);
                    }
                });
            }
        }
    }

    /**
     * Receives the parameter bean whose linked value was tapped.
     */
    public interface UrlClickListener{
      void  urlClick(DetailStaticEntity.ParamsBean entity);
    }
}
