/*
 * Three-wheel address dialog in which each wheel narrows the next. A change on wheel 1 is reported
 * so the listener can load wheel 2 with setItem2List. A change on wheel 2 is reported with both
 * indices so the listener can load wheel 3. OK reports all three indices. create must run first,
 * because the wheel fields are assigned only in getSelectView. The wheel callbacks store the
 * received index minus one, while the setViewWheel methods store the given index unchanged.
 */
package com.ch999.cart.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ch999.cart.R;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.WheelView;

import java.util.List;

public class ProductSendAddressSelectDialog extends MDCoustomDialog {
    WheelView wheelView1;
    WheelView wheelView2;
    WheelView wheelView3;
    Context mContext;
    int mView1SelectIndex;
    int mView2SelectIndex;
    int mView3SelectIndex;
    List<String> mItem1List = null;
    List<String> mItem2List = null;
    List<String> mItem3List = null;
    ProductSendAddressSelectDialogListener mListener;

    public void setListener(ProductSendAddressSelectDialogListener listener) {
        this.mListener = listener;
    }

    public ProductSendAddressSelectDialog(Context context) {
        super(context);

        // All three start at -1, so pressing OK before any pick reports -1 for each wheel.
        mView1SelectIndex = -1;
        mView2SelectIndex = -1;
        mView3SelectIndex = -1;
        mContext = context;
    }

    public void setItemList(List<String> item1List,List<String> item2List,List<String> item3List) {
        this.mItem1List = item1List;
        // Needs create to have run first, because the wheel fields are null until getSelectView
        // assigns them.
        this.wheelView1.setItems(item1List);

        this.mItem2List = item2List;
        this.wheelView2.setItems(item2List);

        this.mItem3List = item3List;
        this.wheelView3.setItems(item3List);
    }

    public void setItem2List(List<String> item2List) {
        this.mItem2List = item2List;
        this.wheelView2.setItems(mItem2List);

        // Selects position 0 and stores 0, so the stored index refers to the new list rather than
        // the old one. Wheel 3 keeps its list and index until setItem3List is called.
        setViewWheel2Item(0);
    }

    public void setItem3List(List<String> item3List) {
        this.mItem3List = item3List;
        this.wheelView3.setItems(mItem3List);

        // Selects position 0 and stores 0 in the same way, which also replaces any index left from
        // a previous wheel-3 list.
        setViewWheel3Item(0);
    }

    public void setViewWheel1Item(int index) {
        wheelView1.setSeletion(index);
        mView1SelectIndex = index;
    }

    public void setViewWheel2Item(int index) {
        wheelView2.setSeletion(index);
        mView2SelectIndex = index;
    }

    public void setViewWheel3Item(int index) {
        // Stores the index as given, without the minus-one shift used in the wheel callbacks.
        wheelView3.setSeletion(index);
        mView3SelectIndex = index;
    }

    @Override
    public void create() {
        setCustomView(getSelectView());
        setDialog_width(WindowManager.LayoutParams.MATCH_PARENT);
        setDialog_height(WindowManager.LayoutParams.WRAP_CONTENT);
        super.create();
    }

    View getSelectView() {
        View selectViwe = LayoutInflater.from(mContext).inflate(R.layout.three_colunm_time_select, null);
        TextView tittle = (TextView) selectViwe.findViewById(R.id.three_select_tittle);
        wheelView1 = (WheelView) selectViwe.findViewById(R.id.wheelview1);
        wheelView2 = (WheelView) selectViwe.findViewById(R.id.wheelview2);
        wheelView3 = (WheelView) selectViwe.findViewById(R.id.wheelview3);
        Button btn_ok = (Button) selectViwe.findViewById(R.id.btn_ok);

        tittle.setText("请选择地址：");
        tittle.setVisibility(View.VISIBLE);

        // Each wheel gets a third of the screen width, and integer division drops the remainder:
        // 1080 px gives 360 and 1000 px gives 333.
        int width = mContext.getResources().getDisplayMetrics().widthPixels/3;
        wheelView1.setV_width(width);
        wheelView2.setV_width(width);
        wheelView3.setV_width(width);

        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Shifted down by one before it is stored and reported, so a selectedIndex of 1
                // becomes 0.
                mView1SelectIndex = selectedIndex-1;

                if (mListener != null) {
                    mListener.onWheelView1Clicked(mView1SelectIndex);
                }
            }
        });

        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mView2SelectIndex =  selectedIndex-1;

                if (mListener != null) {
                    // Sends wheel 1's stored index along with wheel 2's, so the listener knows
                    // which wheel-1 choice the wheel-2 index belongs to.
                    mListener.onWheelView2Clicked(mView1SelectIndex,mView2SelectIndex);
                }
            }
        });

        wheelView3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Wheel 3 changes are only stored, and they reach the listener when OK is pressed.
                mView3SelectIndex =  selectedIndex-1;
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBtnOkClicked(mView1SelectIndex,mView2SelectIndex,mView3SelectIndex);
                }
            }
        });

        return selectViwe;
    }

    /**
     * Package-private, so only code in com.ch999.cart.View can implement this listener.
     */
    interface ProductSendAddressSelectDialogListener {
        void onBtnOkClicked(int indexView1,int indexView2,int indexView3);
        void onWheelView1Clicked(int indexView1);
        void onWheelView2Clicked(int indexView1,int indexView2);
    }
}
