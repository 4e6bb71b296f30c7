/*
 * Runs one step of a publishing flow that edits a PublishDraftData passed in the "draftData"
 * intent extra. The step shows the chosen model and its color/ROM/source, a remark box limited to
 * 100 characters, and a grid of feature tags fetched from the server. The brand and attribute
 * pickers are opened with startActivityForResult, and each result replaces draftData. Tag
 * selection is kept in two shared structures, datalist and map; Next turns the map into Tags,
 * joins them into featureTags, saves the draft with JishiControl.sellerDraftProduct and then opens
 * PublishVerifyInfoActivity. Back opens a dialog offering to save the draft, save an empty draft,
 * or cancel.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishFeatureTagData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.PublishSubject;

public class PublishGetDetailActivity extends BaseActivity implements View.OnClickListener {

    protected int type;
    protected int flage;
    PublishSubject subject;
    Button btnSubmitNext;
    Button btnSubmitPre;
    TextView tvBack;
    TextView tvSelectBrand;
    TextView tvSelectAttr;
    EditText etRemark;
    /**
     * Request codes that onActivityResult uses to tell the model picker result from the attribute
     * picker result.
     */
    static int SELECTMOBILE = 1000;
    static int BASEATTR = 1001;
    /**
     * Set to true when the user chooses to save the draft from the back dialog.
     */
    private boolean biaoshi;
    /**
     * Maps a grid position (Integer) to the tag name selected there. setUpon seeds it from the
     * draft's tags, and grid taps add or remove entries.
     */
    private Map map;
    private String Labels;
    /**
     * Tag grid state with three rows and one column per label; a label sits in row 0 or row 1 at
     * its column and the other row holds "".
     */
    protected String[][] datalist;
    List<PublishFeatureTagData> tagDataList;

    private List<Integer> idList = new ArrayList<>();
    private List<String> LabelList;
    /**
     * Tag names: first the draft's comma-split featureTags, later rebuilt from map values before
     * saving.
     */
    protected List<String> Tags;
    private String getInsource;
    private String getProductColor;
    private String getProductName;
    private String getProductRom;

    PublishDraftData draftData;
    TextView product_id;
    TextView product_base_data;
    /**
     * String form of the draft's product id. An empty value or "0" means no model has been chosen
     * yet, which blocks the attribute picker.
     */
    String productId;
    Context context;
    String featureTags;
    TagAdapter adapter;
    MyGridView gvTab;
    RelativeLayout R_layout;
    RelativeLayout R_layout_1;

    private MDProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById must run before setUp, which attaches listeners to the views, and setUp
        // must run before initData, which uses map, context and the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_get_detail);
        findViewById();
        setUp();
        initData();
    }

    @Override
    public void findViewById() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvSelectBrand = (TextView) findViewById(R.id.tv_select_brand);
        tvSelectAttr = (TextView) findViewById(R.id.tv_select_attr);
        btnSubmitNext = (Button) findViewById(R.id.btn_submit_next);
        btnSubmitPre = (Button) findViewById(R.id.btn_cancle_pre);
        etRemark = (EditText) findViewById(R.id.et_remark);
        product_id = (TextView) findViewById(R.id.product_id);
        product_base_data = (TextView) findViewById(R.id.product_base_data);
        gvTab = (MyGridView) findViewById(R.id.gv_tab);
        R_layout = (RelativeLayout) findViewById(R.id.R_layout);
        R_layout_1 = (RelativeLayout) findViewById(R.id.R_layout_1);
    }

    @Override
    public void setUp() {
        // Assigned first because the progress dialog created below and every later callback use
        // context.
        context = this;
        // Registers with the shared activity manager so finishAllActivity can close the whole
        // publishing flow at once.
        CollectorActivity.getAppManager().addActivity(this);
        Labels = "";
        map = new HashMap();
        LabelList = new ArrayList<>();
        flage = 1;
        biaoshi = false;
        Tags = new ArrayList<>();
        draftData = new PublishDraftData();
        dialog = new MDProgressDialog(context);
        tvBack.setOnClickListener(this);
        tvSelectBrand.setOnClickListener(this);
        tvSelectAttr.setOnClickListener(this);
        btnSubmitNext.setOnClickListener(this);
        btnSubmitPre.setOnClickListener(this);
        R_layout.setOnClickListener(this);
        R_layout_1.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While a view has focus, a touch only hides the keyboard and returns that result, so
        // super.onTouchEvent is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {

        // Requires the "draftData" extra that actionStart supplies; the draft bean is read
        // straight away with no null check.
        draftData = (PublishDraftData) getIntent().getSerializableExtra("draftData");
        // Concatenation turns a numeric id of 0 into "0", which onClick treats as no model.
        productId = "" + draftData.getDraft().getProductId();

        tvSelectBrand.setSelected(true);
        // The placeholder "必填" is also the marker that saveData looks for to decide that a field
        // is still missing.
        if (Tools.isEmpty(draftData.getDraft().getProductName())) {
            tvSelectBrand.setText("必填");
            tvSelectBrand.setTextColor(Color.argb(200, 69, 161, 222));
        } else {
            tvSelectBrand.setText(draftData.getDraft().getProductName());
            tvSelectBrand.setTextColor(getResources().getColor(R.color.es_gr));
        }

        // The placeholder is shown only when color, ROM and source are all empty; otherwise the
        // three are joined with single spaces.
        if (Tools.isEmpty(draftData.getDraft().getProductColor()) && Tools.isEmpty(draftData.getDraft().getProductRom()) && Tools.isEmpty(draftData.getDraft().getInsource())) {
            tvSelectAttr.setText("必填");
            tvSelectAttr.setTextColor(Color.argb(200, 69, 161, 222));
        } else {
            String selectMobile = draftData.getDraft().getProductColor() + " " + draftData.getDraft().getProductRom() + " " + draftData.getDraft().getInsource();
            tvSelectAttr.setSelected(true);
            tvSelectAttr.setText(selectMobile);
            tvSelectAttr.setTextColor(getResources().getColor(R.color.es_gr));
        }

        Tags = new ArrayList<>();
        LabelList = new ArrayList<>();
        // Splits on "," with no trimming, so "a, b" yields "a" and " b"; setUpon trims before
        // comparing with labels.
        if (draftData.getDraft().getFeatureTags() != null) {
            for (String s : draftData.getDraft().getFeatureTags().split(",")) {
                Tags.add(s);
            }
        }
        tagDataList = new ArrayList<>();
        etRemark.setText(draftData.getDraft().getRemark());


        // i is the start index of the edit. Typing the 101st character starts at index 100, which
        // triggers the limit. The setText inside the watcher replaces the text from index 0, so
        // the nested callback does not trigger the limit again.
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // isSelect is local and starts false, so the dialog appears each time the limit is
                // reached.
                boolean isSelect = false;
                if (i >= 100) {
                    if (!isSelect) {
                        UITools.showMsgAndClick_one(context, "小九提示", "您好，宝贝描述最多只允许输入100字。！", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                    }

                    // A change starting at index 100 or later leaves at least 100 characters, so
                    // substring(0, 100) stays in range; the cursor is then moved to the end.
                    etRemark.setText(etRemark.getText().toString().substring(0, 100));
                    etRemark.setSelection(etRemark.getText().toString().length());

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // On success the server's tag names are copied into LabelList in server order, and setUpon
        // then builds the grid from them and from Tags.
        JishiControl.fetchFeatureTag(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                tagDataList = (List<PublishFeatureTagData>) response;

                int i = 0;
                for (PublishFeatureTagData f : tagDataList) {
                    LabelList.add(f.getName());

                    i++;
                }

                setUpon();
            }

            @Override
            public void onFail(String error) {
                // This server message means the draft is missing or deleted, so the whole flow is
                // closed instead of staying on a dead draft.
                if (error.equals("草稿不存在或已被删除")) {
                    CollectorActivity.getAppManager().finishAllActivity();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Reuses a three-item layout and relabels its entries: save draft, don't save draft,
        // cancel (shown in the es_r color).
        final MDCoustomDialog dialog = new MDCoustomDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.publish_dialog_chosepayway, null);
        TextView tvYoujiZX = (TextView) view.findViewById(R.id.tv_youjiZX);
        TextView tvYoujiHD = (TextView) view.findViewById(R.id.tv_youjiHD);
        TextView tvMendian = (TextView) view.findViewById(R.id.tv_mendian);

        tvMendian.setTextColor(getResources().getColor(R.color.es_r));
        tvYoujiZX.setText("保存草稿");
        tvYoujiHD.setText("不保存草稿");
        tvMendian.setText("取消");
        tvYoujiZX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                biaoshi = true;
                // Map values are appended to whatever Tags already holds, which is the draft's
                // tags from initData or the list built by an earlier Next tap.
                if (!map.isEmpty()) {
                    for (Object labelvalue : map.values()) {
                        Tags.add(labelvalue.toString());
                    }
                }
                if (!Tags.toString().equals("")) {
                    // List.toString gives "[a, b]", and stripping the first and last characters
                    // leaves "a, b" with a space after each comma; an empty list gives "[]" and
                    // then "".
                    draftData.getDraft().setFeatureTags(Tags.toString().substring(1, Tags.toString().length() - 1));
                }
                // The remark is only overwritten when the box is not empty, so clearing the box
                // keeps the draft's previous remark.
                if (!etRemark.getText().toString().equals("")) {
                    draftData.getDraft().setRemark(etRemark.getText().toString());
                }


                JishiControl.sellerDraftProduct(context, draftData, new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        // A successful save ends the whole publishing flow.
                        CollectorActivity.getAppManager().finishAllActivity();
                    }

                    @Override
                    public void onFail(String error) {
                        UITools.toastShowShort(context, error);
                        if (error.equals("草稿不存在或已被删除")) {
                            CollectorActivity.getAppManager().finishAllActivity();
                        }

                    }
                });

            }
        });
        tvYoujiHD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Replaces the field with a fresh draft that has an empty bean and an empty photo
                // list, and sends that to the server in place of the edited one.
                draftData = new PublishDraftData();
                draftData.setDraft(new PublishDraftData.DraftBean());
                draftData.getDraft().setPhotos(new ArrayList<>());
                JishiControl.sellerDraftProduct(context, draftData, new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        CollectorActivity.getAppManager().finishAllActivity();
                    }

                    @Override
                    public void onFail(String error) {
                        UITools.toastShowShort(context, error);
                        if (error.equals("草稿不存在或已被删除")) {
                            CollectorActivity.getAppManager().finishAllActivity();
                        }

                    }
                });

            }
        });
        tvMendian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCustomView(view);
        // Converts 150dp to pixels for the dialog height.
        dialog.setDialog_height(UITools.dip2px(context, 150));
        dialog.create();
        dialog.show();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the two layout areas only dismiss the keyboard.
        int i1 = view.getId();
        if (i1 == R.id.tv_back) {
            onBackPressed();

        } else if (i1 == R.id.tv_select_brand) {// 选择品牌
            // The model picker opens only while the static flag PublishAddImageActivity.bianji is
            // false.
            if (!PublishAddImageActivity.bianji) {
                Intent intent = new Intent(context, PublishSelectMobileActivity.class);
                intent.putExtra("draftData", draftData);
                startActivityForResult(intent, SELECTMOBILE);
            }

        } else if (i1 == R.id.tv_select_attr) {// 基本参数
            hideKeyboard();
            // Attributes depend on the model, so the picker opens only after a real product id has
            // been set.
            if (Tools.isEmpty(productId) || "0".equals(productId)) {
                UITools.toastShowShort(context, "请先选择机型");
            } else {
                Intent intent = new Intent(context, PublishBaseAttrActivity.class);
                intent.putExtra("draftData", draftData);
                startActivityForResult(intent, BASEATTR);
            }


        } else if (i1 == R.id.btn_submit_next) {
            // Tags is rebuilt only from map values, so a draft tag that matches no fetched label
            // is dropped here.
            Tags = new ArrayList<>();
            if (!map.isEmpty()) {

                for (Object labelvalue : map.values()) {
                    Tags.add(labelvalue.toString());
                }
            }
            saveData();

        } else if (i1 == R.id.btn_cancle_pre) {
            // Sets the static back flag on PublishAddImageActivity before handing the current
            // draft to JumpStart.actionStart.
            PublishAddImageActivity.back = true;
            JumpStart.actionStart(context, draftData);

        } else if (i1 == R.id.R_layout) {
            hideKeyboard();

        } else if (i1 == R.id.R_layout_1) {
            hideKeyboard();

        }

    }


    /**
     * Returns true when a save request was sent and false when validation stopped it. Validation
     * reads the label texts, so the "必填" placeholder or an empty label counts as missing.
     */
    private boolean saveData() {
        if (Tools.isEmpty(tvSelectBrand.getText().toString()) || tvSelectBrand.getText().toString().equals("必填")) {
            UITools.showMsg(context, "品牌型号必填！");
        } else if (Tools.isEmpty(tvSelectAttr.getText().toString()) || tvSelectAttr.getText().toString().equals("必填")) {
            UITools.showMsg(context, "基本参数必填！");

        } else {

            featureTags = "";
            // Each tag is prepended with a trailing comma, so ["a","b","c"] builds "c,b,a," and
            // the last comma is cut, giving "c,b,a" in reverse order.
            for (String tag : Tags) {
                featureTags = tag + "," + featureTags;
            }
            if (featureTags.length() > 0) {
                featureTags = featureTags.substring(0, featureTags.length() - 1);
            }

            // The progress dialog stays up for the request and is dismissed in both callbacks.
            dialog.show();

            draftData.getDraft().setFeatureTags(featureTags);
            draftData.getDraft().setRemark(etRemark.getText().toString());
            JishiControl.sellerDraftProduct(context, draftData, new DataResponse() {
                @Override
                public void onSucc(Object response) {

                    dialog.dismiss();
                    // After a successful save the next step receives the updated draftData.
                    PublishVerifyInfoActivity.actionStart(context, draftData);
                }

                @Override
                public void onFail(String error) {

                    UITools.toastShowShort(context, error);
                    dialog.dismiss();
                    if (error.equals("草稿不存在或已被删除")) {
                        CollectorActivity.getAppManager().finishAllActivity();
                    }
                }
            });

            return true;
        }

        return false;

    }

    /**
     * Starts this screen with the draft in the "draftData" extra, which initData reads.
     */
    public static void actionStart(Context context, PublishDraftData draftData) {
        Intent i = new Intent(context, PublishGetDetailActivity.class);
        i.putExtra("draftData", draftData);
        context.startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTMOBILE && resultCode == RESULT_OK) {
            // The picker returns a whole draft that replaces the current one, including any
            // earlier edits it carries.
            draftData = (PublishDraftData) data.getSerializableExtra("draftData");
            tvSelectBrand.setText(draftData.getDraft().getProductName());
            tvSelectBrand.setTextColor(getResources().getColor(R.color.es_gr));
            // The attribute label takes the placeholder color on every model pick, even when its
            // text is kept.
            tvSelectAttr.setTextColor(Color.argb(200, 69, 161, 222));
            // productId is taken from the draft on every pick; a switch to a different model also
            // clears color, ROM and source.
            if (Tools.isEmpty(productId) || productId.equals("" + draftData.getDraft().getProductId()) || productId.equals("0")) {
                productId = "" + draftData.getDraft().getProductId();
            } else {
                // resetColor also sets the attribute label to "必填", so saveData rejects the draft
                // until attributes are picked again.
                resetColor();
                productId = "" + draftData.getDraft().getProductId();
            }
        } else if (requestCode == BASEATTR && resultCode == RESULT_OK) {
            // The attribute picker's draft replaces the current one, and the label shows color,
            // ROM and source joined by spaces.
            draftData = (PublishDraftData) data.getSerializableExtra("draftData");
            tvSelectAttr.setTextColor(getResources().getColor(R.color.es_gr));
            String mobileData = draftData.getDraft().getProductColor() + " " + draftData.getDraft().getProductRom() + " " + draftData.getDraft().getInsource();
            tvSelectAttr.setText(mobileData);
        }

    }

    /**
     * Builds datalist from LabelList and Tags and marks matches in map. With LabelList ["A","B"]
     * and Tags ["B"], row 0 becomes ["A",""], row 1 becomes ["","B"] and map becomes {1:"B"}. It
     * then installs the adapter and the tap handler.
     */
    private void setUpon() {

        int i = 0;
        if (LabelList != null) {
            // 第0行为未选中的标签，第1行为已选中的标签
            String[][] dataStrings = new String[3][LabelList.size()];

            for (int j = 0; j < LabelList.size(); j++) {
                if (Tags.size() > 0) {
                    for (int k = 0; Tags.size() > k; k++) {
                        // A later match overwrites the row 0 value written by earlier non-matching
                        // tags, and break stops the scan at the first match.
                        if (Tags.get(k).toString().trim().equals(LabelList.get(j).toString().trim())) {
                            dataStrings[0][i] = "";
                            dataStrings[1][i] = LabelList.get(j).toString();
                            dataStrings[2][i] = "";
                            map.put(i, LabelList.get(j).toString());
                            break;
                        } else {
                            dataStrings[0][i] = LabelList.get(j).toString();
                            dataStrings[1][i] = "";
                            dataStrings[2][i] = "";
                        }
                    }
                } else {
                    dataStrings[0][i] = LabelList.get(j).toString();
                    dataStrings[1][i] = "";
                    dataStrings[2][i] = "";
                }

                i++;
            }
            // datalist must be set before the adapter is created, because getView and getItem
            // index into it.
            datalist = dataStrings;
            adapter = new TagAdapter(0);
            gvTab.setAdapter(adapter);
            gvTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Each tap moves the label between row 0 and row 1 and mirrors the move in
                    // map, keyed by grid position.
                    if (!"".equals(datalist[0][position])) {
                        datalist[1][position] = datalist[0][position];
                        datalist[0][position] = "";
                        map.put(position, datalist[1][position]);
                    } else {
                        datalist[0][position] = datalist[1][position];
                        datalist[1][position] = "";
                        map.remove(position);
                    }
                    adapter.notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * Clears only the attribute fields of the draft and the label; productId and the model name
     * are left as they are.
     */
    public void resetColor() {
        tvSelectAttr.setText("必填");
        draftData.getDraft().setProductColor("");
        draftData.getDraft().setInsource("");
        draftData.getDraft().setProductRom("");
    }

    /**
     * Reads the activity's LabelList and datalist directly, so it reflects whatever setUpon and
     * the tap handler last wrote.
     */
    class TagAdapter extends BaseAdapter {
        int type;

        public TagAdapter(int type) {

        }

        @Override
        public int getCount() {
            return LabelList != null ? LabelList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // type is never assigned, so it keeps its default of 0 and this returns row 0.
            return type == 0 ? datalist[0][position] : type == 1 ? datalist[1][position] : datalist[2][position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // BaseAdapterHelper.get reuses the recycled view when one is passed and inflates
            // evaluation_gv otherwise.
            BaseAdapterHelper helper = BaseAdapterHelper.get(PublishGetDetailActivity.this, view, viewGroup, R.layout.evaluation_gv);


            // The blanks in datalist are "" literals, which Java interns, so this reference
            // comparison matches them. Unselected tags are shown gray, selected tags es_o on
            // green, and the fallback es_r on red.
            if (datalist[0][i] != "") {
                helper.setText(R.id.evaluate_btn_txt, datalist[0][i]);
                helper.setTextColorRes(R.id.evaluate_btn_txt, R.color.es_gr);
                helper.setBackgroundRes(R.id.evaluate_btn_txt, R.drawable.evaluation_gray);

            } else if (datalist[1][i] != "") {
                helper.setText(R.id.evaluate_btn_txt, datalist[1][i]);
                helper.setTextColorRes(R.id.evaluate_btn_txt, R.color.es_o);
                helper.setBackgroundRes(R.id.evaluate_btn_txt, R.drawable.evaluation_green);
            } else {
                helper.setText(R.id.evaluate_btn_txt, datalist[2][i]);
                helper.setTextColorRes(R.id.evaluate_btn_txt, R.color.es_r);
                helper.setBackgroundRes(R.id.evaluate_btn_txt, R.drawable.evaluation_red);
            }
            return helper.getView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call below so the statistics library sees the screen's visible
        // span.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

}
