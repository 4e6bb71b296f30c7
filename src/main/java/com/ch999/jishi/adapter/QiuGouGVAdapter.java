/*
 * Shows HotRecyclePhonesEntity entries in a grid, where each cell gets a name, a price prefixed
 * with ¥, and an image. Tapping the image opens the entry's detail URL through ACRouters. The list
 * is held as given and must not be null, since getCount reads its size directly.
 */
package com.ch999.jishi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.data.QiuGouTopADData;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class QiuGouGVAdapter extends BaseAdapter {
    List<QiuGouTopADData.HotRecyclePhonesEntity> qiuQouGVLsit;
    Context mcontext;

    public QiuGouGVAdapter(List<QiuGouTopADData.HotRecyclePhonesEntity> qiuQouGVLsit, Context context) {
        this.qiuQouGVLsit = qiuQouGVLsit;
        mcontext=context;
    }
    @Override
    public int getCount() {
        return qiuQouGVLsit.size();
    }

    @Override
    public Object getItem(int position) {
        return qiuQouGVLsit.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates a fresh cell on every call and ignores convertView, so no cell state carries
        // over between positions.
        View view1 =View.inflate(mcontext,R.layout.qiugougridview,null);
        ImageView imageView =(ImageView)view1.findViewById(R.id.pic);
        TextView product_name=(TextView)view1.findViewById(R.id.product_name_txt);
        TextView product_price=(TextView)view1.findViewById(R.id.product_price_txt);
        product_name.setText(qiuQouGVLsit.get(position).getName());
        product_price.setText("¥"+String.valueOf(qiuQouGVLsit.get(position).getPrice()));
        AsynImageUtil.display(qiuQouGVLsit.get(position).getPicUrl(),imageView);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks the entry up again by the captured position at tap time, so it reads
                // whatever the list holds at that moment.
                ACRouters.open(mcontext,qiuQouGVLsit.get(position).getDetailUrl());

            }
        });


        return view1;
    }

}
