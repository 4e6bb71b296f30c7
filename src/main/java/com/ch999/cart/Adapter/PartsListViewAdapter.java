/*
 * Fills a list of parts where each row shows a name, a price, a description, a picture and stock
 * text, plus a row of round colour swatches and a buy toggle button. getView reads the chosen
 * colour from the flags on the colour beans, draws one swatch per colour and wires listeners. The
 * swatch clicks and buy clicks change only those bean flags and the views of the same row. Because
 * the flags live in the shared data list, a row that is recycled or rebound shows the same chosen
 * colour and buy state again.
 */
package com.ch999.cart.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.cart.Model.PartsSelectData;
import com.ch999.cart.R;
import com.ch999.commonUI.UITools;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class PartsListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is shared with the caller, not copied; setPartsList only swaps the reference, and
     * getCount reads its size on every call.
     */
    private List<PartsSelectData.PartsItem> mPartsList;

    private final String ColorTittlePre = "颜色 - ";        // 颜色分类的选中文字提示
    private final String ShopStatePre = "库存状态：";           // 配件的库存状态的提示

    public PartsListViewAdapter(Context contexts, List<PartsSelectData.PartsItem> partsList){
        mContext = contexts;
        mPartsList = partsList;
    }

    public void setPartsList(List<PartsSelectData.PartsItem> partsList) {mPartsList = partsList;}

    @Override
    public int getCount(){ return mPartsList.size();}

    @Override
    public Object getItem(int position){return mPartsList.get(position); }

    /**
     * The id is just the position, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position){return position;}

    @Override
    public View getView(final int position, View ConvertView, ViewGroup parent){

        // Every part must have at least one colour, since the chosen index below is used directly
        // with get() on the colour list.
        final PartsSelectData.PartsItem partsItem = mPartsList.get(position);

        partsItem.getProductId();

        // 存下颜色列表在一个配件里
        final List<PartsSelectData.PartsItem.ColorListBean> colorItemList = partsItem.getColorList();

        // 当前选中的颜色按钮分类的下标
        int choosedColorIndex = getChoosedColorIndexInPartsItem(mPartsList.get(position).getColorList());

        // This is the colour flagged as chosen, or the first colour if none is flagged; it drives
        // the initial picture, texts and buy button state.
        final PartsSelectData.PartsItem.ColorListBean coloItem = colorItemList.get(choosedColorIndex);

        // The helper may hand back a recycled row, so every text, swatch and listener is set again
        // below rather than kept from a previous part.
        final BaseAdapterHelper helper = BaseAdapterHelper.get(mContext,ConvertView,parent,R.layout.parts_item_info);

        // 文字描述的赋值 名称，价格，规格描述
        helper.setText(R.id.parts_name,partsItem.getProductName());
        // The span starts at index 3, the space after "RMB", and runs to the end. For "RMB 99"
        // (length 6), indices 3 to 5, " 99", get the es_r colour.
        String price = "RMB "+ Tools.int2string(partsItem.getPrice());
        TextView tvPrice = helper.getView(R.id.parts_price);
        tvPrice.setText(changeTextColor(price, mContext.getResources().getColor(R.color.es_r),3,price.length()));

        helper.setText(R.id.parts_info,partsItem.getDescription());

        final Button buyBtn = helper.getView(R.id.parts_add);

        final String imgUrl;
        // The mark picture is preferred; the plain picture is used only when the mark picture
        // string is empty.
        if (coloItem.getMarkpic().isEmpty()) {imgUrl = coloItem.getBpic();}
        else {imgUrl = coloItem.getMarkpic();}

        // 动态调整单个产品的滚动图片
        AsynImageUtil.display(imgUrl,(ImageView) helper.getView(R.id.parts_img));
        helper.setText(R.id.parts_color_tittle,ColorTittlePre + coloItem.getColorName());
        helper.setText(R.id.store_state,ShopStatePre + coloItem.getStock());

        final LinearLayout colorBtnGroup = (LinearLayout) helper.getView(R.id.color_btn_group);

        // Only the initially chosen colour's name is checked: an empty name hides both the colour
        // title and the whole swatch row.
        if(TextUtils.isEmpty(coloItem.getColorName())){
            helper.getView(R.id.parts_color_tittle).setVisibility(View.GONE);
            colorBtnGroup.setVisibility(View.GONE);
        }else{
            helper.getView(R.id.parts_color_tittle).setVisibility(View.VISIBLE);
            colorBtnGroup.setVisibility(View.VISIBLE);
        }

        // 从配件条目的产品信息里 设置颜色按钮组的边框颜色和填充颜色

        colorBtnGroup.removeAllViews();         // 先将里面的按钮布局清空

        // 动态添加快捷颜色按钮组，选中的颜色按钮带有边框

        for(int i = 0; i< colorItemList.size(); i++){
            Button btn = new Button(mContext);
            // Each swatch is 40dp square with a 7dp margin on every side, so it takes 54dp of row
            // width.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(UITools.dip2px(mContext,40.0f),UITools.dip2px(mContext,40.0f));
            btnParams.setMargins(UITools.dip2px(mContext,7.0f),UITools.dip2px(mContext,7.0f),UITools.dip2px(mContext,7.0f),UITools.dip2px(mContext,7.0f));
            btn.setLayoutParams(btnParams);
            // mutate() gives this button its own drawable state, so changing its stroke or fill
            // does not change the other swatches built from the same resource. Layer 0 is the ring
            // and layer 1 is the fill.
            LayerDrawable ld = (LayerDrawable) ContextCompat.getDrawable(mContext,R.drawable.shape_cycle_with_stoke).mutate();
            GradientDrawable cycleBg = (GradientDrawable)ld.getDrawable(0);
            // An unchosen swatch gets a zero-width stroke; the chosen one gets a 0.5dp orange
            // ring.
            if(i != choosedColorIndex) {cycleBg.setStroke(0,Color.parseColor("#000000"));}
            else {cycleBg.setStroke(UITools.dip2px(mContext,0.5f),Color.parseColor("#ff6801"));}

            GradientDrawable colorDrawable = (GradientDrawable) ld.getDrawable(1);
            // Only a string of exactly seven characters is parsed, as in "#ff0000"; any other
            // length, such as "ff0000", falls back to a white fill.
            if(!partsItem.getColorList().get(i).getRgbColor().isEmpty() && partsItem.getColorList().get(i).getRgbColor().length()==7){colorDrawable.setColor(Color.parseColor(partsItem.getColorList().get(i).getRgbColor()));}
            else {   colorDrawable.setColor(Color.parseColor("#ffffff"));  }

            btn.setBackground(ld);
            colorBtnGroup.addView(btn);     // 这里在加入TAG进去
            // The tag is the colour index, and it matches the child index because the group was
            // emptied and swatches are added in order. The click handler relies on this for
            // getChildAt(colorIndex).
            btn.setTag(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    int colorIndex = (Integer)v.getTag();
                    setChoosedColorIndexInPartsItem(colorItemList,colorIndex);
                    // Every ring is cleared before the tapped swatch is marked, so only one swatch
                    // shows a ring.
                    for(int i= 0; i< colorBtnGroup.getChildCount();i++){
                        setColorBtnIsChoosed((Button)colorBtnGroup.getChildAt(i),false);
                    }
                    setColorBtnIsChoosed((Button)colorBtnGroup.getChildAt(colorIndex),true);
                    // 动态调整单个产品的滚动图片
                    final PartsSelectData.PartsItem.ColorListBean coloItem = colorItemList.get(colorIndex);
                    String imgUrl;
                    if(coloItem.getMarkpic().isEmpty()){imgUrl = coloItem.getBpic();}
                    else {imgUrl = coloItem.getMarkpic();}
                    AsynImageUtil.display(imgUrl,(ImageView) helper.getView(R.id.parts_img));
                    helper.setText(R.id.parts_color_tittle,ColorTittlePre + coloItem.getColorName());
                    helper.setText(R.id.store_state,ShopStatePre+ coloItem.getStock());
                    // After switching colour, the buy button shows the confirm state of the newly
                    // chosen colour, using the same rule as the initial styling below.
                    if(colorItemList.get(colorIndex).isConfirmBuy()){
                        buyBtn.setText("已加入购物车");
                        buyBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_green_normal));
                    }else {
                        buyBtn.setText("添加到购物车");
                        buyBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_orange_normal));
                    }
                }
            });
        }

        // 设置购物车按钮的初始样式
        if(coloItem.isConfirmBuy()){
            buyBtn.setText("已加入购物车");
            buyBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_green_normal));
        }else {
            buyBtn.setText("添加到购物车");
            buyBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_orange_normal));
        }

        /**
         *         下面是点击button 添加购物车
         *         如果有多个颜色，要在选中的颜色产品显示添加购物车的状体
         */

        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Button clickBtn = (Button)v;
                // 此时要知道 哪个颜色按钮当前被选中
                int colorSelectedIndex = getChoosedColorIndexInPartsItem(colorItemList);
                // Tapping toggles the chosen colour. If it is already confirmed, every colour is
                // cleared (index -1). Otherwise only that colour is confirmed. For example, with
                // colour 0 confirmed and colour 1 chosen, a tap clears colour 0 and confirms
                // colour 1.
                if(colorItemList.get(colorSelectedIndex).isConfirmBuy()){
                    clickBtn.setText("添加到购物车");
                    setChoosedColorToConfirmBuy(colorItemList,-1);
                    clickBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_orange_normal));
                }else{
                    clickBtn.setText("已加入购物车");
                    setChoosedColorToConfirmBuy(colorItemList,colorSelectedIndex);
                    clickBtn.setBackground(ContextCompat.getDrawable(mContext,R.drawable.btn_green_normal));
                }
            }
        });
        return helper.getView();
    }



    /**
     *      按钮的边框色
     * */
    void setColorBtnIsChoosed(Button btn, boolean isChoosed){
        LayerDrawable ld = (LayerDrawable)btn.getBackground();
        // Only a background with at least two layers is changed; layer 0 is the ring whose stroke
        // marks the choice.
        if(ld.getNumberOfLayers() >=2) {
            GradientDrawable cycleBg = (GradientDrawable) ld.getDrawable(0);
            if(isChoosed){ cycleBg.setStroke(UITools.dip2px(mContext,0.5f),Color.parseColor("#ff6801"));}
            else { cycleBg.setStroke(0,Color.parseColor("#000000"));  }
        }
    }

    // 选中本颜色按钮， 其他的就不选中
    void setChoosedColorIndexInPartsItem(List<PartsSelectData.PartsItem.ColorListBean> colorItemList , int inxdex){
        // Afterwards exactly one bean is flagged as chosen; the index must be within the list or
        // get() throws.
        for(int i = 0; i < colorItemList.size(); i ++){ colorItemList.get(i).setmIsChoosed(false);}
        colorItemList.get(inxdex).setmIsChoosed(true);
    }

    // 当前颜色按钮中哪一个是被选中的， 并且返回被选中的下标
    int getChoosedColorIndexInPartsItem(List<PartsSelectData.PartsItem.ColorListBean> colorItemList){
        // If several beans are flagged, the last one wins; if none is flagged, the result is 0. An
        // empty list makes the get() below throw.
        int index = 0;
        for(int i = 0; i < colorItemList.size(); i ++){ if(colorItemList.get(i).isChoosed()){index =i;}}
        colorItemList.get(index).setmIsChoosed(true);       // 确保有一个按钮项（如果系统没有选中项的情况就设置第一个颜色为按钮被选中态）是被选中的
        return index;
    }

    void setChoosedColorToConfirmBuy(List<PartsSelectData.PartsItem.ColorListBean> colorItemList, int index){
        // A negative index leaves every colour unconfirmed.
        for(int i = 0; i< colorItemList.size();i++){colorItemList.get(i).setmIsConfirmBuy(false);}
        // 为了同一个配件的不同颜色只加入了一个到购物车
        if(index>=0){colorItemList.get(index).setmIsConfirmBuy(true);}
    }

    // 为了实现文字中某一段改变颜色的问题
    private SpannableString changeTextColor(String string, int color, int start, int end) {
        SpannableString sp = new SpannableString(string);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge is not coloured; start and end
        // must lie within the string.
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


}
