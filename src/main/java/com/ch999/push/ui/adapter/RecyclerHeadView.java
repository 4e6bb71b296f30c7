/*
 * Header row of the chat list. On creation, it fills a single text view with a string resource
 * followed by an underlined red HTML link, and opens a fixed page through ACRouters when that text
 * is tapped.
 */
package com.ch999.push.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ch999.push.R;
import com.gardevex.mylib.Tools.ACRouters;

public class RecyclerHeadView extends BaseViewHolder {
    View mHeadflate;
    private Context mContext;

    public RecyclerHeadView(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        this.mHeadflate = itemView;
        getHeadView();
    }

    private void getHeadView() {

        // The cast assumes the header layout's tv_tip is a TextView.
        final TextView mTip = (TextView) mHeadflate.findViewById(R.id.tv_tip);

        String one = "<a href=https://m.shop.example/event/697.html+ style=\"text-decoration:underline;color:#de3c3a;\">手机交易中常见的诈骗案例</a>";

        String two = mContext.getResources().getString(R.string.titleString) + one;

        // The anchor from Html.fromHtml only styles the text; no movement method is set, so taps
        // reach the click listener below.
        mTip.setText(Html.fromHtml(two));
        mTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the page for a tap anywhere on the text, not just the linked part.
                ACRouters.open(mContext,"https://m.shop.example/event/697.html");
            }
        });

    }


}
