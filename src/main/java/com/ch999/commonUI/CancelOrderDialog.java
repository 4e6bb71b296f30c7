/*
 * Shows a bottom-anchored, full-width dialog that lists cancellation reasons under a prompt text
 * and lets the user pick one, then submit or close. The constructor stores the prompt and the
 * reasons. onCreate sizes the window and calls findView before setup, so the views exist when the
 * prompt is set and the adapter is attached. ReasonAdapter builds one row per reason and records
 * the tapped row in mClickItem, which it reads back on each redraw to show a single checked box.
 * Choices and button presses reach the caller through the OnClickListener it sets.
 */
package com.ch999.commonUI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.R;

public class CancelOrderDialog extends AlertDialog implements View.OnClickListener {

    private ImageView cancelBtn;

    private TextView mPromptTxt;
    private MyListView mReasonList;
    private TextView mSubmit;

    private String mWarmPromt;
    private String[] mCancelReason;
    public OnClickListener mOnClickListener;

    /**
     * Index of the reason row tapped last. -1 means none yet, and rows then keep whatever checkbox
     * state the row layout gives them.
     */
    private int mClickItem = -1;

    private Context mContext;

    /**
     * Stores only the context; the prompt and the reason array are left unset.
     */
    protected CancelOrderDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * cancelReason gives both the number of rows in the reason list and the text of each row.
     */
    public CancelOrderDialog(Context context, String warmPromt, String[] cancelReason) {
        super(context);
        mContext = context;
        mWarmPromt = warmPromt;
        mCancelReason = cancelReason;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cancelorder);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The window sits at the bottom with a transparent background, so only the layout's own
        // drawing shows. Its width is the full screen width in pixels, and its height wraps the
        // content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(mContext.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

        // findView must run before setup, because setup writes into the views that findView looks
        // up.
        findView();
        setup();
    }

    private void setup() {
        mPromptTxt.setText(mWarmPromt);
        ReasonAdapter mAdapter = new ReasonAdapter();
        mReasonList.setAdapter(mAdapter);
        mReasonList.setFocusable(true);
        mReasonList.setFocusableInTouchMode(true);
    }

    private void findView() {
        cancelBtn = (ImageView) findViewById(R.id.iv_cancel);
        mPromptTxt = (TextView) findViewById(R.id.tv_warm_prompt);
        mReasonList = (MyListView) findViewById(R.id.mlv_cancel_why);
        mSubmit = (TextView) findViewById(R.id.tv_submit);

        cancelBtn.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon dismisses the dialog first and then tells the listener. Submit leaves the
        // dialog open, so the listener decides when to dismiss it.
        if (id == R.id.iv_cancel) {
            dismiss();
            if(mOnClickListener != null){
                mOnClickListener.onClickCancle();
            }
        } else if (id == R.id.tv_submit) {
            if(mOnClickListener != null){
                mOnClickListener.onClickSubmit();
            }
        }
    }


    public void setOnClickListener(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    /**
     * Callbacks to the dialog's owner: close-icon press, submit press, and the index of a tapped
     * reason row.
     */
    public interface OnClickListener {
        public void onClickCancle();
        public void onClickSubmit();
        public void onClickCommit(int position);
    }

    /**
     * Adapter over mCancelReason; the row position doubles as the item id.
     */
    class ReasonAdapter extends BaseAdapter {

        public ReasonAdapter() {
        }


        @Override
        public int getCount() {
            return mCancelReason.length;
        }

        @Override
        public Object getItem(int i) {
            return mCancelReason[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflate = LayoutInflater.from(mContext);
            // Inflates a new row on every call; the recycled view passed in is not reused.
            View v = inflate.inflate(R.layout.view_checkbox, null);
            TextView reasonTxt = (TextView) v.findViewById(R.id.tv_reason);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.stage_checkbox);
            reasonTxt.setText(mCancelReason[i]);

            // Once a row has been tapped, every row gets its checked state and the matching
            // check_true or check_false background, so exactly one row shows as checked.
            if(mClickItem != -1){
                if(i == mClickItem){
                    checkBox.setChecked(true);
                    checkBox.setBackground(mContext.getResources().getDrawable(R.mipmap.check_true));
                }else{
                    checkBox.setChecked(false);
                    checkBox.setBackground(mContext.getResources().getDrawable(R.mipmap.check_false));
                }
            }

            // A tap has an effect only when a listener is set. It reports position i, stores it in
            // mClickItem, and redraws all rows so the earlier pick unchecks. For example, tapping
            // row 2 after row 0 redraws row 0 unchecked and row 2 checked.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnClickListener != null){
                        mOnClickListener.onClickCommit(i);
                        mClickItem = i;
                        ReasonAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            return v;
        }
    }
}
