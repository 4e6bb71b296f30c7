/*
 * Binds a list of Goods to item_jsgoods rows showing the seller, relative time, district with
 * distance, title, price, indicative price, the tv_Yanji badge, and like and message counts.
 * getView fills the text, then Loadimg decides whether to fetch the avatar and photo strip.
 * setViewClickListener then wires the row and photo strip to the detail page and the heart icon to
 * a like toggle. Image loading depends on each item's display flag and the adapter-wide isFrist
 * flag, which the owner changes between binds through setItemDisplay and setFrist.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.isWantData;
import com.ch999.jishi.model.Goods;
import com.ch999.jishi.page.GoodsDetailActivity;
import com.ch999.jishi.request.JishiControl;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyGoodsAdapter extends BaseAdapter {
    /**
     * Never null after construction: setData swaps a null argument for an empty list, so getCount
     * and getView can index it without checks.
     */
    private List<Goods> goodsList;
    private Context context;
    /**
     * While true, every bound row loads its images whatever the item's display flag says; once
     * cleared, only items already marked displayed do.
     */
    private boolean isFrist = true;

    public NearbyGoodsAdapter(List<Goods> goodsList, Context context) {
        this.context = context;
        setData(goodsList);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and does not notify the adapter's
     * observers of the change.
     */
    public void setData(List<Goods> goodsList) {
        if (goodsList != null) {
            this.goodsList = goodsList;
        } else {
            this.goodsList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Goods getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they do not follow an item across inserts or removals.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Goods goods = goodsList.get(i);

        // The helper wraps the recycled row view when one is passed, and every field below is set
        // again so nothing from the previous item shows through.
        final BaseAdapterHelper helper = BaseAdapterHelper.get(context, view, viewGroup, R.layout.item_jsgoods);
        helper.setText(R.id.tv_name, goods.getUserName());
        helper.setText(R.id.tv_time, Tools.getTimeMinuteDiffer(goods.getTime(), goods.getServerTime()));
        helper.setText(R.id.tv_District, goods.getDistrict() + " 距离您" + Tools.getDistanceNorm(goods.getDistance()));
        helper.setText(R.id.tv_item_jsgoodsTitle, goods.getSellName());
        helper.setText(R.id.tv_item_jsgoodsPrice, "¥" + Tools.valueFormat(Double.valueOf(goods.getPrice()), ""));
        helper.setText(R.id.tv_IndicativePrice, "新机价¥" + Tools.valueFormat(Integer.valueOf(goods.getIndicativePrice()), ""));

        // A passed check outranks support for one: an item flagged both ways shows only the first
        // badge. With neither flag the badge is hidden, which also clears a badge left on a
        // recycled row.
        if (goods.isIsYanji()) {
            helper.setVisible(R.id.tv_Yanji, true);
            helper.setText(R.id.tv_Yanji, "已通过验机");
            helper.setTextColorRes(R.id.tv_Yanji, R.color.es_g);
            helper.setBackgroundRes(R.id.tv_Yanji, R.drawable.tongguoyanji_textview_bg);
        } else {
            if (goods.isIsSupportYanji()) {
                helper.setVisible(R.id.tv_Yanji, true);
                helper.setText(R.id.tv_Yanji, "支持验机");
                helper.setTextColorRes(R.id.tv_Yanji, R.color.es_bl);
                helper.setBackgroundRes(R.id.tv_Yanji, R.drawable.zhichiyanji_textview_bg);
            } else {
                helper.setVisible(R.id.tv_Yanji, false);
            }
        }

        // Zero or negative counts show the placeholder label instead of a number.
        helper.setText(R.id.tv_like, goods.getInterestCount() > 0 ? "" + goods.getInterestCount() : "喜欢");
        helper.setText(R.id.tv_message, goods.getMessageCount() > 0 ? "" + goods.getMessageCount() : "留言");
        helper.setImageResource(R.id.iv_like,goods.isIsInterested() ? R.mipmap.icon_like_click : R.mipmap.icon_like_ulclick);

        // Images load before listeners are attached, and both are redone on every bind, so a
        // recycled row does not keep the previous item's pictures or click targets.
        Loadimg(i, helper);
        setViewClickListener(helper, goods);

        return helper.getView();
    }

    private void setViewClickListener(final BaseAdapterHelper helper1, final Goods goods) {

        // Shared by the whole row and the photo strip, so a tap on either opens the same detail
        // page with the goods id and the seller id as a string.
        View.OnClickListener gotoDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, GoodsDetailActivity.class);
                it.putExtra("goodsId", goods.getId());
                it.putExtra("UserId", "" + goods.getUserId());
                context.startActivity(it);
            }
        };

        helper1.setOnClickListener(R.id.ll_item_jsgoods, gotoDetailListener);
        helper1.setOnClickListener(R.id.ll_photoContent, gotoDetailListener);

        // The heart icon toggles interest on the server; the icon, label and stored count change
        // only after the response reports the new state.
        helper1.setOnClickListener(R.id.iv_like, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JishiControl.toggleInterestSellProduct(context, goods.getId(), new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        isWantData data = (isWantData) response;
                        boolean isWant = data.isIsIntersted();
                        goods.setIsInterested(isWant);
                        UITools.toastShowShort(context, isWant ? "喜欢该宝贝" : "取消喜欢");
                        helper1.setImageResource(R.id.iv_like,isWant ? R.mipmap.icon_like_click : R.mipmap.icon_like_ulclick);
                        // Reads the old count before the next line updates it. Example: count 3
                        // and now liked shows 4; count 1 and unliked shows the label and stores 0;
                        // count 5 and unliked shows 4.
                        helper1.setText(R.id.tv_like, isWant ? ("" + (goods.getInterestCount() + 1)) : (goods.getInterestCount() <= 1 ? "喜欢" : ("" + (goods.getInterestCount() - 1))));
                        goods.setInterestCount(isWant ? goods.getInterestCount() + 1 : goods.getInterestCount() - 1);
                    }

                    @Override
                    public void onFail(String str) {
                        UITools.showMsg(context, str);
                    }
                });
            }
        });
    }

    /**
     * Loads images only for items already marked displayed or while isFrist is set, and marks the
     * item so later rebinds keep loading. Otherwise it clears the avatar and photo strip so the
     * recycled row shows nothing stale.
     */
    private void Loadimg(int i, BaseAdapterHelper helper) {
        Logs.Debug("i:" + i + "display:" + goodsList.get(i).isDisplay() + "isFirst:" + isFrist);

        if (goodsList.get(i).isDisplay() || isFrist) {
            Logs.Debug("执行了加载图片");
            goodsList.get(i).setDisplay(true);

            // The tag records which URL this icon is meant to show.
            helper.getView(R.id.iv_user_icon).setTag(goodsList.get(i).getUserAvatarUri());
            AsynImageUtil.display(goodsList.get(i).getUserAvatarUri(), (ImageView) helper.getView(R.id.iv_user_icon));

            List<String> photoUrls = goodsList.get(i).getPhotoUrls();
            LinearLayout photoContent = helper.getView(R.id.ll_photoContent);
            photoContent.removeAllViews();
            // Each photo is a 96dp square with a 10dp left gap except the first, so three photos
            // take 3×96 + 2×10 = 308dp of width.
            for (int j = 0; j < photoUrls.size(); j++) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UITools.dip2px(context, 96), UITools.dip2px(context, 96));
                if (j != 0) lp.setMargins(UITools.dip2px(context, 10), 0, 0, 0);
                iv.setLayoutParams(lp);
                // Neither focusable nor clickable, so taps fall through to the strip's own detail
                // listener.
                iv.setFocusable(false);
                iv.setClickable(false);
                iv.setTag(photoUrls.get(j));
                AsynImageUtil.display(photoUrls.get(j), iv, R.mipmap.defaultimg);
                photoContent.addView(iv);
            }
        } else {
            ImageView userIcon = helper.getView(R.id.iv_user_icon);
            userIcon.setTag(null);
            userIcon.setImageDrawable(null);
            ((LinearLayout) helper.getView(R.id.ll_photoContent)).removeAllViews();
        }
    }

    public boolean isFrist() {
        return isFrist;
    }

    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    /**
     * Marks an item so the next bind of its row loads images; positions past the list end are
     * ignored.
     */
    public void setItemDisplay(int position) {
        //当前显示的position可能已超过数组长度
        if (position < goodsList.size()) goodsList.get(position).setDisplay(true);
    }


}
