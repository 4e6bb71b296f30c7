/*
 * Binds a list of SortModel entries to RecyclerView rows, one row per entry, and also serves as
 * the list's SectionIndexer. Each row shows the entry's name, the name's first character as an
 * avatar letter and an optional change label taken from the entry's type. A group header appears
 * only on the first row of each sort letter. getSectionForPosition maps a row to the char code of
 * its sort letter, and getPositionForSection finds the first row with that letter.
 * onBindViewHolder compares the two to decide whether the header shows. ChangeData swaps in a new
 * list, and MoveToPosition scrolls a linear list to a given row.
 */
package com.ch999.contacts.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ch999.contacts.Model.ContactsData;
import com.ch999.contacts.Model.SortModel;
import com.ch999.contacts.R;
import com.ch999.contacts.dao.ContactsDao;
import com.gardevex.mylib.Tools.Tools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 联系人用的
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> implements SectionIndexer {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<SortModel> list;
    private ArrayList<ContactsData.DataEntity> datalist;
    private View view;
    private ContactsDao contactsDao;
    int type;
    private String hint;
    /**
     * The caller's list is kept by reference, not copied. hint is the header text shown instead of
     * "*" for entries whose sort letter is "*".
     */
    public ContactsAdapter(Context context, ArrayList<SortModel> list,int type,String hint){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.list=list;
        this.type=type;
        this.hint=hint;
        contactsDao=new ContactsDao(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        view = inflater.inflate(R.layout.item_contacts_recyclerview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.first_chat.setText(list.get(position).getSortLetters());
        // A click listener is attached only if one is registered when the row is bound, and it
        // reports the position captured at bind time, so call setOnItemClickListener before rows
        // are shown.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onClick(position, v);
                }
            });
        }
        // Example: with sort letters A, A, B, row 1 gives section 65 and getPositionForSection(65)
        // returns 0, so row 1 hides its header while rows 0 and 2 show theirs.
        final int section = getSectionForPosition(position);
        // 只在每个分组的第一项显示分组字母
        if(position==getPositionForSection(section)){
            holder.first_chat.setVisibility(View.VISIBLE);
            holder.first_chat.setText("*".equals(list.get(position).getSortLetters())?hint:list.get(position).getSortLetters());
        }else{
            holder.first_chat.setVisibility(View.GONE);
        }
        // Type 1 labels the row "新增" (added) and type 2 labels it "删除" (deleted); any other value
        // hides the label.
        if(list.get(position).getType()==1){
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("新增");
        }else if(list.get(position).getType()==2){
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("删除");
        }else {
            holder.tv_type.setVisibility(View.GONE);
        }
        holder.iv_contacts_icon.setVisibility(View.GONE);
        holder.tv_contacts_first_name.setVisibility(View.VISIBLE);
        // When Tools.isEmpty judges the name empty the avatar letter is "#"; otherwise it is the
        // first character, so "Zhang" shows "Z".
        holder.tv_contacts_first_name.setText(Tools.isEmpty(list.get(position).getName())?"#":list.get(position).getName().substring(0,1));
        holder.full_name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_contacts_icon;
        TextView tv_contacts_first_name,full_name,first_chat,tv_type;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_contacts_first_name= (TextView) itemView.findViewById(R.id.tv_contacts_first_name);
            first_chat= (TextView) itemView.findViewById(R.id.tv_first_chat);
            iv_contacts_icon= (CircleImageView) itemView.findViewById(R.id.iv_contacts_icon);
            full_name= (TextView) itemView.findViewById(R.id.tv_contacts_name);
            tv_type= (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan, so each call costs up to getItemCount() steps, and it returns -1
        // when no row's upper-cased first sort letter equals section. Every entry needs a
        // non-empty sort letter, or charAt(0) throws.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the code of the first sort character, for example 66 for "B"; position must be
        // inside the list.
        return list.get(position).getSortLetters().charAt(0);
    }
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onClick(int position, View view);
    }

    /**
     * Example: with rows 3 to 8 visible and n = 5, the list is scrolled by the top offset of child
     * 2, which brings row 5 to the top. Rows at or before the first visible row, or after the last
     * one, go through scrollToPosition instead.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if ( n <= lastItem ){
            // Child views are indexed from the first visible row, so n - firstItem picks the
            // on-screen view of row n.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row.
     */
    public void ChangeData(ArrayList<SortModel> list){
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when rows move.
        return position;
    }

}
