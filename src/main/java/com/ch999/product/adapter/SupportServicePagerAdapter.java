/*
 * Pages support-service entries three per page for a ViewPager, filling each page's three slots
 * with a title and description and hiding slots past the end of the list. Each visible slot keeps
 * its absolute list index as a tag, so its click handler can look the entry up and route it by
 * title. One fixed title opens an agreement web view for the fragment's ppid, and another opens
 * the entry link with the device UUID appended. Any other title follows its link when the link is
 * non-empty.
 */
package com.ch999.product.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.Data.ProCityDetailEntity;
import com.ch999.product.R;
import com.ch999.product.View.fragment.ProductDetailFragment;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;

import java.util.List;

public class SupportServicePagerAdapter extends PagerAdapter {
    private List<ProCityDetailEntity.SupportServicesBean> list;
    private Context context;
    private ProductDetailFragment fragment;

    public SupportServicePagerAdapter(List<ProCityDetailEntity.SupportServicesBean> list, Context context, ProductDetailFragment fragment) {
        this.list = list;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view added in instantiateItem, so removing it undoes that add.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Rounds up so a partial last page still gets a page: 7 entries give ceil(2.33) = 3 pages,
        // and an empty list gives 0.
        return (int) Math.ceil(list.size() / 3.0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the inflated page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout viewGroup = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_product_detail_support_service, container, false);
        // Page p covers list indexes 3p to 3p+2; with 7 entries, page 2 fills index 6 and hides
        // the slots for 7 and 8.
        for (int i = position * 3; i < (position + 1) * 3; i++) {
            // The slot is taken by its offset within the page, so the item layout needs three
            // LinearLayout children in order.
            LinearLayout singleLayout = (LinearLayout) viewGroup.getChildAt(i - position * 3);
            if (i < list.size()) {
                singleLayout.setVisibility(View.VISIBLE);
                singleLayout = (LinearLayout) singleLayout.getChildAt(1);
                // The absolute index is stored on the inner layout because the click handler reads
                // it back from the clicked view rather than capturing i.
                singleLayout.setTag(i);
                TextView textView = (TextView) singleLayout.getChildAt(0);
                TextView textView1 = (TextView) singleLayout.getChildAt(1);
                textView1.setText(list.get(i).getDescription());
                textView.setText(list.get(i).getTitle());
                singleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        ProCityDetailEntity.SupportServicesBean supportServicesBean = list.get(position);
                        String key = supportServicesBean.getTitle();
                        if (key.equals("分期付款")) {// 分期付款
                            Bundle bundle = new Bundle();
                            bundle.putString(RoutersAction.WEBVIEWTITLE, "服务协议");
                            bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                            ACRouters.open(context, "http://m.store.example/goods/fenqi.aspx?pid=" + fragment.ppid + "&tab=1", bundle);
                        } else if (key.equals("以旧换新")){
                            // The UUID is joined with an ampersand, which fits a link that already
                            // carries a query string.
                            String url = supportServicesBean.getLink() + "&zhkey=" + BaseInfo.getInstance(context).getInfo().getUUID();
                            new MDRouters.Builder().build(url).create(context).go();
                        } else {
                            if (!Tools.isEmpty(supportServicesBean.getLink()))
                                new MDRouters.Builder().build(supportServicesBean.getLink()).create(context).go();
                        }
                    }
                });

            } else {
                // INVISIBLE rather than GONE keeps the space of the empty slots, so a short last
                // page lines up with full ones.
                singleLayout.setVisibility(View.INVISIBLE);
            }
        }
        container.addView(viewGroup);
        return viewGroup;
    }
}
