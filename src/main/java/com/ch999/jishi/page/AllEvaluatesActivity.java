/*
 * Loads one user's evaluations, using the "userId" intent extra, then shows summary tags in a grid
 * and the individual reviews in a list. setUp must run before initData, because it reads the user
 * id and shows the progress dialog that the request callbacks later dismiss. On success the detail
 * list is filtered in place to drop entries with a null getOther(), so the list adapter can call
 * getOther() on every row. Both adapters read the activity's fields directly. The list adapter
 * writes the shared index and Tags fields while binding each row, and the tag views built for that
 * row read them back.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.AllEvaluateData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 全部评价界面
 */
public class AllEvaluatesActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Written by the list adapter's getView with the row being bound; the satisfaction label and
     * the tag views use it to look up that row's detail and pick green or red styling.
     */
    private int index;  //当前绑定的评价位置，用于判断满意或不满意
    ImageView ivBack;
    TextView tvCenter;
    GridView gd_all_evaluates;   //评价标签
    ListView lv_details;   //评价详情
    AllEvaluateData data;
    /**
     * Grid data, used exactly as the response returned it.
     */
    List<AllEvaluateData.EvaluateTagsEntity> EvaluateTags;   //服务标签
    /**
     * After onSucc, every entry whose getOther() was null has been removed, so positions here are
     * positions after filtering.
     */
    List<AllEvaluateData.EvaluateDetailsEntity> EvaluateDetails;   //用户评价
    /**
     * Replaced with the current row's tag list each time a list row is bound.
     */
    List<String> Tags;   //标签
    MyListViewAdapter myListViewAdapter;
    MyGridViewAdapter tagsAdapter;
    EvaluateAdapter evaluateAdapter;
    /**
     * Null if the starting intent carried no "userId" extra; it is passed to the request
     * unchanged.
     */
    String userId;
    private MDProgressDialog wait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evaluates);
        // Views must be found before setUp touches them, and initData comes last because it needs
        // the userId and context that setUp assigns.
        findViewById();
        setUp();
        initData();
    }

    @Override
    public void findViewById() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvCenter = (TextView) findViewById(R.id.tittle_text);
        gd_all_evaluates = (GridView) findViewById(R.id.gd_all_evaluates);
        lv_details = (ListView) findViewById(R.id.lv_details);
    }

    @Override
    public void setUp() {
        // The adapters and the request callbacks all use this field, so nothing that reads it may
        // run before setUp.
        context = this;
        tvCenter.setText("全部评价");
        wait = new MDProgressDialog(context);
        // Stays on screen until onSucc or onFail dismisses it.
        wait.show();
        userId = getIntent().getStringExtra("userId");
        // Zero divider height, so list rows stack with no separator line between them.
        lv_details.setDividerHeight(0);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void initData() {
        // Asynchronous: both views stay without adapters, and so show nothing, until one of these
        // callbacks runs.
        JishiControl.getUserEvaluates(context, userId, new DataResponse() {
            @Override
            public void onSucc(Object r) {
                data = (AllEvaluateData) r;
                EvaluateTags = data.getEvaluateTags();
                EvaluateDetails = data.getEvaluateDetails();
                // Removing at i shifts the later items down, so i is stepped back to recheck the
                // same slot; e.g. with [A(null), B], A is removed at i=0, B moves to 0, i becomes
                // -1 then 0, and B is checked.
                for (int i = 0; i < EvaluateDetails.size(); i++) {
                    AllEvaluateData.EvaluateDetailsEntity ee = EvaluateDetails.get(i);
                    if (ee.getOther() == null) {
                        EvaluateDetails.remove(i);
                        i--;
                    }
                }
                // The count in the title is taken after filtering, so entries with no "other" part
                // are not counted.
                tvCenter.setText("全部评价(" + EvaluateDetails.size() + ")");
                // Adapters are created only after both list fields are assigned, because their
                // getCount reads those fields directly.
                tagsAdapter = new MyGridViewAdapter();
                gd_all_evaluates.setAdapter(tagsAdapter);
                myListViewAdapter = new MyListViewAdapter();
                lv_details.setAdapter(myListViewAdapter);
                // Dismissed only after both adapters are attached.
                wait.dismiss();
            }

            @Override
            public void onFail(String erro) {
                wait.dismiss();
                UITools.toastShowShort(context, erro);
            }
        });
    }

    /**
     * Colors every tag by the type of the detail at the shared index, so all tags it shows share
     * one color.
     */
    private class EvaluateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Tags.size();
        }

        @Override
        public Object getItem(int position) {
            return Tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.item_gd_pingjia_tag);
            View view = helper.getView();
            helper.setText(R.id.tv_type, Tags.get(position));
            TextView tv = helper.getView(R.id.tv_type);
            if (data.getEvaluateDetails().get(index).getOther().getType() == 1) {   //满意
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                tv.setTextColor(getResources().getColor(R.color.es_g));
            } else {  //不满意
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_2));
                tv.setTextColor(getResources().getColor(R.color.es_r));
            }
            return view;
        }
    }

    /**
     * @Description:gridview的数据适配器 （tag标签）
     */
    private class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return EvaluateTags.size();
        }

        @Override
        public Object getItem(int position) {
            return EvaluateTags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.gd_all_pingjia);
            View view = helper.getView();
            TextView tv = (TextView) view.findViewById(R.id.tv_type);
            // Any type other than 1 falls into the dissatisfied branch, not only an explicit
            // "dissatisfied" value.
            if (EvaluateTags.get(position).getType() == 1) {   //满意
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                tv.setTextColor(getResources().getColor(R.color.es_g));
            } else {  //不满意
                tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_2));
                tv.setTextColor(getResources().getColor(R.color.es_r));
            }
            // The count is appended only when it is above one: a tag "X" with count 3 shows "X+3",
            // while count 1 or 0 shows just "X".
            if (EvaluateTags.get(position).getCount() > 1) {
                helper.setText(R.id.tv_type, EvaluateTags.get(position).getEvaluate() + "+" + EvaluateTags.get(position).getCount());
            } else {
                helper.setText(R.id.tv_type, EvaluateTags.get(position).getEvaluate());
            }
            return view;
        }
    }

    /**
     * @Description:listview的数据处理器   （用户给的详细评价）
     */
    private class MyListViewAdapter extends BaseAdapter {
        public MyListViewAdapter() {
            // Logs the whole filtered list once, when the adapter is created in onSucc.
            Logs.Debug(EvaluateDetails.toString());
        }

        @Override
        public int getCount() {
            return EvaluateDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return EvaluateDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The helper can reuse convertView, so visibility and text below are set on both
            // branches, leaving no values behind from a recycled row.
            BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.evaluate_list_item);
            View view = helper.getView();
            TextView tv_pinjia = (TextView) helper.getView(R.id.tv_pinjia);
            view.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_name, EvaluateDetails.get(position).getOther().getUserName());
            // An empty remark hides the text view instead of showing a blank line.
            if (Tools.isEmpty(EvaluateDetails.get(position).getOther().getRemark())) {
                tv_pinjia.setVisibility(View.GONE);
            } else {
                tv_pinjia.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_pinjia, EvaluateDetails.get(position).getOther().getRemark());
            }
            CircleImageView iv = (CircleImageView) helper.getView(R.id.iv_header);
            // The avatar loads asynchronously into the circular view.
            AsynImageUtil.display(EvaluateDetails.get(position).getOther().getUserAvatarUri(), iv);
            // Label is "买家" followed by whatever Tools.getTimeMinuteDiffer returns for the
            // evaluation time and the server time.
            helper.setText(R.id.tv_incom,"买家  "+Tools.getTimeMinuteDiffer(EvaluateDetails.get(position).getOther().getEvaluateTime(),EvaluateDetails.get(position).getOther().getServerTime()));
            GridView gdComment = (GridView) helper.getView(R.id.gd_details);
            TagFlowLayout gdTag = (TagFlowLayout) helper.getView(R.id.gd_pinjia_details);
            // Tags are shown in the flow layout; the row's grid view is hidden.
            gdTag.setVisibility(View.VISIBLE);
            gdComment.setVisibility(View.GONE);
            // Both shared fields are written here, before the tag adapter is built, so this row's
            // tag views read this row's tags and type.
            Tags = EvaluateDetails.get(position).getOther().getTags();
            index = position;
            TextView manyi = (TextView) helper.getView(R.id.tv_manyi);
            // Type 1 shows 满意 in green with one face icon; any other value shows 不满意 in red with
            // the other icon.
            if (data.getEvaluateDetails().get(index).getOther().getType() == 1) {
                manyi.setText("满意");
                manyi.setTextColor(getResources().getColor(R.color.es_g));
                helper.setBackgroundRes(R.id.iv_biaoqing, R.mipmap.xiaoxiaoxiao);
            } else {
                manyi.setText("不满意");
                manyi.setTextColor(getResources().getColor(R.color.es_r));
                helper.setBackgroundRes(R.id.iv_biaoqing, R.mipmap.kukuku);
            }
            // A new TagAdapter is set on every bind, so the flow layout rebuilds its tag views
            // each time a row is shown.
            gdTag.setAdapter(new TagAdapter(Tags) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    // Inflated with the parent only for layout params, not attached; the flow
                    // layout adds the returned view itself.
                    View view = LayoutInflater.from(AllEvaluatesActivity.this).inflate(R.layout.item_gd_pingjia_tag, parent, false);
                    TextView tv = (TextView) view.findViewById(R.id.tv_type);
                    tv.setText(Tags.get(position));
                    if (data.getEvaluateDetails().get(index).getOther().getType() == 1) {   //满意
                        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_1));
                        tv.setTextColor(getResources().getColor(R.color.es_g));
                    } else {  //不满意
                        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_seller_evaluate_2));
                        tv.setTextColor(getResources().getColor(R.color.es_r));
                    }
                    return view;
                }
            });
            return view;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Statistics tracking is started and stopped in step with the activity becoming visible
        // and hidden.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
