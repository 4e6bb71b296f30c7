/*
 * Shows recommended link entries as rows with a picture, title, author and read count, and opens a
 * screen chosen by the entry's type when a row is tapped. Type 1 opens a news detail screen, type
 * 2 a picture page and type 3 a look-and-reply screen. Type 3 is also the only type whose row
 * shows the play icon. ChagngeData swaps the backing list and invalidates the view.
 */
package com.ch999.news.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.news.Model.DetailData;
import com.ch999.news.R;
import com.ch999.news.View.NewsDetailActivity;
import com.ch999.news.View.NewsLookAndReply;
import com.ch999.news.View.PicPageActivity;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private Context mContext;
    private List<DetailData.LinkEntity> mLinkList;

    /**
     * The list is kept by reference and may be null, in which case getCount reports zero rows.
     */
    public RecommendAdapter(Context context, List<DetailData.LinkEntity> linkList) {
        mContext = context;
        mLinkList = linkList;
    }

    @Override
    public int getCount() {
        return mLinkList == null ? 0 : mLinkList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLinkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating without a parent drops the root layout params; later binds reuse the
            // holder stored as the view tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lisview_item_style_for_reply, null);
            holder.mPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.mPlay = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mAuthor = (TextView) convertView.findViewById(R.id.tv_author);
            holder.mReadNum = (TextView) convertView.findViewById(R.id.tv_read_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is set in both directions because rows are recycled; otherwise a play icon from
        // a type 3 entry would stay on the next entry bound into that view.
        if (mLinkList.get(position).getType() == 3){
            holder.mPlay.setVisibility(View.VISIBLE);
        }else {
            holder.mPlay.setVisibility(View.GONE);
        }
        if (mLinkList != null) {
            AsynImageUtil.display(mLinkList.get(position).getPic(), holder.mPic);
            holder.mTitle.setText(mLinkList.get(position).getTitle());
            holder.mAuthor.setText(mLinkList.get(position).getAuthor());
            // Read count followed by the label, so 120 becomes 120阅读.
            holder.mReadNum.setText(mLinkList.get(position).getReview() + "阅读");
            // A new listener is attached on each bind so it captures the current position rather
            // than the one the view was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int newType = mLinkList.get(position).getType();
                    // Types 1 and 3 pass the id, the author and the read count as a string; type 2
                    // passes only the id; any other type does nothing on tap.
                    switch (newType) {
                        case 1:
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("id", mLinkList.get(position).getId());
                            intent.putExtra("author", mLinkList.get(position).getAuthor());
                            intent.putExtra("readNum", mLinkList.get(position).getReview() + "");
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            Intent mIntent = new Intent(mContext, PicPageActivity.class);
                            mIntent.putExtra("id", mLinkList.get(position).getId());
                            mContext.startActivity(mIntent);
                            break;
                        case 3:
                            Intent pIntent = new Intent(mContext, NewsLookAndReply.class);
                            pIntent.putExtra("id", mLinkList.get(position).getId());
                            pIntent.putExtra("author", mLinkList.get(position).getAuthor());
                            pIntent.putExtra("readNum", mLinkList.get(position).getReview() + "");
                            mContext.startActivity(pIntent);
                            break;
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * notifyDataSetInvalidated tells observers the old data is no longer valid, so the list
     * rebuilds from the new reference.
     */
    public void ChagngeData(List<DetailData.LinkEntity> linkList) {
        mLinkList = linkList;
        notifyDataSetInvalidated();
    }

    class ViewHolder {
        private ImageView mPic,mPlay;
        private TextView mTitle, mAuthor, mReadNum;
    }
}
