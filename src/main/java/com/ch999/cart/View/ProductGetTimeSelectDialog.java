/*
 * Two-wheel dialog for choosing a time. A change on the first wheel is reported at once, so the
 * listener can supply a matching second list through setItem2List. The OK button reports both
 * indices. create must run before setItemList or the setViewWheel methods, because the wheel
 * fields are assigned only when getSelectView builds the layout. The wheel callbacks store the
 * index they receive minus one, while the setViewWheel methods store the given index unchanged.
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

public class ProductGetTimeSelectDialog extends MDCoustomDialog {
    WheelView wheelView1;
    WheelView wheelView2;
    Context mContext;
    int mView1SelectIndex;
    int mView2SelectIndex;
    List<String> mItem1List = null;
    List<String> mItem2List = null;
    ProductGetTimeSelectDialogListener mListener;

    public void setListener(ProductGetTimeSelectDialogListener listener) {
        this.mListener = listener;
    }

    public ProductGetTimeSelectDialog(Context context) {
        super(context);

        // Both start at -1, so pressing OK before any selection reports -1 for each wheel.
        mView1SelectIndex = -1;
        mView2SelectIndex = -1;
        mContext = context;
    }

    public void setItemList(List<String> item1List,List<String> item2List) {
        this.mItem1List = item1List;
        // wheelView1 and wheelView2 are assigned only in getSelectView, so this throws unless
        // create has already run.
        this.wheelView1.setItems(item1List);

        this.mItem2List = item2List;
        this.wheelView2.setItems(item2List);
    }

    /**
     * The stored wheel-2 index is reset to -1 here, so it never points into the previous list.
     */
    public void setItem2List(List<String> item2List) {
        this.mItem2List = item2List;
        this.wheelView2.setItems(mItem2List);
        mView2SelectIndex = -1;
    }

    public void setViewWheel1Item(int index) {
        // The index goes to the wheel and is stored unchanged, with no minus-one shift as in the
        // wheel callback.
        wheelView1.setSeletion(index);
        mView1SelectIndex = index;
    }

    public void setViewWheel2Item(int index) {
        wheelView2.setSeletion(index);
        mView2SelectIndex = index;
    }

    @Override
    public void create() {
        setCustomView(getSelectView());
        setDialog_width(WindowManager.LayoutParams.MATCH_PARENT);
        setDialog_height(WindowManager.LayoutParams.WRAP_CONTENT);
        super.create();
    }

    View getSelectView() {
        View selectViwe = LayoutInflater.from(mContext).inflate(R.layout.two_column_time_select, null);
        TextView tittle = (TextView) selectViwe.findViewById(R.id.two_select_tittle);
        wheelView1 = (WheelView) selectViwe.findViewById(R.id.wheelview1);
        wheelView2 = (WheelView) selectViwe.findViewById(R.id.wheelview2);
        Button btn_ok = (Button) selectViwe.findViewById(R.id.btn_ok);

        tittle.setText("请选择时间：");
        tittle.setVisibility(View.VISIBLE);

        // Each wheel gets half the screen width, so a 1080 px screen gives 540 px per wheel.
        int width = mContext.getResources().getDisplayMetrics().widthPixels/2;
        wheelView1.setV_width(width);
        wheelView2.setV_width(width);

        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The callback's index is shifted down by one before it is stored and reported, so
                // a selectedIndex of 3 becomes 2.
                mView1SelectIndex = selectedIndex-1;

                if (mListener != null) {
                    // Only wheel 1 changes reach the listener right away, giving it the chance to
                    // reload wheel 2 with setItem2List.
                    mListener.onWheelView1Clicked(mView1SelectIndex);
                }
            }
        });

        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Wheel 2 changes are only stored, and they reach the listener when OK is pressed.
                mView2SelectIndex =  selectedIndex-1;
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Reports the current stored indices, which may still be -1. The dialog does
                    // not dismiss itself here.
                    mListener.onBtnOkClicked(mView1SelectIndex,mView2SelectIndex);
                }
            }
        });

        return selectViwe;
    }

    public interface ProductGetTimeSelectDialogListener{
        void onBtnOkClicked(int indexView1,int indexView2);
        void onWheelView1Clicked(int indexView1);
    }
}
