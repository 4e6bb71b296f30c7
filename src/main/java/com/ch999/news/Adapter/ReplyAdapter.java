package com.ch999.news.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ch999.news.Model.DetailData;
import com.ch999.news.R;

import java.util.List;

/**
 * 评论下的回复列表（楼中楼）
 */
public class ReplyAdapter extends BaseAdapter {
    private Context mContext;
    private List<DetailData.ReviewsEntity.ReplayEntity> mList;

    public ReplyAdapter(Context context, List<DetailData.ReviewsEntity.ReplayEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_style_for_news_reply, parent, false);
        }
        DetailData.ReviewsEntity.ReplayEntity reply = mList.get(position);
        TextView content = (TextView) convertView.findViewById(R.id.tv_reply_content);
        // 张三 回复 李四：内容
        content.setText(reply.getUsername() + " 回复 " + reply.getTousername() + "：" + reply.getContent());
        return convertView;
    }
}
