package com.ch999.jishi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.jishi.R;
import com.ch999.jishi.model.OrderLogs;

import java.util.List;

/**
 * 物流时间轴：每行一条物流记录（内容、时间），最新的一条高亮。
 */
public class OrderLogsTimeLineAdapter extends BaseAdapter {

    private Context mContext;
    private List<OrderLogs> datas;

    public OrderLogsTimeLineAdapter(Context context, List<OrderLogs> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jishi_item_orderlog, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_olContent);
        TextView time = (TextView) convertView.findViewById(R.id.tv_olTime);
        View dot = convertView.findViewById(R.id.v_olDot);
        OrderLogs log = datas.get(position);
        content.setText(log.getContent());
        time.setText(log.getTime());
        int color = mContext.getResources().getColor(position == 0 ? R.color.es_bl : R.color.es_gr);
        content.setTextColor(color);
        dot.setBackgroundColor(color);
        return convertView;
    }
}
