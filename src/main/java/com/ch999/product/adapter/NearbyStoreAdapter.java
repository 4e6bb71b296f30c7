/*
 * Shows each nearby store's stock as one TextView line of the form "name   [status]", followed by
 * the distance on the next line. Text after the closing bracket is gray, and the bracketed status
 * takes a color from STATUS_COLOR_ARR indexed by the status code. Tapping a row opens the store's
 * detail web page through ACRouters.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.product.Common.RecyclerViewAdapterCommon;
import com.ch999.product.Common.RecyclerViewHolderCommon;
import com.ch999.product.Data.DetailNoCacheEntity;
import com.ch999.product.R;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;

import java.text.DecimalFormat;

public class NearbyStoreAdapter extends RecyclerViewAdapterCommon<DetailNoCacheEntity.ShopStockBean.ShopListBean> {
    private Context context;

    public NearbyStoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void preSetUp() {
        setLayoutResId(R.layout.item_product_detail_deliver_text);
    }

    @Override
    protected void bindItemData(RecyclerViewHolderCommon holder, DetailNoCacheEntity.ShopStockBean.ShopListBean itemEntity, int position) {
        // The row root is itself the TextView; it is widened to MATCH_PARENT and aligned to start.
        TextView view = (TextView) holder.getRootView();
        // The text size comes from the es_font12 dimension via UITools.getXmlDef.
        view.setTextSize(UITools.getXmlDef(context, R.dimen.es_font12));
        view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        view.setGravity(Gravity.START);


        DecimalFormat df = new DecimalFormat("#.##");

        String s = itemEntity.getDistance();

        // For example, name "A", status "In stock" and distance "1.2km" give "A   [In stock]", a
        // newline, then "1.2km".
        String totalText = itemEntity.getName() + "   [" + itemEntity.getStatusText() + "]" + "\n" + s;

        SpannableStringBuilder ssb = new SpannableStringBuilder(totalText);
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.es_gr));

        // The gray span runs from just past the first "]" to the end, covering the newline and the
        // distance.
        int indexEnd = totalText.indexOf("]") + 1;
        int indexStart = indexEnd;
        ssb.setSpan(grayColorSpan, indexStart, totalText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // getStatus must be a valid index into STATUS_COLOR_ARR, and the entry must be a color
        // string that Color.parseColor accepts.
        ForegroundColorSpan highLightColorSpan = new ForegroundColorSpan(Color.parseColor(DetailNoCacheEntity.ShopStockBean.STATUS_COLOR_ARR[itemEntity.getStatus()]));

        indexEnd = totalText.indexOf("]") + 1;
        // The highlight covers "[" through "]", both brackets included.
        indexStart = totalText.indexOf("[");
        ssb.setSpan(highLightColorSpan, indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        view.setText(ssb);
    }

    @Override
    protected void bindItemEvent(RecyclerViewHolderCommon holder, final DetailNoCacheEntity.ShopStockBean.ShopListBean itemEntity, int position) {

        // The tap opens the store detail page with the store id appended as a query value, passing
        // the store name as both the page title and shopName, plus the WEBVIEW_CF webview key.
        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(RoutersAction.WEBVIEWTITLE, itemEntity.getName());
                bundle.putString("webview_key", RoutersAction.WEBVIEW_CF);
                bundle.putString("shopName", itemEntity.getName());
                ACRouters.open(context, "https://m.store.example/store/shopdetail.aspx?id=" + itemEntity.getId(), bundle);
            }
        });

    }
}
