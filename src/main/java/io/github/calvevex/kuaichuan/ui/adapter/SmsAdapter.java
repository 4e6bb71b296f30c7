/*
 * Binds a list of SmsInfo messages to rows built from the item_sms layout. getView takes the
 * message at a position and fills the logo, name, body and date text and the check icon from it.
 * refresh swaps in a list and asks the attached view to redraw. The list is held by reference, so
 * a caller's later changes to it show once refresh or notifyDataSetChanged runs.
 */
package io.github.calvevex.kuaichuan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevex.mylib.Tools.Tools;

import io.github.calvevex.kuaichuan.R;
import io.github.calvevex.kuaichuan.ui.javabean.SmsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SmsAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Backing list; every position the adapter reports indexes into it, so it must not be null.
     */
    List<SmsInfo> list;

    public SmsAdapter(Context mContext, List<SmsInfo> list) {
        this.mContext = mContext;
        this.list = list;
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
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SmsInfo smsInfo = list.get(i);
        ViewHolder holder;
        // a fresh row view is always inflated; recycled views are not reused
        if (true) {
            view = View.inflate(mContext, R.layout.item_sms, null);
            holder = new ViewHolder();
            holder.tv_logo = (TextView) view.findViewById(R.id.tv_logo);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_body = (TextView) view.findViewById(R.id.tv_body);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.iv_cb_item = (ImageView) view.findViewById(R.id.iv_cb_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A row shows the contact name when one is set, else the phone address; the logo is the
        // first character of whichever is shown, e.g. "5551234" gives "5".
        if (!Tools.isEmpty(smsInfo.getName())) {
            holder.tv_name.setText(smsInfo.getName());
            holder.tv_logo.setText(smsInfo.getName().substring(0, 1));
        } else {
            holder.tv_name.setText(smsInfo.getPhone());
            holder.tv_logo.setText(smsInfo.getPhone().substring(0, 1));
        }
        holder.tv_body.setText(smsInfo.getBody());
        // The date field holds epoch milliseconds as text; it is parsed and shown as a two-digit
        // month and day, e.g. 5 March shows as "03月05日".
        holder.tv_date.setText(transferLongToDate("MM月dd日", Long.parseLong(smsInfo.getDate())));
        // The icon mirrors the message's checked flag, which the fragment's click handler flips.
        if (smsInfo.isChecked()) {
            holder.iv_cb_item.setImageResource(R.mipmap.check_true);
        } else {
            holder.iv_cb_item.setImageResource(R.mipmap.check_false);
        }
        return view;
    }

    /**
     * Replaces the backing list and redraws; passing the same list object, as the fragment does,
     * just redraws it with its current contents.
     */
    public void refresh(List<SmsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A new SimpleDateFormat is built on each call with the default locale and time zone, so the
     * day shown follows the device's zone.
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }


    /**
     * Caches a row's child views and is stored as that row's tag.
     */
    static class ViewHolder {
        ImageView iv_cb_item;
        TextView tv_logo;
        TextView tv_name;
        TextView tv_body;
        TextView tv_date;
    }

}
