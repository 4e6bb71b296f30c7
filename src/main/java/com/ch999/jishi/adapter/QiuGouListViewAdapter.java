/*
 * Adapts QiuGouData products to rows of an InnerListView and registers two scroll observers in the
 * constructor. One observer, on the list's view tree, asks the registered LoadMoreDataListener for
 * more data once the last row comes into view. The other, on the ScrollView passed in, moves the
 * page when the MDFilterMenuView nears the top of the screen. getView reuses a ViewHolder cached
 * in the row's tag and rebinds seller, time, name, price, district, counts and images on each
 * call; a tap on the row body opens the goods detail page.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ch999.commonUI.MDFilterMenuView;
import com.ch999.jishi.R;
import com.ch999.jishi.data.QiuGouData;
import com.ch999.jishi.page.GoodsDetailActivity;
import com.ch999.jishi.page.QiuGou.InnerListView;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QiuGouListViewAdapter extends BaseAdapter {
    Context mcontext;
    List<QiuGouData.ProductsEntity> qiuGou_List;
    InnerListView listview;
    private QiuGouListViewAdapter.LoadMoreDataListener mMoreDataListener;
    /**
     * Position of the last row that already triggered a load; it starts at -1 so the first sight
     * of the last row loads. Example: with 10 items, seeing row 9 loads once and stores 9; further
     * scrolling at row 9 does nothing until the list grows and row 19 appears.
     */
    private int mLoadPosition = -1;
    private ExploreSearchDataAdapter.RecyclerOnItemClickListener mOnitemClickListener;

    public interface LoadMoreDataListener {
        void loadMoreData();
    }

    public interface RecyclerOnItemClickListener {
        void onClick(View view);
    }


    public QiuGouListViewAdapter(Context context, List<QiuGouData.ProductsEntity> qiuGou_List, InnerListView listview,ScrollView scrollView,MDFilterMenuView mdFilterMenuView) {
        mcontext = context;
        this.qiuGou_List = qiuGou_List;
        this.listview = listview;
        // The listener fires on any scroll within the list's view tree, so the check below runs
        // often and relies on mLoadPosition to avoid repeat requests.
        this.listview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                /**可见最后一个条目得索引*/
                int lastItemposition=QiuGouListViewAdapter.this.listview.getLastVisiblePosition();
                // Loads once for each new last row, and only for the adapter the list shows; an
                // empty list (-1) loads nothing.
                if (lastItemposition==qiuGou_List.size()-1 && lastItemposition!=mLoadPosition
                        && QiuGouListViewAdapter.this.listview.getAdapter()==QiuGouListViewAdapter.this){
                    // Recorded before calling the listener, so the position counts as handled even
                    // when no listener is set.
                    mLoadPosition=lastItemposition;
                    if (mMoreDataListener!=null){

                        /**加载更多数据*/
                        mMoreDataListener.loadMoreData();

                    }
                }


            }
        });

        /** mdFilterMenuView监听*/
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                int[] location = new int[2];
                // Only the vertical screen coordinate takes part in the decision.
                mdFilterMenuView.getLocationOnScreen(location);
                int mdFilterMenuViewX = location[0];
                /**筛选区到顶部的距离*/
                int mdFilterMenuViewY =location[1];


                /**筛选区接近顶部时滚动到固定位置*/
                if (mdFilterMenuViewY<=160){

                    // When the menu's top is at or above 160 pixels on screen, the scroll view is
                    // sent to vertical offset 750; both are raw pixel values, not scaled for
                    // screen density.
                    scrollView.smoothScrollTo(0,750);

                }


            }
        });


    }

    @Override
    public int getCount() {
        return qiuGou_List.size();
    }

    @Override
    public Object getItem(int i) {
        return qiuGou_List.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


     ViewHolder holder;

         // A null view means a new row is inflated and its child lookups are cached in a
         // ViewHolder stored as the tag. A recycled row reuses that holder, so every bound field
         // below must be set on each call to overwrite the previous item.
         if (view == null) {
          view = LayoutInflater.from(mcontext).inflate(R.layout.qiugou_listview , null);
         holder = new ViewHolder();

         holder.customer_pic = (CircleImageView)view.findViewById(R.id.customer_pic);
         holder.content_view=(LinearLayout)view.findViewById(R.id.concent_view);
         holder.product_pic = (ImageView)view.findViewById(R.id.product_pic);
         holder.customer_name = (TextView)view.findViewById(R.id.customer_name);
         holder.customer_time = (TextView)view.findViewById(R.id.customer_time);
         holder.product_describle = (TextView)view.findViewById(R.id.product_describle);
         holder.product_price = (TextView)view.findViewById(R.id.product_price);
         holder.txt_qiugou_btn = (TextView)view.findViewById(R.id.txt_qiugou_btn);

         holder.position_name = (TextView)view.findViewById(R.id.position_name);
         holder.liulang_name = (TextView)view.findViewById(R.id.liulang_name);
         holder.liuyan_name = (TextView)view.findViewById(R.id.liuyan_name);

         view.setTag(holder);
         } else {
         holder = (ViewHolder) view.getTag();
         }

         holder.customer_name.setText(qiuGou_List.get(position).getJishiDetail().getSellerName());
         holder.customer_time.setText(qiuGou_List.get(position).getLastViewTimeStr());
         holder.product_describle.setText(qiuGou_List.get(position).getName());
         holder.product_price.setText("¥"+ Tools.valueFormat(Integer.valueOf(qiuGou_List.get(position).getPrice())));
         holder.position_name.setText(qiuGou_List.get(position).getJishiDetail().getDistrict());
         holder.liulang_name.setText(String.valueOf(qiuGou_List.get(position).getJishiDetail().getViewCount()));
         holder.liuyan_name.setText(String.valueOf(qiuGou_List.get(position).getJishiDetail().getRemarkCount()));

        AsynImageUtil.display(qiuGou_List.get(position).getJishiDetail().getSellerAvatarUri(),holder.customer_pic);
        AsynImageUtil.display(qiuGou_List.get(position).getPhotoUri(),holder.product_pic);
        // The listener is replaced on each bind and captures this call's position, so a recycled
        // row opens the product it now shows.
        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.actionStart(mcontext,qiuGou_List.get(position).getProductId());

            }
        });

        return view;
    }

    /**
     * With no listener set, the end-of-list check still updates mLoadPosition but requests
     * nothing.
     */
    public void setOnMoreDataLoadListener(QiuGouListViewAdapter.LoadMoreDataListener onMoreDataLoadListener) {
        /**加载更多数据*/
        this.mMoreDataListener = onMoreDataLoadListener;

    }

    public void setOnItemClickListener(ExploreSearchDataAdapter.RecyclerOnItemClickListener onItemClickListener) {
        this.mOnitemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's child views so rebinding avoids repeated findViewById calls.
     */
    class ViewHolder {
        public CircleImageView customer_pic;
        public ImageView product_pic;
        public TextView customer_name;
        public TextView customer_time;
        public TextView product_describle;
        public TextView product_price;
        public TextView txt_qiugou_btn;
        public TextView position_name;
        public TextView liulang_name;
        public TextView liuyan_name;
        public LinearLayout content_view;
    }



}
