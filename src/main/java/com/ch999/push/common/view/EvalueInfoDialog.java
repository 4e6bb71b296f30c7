/*
 * A five-star satisfaction dialog: clicking a star picks an entry of the supplied EvaluaData list
 * by its index, two grids then show that entry's up and down tags for toggling, and the submit
 * button reports the choice. Star clicks go to onClickElevter, which stores the level and rebuilds
 * both GridAapter adapters; the adapters read mEvaluaDatas.get(level) on every call, so level and
 * the list are shared state. Submit is refused until a star is clicked, then joins the checked tag
 * titles and calls the listener set through setOnEvalueEvent, which is called without a null check
 * and so must be set first.
 */
package com.ch999.push.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.push.R;
import com.ch999.push.mode.bean.EvaluaData;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class EvalueInfoDialog extends MDCoustomDialog {
    private Context mContext;
    /**
     * Zero-based index of the last clicked star, used directly as the index into mEvaluaDatas, so
     * the list needs an entry for every star that can be clicked (star five reads get(4)).
     */
    int level;
    /**
     * Set by the first star click and never cleared; submit checks it to know a level has been
     * chosen.
     */
    private boolean isChange = false;
    /**
     * After a submit, evalua holds the comma-joined tag titles, comment_str the typed text and
     * evalua_vale the one-based level.
     */
    private String evalua, comment_str, evalua_vale;
    private List<EvaluaData> mEvaluaDatas = new ArrayList<>();

    OnEvalueDialogEvent mOnEvalueDialogEvent;

    private GridAapter adapter1, adapter2;

    public EvalueInfoDialog(Context context, List<EvaluaData> evaluaData) {
        super(context);
        this.mContext = context;
        this.mEvaluaDatas = evaluaData;
        View view = LayoutInflater.from(context).inflate(R.layout.view_jchat_evalue, null);
        // Screen width minus 32dp; for example, if 32dp converts to 96px on a 1080px screen, the
        // width is 984.
        int dialog_width = context.getResources().getDisplayMetrics().widthPixels - UITools.dip2px(context, 32);

        setCustomView(view);
        setDialog_width(dialog_width);
        // Height is one and a half times the width with integer division, so 984 gives 1476.
        setDialog_height(dialog_width + dialog_width / 2);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);

        TextView tvHint = view.findViewById(R.id.tv_level);
        EditText etHint = view.findViewById(R.id.et_hint);

        GridView gv1 = view.findViewById(R.id.gvUp);
        GridView gv2 = view.findViewById(R.id.gv_down);

        Button bt_submit = view.findViewById(R.id.bt_submit);
        // Both hint arrays follow the star order of ivids, so index 0 is the lowest rating and
        // index 4 the highest.
        String[] xjHint = new String[]{"很不满意，有待改进", "不满意，有待完善", "不好，希望更好", "满意，继续保持", "非常满意，超出预期"};
        String[] inputHint = new String[]{"让您失望啦，快快说出你的心声吧。", "有什么不满给我诉说一下吧。", "我们的最优就差您的这条建议噜。",
                "好遗憾喏，还差一点就完美了，说说呗", "哇，这么高的评价，快告诉我们原因吧！"};
        final ImageView[] ivstars = new ImageView[5];
        int[] ivids = new int[]{R.id.ivstar1, R.id.ivstar2, R.id.ivstar3, R.id.ivstar4, R.id.ivstar5};

        for (int i = 0; i < ivstars.length; i++) {
            // A per-iteration final copy so each listener reports its own star index.
            final int index = i;
            ivstars[i] = view.findViewById(ivids[i]);
            ivstars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //星级点击事件
                    onClickElevter(ivstars, index, tvHint, xjHint, etHint, inputHint, gv1, gv2);
                }
            });
        }

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a star there is no level to read, so a toast is shown and the dialog
                // stays open.
                if (!isChange) {
                    UITools.toastShowShort(context, "请您为客服满意度选择星级.");
                } else {
                    comment_str = etHint.getText().toString();
                    StringBuilder str = new StringBuilder("");
                    // Appends each checked up-tag title of the current level followed by a comma.
                    for (int i = 0; i < mEvaluaDatas.get(level).getUpList().size(); i++) {
                        //判断是否选中
                        if (mEvaluaDatas.get(level).getUpList().get(i).isCheck()) {
                            evalua += mEvaluaDatas.get(level).getUpList().get(i).getTitle();
                            str.append(mEvaluaDatas.get(level).getUpList().get(i).getTitle()).append(",");
                        }
                    }
                    // Only hides the dialog; the rest of this handler still runs and collects the
                    // down tags.
                    dismiss();

                    for (int i = 0; i < mEvaluaDatas.get(level).getDownList().size(); i++) {
                        //判断是否选中
                        if (mEvaluaDatas.get(level).getDownList().get(i).isCheck()) {
                            evalua += mEvaluaDatas.get(level).getDownList().get(i).getTitle();
                            str.append(mEvaluaDatas.get(level).getDownList().get(i).getTitle()).append(",");
                        }
                    }
                    // Drops the trailing comma, so "A,B," becomes "A,B"; when no tag is checked
                    // the string is empty and nothing is deleted.
                    if (!Tools.isEmpty(str.toString())) {
                        str.deleteCharAt(str.length() - 1);
                    }
                    // Overwrites whatever evalua held with the joined titles.
                    evalua = str.toString();
                    // Converts the zero-based index to the star count, so index 2 is sent as "3".
                    evalua_vale = "" + (level + 1);
                    mOnEvalueDialogEvent.onSummitEvalue(evalua, comment_str, evalua_vale);
                }
            }
        });

        create();


    }

    public void setOnEvalueEvent(OnEvalueDialogEvent evalueEvent) {
        this.mOnEvalueDialogEvent = evalueEvent;
    }

    /**
     * 星级点击事件
     * index 标识星级
     * textView 星级对应的标识文字
     * xjHint 标识对应的文字
     * etHint 输入框
     * inputHint 星级对应的输入框hint
     */
    public void onClickElevter(ImageView[] ivstars, int index, TextView textView, String[] xjHint,
                               EditText etHint, String[] inputHint, GridView gridView1, GridView gridView2) {
        // Stars up to and including the clicked one get icon_xj2 and the rest icon_xj1; clicking
        // the third star lights the first three.
        for (int j = 0; j < ivstars.length; j++) {
            if (j <= index) {
                ivstars[j].setImageBitmap(UITools.readBitMap(mContext, R.drawable.icon_xj2));
            } else {
                ivstars[j].setImageBitmap(UITools.readBitMap(mContext, R.drawable.icon_xj1));
            }
        }
        isChange = true;
        this.level = index;
        textView.setText(xjHint[index]);
        etHint.setHint(inputHint[index]);

        // Fresh adapters reset hasMore and isOpen, so both grids collapse again; check flags live
        // on the data items, so tags already picked at this level stay picked.
        adapter1 = new GridAapter(true);
        gridView1.setAdapter(adapter1);

        adapter2 = new GridAapter(false);
        gridView2.setAdapter(adapter2);

    }

    /**
     * Shows one tag list of the current level, up or down by isUp, limited to four cells until the
     * user expands it.
     */
    private class GridAapter extends BaseAdapter {
        private boolean isOpen;
        private boolean isUp;
        private boolean hasMore;

        public GridAapter(boolean isUp) {
            this.isUp = isUp;
            this.hasMore = false;
            this.isOpen = false;
        }

        @Override
        public int getCount() {
            // getCount also sets hasMore, which getView reads; with six tags it returns 4 and sets
            // hasMore until isOpen is true, then returns 6.
            int size = isUp ? mEvaluaDatas.get(level).getUpList().size() : mEvaluaDatas.get(level).getDownList().size();
            if (size > 4) {
                hasMore = true;
                if (!isOpen) {
                    size = 4;
                }
            }
            return size;
        }

        @Override
        public Object getItem(int i) {
            return isUp ? mEvaluaDatas.get(level).getUpList().get(i) : mEvaluaDatas.get(level).getDownList().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(final int index, View view, ViewGroup viewGroup) {
            BaseAdapterHelper helper = BaseAdapterHelper.get(mContext, view, viewGroup, R.layout.view_gridview_evlua);
            ImageView iv = helper.getView(R.id.check);
            TextView title = helper.getView(R.id.tv_title);
            LinearLayout llTag = helper.getView(R.id.ll_tag);
            TextView tvMore = helper.getView(R.id.tv_more);
            // While collapsed the fourth cell becomes the more button, so only three tags show;
            // the tag at index 3 appears after expanding.
            if (hasMore && !isOpen && index == 3) {
                tvMore.setVisibility(View.VISIBLE);
                llTag.setVisibility(View.GONE);
                llTag.setVisibility(View.GONE);
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays expanded until onClickElevter replaces this adapter.
                        isOpen = true;
                        notifyDataSetChanged();
                    }
                });
            } else {
                tvMore.setVisibility(View.GONE);
                llTag.setVisibility(View.VISIBLE);

                // Checked tags get the red background, es_o text and icon_zan2; unchecked ones get
                // gray, font_dark and icon_zan1.
                if (isUp ? !mEvaluaDatas.get(level).getUpList().get(index).isCheck() : !mEvaluaDatas.get(level).getDownList().get(index).isCheck()) {
                    llTag.setBackgroundResource(R.drawable.cornerbg_gray);
                    title.setTextColor(mContext.getResources().getColor(R.color.font_dark));
                    iv.setImageBitmap(UITools.readBitMap(mContext, R.drawable.icon_zan1));
                } else {
                    llTag.setBackgroundResource(R.drawable.cornerbg_red);
                    title.setTextColor(mContext.getResources().getColor(R.color.es_o));
                    iv.setImageBitmap(UITools.readBitMap(mContext, R.drawable.icon_zan2));
                }

                title.setText(isUp ? mEvaluaDatas.get(level).getUpList().get(index).getTitle() : mEvaluaDatas.get(level).getDownList().get(index).getTitle());

                llTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the check flag on the data item itself, which is what the submit
                        // handler later reads, then redraws the grid to show the new state.
                        if (isUp) {
                            if (mEvaluaDatas.get(level).getUpList().get(index).isCheck()) {
                                mEvaluaDatas.get(level).getUpList().get(index).setCheck(false);
                            } else {
                                mEvaluaDatas.get(level).getUpList().get(index).setCheck(true);
                            }

                        } else {
                            if (mEvaluaDatas.get(level).getDownList().get(index).isCheck()) {
                                mEvaluaDatas.get(level).getDownList().get(index).setCheck(false);
                            } else {
                                mEvaluaDatas.get(level).getDownList().get(index).setCheck(true);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });

            }


            return helper.getView();
        }
    }

    /**
     * Receives the comma-joined tag titles, the typed comment and the star count as a string, such
     * as "3".
     */
    public interface OnEvalueDialogEvent {
        void onSummitEvalue(String evalua, String comment, String vale);
    }
}
