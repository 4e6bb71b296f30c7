/*
 * Shows a titled list of attribute values and reports the tapped value to a caller-supplied
 * listener. The show(data, name) call first shows the dialog so that onCreate builds the list and
 * title, then hands the data to MyAdapter, which renders each value's name in its own row. A tap
 * dismisses the dialog and then passes the item and its position to the listener, but only when a
 * listener has been set.
 */
package com.ch999.detect.View.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.detect.R;
import com.ch999.detect.View.SelectStartDialog;
import com.ch999.detect.mode.bean.GoodsBjgz;

import java.util.List;

/**
 * 自定义选择dialog
 */
public class CustomSelectDialog extends SelectStartDialog {
    private final Context mContext;
    /**
     * Set through setOnItemClickListener; while it is null, taps on rows are ignored.
     */
    OnItemClickListener mOnItemClickListener;
    private TextView tvOk;
    private TextView tvCountDown;
    private TextView tvTitle;
    private ListView listview;
    private MyAdapter mAdapter;

    public CustomSelectDialog(Context context ) {
        super(context);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
     mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_custom);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        listview = (ListView) findViewById(R.id.listview);
        mAdapter = new MyAdapter();
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the click does nothing at all, not even dismiss.
                if(mOnItemClickListener!=null){
                    dismiss();
                    mOnItemClickListener.onItemClick(mAdapter.getItem(position),position);
                }
            }
        });
    }

    /**
     * super.show() runs before mAdapter and tvTitle are touched because both are created in
     * onCreate, which the first show triggers.
     */
    public void show(List<GoodsBjgz.AttrBean.ValuesBean> data,String name){
        super.show();
        mAdapter.setData(data);
        tvTitle.setText(name);
    }


    /**
     * The null check covers calls made before the dialog has been shown once, when the title view
     * does not exist yet.
     */
    public void setTvTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public class MyAdapter extends BaseAdapter{
        List<GoodsBjgz.AttrBean.ValuesBean> data;
        @Override
        public int getCount() {
            // A null list yields zero rows, so the list stays empty until setData supplies values.
            return data == null?0:data.size();
        }
        public void setData(List<GoodsBjgz.AttrBean.ValuesBean> data){
            this.data = data;
            // Makes the ListView query getCount again and rebuild its rows for the new list.
            notifyDataSetChanged();
        }

        @Override
        public GoodsBjgz.AttrBean.ValuesBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click callback identifies items by position only.
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsBjgz.AttrBean.ValuesBean valuesBean = data.get(position);
            // Each row is inflated fresh and convertView is not reused.
            View inflate = View.inflate(mContext, R.layout.item_select_text_layout, null);
            TextView viewById = (TextView) inflate.findViewById(R.id.tv_name_value);
            viewById.setText(valuesBean.getName());
            return inflate;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(GoodsBjgz.AttrBean.ValuesBean item, int position);
    }
    
}
