/*
 * Binds a list of MsgDetailData items into a RecyclerView and turns a tap on a row into navigation
 * through ACRouters or MDRouters. The kind string given to the constructor picks one layout for
 * every row: "2" gives the message layout with an inline link, and any other value gives the
 * action layout with an ended marker. Both holders fill the title, time, content, an optional
 * image and a detail label that is hidden for kind IDs 4 and 6. The row click listener records a
 * statistics event, then routes by the item's kind ID, reading the link or appLink field as ids or
 * targets.
 */
package com.ch999.msgcenter.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.msgcenter.Model.Bean.MsgDetailData;
import com.ch999.msgcenter.R;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgDetailAdapter extends RecyclerView.Adapter {
    Context context;
    List<MsgDetailData> list = new ArrayList<>();
    /**
     * kind must be non-null, because getItemViewType and the kind 9 click route call equals on it.
     */
    String kind;

    public MsgDetailAdapter(Context context, List<MsgDetailData> list,String kind) {
        this.context = context;
        this.list = list;
        this.kind=kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, so 2 means kind "2"; every other value builds the
        // action holder.
        if(viewType==2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msgdetail_msg, parent, false);
            holder=new MsgViewHoder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msgdetail_action, parent, false);
            holder=new ActionViewHoder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on kind and not on position, so one adapter never mixes the two
        // layouts.
        if(kind.equals("2")){
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MsgDetailData data = list.get(position);
        if(holder instanceof  MsgViewHoder){
            MsgViewHoder h=(MsgViewHoder)holder;
            h.tv_title.setText(data.getTitle());
            // getAddTime must be non-null; a value like "<date>T<time>" is shown as "<date>
            // <time>".
            h.tv_time.setText(data.getAddTime().replace("T", " "));
            String content = data.getContent();
            // The URL runs from the first "http" up to the first whitespace or non-ASCII character.
            // Because the test is > 0, content that starts with "http" falls through to plain text.
            int link = content.indexOf("http");
            if (link > 0) {
                h.tv_content.setClickable(true);
                int end = link;
                while (end < content.length() && content.charAt(end) > ' ' && content.charAt(end) < 0x7F) {
                    end++;
                }
                final String http = content.substring(link, end);
                final String lint = "<a href=" + http + "+ style=\"text-decoration:underline;color:#de3c3a;\">" + http + "</a>";
                // String.replace swaps every occurrence of the URL in the content, not only the
                // first.
                String replace = content.replace(http, lint);
                h.tv_content.setText(Html.fromHtml(replace));
                // A tap anywhere on the content view opens the extracted URL through ACRouters,
                // separately from the row click.
                h.tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACRouters.open(context, http);
                    }
                });
            } else {
                // Holders are recycled, so clickable is reset here; otherwise a row that showed a
                // link before would still take taps.
                h.tv_content.setClickable(false);
                h.tv_content.setText(content);
            }
            // Visibility is set on both branches for the same recycling reason; AsynImageUtil
            // loads the image into the view.
            if (Tools.isEmpty(data.getImg())) {
                h.iv_pic.setVisibility(View.GONE);
            } else {
                h.iv_pic.setVisibility(View.VISIBLE);
                AsynImageUtil.display(data.getImg(), h.iv_pic);
            }
            // Kind IDs 4 and 6 hide the detail label; every other ID shows it.
            switch (data.getKindID()) {
                case 4:
                case 6:
                    h.tv_detail.setVisibility(View.GONE);
                    break;
                default:
                    h.tv_detail.setVisibility(View.VISIBLE);
                    break;
            }
        }else{
            ActionViewHoder h=(ActionViewHoder)holder;

            h.tv_title.setText(data.getTitle());
            // Ended items show both the end tip and the over image; otherwise both are hidden.
            if (data.getIsEnd()) {
                h.tv_end_tips.setVisibility(View.VISIBLE);
                h.img_over.setVisibility(View.VISIBLE);
            } else {
                h.img_over.setVisibility(View.GONE);
                h.tv_end_tips.setVisibility(View.GONE);
            }
            h.tv_time.setText(data.getAddTime().replace("T", " "));
            // Concatenating with an empty string shows the text "null" when the content is null.
            h.tv_content.setText("" + data.getContent());
            if (Tools.isEmpty(data.getImg())) {
                h.iv_pic.setVisibility(View.GONE);
            } else {
                h.iv_pic.setVisibility(View.VISIBLE);
                AsynImageUtil.display(data.getImg(), h.iv_pic);
            }
            switch (data.getKindID()) {
                case 4:
                case 6:
                    h.tv_detail.setVisibility(View.GONE);
                    break;
                default:
                    h.tv_detail.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The listener is set again on every bind so that a recycled row routes for the item it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Block repeated clicks for two seconds
                view.setEnabled(false);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                },2000);
                // position is the value captured at bind time, and the item is read again from the
                // list at that index.
                final MsgDetailData detailData = list.get(position);
                Map<String,String> params = new HashMap<>();
                // The statistics event uses a fixed tag and name, with the item's link as its
                // value.
                params.put("tag","msgCenter");
                params.put("name","消息中心点击");
                params.put("value",detailData.getLink());
                Statistics.getInstance().recordClickView(context,detailData.getLink(), params);
                Bundle bundle = new Bundle();
                // Kinds 3 and 5 parse link as an int stored under "ppid"; parseInt throws
                // NumberFormatException for a non-numeric link.
                if (detailData.getKindID() == 3 || detailData.getKindID() == 5) {
                    bundle.putInt("ppid", Integer.parseInt(detailData.getLink()));
                    ACRouters.open(context, RoutersAction.MSGCENTER, bundle);
                    return;
                } else if (detailData.getKindID() == 7) {
                    // Kind 7 opens link as a web page with the WEBVIEW_CA key.
                    bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                    ACRouters.open(context, detailData.getLink(), bundle);
                } else if (detailData.getKindID() == 4) {
                    // appLink has the form "<type>-<id>"
                    if (Tools.isEmpty(detailData.getAppLink()) || !detailData.getAppLink().contains("-")){
                        return;
                    }
                    // The type is only the first character, so "12-34" gives type 1 and id "34"; a
                    // non-digit first character makes parseInt throw.
                    String type = detailData.getAppLink().substring(0,1);
                    String[] split = detailData.getAppLink().split("-");
                    String id = "0";
                    // When nothing follows the dash, as in "1-", split drops the empty tail and id
                    // stays "0".
                    if (split.length > 1){
                        id = split[1];
                    }
                    // Types that are not listed, such as 7, do nothing.
                    switch (Integer.parseInt(type)){
                        case 0:
                            ACRouters.open(context, RoutersAction.MPRODUCT);
                            break;
                        case 1:
                            //订单详情
                            bundle.putString("orderId", id + "");
                            ACRouters.open(context, RoutersAction.ORDERDETAIL, bundle);
                            break;
                        case 2:
                        case 6:
                            // 商品
                            bundle.putInt("homeGoodsId", Integer.parseInt(id));
                            ACRouters.open(context, RoutersAction.GoodsDetail, bundle);
                            break;
                        case 4:
                            // 售后
                            bundle.putString("orderId", id);
                            ACRouters.open(context, RoutersAction.REFUND, bundle);
                            break;
                        case 5:
                            // 检测报告
                            bundle.putInt("id", Integer.parseInt(id));
                            ACRouters.open(context, RoutersAction.CHECKREPORT, bundle);
                            break;
                        case 3:
                            // 去评价
                            bundle.putInt("biaoshi", 3);
                            bundle.putInt("orderId", Integer.parseInt(id));
                            ACRouters.open(context, RoutersAction.EVALUATION, bundle);
                            break;
                    }
                }else if(detailData.getKindID()==11){
                    // Kind 11 passes link under "orderid" to the order page.
                    bundle.putString("orderid",String.valueOf(detailData.getLink()));
                    ACRouters.open(context, RoutersAction.ORDER, bundle);
                }else if(detailData.getKindID()==9){
                    // Kind 9 depends on the adapter's kind: with "2" it opens an order page, and
                    // otherwise it opens link as a web page.
                    if(kind.equals("2")){
                        String subid=detailData.getLink();
                        bundle.putString("orderid",subid);
                        ACRouters.open(context,RoutersAction.ORDER,bundle);
                    }else{
                        bundle.putString("webview_key", RoutersAction.WEBVIEW_CA);
                        ACRouters.open(context, detailData.getLink(), bundle);
                    }
                }
                else {
                    // Ended items of kind 1 do nothing on tap; every other remaining kind hands
                    // link to MDRouters.
                    if(data.getIsEnd()&&(data.getKindID()==1)){

                    }else{
                        new MDRouters.Builder().build(detailData.getLink()).create(context).go();
                    }

                }
            }
        });
    }

    /**
     * 智能识别来去匹配超链接并拦截
     */
    private void interceptHyperLink(TextView tv) {

        // 设置TextView可点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // Only Spannable text is handled; text that is not Spannable is left as it is.
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {

            int end = text.length();

            Spannable sp = (Spannable) tv.getText();
            // Collects the existing URLSpans over the whole text; if there are none, nothing is
            // replaced.
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);

            if (urlSpans.length == 0) {
                return;
            }

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan urlSpan : urlSpans) {

                String url = urlSpan.getURL();

                if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                    CustomUrlSpan customUrlSpan = new CustomUrlSpan(context, url);
                    // 利用SpannableString来设置需要进行处理的超链接
                    style.setSpan(customUrlSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // The builder keeps the original spans, so each URLSpan stays alongside any
            // CustomUrlSpan that was added.
            tv.setText(style);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor, read on each call.
        return list.size();
    }

    /**
     * Holder for the message layout; its views are looked up once per inflated row.
     */
    class MsgViewHoder extends RecyclerView.ViewHolder{
        TextView tv_time,tv_title,tv_content,tv_detail;
        ImageView iv_pic;
        public MsgViewHoder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);
            tv_detail=(TextView)itemView.findViewById(R.id.tv_detail);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for the action layout, which adds the end tip text and the over image.
     */
    class ActionViewHoder extends RecyclerView.ViewHolder{
        TextView tv_time,tv_title,tv_content,tv_detail,tv_end_tips;
        ImageView iv_pic,img_over;
        public ActionViewHoder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            img_over = (ImageView) itemView.findViewById(R.id.img_over);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            tv_end_tips=(TextView)itemView.findViewById(R.id.tv_end_tips);
            tv_content=(TextView)itemView.findViewById(R.id.tv_content);
            tv_detail=(TextView)itemView.findViewById(R.id.tv_detail);
        }
    }

    /**
     * Span that holds the context and the URL of an http or https link set by interceptHyperLink.
     */
    public class CustomUrlSpan extends ClickableSpan {

        private String url;
        private Context context;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
