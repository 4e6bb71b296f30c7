/*
 * Draws a product's recent price history as points and lines over a square grid, with dates along
 * the bottom and prices at the left. Until setData is called it shows sample data. Each onDraw
 * finds the lowest and highest price and picks a tick step. It then builds priceList, an ascending
 * list of evenly spaced price ticks with the lowest price near the middle. Ticks are added until
 * the grid rows fill the height. drawGrid, drawData and drawCoordination all place things in
 * multiples of gridSize and index priceList, so it must be rebuilt before they run.
 */
package com.ch999.product.Customize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ch999.commonUI.UITools;
import com.ch999.product.Data.ProductPriceTrendEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 商品近期价格走势
 */
public class MyTrendView extends View {

    /**
     * setData pads shorter lists up to this many entries so the curve spans a reasonable width.
     */
    private static final int MIN_COUNT = 5;
    private int gridSize; // 表格里格子的大小，单位PX
    private Paint paint;  // 描边
    private int canvasHeight;  //  canvas高度
    private float PROPERTY_LASTY ;
    private float PROPERTY_CURRENTY ;
    private List<ProductPriceTrendEntity.PriceTrendsBean>list; // 价格走势数据
    private float  maxPrice;//最高价格
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd"); // 日期
    private int margin; // 上下边距
    /**
     * Ascending price ticks, one per grid row, spaced by the same step; onDraw rebuilds it on each
     * draw.
     */
    private List<Integer>priceList = new ArrayList<>();

    public MyTrendView(Context context) {
        this(context, null);
    }

    public MyTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MyTrendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * Sample prices so the view has something to draw before setData supplies real data.
     */
    private void init(){
        PROPERTY_LASTY = 0;
        PROPERTY_CURRENTY = 0.0F;
        paint = new Paint();
        paint.setColor(Color.DKGRAY);
        margin = UITools.dip2px(getContext(),16);  //四边留边
        list = new ArrayList<ProductPriceTrendEntity.PriceTrendsBean>();
        list.add(new ProductPriceTrendEntity.PriceTrendsBean("12/30",7800));
        list.add(new ProductPriceTrendEntity.PriceTrendsBean("12/31",7800));
        list.add(new ProductPriceTrendEntity.PriceTrendsBean("01/01",7900));
        list.add(new ProductPriceTrendEntity.PriceTrendsBean("01/02",7900));
        list.add(new ProductPriceTrendEntity.PriceTrendsBean("01/03",8000));
        list.add(new ProductPriceTrendEntity.PriceTrendsBean("01/04",7900));
        list.add(new ProductPriceTrendEntity.PriceTrendsBean("01/05",7800));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list == null || list.size() <= 0){
            return;
        }
        /* 每一个格子的大小 = 横坐标间距  */
        gridSize = (getMeasuredWidth() - margin * 2) / list.size();
        canvasHeight = getMeasuredHeight() - margin * 2;
        // 初始最大值与最小值
        int minPrice = list.get(list.size() - 1).getPrice();
        maxPrice = list.get(0).getPrice();

        // 寻找最小值 和最大值
        for (int i = 0; i < list.size(); i++) {
            if (minPrice > list.get(i).getPrice()) {
                minPrice = list.get(i).getPrice();
            }
            if (maxPrice < list.get(i).getPrice()) {
                maxPrice = list.get(i).getPrice();
            }
        }

