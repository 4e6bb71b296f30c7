/*
 * Lists selectable top-up amounts in a ListView, either phone-credit values or data-traffic values
 * depending on the type flag, and marks the row at the given index as selected. getCount and
 * getView switch on the same type, so each amount list and its matching price list are read at the
 * same positions. When the non-phone flag is set, each row also shows a price taken from that
 * price list.
 */
package com.ch999.topic.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch999.topic.Model.FrameData;
import com.ch999.topic.R;
import com.joanzapata.android.BaseAdapterHelper;

/**
 *
 * Function:选择流量列表
 *
 */

public class TopicFrameAdapter extends BaseAdapter {
    private FrameData frameData;
    Context context;
    /**
     * 0 reads the phone-pay list. getCount treats every other value as the flow list, while
     * getView fills rows only for 1.
     */
    private int mType;
    boolean IsNotPhone;
    /**
     * Position of the row shown as selected. A value outside 0 to count-1 selects no row.
     */
    int index;
    public TopicFrameAdapter(FrameData frameData, Context context, int type, boolean IsNotPhone, int index){
        this.frameData = frameData;
        this.context = context;
        this.mType = type;
        this.IsNotPhone = IsNotPhone;
        this.index = index;
    }
    @Override
    public int getCount() {
        // A missing list counts as zero rows instead of throwing.
        int size =0;
        if (mType == 0) {
            if (frameData.getPhonePay() != null) {
                size = frameData.getPhonePay().size();
            } else {
                size = 0;
            }
        } else {
            if (frameData.getFlowlist() != null) {
                size = frameData.getFlowlist().size();
            } else {
                size = 0;
            }
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, view, viewGroup, R.layout.topic_view_frame);
        // Both the title view and the whole row get the selected state, so the layout's
        // state-dependent styling can highlight the chosen amount.
        helper.getView(R.id.title).setSelected(index == i);
        helper.getView().setSelected(index == i);
        switch (mType) {
            case 0:
                // Shows the amount with a yuan suffix, so 50 becomes "50元". The price at the same
                // index comes from getPhonePayPrice.
                helper.setText(R.id.title, frameData.getPhonePay().get(i) + "元");
                if (IsNotPhone) {
                    helper.setVisible(R.id.sub_title, true);
                    helper.setText(R.id.sub_title, "售价:¥" + frameData.getPhonePayPrice().get(i));
                } else {
                    helper.setVisible(R.id.sub_title, false);
                }
                break;
            case 1:
                // Shows the traffic value with an "M" suffix, so 500 becomes "500M". The price at
                // the same index comes from getPaypriselist.
                helper.setText(R.id.title, frameData.getFlowlist().get(i) + "M");
                if (IsNotPhone) {
                    helper.setVisible(R.id.sub_title, true);
                    helper.setText(R.id.sub_title, "售价:¥" + frameData.getPaypriselist().get(i));
                } else {
                    helper.setVisible(R.id.sub_title, false);
                }
                break;
        }



        return helper.getView();
    }
}
