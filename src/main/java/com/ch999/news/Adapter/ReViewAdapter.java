/*
 * Binds a list of news reviews into list rows, showing each reviewer's name, shortened time,
 * content, avatar, like count and nested replies. Whether a row is already liked comes from
 * locally stored PrizeData records, which are queried once in the constructor and matched by news
 * id and review id. Tapping the like area posts through whichever presenter was supplied. On
 * success it stores a new PrizeData record so the row stays marked. Reply taps go to the CallBack,
 * or to the login route when no user id is stored, and refresh swaps the list and redraws.
 */
package com.ch999.news.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.MyListView;
import com.ch999.commonUI.UITools;
import com.ch999.news.Model.DetailData;
import com.ch999.news.Model.NewsPrizeInfo;
import com.ch999.news.Model.PrizeData;
import com.ch999.news.Presenter.DetailPresenter;
import com.ch999.news.Presenter.ReViewPresenter;
import com.ch999.news.R;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ReViewAdapter extends BaseAdapter {

    private Context context;
    private List<DetailData.ReviewsEntity.ListEntity> list;
    private ReViewPresenter presenter;
    private DetailPresenter detailPresenter;
    private int mNewsId;
    private List<PrizeData> mPrizeList = new ArrayList<>();
    /**
     * Receives reply taps as the row index, the reply flag, the reply position and whether a
     * nested reply was tapped.
     */
    CallBack mCallBack;
    private RealmResults<PrizeData> results;
    private EditText mView;

    public interface CallBack {
        void itemClick(int parentpos,boolean isReplay, int pos, boolean isReplayReply);
    }

    public ReViewAdapter(Context context, List<DetailData.ReviewsEntity.ListEntity> list, ReViewPresenter presenter, DetailPresenter detailPresenter, int newsId, CallBack callBack) {
        this.list = list;
        this.context = context;

        if (presenter != null) {
            this.presenter = presenter;
        }
        if (detailPresenter != null) {
            this.detailPresenter = detailPresenter;
        }

        mNewsId = newsId;
        mCallBack = callBack;

        // Loads every stored like record once here; getView scans this result for each row it
        // binds.
        results = NewsPrizeInfo.getInstance(context).findAll(PrizeData.class);


    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // Recycled rows have their child views blocked from taking focus; freshly inflated rows
        // keep the focus setting from the layout.
        if (view != null) ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final ItemViewHolder holder;
        if (view == null) {
            holder = new ItemViewHolder();
            // Inflating with a null parent drops the root layout params from the XML; the holder
            // caches child lookups so recycled rows skip findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_style_for_review, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            holder.iv_pirse = (ImageView) view.findViewById(R.id.iv_pirse);
            holder.mEnterZan = (LinearLayout) view.findViewById(R.id.ll_pirse);
            holder.zanNum = (TextView) view.findViewById(R.id.tv_zan_num);
            holder.mReplay = (TextView) view.findViewById(R.id.tv_replay);
            holder.mReplyList = (MyListView) view.findViewById(R.id.mlv_reply);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        holder.tv_name.setText(list.get(i).getUsername());
        // Keeps characters 5 through 15 of the time string, dropping the first five and anything
        // after the sixteenth, so the string must be at least 16 characters long or substring
        // throws.
        holder.tv_time.setText(list.get(i).getTime().substring(5, 16));
        holder.tv_content.setText(list.get(i).getContent());
        AsynImageUtil.display(list.get(i).getUserface(), holder.iv_head);

        holder.mReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored user id the login screen opens instead; otherwise the callback
                // gets this row with reply position 0 and the nested flag false.
                if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId()))
                    ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                else
                    mCallBack.itemClick(i, true, 0, false);
            }
        });

        // A zero or negative count shows an empty label rather than a number.
        if (list.get(i).getZan()>0) {
            holder.zanNum.setText(list.get(i).getZan()+"");
        } else {
            holder.zanNum.setText("");
        }


        // Both branches set the image and enabled state explicitly because views are recycled;
        // without this, a liked row's disabled button would carry over to the next review bound
        // into that view. A row counts as liked when any stored record matches both its news id
        // and an equal review id. For example, review 7 in news 12 needs a record with mNewsId 12
        // and mPrizeId 7.
        if (results.size() > 0) {
            boolean flag = false;
            for (int j = 0; j < results.size(); j++) {
                if (list.get(i).getNewsid()==results.get(j).getmNewsId() && list.get(i).getId().equals(results.get(j).getmPrizeId())) {
                    holder.iv_pirse.setImageResource(R.mipmap.make_zan_news);
                    holder.mEnterZan.setEnabled(false);
                    flag = true;
                }
            }
            if (!flag) {
                holder.iv_pirse.setImageResource(R.mipmap.iv_not_zan);
                holder.mEnterZan.setEnabled(true);
            }
        } else {
            holder.iv_pirse.setImageResource(R.mipmap.iv_not_zan);
            holder.mEnterZan.setEnabled(true);
        }

        final ItemViewHolder holder1 = holder;
        holder.mEnterZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each non-null presenter posts the like on its own, so supplying both sends two
                // requests.
                if (presenter != null) {
                    presenter.postZan(list.get(i).getId(), new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            UITools.toastShowShort(context, "赞+1");
                            holder1.mEnterZan.setEnabled(false);
                            holder1.iv_pirse.setImageResource(R.mipmap.make_zan_news);
                            int num = list.get(i).getZan();
                            holder1.zanNum.setText(num + 1 + "");
                            PrizeData data = new PrizeData();
                            data.setmNewsId(list.get(i).getNewsid());
                            data.setmPrizeId(list.get(i).getId());
                            NewsPrizeInfo.getInstance(context).save(data);
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                }

                if (detailPresenter != null) {
                    detailPresenter.postZan(list.get(i).getId(), new DataResponse() {
                        @Override
                        public void onSucc(Object response) {
                            UITools.toastShowShort(context, "赞+1");
                            holder1.mEnterZan.setEnabled(false);
                            holder1.iv_pirse.setImageResource(R.mipmap.make_zan_news);
                            int num = list.get(i).getZan();
                            holder1.zanNum.setText(num + 1 + "");
                            PrizeData mData = new PrizeData();
                            mData.setmNewsId(list.get(i).getNewsid());
                            mData.setmPrizeId(list.get(i).getId());
                            NewsPrizeInfo.getInstance(context).save(mData);
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                }
            }
        });



        // A fresh ReplyAdapter is built on every bind. The null branch still sets one so a
        // recycled row does not keep the previous review's replies. Nested reply taps report this
        // row, the tapped position and true for the nested flag.
        if (list.get(i).getReplay()!=null){
            ReplyAdapter mAdapter = new ReplyAdapter(context,list.get(i).getReplay());
            holder.mReplyList.setAdapter(mAdapter);
            holder.mReplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    mCallBack.itemClick(i,true,position,true);
                }
            });
        }else {
            ReplyAdapter mAdapter = new ReplyAdapter(context,null);
            holder.mReplyList.setAdapter(mAdapter);
        }
        return view;
    }

    /**
     * Caches a row's child views and is stored as that row's view tag.
     */
    class ItemViewHolder {
        MyListView mReplyList;
        TextView tv_name, tv_time, tv_content, zanNum;
        TextView mReplay;
        ImageView iv_head, iv_pirse;
        LinearLayout mEnterZan;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void refresh(List<DetailData.ReviewsEntity.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