        int PROPERTY;
        PROPERTY = 50;
        // The step stays 50 unless the range exceeds 100 and a quarter of it exceeds 50. Then it
        // becomes that quarter divided by 50, plus 2, times 50. A range of 1000 gives a quarter of
        // 250, so 250 / 50 = 5, + 2 = 7, and a step of 350. A range of 200 has a quarter of
        // exactly 50 and keeps a step of 50.
        if ((maxPrice - minPrice) > 100){
            // 这里根据动态最大最小值制定纵坐标的增量
            int point = (int) ((maxPrice - minPrice) /4.0f);
            if (point > 50){
                PROPERTY = point / 50 + 2;
                PROPERTY = PROPERTY * 50;
            }
        }
        // 每次绘制都重新生成纵坐标刻度
        priceList.clear();
        // 为了让曲线处于画板中间的位置
        // 往小值
        int temPrice = minPrice;
        // size/2 ticks below min are added in descending order, then sorted. Min goes in the
        // middle, then size/2 above, or more until the top tick is a step above the max. For 7
        // points, step 50, min 7800 and max 7850: 7650 to 7950.
        for (int i = 0 ; i < list.size() / 2 ; i++){
            temPrice = temPrice - PROPERTY ;
            priceList.add(temPrice);
        }

        Collections.sort(priceList);  // 这里注意  priceList 中的数据  千万不要写成list中 !!!!!!!
        // 插入中间值
        priceList.add(minPrice);
        temPrice = minPrice;
        // 往大值
        for (int i = 0 ; i < list.size() / 2 || temPrice < maxPrice + PROPERTY ; i++){
            temPrice = temPrice + PROPERTY ;
            priceList.add(temPrice);
        }
        int t = 0;
        // Adds ticks until the rows of gridSize fill the height, alternating a new lowest tick and
        // a new highest one. A new lowest tick is only added while it stays above zero, so
        // otherwise ticks are added on top. With ticks 7650 to 8050, step 50 and room for 11 rows,
        // 7600 is added first and then 8100.
        while (priceList.size() < canvasHeight / gridSize){
            if (t % 2 == 0 && priceList.get(0) - PROPERTY > 0) {
                priceList.add(0,priceList.get(0) - PROPERTY);
            }else{
                priceList.add(priceList.get(priceList.size() - 1) + PROPERTY);
            }
            t++;
        }
        drawGrid(canvas);
        drawData(canvas);
        drawCoordination(canvas);

    }
    // 画坐标
    private void drawCoordination(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        for (int i = 0;i < list.size(); i++){
            paint.setStrokeWidth(UITools.dip2px(getContext(),1));
            paint.setTextSize(UITools.dip2px(getContext(),10));
            // 画横坐标文字[日期]
            ProductPriceTrendEntity.PriceTrendsBean priceTrendsBean = list.get(i);
            int textStart = (i +1) * gridSize - UITools.dip2px(getContext(),10) ;
            // Dates sit one margin below the last grid row, which is at gridSize times the tick
            // count.
            int textY = gridSize * priceList.size()  + margin;
            canvas.drawText(priceTrendsBean.getTime(),textStart, textY, paint);
        }

        int textY ;
        int t = 0;
        // The top tick maps to y = 0 in drawData and gets no label. Each lower tick is labelled
        // one row further down, so the label at row t matches a price t steps below the top.
        for (int i = priceList.size() - 2; i >= 0; i--) {
            paint.setStrokeWidth(UITools.dip2px(getContext(),1));
            paint.setTextSize(UITools.dip2px(getContext(),10));
            t++;
            // 画竖坐标文字[价格]
            textY = (t * gridSize) + UITools.dip2px(getContext(),4);
            int start = UITools.dip2px(getContext(),10) ;
            canvas.drawText("￥"+priceList.get(i),start, textY, paint);
        }
    }

    private void drawData(Canvas canvas) {
        paint.setColor(Color.parseColor("#6679B3"));
        paint.setStyle(Paint.Style.FILL);
        // 高度
        float heightIndex = (priceList.size() - 1) * gridSize ;
        // 最高价格值
        maxPrice = priceList.get(priceList.size() - 1);
        // 最低价格值
        float y0 = priceList.get(0);
        float TEM_DIFFERENCE_MAX_MIN;
        // The top tick is drawn at y = 0 and the bottom tick at heightIndex, rows apart by
        // gridSize. This matches the labels. maxPrice is overwritten here with the top tick, which
        // is why onDraw computes it again on every draw.
        TEM_DIFFERENCE_MAX_MIN = maxPrice - y0 ;  // 最高点与最小点的差值
        // 画点
        for (int i = 0; i < list.size(); i++) {
            ProductPriceTrendEntity.PriceTrendsBean priceTrendsBean = list.get(i);
            int x = (i + 1) * gridSize ;
            // With ticks 7650 to 8050 (range 400), 9 ticks and gridSize 100, heightIndex is 800. A
            // price of 7900 is then drawn at (8050 - 7900) / 400 * 800 = 300.
            float y1 = maxPrice - (float) list.get(i).getPrice();
            float y = (y1 / (TEM_DIFFERENCE_MAX_MIN) ) * heightIndex;  // 等比计算
            canvas.drawCircle(x, y, 15, paint);
            paint.setTextSize(UITools.dip2px(getContext(),10));
            // 画上价格
            float mesureStr = paint.measureText(String.valueOf(list.get(i).getPrice()));
            // The price text is centred on the point using its measured width and drawn 30 px
            // above the 15 px circle.
            canvas.drawText(String.valueOf(list.get(i).getPrice()), x - mesureStr / 2, y - 30, paint);

        }
        // 画线
        paint.setStrokeWidth(UITools.dip2px(getContext(),2));
        // Each segment joins the point of the entry before to the current one, at the same x and y
        // formula as the circles.
        for (int i = 1; i < list.size(); i++) {
            ProductPriceTrendEntity.PriceTrendsBean priceTrendsBean = list.get(i);
            int currentPropertyX = (i + 1) * gridSize;
            float y1 = maxPrice - (float)list.get(i).getPrice() ;
            float currentPropertyY = (y1 / (TEM_DIFFERENCE_MAX_MIN) ) * heightIndex ;  // 等比计算
            priceTrendsBean = list.get(i - 1);
            int lastPropertyX = (i) * gridSize;
            float lastPropertyY = currentPropertyY;
            if (i > 0) {
                lastPropertyY = ((maxPrice - (float)list.get(i-1).getPrice()) / (TEM_DIFFERENCE_MAX_MIN) )  * heightIndex ; // 等比计算
            }
            canvas.drawLine(lastPropertyX, lastPropertyY, currentPropertyX, currentPropertyY, paint);

        }
    }
    // 画grid
    private void drawGrid(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(UITools.dip2px(getContext(),1));
        // One horizontal line per tick, at rows gridSize to gridSize times the tick count, running
        // from the first to the last data column.
        for (int i = 1; i <= priceList.size(); i++) {
            // 画行
            canvas.drawLine(gridSize, gridSize * i, list.size() * gridSize, gridSize * i, paint);
        }

        // Vertical lines at columns 1 to size - 1, running from the top margin down to the last
        // row.
        for (int i = 1; i < list.size(); i++) {
            // 画列
            canvas.drawLine(gridSize * i, margin, gridSize * i, priceList.size() * gridSize, paint);
        }

    }

    public void setData(List<ProductPriceTrendEntity.PriceTrendsBean> list){
        // The given list is kept and changed in place, so the entries added below also appear in
        // the caller's list.
        this.list = list;
        // 无数据时补一条当天价格为0的数据
        if (list.size() == 0){
            list.add(new ProductPriceTrendEntity.PriceTrendsBean(simpleDateFormat.format(new Date()),0));
        }
        // 强制曲线显示为从左开始到基本(5)为最佳显示主要是为了画面比例的协调
        while (list.size() < MIN_COUNT){
            // Repeats the first entry object itself rather than a copy, so the trimming below
            // changes each repeat through one shared object.
            list.add(list.get(0));
        }
        // 格式化时间的格式 原格式 yyyy/mm/dd
        for (ProductPriceTrendEntity.PriceTrendsBean bean :list){
            // A ten-character yyyy/MM/dd value loses everything up to its first slash and becomes
            // MM/dd. Shorter values, including ones already trimmed, are left alone.
            if (bean.getTime().length() > 6){
                String time = bean.getTime();
                bean.setTime(time.substring(time.indexOf("/") + 1));
            }
        }
        invalidate();
    }

}
