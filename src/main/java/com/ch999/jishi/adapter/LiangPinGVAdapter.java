/*
 * Fills a grid of product cards from a list of Advertise.LpInfoEntity.LpListEntity entries, each
 * showing a photo, name, price and level. A status string picks between no tag, a sold-out overlay
 * image, or a coloured text tag. Tapping a card passes that entry's detail URL to ACRouters.open.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.model.Advertise;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class LiangPinGVAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount and getItem read it directly, and ids are positions.
     */
    List<Advertise.LpInfoEntity.LpListEntity> LiangPinGVLsit;

    Context mcontext;

    public LiangPinGVAdapter(List<Advertise.LpInfoEntity.LpListEntity> LiangPinGVLsit, Context context) {
        this.LiangPinGVLsit = LiangPinGVLsit;
        this.mcontext = context;
    }

    @Override
    public int getCount() {
        return LiangPinGVLsit.size();
    }

    @Override
    public Object getItem(int position) {
        return LiangPinGVLsit.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call, and convertView is not used.
        View view = View.inflate(mcontext, R.layout.liangpin, null);
        ImageView pic = (ImageView) view.findViewById(R.id.pic);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView product_name = (TextView) view.findViewById(R.id.product_name);
        TextView product_price = (TextView) view.findViewById(R.id.product_price);
        TextView product_leve = (TextView) view.findViewById(R.id.product_leve);
        TextView time_content = (TextView) view.findViewById(R.id.time_content);
        FrameLayout fragment_layout = (FrameLayout) view.findViewById(R.id.fragment_layout);

        product_name.setText(LiangPinGVLsit.get(position).getName());
        product_price.setText("¥" + String.valueOf(LiangPinGVLsit.get(position).getPrice()));
        product_leve.setText(String.valueOf(LiangPinGVLsit.get(position).getLevel()));
        AsynImageUtil.display(LiangPinGVLsit.get(position).getPhotoUri(), pic);


        // getIsSale drives the tag: empty hides both the tag and the image, the fixed sold-out
        // value shows the overlay image, and any other value is read as "text,color", e.g.
        // "label,#FF6600" sets the tag text to label and its background to #FF6600.
        if (Tools.isEmpty(LiangPinGVLsit.get(position).getIsSale())) {
            // INVISIBLE keeps the tag's space in the layout, while GONE on the image removes it
            // from layout.
            time_content.setVisibility(View.INVISIBLE);
            image.setVisibility(View.GONE);
        } else if (LiangPinGVLsit.get(position).getIsSale().equals("已售尽")) {
            time_content.setVisibility(View.INVISIBLE);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
            // The tag's background must be a GradientDrawable for this cast and setColor to work.
            GradientDrawable bgShape = (GradientDrawable) time_content.getBackground();
            bgShape.setColor(Color.parseColor(LiangPinGVLsit.get(position).getIsSale().split(",")[1]));
            time_content.setText(LiangPinGVLsit.get(position).getIsSale().split(",")[0]);
        }


        fragment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so the listener reads the entry this view was built for.
                ACRouters.open(mcontext, LiangPinGVLsit.get(position).getDetailUrl());
            }
        });
        return view;
    }

}
