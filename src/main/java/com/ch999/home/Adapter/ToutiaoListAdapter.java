/*
 * Lists headline items in two row styles picked by getBig. A value of 0 gives a news row with
 * cover, title, author and read count, and anything else gives a big-image row whose height is
 * half the screen width. getView makes sure a recycled view has the layout and holder of the
 * needed style before binding, and refresh swaps the list and redraws.
 */
package com.ch999.home.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.home.Model.bean.ToutiaoBean;
import com.ch999.home.R;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class ToutiaoListAdapter extends BaseAdapter {

    /**
     * Row style codes returned by getItemViewType.
     */
    private static final int NEWS = 0;
    private static final int IMAGE = 1;
    private List<ToutiaoBean> mList;
    private Context mContext;

    public ToutiaoListAdapter(Context context, List<ToutiaoBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ToutiaoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getViewTypeCount keeps BaseAdapter's single type, so a recycled view may be of the other
        // style; a missing iv_cover marks it as not a news row and a new one is inflated.
        if (getItemViewType(position) == NEWS) {
            if (convertView == null || convertView.findViewById(R.id.iv_cover) == null) {
                convertView = View.inflate(mContext, R.layout.item_toutiao, null);
            }
            NewsHolder holder;
            // The tag is reused only when it is a NewsHolder; otherwise the view's children are
            // looked up again.
            if (convertView.getTag() == null || !(convertView.getTag() instanceof NewsHolder)) {
                holder = new NewsHolder(convertView);
            } else {
                holder = (NewsHolder) convertView.getTag();
            }
            holder.fillData(position);
        } else {
            // The big-image layout is recognised by its R.id.iv child.
            if (convertView == null || convertView.findViewById(R.id.iv) == null) {
                convertView = View.inflate(mContext, R.layout.item_homestyle_toutiao_bigimage, null);
            }
            ImageHolder holder;
            if (convertView.getTag() == null || !(convertView.getTag() instanceof ImageHolder)) {
                holder = new ImageHolder(convertView);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            holder.fillData(position);
        }
        return convertView;
    }

    public void refresh(List<ToutiaoBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a non-null list; any nonzero getBig, not only 1, selects the image row.
        return mList.get(position).getBig() == 0 ? NEWS : IMAGE;
    }

    class NewsHolder {
        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvAuthor;
        private TextView tvReadCount;

        public NewsHolder(View itemView) {
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvReadCount = (TextView) itemView.findViewById(R.id.tv_read_count);
        }

        public void fillData(int position) {
            ToutiaoBean bean = getItem(position);
            tvTitle.setText(bean.getTitle());
            // The author follows a fixed label and the read count gets a suffix, e.g. 120 becomes
            // "120阅读".
            tvAuthor.setText("作者：" + bean.getAuthor());
            tvReadCount.setText(bean.getPageView() + "阅读");
            AsynImageUtil.display(bean.getPicture(), ivCover);
        }
    }

    class ImageHolder {

        private TextView tvTitle;
        private ImageView ivCover;

        public ImageHolder(View itemView) {
            ivCover = (ImageView) itemView.findViewById(R.id.iv);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            // 设置Item的高度
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // On a 1080 px wide screen the row is 540 px tall.
            int itemHeight = wm.getDefaultDisplay().getWidth() / 2;
            // Sets AbsListView params because the row is added to a list; they replace whatever
            // the inflated root had.
            itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        }

        public void fillData(int position) {
            ToutiaoBean bean = getItem(position);
            tvTitle.setText(bean.getTitle());
            AsynImageUtil.display(bean.getPicture(), ivCover);
        }
    }

}
