/*
 * Custom FrameLayout that shows a four-column grid of icon-and-title cells and reports a tap on a
 * cell's icon as that cell's title string. Each constructor runs init, which inflates the root
 * layout, gives its RecyclerView a GridLayoutManager and the inner GridAdapter, and adds the root
 * to this layout. The adapter reads the shared mGridFacationEntities list. That list starts empty,
 * and setShowType replaces it with the list GridFacationFactory returns for a type and then
 * refreshes the grid. Taps reach the caller only through a listener set with
 * setOnGridCustomerFacationListener.
 */
package com.ch999.push;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.push.view.GridFacationFactory;

import java.util.ArrayList;
import java.util.List;

public class GridCustomerFacationLayout extends FrameLayout {
    Context mContext;
    public String on拍找="ni";
    private RecyclerView mRecyclerView;
    private GridAdapter mGridAdapter;//适配器
    private View mRlootViwe;
    /**
     * Read by the adapter for item counts and binding; it is only ever reassigned as a whole, in
     * init and setShowType.
     */
    List<GridFacationFactory.GridFacationEntity> mGridFacationEntities;
    /**
     * Can stay null, and taps are then dropped.
     */
    onGridCustomerFacationListener mOnGridCustomerFacationListener;
    public GridCustomerFacationLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GridCustomerFacationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridCustomerFacationLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 设置表情点击接口监听
     *
     * @param onGridCustomerFacationListener
     */
    public void setOnGridCustomerFacationListener(onGridCustomerFacationListener onGridCustomerFacationListener) {
        mOnGridCustomerFacationListener=onGridCustomerFacationListener;
    }

    private void init(Context context) {

        mContext = context;
        // Starting with an empty list lets the adapter report zero items before setShowType is
        // called.
        mGridFacationEntities=new ArrayList<>();

        mRlootViwe = View.inflate(mContext, R.layout.grid_facation_layout, null);
        mRecyclerView = (RecyclerView) mRlootViwe.findViewById(R.id.recyclerViwe);

        //设置布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);

        // Four cells per row.
        mRecyclerView.setLayoutManager(gridLayoutManager);

        //设置适配器
        mGridAdapter = new GridAdapter();
        mRecyclerView.setAdapter(mGridAdapter);
        //把表情布局添加到当前布局里面

        this.addView(mRlootViwe);

    }


    /**
     * 适配器
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {


        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(GridCustomerFacationLayout.this.getContext()).inflate(R.layout.item_facation_layout, null);

            return new GridViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            //获取表情实体对象
            final GridFacationFactory.GridFacationEntity gridFacationEntity = mGridFacationEntities.get(position);
            holder.imgFacationName.setBackgroundResource(gridFacationEntity.icon);
            // The title is kept as the button's tag, so the click handler takes the text from the
            // clicked view instead of from the bound position.
            holder.imgFacationName.setTag(gridFacationEntity.Title);
            holder.tvFaationName.setText(gridFacationEntity.Title);
            holder.imgFacationName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = (String) v.getTag();
                    // The callback fires only when a listener is set and the title is non-empty.
                    if (null != mOnGridCustomerFacationListener && !TextUtils.isEmpty(tag)) {
                        //执行接口回调过程,把数据传递出去
                        mOnGridCustomerFacationListener.onItemListener(tag);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The null check covers a factory that returns null to setShowType.
            return mGridFacationEntities == null ? 0 : mGridFacationEntities.size();
        }

        public class GridViewHolder extends RecyclerView.ViewHolder {

            private final ImageButton imgFacationName;
            private final TextView tvFaationName;
            private final LinearLayout llRootView;

            public GridViewHolder(View itemView) {
                super(itemView);

                imgFacationName = (ImageButton) itemView.findViewById(R.id.iv_room_share_item);
                llRootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
                tvFaationName = (TextView) itemView.findViewById(R.id.tv_room_share_item);
            }
        }
    }

    public void setShowType(int type) {
        // The adapter reads this field at bind time, so notifying after the swap is enough to show
        // the new type.
        mGridFacationEntities = GridFacationFactory.getGridFationList(type);
        if (mGridAdapter != null) {
            mGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every visibility change rebinds all cells.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Guards calls made before init has created the adapter.
        if (mGridAdapter != null) {
            mGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 自定义布局里面的子View点击监听的接口
     */
    public interface onGridCustomerFacationListener {
        /**
         * Receives the title of the tapped cell.
         */
        void onItemListener(String text);
    }

}
