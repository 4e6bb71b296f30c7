/*
 * Binds QiuGouData products to RecyclerView rows using the same qiugou_listview layout as the list
 * adapter. Each row shows seller, time, name, price, district, view and remark counts, and two
 * images. onCreateViewHolder inflates a row whose children myViewHolder looks up once, and
 * onBindViewHolder fills them by position and makes the row's layout container open the goods
 * detail page. The static isSlideToBottom helper tests whether a RecyclerView is scrolled to its
 * end.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.data.QiuGouData;
import com.ch999.jishi.page.GoodsDetailActivity;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class QiuGouRecycleViewAdapter extends RecyclerView.Adapter {
    List<QiuGouData.ProductsEntity> qiuGou_List;
    Context mcontext;

    private LayoutInflater inflate;

    private boolean isLoading ;
    private int visibleThreshold = 2;
    private int lastVisibleItemPosition, totalItemCount;
    int type1Size;

    private LoadMoreDataListener mMoreDataListener;
    private ExploreSearchDataAdapter.RecyclerOnItemClickListener mOnitemClickListener;


    public interface LoadMoreDataListener {
        void loadMoreData();
    }

  public interface RecyclerOnItemClickListener {
        void onClick(View view);
    }





    public QiuGouRecycleViewAdapter(Context context, List<QiuGouData.ProductsEntity> qiuGou_List, RecyclerView recyclerView) {
        mcontext = context;
        this.qiuGou_List = qiuGou_List;

    }

      /**
       * Treats the view as at the bottom when the visible extent plus the scrolled offset reaches
       * the total range. Example: extent 800, offset 1200, range 2000 gives 2000 >= 2000, so true,
       * while offset 1100 gives false; a null view returns false.
       */
      public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= new View(mcontext);



        // Inflated without a parent, so the new row is not attached here; RecyclerView adds it to
        // the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qiugou_listview, null);

        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        myViewHolder holder1=(myViewHolder)holder;

        Logs.Debug("gg========="+qiuGou_List.get(position).getType()+"=="+qiuGou_List.get(position).getPhotoUri());


        holder1.customer_name.setText(qiuGou_List.get(position).getJishiDetail().getSellerName());
        holder1.customer_time.setText(qiuGou_List.get(position).getLastViewTimeStr());
        holder1.product_describle.setText(qiuGou_List.get(position).getName());
        holder1.product_price.setText("¥"+Tools.valueFormat(Integer.valueOf(qiuGou_List.get(position).getPrice())));
        holder1.position_name.setText(qiuGou_List.get(position).getJishiDetail().getDistrict());
        holder1.liulang_name.setText(String.valueOf(qiuGou_List.get(position).getJishiDetail().getViewCount()));
        holder1.liuyan_name.setText(String.valueOf(qiuGou_List.get(position).getJishiDetail().getRemarkCount()));


        AsynImageUtil.display(qiuGou_List.get(position).getJishiDetail().getSellerAvatarUri(),holder1.customer_pic);
        AsynImageUtil.display(qiuGou_List.get(position).getPhotoUri(),holder1.product_pic);

        // Each bind replaces the listener with one capturing this bind's position; the intent
        // carries only the goods id, under the key "goodsId".
        holder1.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, GoodsDetailActivity.class);
                intent.putExtra("goodsId", qiuGou_List.get(position).getProductId());
                mcontext.startActivity(intent);

            }
        });



    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero items, so onBindViewHolder is never asked to index
        // a missing list.
        return (qiuGou_List == null || qiuGou_List.size() <= 0) ? 0 : qiuGou_List.size();
    }

     /**
      * Finds each child once when the holder is created; the fields onBindViewHolder sets are
      * overwritten on every bind, so they carry nothing from a previous item.
      */
     public class myViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener,View.OnLongClickListener{
        public ImageView customer_pic;
        public ImageView product_pic;
        public TextView customer_name;
        public TextView customer_time;
        public TextView product_describle;
        public TextView product_price;
        public TextView txt_qiugou_btn;
        public TextView position_name;
        public TextView liulang_name;
        public TextView liuyan_name;
        public LinearLayout layout;

        public myViewHolder(View itemView){
            super(itemView);

             customer_pic = (ImageView)itemView.findViewById(R.id.customer_pic);
             product_pic = (ImageView)itemView.findViewById(R.id.product_pic);
             customer_name = (TextView)itemView.findViewById(R.id.customer_name);
             customer_time = (TextView)itemView.findViewById(R.id.customer_time);
             product_describle = (TextView)itemView.findViewById(R.id.product_describle);
             product_price = (TextView)itemView.findViewById(R.id.product_price);
             txt_qiugou_btn = (TextView)itemView.findViewById(R.id.txt_qiugou_btn);

             position_name = (TextView)itemView.findViewById(R.id.position_name);
             liulang_name = (TextView)itemView.findViewById(R.id.liulang_name);
             liuyan_name = (TextView)itemView.findViewById(R.id.liuyan_name);

            // The container that onBindViewHolder makes clickable to open the detail page.
            layout=(LinearLayout)itemView.findViewById(R.id.layout);


        }

        @Override
        public void onClick(View v) {

            Logs.Debug("gg========11");

        }

        @Override
        public boolean onLongClick(View v) {
            Logs.Debug("gg========12");

            return false;
        }
    }


    public void setLoaded() {
        isLoading = false;
    }


    public void setOnMoreDataLoadListener(QiuGouRecycleViewAdapter.LoadMoreDataListener onMoreDataLoadListener) {
        /**加载更多数据*/
        this.mMoreDataListener = onMoreDataLoadListener;

    }

    public void setOnItemClickListener(ExploreSearchDataAdapter.RecyclerOnItemClickListener onItemClickListener) {
        this.mOnitemClickListener = onItemClickListener;
    }
}
