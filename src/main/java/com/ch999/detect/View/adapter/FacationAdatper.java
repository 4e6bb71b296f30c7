/*
 * Feeds a list of detection items that grows step by step: getCount shows one row more than the
 * detected position saved in SharePrefUtil, never fewer than it has shown before, and at most the
 * data size. getView builds two kinds of rows. The first mBaseSize positions show an icon looked
 * up by item name and a pass or abnormal mark. Later rows show the chosen value's name with a
 * fixed icon, and drawing them also stores the account flag through isSaveAccountFalse. Row clicks
 * go to OnClickItemListener with the position and the item.
 */
package com.ch999.detect.View.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.constant.SpType;
import com.ch999.detect.mode.bean.GoodsBjgz;
import com.ch999.detect.utils.SharePrefUtil;

import java.util.List;
import java.util.Map;

/**
 * 功能检测的适配器
 */
public class FacationAdatper extends BaseAdapter {
    public Context mContext;
    public List<GoodsBjgz.AttrBean> data;
    //已检测的数量显示
    public int showItemNumb;
    //带图片的检测项数量，位置小于它的项显示图片
    public int mBaseSize = 0;
    /**
     * Maps an item's tpname to an icon resource id for the image rows.
     */
    Map<String, Integer> mFacationImageList;
    private RecyclerView mRecyclerView;
    OnClickItemListener onClickItemListener;


    /**
     * 构造方法
     * @param baseSize 带图片的检测项数量
     * @param mFacationImageList 检测项名称对应的图片
     */
    public FacationAdatper(Context context, List<GoodsBjgz.AttrBean> data, int baseSize, Map<String, Integer> mFacationImageList) {
        this.mContext = context;
        this.data = data;
        this.mBaseSize=baseSize;
        this.mFacationImageList= mFacationImageList;
    }



    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getCount() {
        // Worked example: a saved position of 2 with showItemNumb 0 gives 3 and raises
        // showItemNumb to 3. A later saved position of 1 still gives 3. With only 2 items, the cap
        // below returns 2. A saved position below -1 skips the block and gives 0.
        int result =0;
        if(data==null) {
            result=0;
        }else {

            //已检测到的位置
            int position = SharePrefUtil.getInstance(mContext).getInt(SpType.KEY_POSATION);

            if(position >= -1) {
                if (position < showItemNumb) {
                    result = showItemNumb;
                } else {
                    showItemNumb = position+1;
                    result = position + 1;
                }
            }

                if (result >= data.size()) {
                    result = data.size();
                }

        }

        return result;
    }

    @Override
    public Object getItem(int i) {
        // No item objects or ids are exposed; callers reach items through the public data list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each row gets a
        // fresh holder and its own click listener.
        View itemView =  LayoutInflater.from(mContext).inflate(R.layout.item_facation,null,false);
        FacationHolder holder  = new FacationHolder(itemView);
        GoodsBjgz.AttrBean attrBean =data.get(position);
        String tpname = attrBean.getTpname();
        holder.tvFacationName.setText(tpname);
        int itemPosation = attrBean.getItemPosation();
        if(position >=mBaseSize) {
            // itemPosation must be a valid index into values here, because it chooses which
            // value's name is shown.
            GoodsBjgz.AttrBean.ValuesBean valuesBean = attrBean.getValues().get(itemPosation);
            holder.tvPname.setVisibility(View.VISIBLE);
            if(attrBean.isDetect()) {
                holder.tvPname.setVisibility(View.VISIBLE);
            }else {
                // The name is still set below, so an undetected row only hides the text.
                holder.tvPname.setVisibility(View.INVISIBLE);

            }
            String name = valuesBean.getName();
            holder.tvPname.setText(name);
            holder.imgIcon.setBackgroundResource(R.drawable.reset);
            holder.imgNormal.setVisibility(View.VISIBLE);
            holder.imgNormal.setBackgroundResource(R.mipmap.right);
            // Drawing the row has a side effect: each time such a row is drawn, the account flag
            // is written again.
            isSaveAccountFalse(tpname, name);


        }else {

            //没检测过，
            if(!attrBean.isDetect()){
                holder.imgNormal.setVisibility(View.INVISIBLE);
            }else {
                holder.imgNormal.setVisibility(View.VISIBLE);
            }
            // This is null when tpname is missing from the map, and then the icon keeps its
            // inflated background.
            Integer resId = mFacationImageList.get(attrBean.getTpname());
            holder.tvPname.setVisibility(View.GONE);

            if (resId!=null){
                holder.imgIcon.setBackgroundResource(resId);
            }


            //正常的话
            if(itemPosation ==0) {
                holder.imgNormal.setBackgroundResource(R.mipmap.pass_new);
            }else {
                // Any nonzero index gets the abnormal mark.
                holder.imgNormal.setBackgroundResource(R.mipmap.unnuomal);

            }

        }
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        if (onClickItemListener!=null){
                            onClickItemListener.onClickItemListener(position,attrBean);


                        }


                   }

            });
        return itemView;
    }

    /**
     * 根据手机账户的检测结果保存账户能否解除
     * @param tpname
     * @param name
     */
    public void isSaveAccountFalse(String tpname, String name) {
        // Writes KEY_COUNT only for the item whose tpname matches the fixed account label. It
        // stores false when the name equals the fixed value checked below, and true for any other
        // name, including an empty one.
        if(!TextUtils.isEmpty(tpname))  {
            if(tpname.equals("手机账户"))  {
                if(!TextUtils.isEmpty(name)&&name.equals("账户无法解除（不回收）"))  {
                    SharePrefUtil.getInstance(mContext).putBoolean(SpType.KEY_COUNT,false);
                }  else    {
                    SharePrefUtil.getInstance(mContext).putBoolean(SpType.KEY_COUNT,true);
                }
            }
        }
    }

    public static  class FacationHolder{
        ImageView imgIcon,imgNormal;
        TextView tvFacationName,tvPname;
        LinearLayout llRootView;

        public FacationHolder(View v){
            imgIcon= (ImageView) v.findViewById(R.id.img_icon);
            tvFacationName= (TextView) v.findViewById(R.id.tv_facation_name);
            imgNormal= (ImageView) v.findViewById(R.id.img_normal);
            tvPname= (TextView) v.findViewById(R.id.tv_p_name);
            llRootView= (LinearLayout) v.findViewById(R.id.ll_root_view);

        }

    }


    public  interface  OnClickItemListener{
        void onClickItemListener(int position, GoodsBjgz.AttrBean attrBean);
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * A null list is ignored, and the old data stays. mBaseSize is left unchanged.
     */
    public void setData(List<GoodsBjgz.AttrBean> data) {
        if(data!=null){
            this.data=data;
            notifyDataSetChanged();

        }
    }

    /**
     * The number of image rows becomes the size of the new map, so the map must be non-null
     * whenever data is.
     */
    public void setData(List<GoodsBjgz.AttrBean> data,Map<String, Integer> list) {
        if(data!=null){
            this.data=data;
            this.mFacationImageList= list;
            mBaseSize=mFacationImageList.size();
            notifyDataSetChanged();

        }
    }
}
