/*
 * Supplies rows for a ListView of news entries and picks one of four layouts for each entry.
 * getItemViewType turns each entry into a layout key: for type 1 the key comes from getBig(),
 * otherwise from the type. getView inflates the layout for that key and fills in the title and
 * picture, plus the date and author for the plain layout. The list is held by reference and
 * replaced as a whole by refresh, which then asks the ListView to redraw.
 */
package com.ch999.news.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.news.Model.HNewsData;
import com.ch999.news.R;
import com.gardevex.mylib.Utils;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

/**
 * listView的Adapter
 */
public class NewsAdapter extends BaseAdapter {
    /**
     * Used only to inflate row layouts and to measure the screen width when sizing pictures.
     */
    Context context;
    /**
     * Backing entries. Positions index straight into this list, so getCount throws if it is null.
     */
    List<HNewsData.PagelistEntity.ListEntity> list;

    public NewsAdapter(Context context,  List<HNewsData.PagelistEntity.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Must match the count of distinct keys getItemViewType can return (0 to 3), because the
     * ListView keeps a separate recycle pool for each key.
     */
    public int getViewTypeCount() {

        return 4;
    }

    /**
     * Type 1 entries take their layout key from getBig(); every other type uses its own number.
     * For example, type 1 with big 1 gives 1, and type 3 gives 3. Keys outside 0 to 3 give 0.
     */
    public int getItemViewType(int position) {

        int key;
        if (list.get(position).getType() == 1) {
            key = list.get(position).getBig();
        } else {
            key = list.get(position).getType();
        }
        return (key >= 0 && key < getViewTypeCount()) ? key : 0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an entry when refresh changes
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       final HNewsData.PagelistEntity.ListEntity  listEntity=list.get(position);
        View view;
        // Each call inflates a fresh row and never reuses convertView, so no case has to check
        // that a recycled view fits its key.
        switch (getItemViewType(position)) {
            case 0:
                view=LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_1, null);
                TextView title=(TextView)view.findViewById(R.id.tv_title);
                TextView time=(TextView)view.findViewById(R.id.tv_time);
                TextView author=(TextView)view.findViewById(R.id.tv_author);
                ImageView pic=(ImageView)view.findViewById(R.id.iv_pic);
                title.setText(listEntity.getTitle());
                time.setText(listEntity.getDate());
                author.setText(listEntity.getAuthor());
                AsynImageUtil.display(listEntity.getPic(),pic);
                break;
            case 1:
                view=LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_big, null);
                TextView title_big=(TextView)view.findViewById(R.id.title);
                ImageView img_big=(ImageView)view.findViewById(R.id.pic);

                // The picture spans the full width and is half the screen width minus 24 dp in
                // pixels tall. For example, on a 1080-pixel-wide screen where dip2px(24) returns
                // 72, the height is 540 - 72 = 468.
                FrameLayout.LayoutParams lp_big = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.getWidth(context) / 2 - UITools.dip2px(context, 24));
                img_big.setLayoutParams(lp_big);

                AsynImageUtil.display(listEntity.getPic(),img_big);
                title_big.setText(listEntity.getTitle());
                break;
            case 2:
                // The picture-set layout uses the same image sizing as the big layout and binds
                // only the title and picture.
                view=LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_2, null);
                TextView title_piclist=(TextView)view.findViewById(R.id.title);
                ImageView img_list=(ImageView)view.findViewById(R.id.pic);

                FrameLayout.LayoutParams lp_imglist = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.getWidth(context) / 2 - UITools.dip2px(context, 24));
                img_list.setLayoutParams(lp_imglist);

                AsynImageUtil.display(listEntity.getPic(),img_list);
                title_piclist.setText(listEntity.getTitle());
                break;
            case 3:
                // The video layout is sized and bound the same way as the picture-set layout.
                view=LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_3, null);
                TextView title_video=(TextView)view.findViewById(R.id.title);
                ImageView img_video=(ImageView)view.findViewById(R.id.pic);

                FrameLayout.LayoutParams lp_video = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.getWidth(context) / 2 - UITools.dip2px(context, 24));
                img_video.setLayoutParams(lp_video);

                AsynImageUtil.display(listEntity.getPic(),img_video);
                title_video.setText(listEntity.getTitle());
                break;
            // Fallback that repeats the type-0 binding, including the date and author.
            default:
                view=LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_news_1, null);
                TextView title_default=(TextView)view.findViewById(R.id.tv_title);
                TextView time_default=(TextView)view.findViewById(R.id.tv_time);
                TextView author_default=(TextView)view.findViewById(R.id.tv_author);
                ImageView img_def=(ImageView)view.findViewById(R.id.iv_pic);

                AsynImageUtil.display(listEntity.getPic(),img_def);
                title_default.setText(listEntity.getTitle());
                time_default.setText(listEntity.getDate());
                author_default.setText(listEntity.getAuthor());
                break;
        }
        return view;
    }

    /**
     * Stores list2 itself rather than a copy, so later edits to that list show up at the next
     * redraw.
     */
    public void refresh(List<HNewsData.PagelistEntity.ListEntity> list2){
        list=list2;
        this.notifyDataSetChanged();
    }

}
