/*
 * Lets the user record a phone's fault state on a draft, either by choosing the "all functions OK"
 * option (publish_trouble_text1) or by picking trouble tags from a grid and typing a remark.
 * onCreate binds the views, attaches listeners and calls initData, which reads the
 * PublishDraftData passed under "draftData" and restyles the screen from the draft's AllFunOk,
 * remark and tags. lodData then fetches the tag list and turns the draft's tag names into grid
 * positions. Clicks and text changes update two shared pieces of state, map_selectedTags and
 * trouble_text1_is_select, and these set the confirm button's text and colours. The confirm,
 * cancel and back paths write that state into the draft and save it with
 * JishiControl.sellerDraftProduct; confirm then moves to the next screen, while cancel and back
 * return the draft as the activity result.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.MyGridView;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.FetchTrobleTagData;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.http.iface.DataResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are looked up in findViewById(); everything else is set up in initData() and the
 * tag-loading callback.
 */
public class PublishTroubletagActivity extends BaseActivity implements View.OnClickListener {
    Button btn_ok;
    TextView publish_trouble_text1;
    EditText publish_trouble_edite1;
    Button btn_publish_cancel;
    MyGridView gv_tab;
    /**
     * Holds the item most recently returned by the adapter's getItem, which overwrites it on every
     * call.
     */
    private FetchTrobleTagData fetchTrobleTagData;
    private TrobleTagAdapter myadapter;
    private List<FetchTrobleTagData> fetchTrobleTagData_list;
    /**
     * False means the "all functions OK" option is chosen and shown green. True means it is not
     * chosen: either nothing is set yet or tags or a remark describe faults. Cancel and back save
     * AllFunOk as 1 only while this is false.
     */
    private boolean trouble_text1_is_select;
    private InputMethodManager imm;
    /**
     * Maps a grid position (Integer) to that tag's name. The adapter colours an item red when its
     * position is a key, and the save paths join the values into the draft's tag string.
     */
    private Map map_selectedTags;
    private Context context;
    private PublishDraftData draftData;
    private MDProgressDialog dialog_MDP;
    /**
     * Tag names split from the draft's saved tag string. lodData uses them to preselect matching
     * grid items.
     */
    private List<String> tagsList;
    /**
     * Time of the last accepted confirm click, in epoch milliseconds. Starting at 0 lets the first
     * click through, because time() - 0 is far above 4000.
     */
    long currentime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_get_troubletag);
        // Registers with the app manager so that finishAllActivity() can close this screen when
        // the server reports the draft as missing.
        CollectorActivity.getAppManager().addActivity(this);
        context = this;
        // Views must be bound first, because setUp attaches listeners to them and initData
        // restyles them.
        findViewById();
        setUp();
        initData();
    }

    @Override
    public void findViewById() {
        btn_ok = (Button) findViewById(R.id.btn_publish_ok);
        publish_trouble_text1 = (TextView) findViewById(R.id.publish_trouble_text1);
        publish_trouble_edite1 = (EditText) findViewById(R.id.publish_trouble_edite1);
        btn_publish_cancel = (Button) findViewById(R.id.btn_publish_cancel);
        gv_tab = (MyGridView) findViewById(R.id.gv_tab);

    }

    @Override
    public void setUp() {
        // context is assigned in onCreate before setUp runs, so the dialog gets this activity.
        dialog_MDP = new MDProgressDialog(context);
        btn_ok.setOnClickListener(this);
        publish_trouble_text1.setOnClickListener(this);
        publish_trouble_edite1.setOnClickListener(this);
        btn_publish_cancel.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initData() {
        hideKeyboard();
        context = this;
        // The caller must put a PublishDraftData under "draftData"; every later path dereferences
        // draftData.getDraft().
        draftData = (PublishDraftData) getIntent().getSerializableExtra("draftData");
        fetchTrobleTagData = new FetchTrobleTagData();
        fetchTrobleTagData_list = new ArrayList<>();



        trouble_text1_is_select = false;
        map_selectedTags = new HashMap<Integer, String>();
        imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        tagsList = new ArrayList<>();

        draftData = (PublishDraftData) getIntent().getSerializableExtra("draftData");
        map_selectedTags = new HashMap<Integer, String>();
        tagsList = new ArrayList<>();

        // Picks one of three starting states. With nothing recorded (AllFunOk 0, no remark, no
        // tags), the button shows the prompt and the flag is true. With AllFunOk 1, the all-OK
        // option is green and the flag is false. Otherwise the saved remark and tags are restored
        // and the flag is true.
        if (draftData.getDraft().getAllFunOk() == 0 && (draftData.getDraft().getTroubleRemark() == null || draftData.getDraft().getTroubleRemark().equals("")) && (draftData.getDraft().getTroubleTags() == null || draftData.getDraft().getTroubleTags().equals(""))) {//未选择按钮
            btn_ok.setText("如实勾选手机情况");
            btn_ok.setTextColor(getResources().getColor(R.color.colorAccent));
            btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
            trouble_text1_is_select = true;
        } else if (draftData.getDraft().getAllFunOk() == 1) {//全功能完好
            publish_trouble_text1.setBackground(getResources().getDrawable(R.drawable.bg_green));
            publish_trouble_text1.setTextColor(getResources().getColor(R.color.es_g));
            trouble_text1_is_select = false;
            btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
            btn_ok.setTextColor(getResources().getColor(R.color.es_w));
            btn_ok.setText("确定");
            publish_trouble_edite1.setText("");
        } else {
            publish_trouble_text1.setBackground(getResources().getDrawable(R.drawable.border_white));
            publish_trouble_text1.setTextColor(getResources().getColor(R.color.es_gr));
            trouble_text1_is_select = true;

            // A non-null remark, even an empty one, switches the button to its confirm look.
            if (draftData.getDraft().getTroubleRemark() != null) {
                btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                btn_ok.setTextColor(getResources().getColor(R.color.es_w));
                btn_ok.setText("确定");
                publish_trouble_edite1.setText(draftData.getDraft().getTroubleRemark());
            }
            if (draftData.getDraft().getTroubleTags() != null) {

                btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                btn_ok.setTextColor(getResources().getColor(R.color.es_w));
                btn_ok.setText("确定");
                // For example, "A,B" becomes ["A","B"]. lodData matches these names against the
                // fetched tag list, not against positions.
                String arry[] = draftData.getDraft().getTroubleTags().split(",");
                for (String value : arry) {
                    tagsList.add(value);
                }
            }


        }
        // Runs last, so that tagsList holds the draft's tags before the fetched list is matched
        // against it.
        lodData();

    }

    /**
     * Fetches the tag definitions and builds the grid only once they arrive. Until then the grid
     * has no adapter and no item click listener.
     */
    private void lodData() {
        JishiControl.fetchTroubleTag(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                fetchTrobleTagData_list = (List<FetchTrobleTagData>) response;

                // Converts names to positions by counting. For example, a fetched list [X, A, Y]
                // with tagsList [A] gives map_selectedTags {1: "A"}.
                int index = 0;
                for (FetchTrobleTagData fetchTrobleTagData : fetchTrobleTagData_list) {
                    if (tagsList.contains(fetchTrobleTagData.getName())) {
                        map_selectedTags.put(index, fetchTrobleTagData.getName());
                    }
                    index++;
                }
                myadapter = new TrobleTagAdapter(1);
                gv_tab.setAdapter(myadapter);
                gv_tab_Adapter_ItemClickListener(gv_tab);
            }

            @Override
            public void onFail(String error) {
                // This fixed server message means the draft is missing or deleted, so the whole
                // activity stack is closed. Any other failure leaves the grid empty.
                if (error.equals("草稿不存在或已被删除")) {
                    CollectorActivity.getAppManager().finishAllActivity();
                }
            }
        });

    }

    /**
     * Toggles a tag on each tap and then restyles the confirm button from the new selection and
     * the remark text.
     */
    private void gv_tab_Adapter_ItemClickListener(MyGridView gv) {

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                TextView msg = (TextView) view.findViewById(R.id.publish_trouble_text);

                if (map_selectedTags.containsKey(position)) {
                    map_selectedTags.remove(position);
                } else {
                    // The key is the adapter position, so a selection stays valid only while the
                    // fetched list keeps its order.
                    map_selectedTags.put(position, msg.getText());
                }

                //btn可用状态
                if (map_selectedTags.size() > 0) {
                    publish_trouble_text1.setBackground(getResources().getDrawable(R.drawable.border_white));
                    publish_trouble_text1.setTextColor(getResources().getColor(R.color.es_gr));
                    btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                    btn_ok.setTextColor(getResources().getColor(R.color.es_w));
                    btn_ok.setText("确定");
                } else {
                    if (publish_trouble_edite1.getText().toString().length() > 0) {
                        publish_trouble_text1.setBackground(getResources().getDrawable(R.drawable.border_white));
                        publish_trouble_text1.setTextColor(getResources().getColor(R.color.es_gr));
                        btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                        btn_ok.setTextColor(getResources().getColor(R.color.es_w));
                        btn_ok.setText("确定");
                    } else {
                        btn_ok.setTextColor(getResources().getColor(R.color.colorAccent));
                        btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                        btn_ok.setText("如实勾选手机情况");
                    }
                }
                // Tapping any tag, including deselecting the last one, counts as leaving the
                // all-OK option.
                trouble_text1_is_select = true;
                myadapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm path: debounce, validate, write the choices into the draft, save it, and on
        // success move on.
        if (id == R.id.btn_publish_ok) {
            Logs.Debug("gg============time-==" + (time() - currentime));
            // Clicks within 4000 ms of the last accepted one are dropped. For example, an accepted
            // click at t blocks a click at t+1500, while one at t+4001 passes. currentime is
            // updated before the request, so a failed save also blocks retries for 4 seconds.
            if (time() - currentime > 4000) {//防抖动
                currentime = time();
            } else {
                return;
            }


            // Blocks saving only when there are no tags, no text and the all-OK option is not
            // chosen. With the flag false, the else branch below saves AllFunOk as 1.
            if (map_selectedTags.size() <= 0) {
                if (publish_trouble_edite1.getText().length() > 0) {

                } else {
                    if (trouble_text1_is_select) {
                        UITools.showMsg(context, "您好！请您完善相关质检信息");
                        return;
                    }
                }
            }
            String Tags = "";
            if (publish_trouble_edite1.getText().length() > 0 || map_selectedTags.size() > 0) {//有文字或者有标签
                draftData.getDraft().setAllFunOk(0);
                draftData.getDraft().setTroubleRemark(publish_trouble_edite1.getText().toString());
                if (map_selectedTags.size() > 0) {
                    // Prefixes every value with a comma and then drops the first character. For
                    // example, "A","B" gives ",A,B" and then "A,B". The order follows HashMap
                    // iteration, not the order of the clicks.
                    for (Object value : map_selectedTags.values()) {
                        Tags += "," + value;
                    }
                    Tags = Tags.substring(1, Tags.length());
                    draftData.getDraft().setTroubleTags(Tags);
                } else {
                    draftData.getDraft().setTroubleTags(null);
                }

            } else { //全都没选
                draftData.getDraft().setAllFunOk(1);
            }


            dialog_MDP.show();
            JishiControl.sellerDraftProduct(context, draftData, new DataResponse() {
                @Override
                public void onSucc(Object response) {
                    dialog_MDP.dismiss();
                    // Moves on only after the server has accepted the draft.
                    JumpStart.weixin_actionStart(context, draftData);

                }

                @Override
                public void onFail(String error) {
                    UITools.toastShowShort(context, error);
                    dialog_MDP.dismiss();
                    if (error.equals("草稿不存在或已被删除") ) {
                        CollectorActivity.getAppManager().finishAllActivity();
                    }
                }
            });
        } else if (id == R.id.btn_publish_cancel) {
            // Cancel path: saves the current choices without validation and returns the draft to
            // the caller, with AllFunOk decided by the flag alone.
            String Tags="";
            if (publish_trouble_edite1.getText().length() > 0 || map_selectedTags.size() > 0) {//有文字或者有标签
                draftData.getDraft().setAllFunOk(0);
                draftData.getDraft().setTroubleRemark(publish_trouble_edite1.getText().toString());
                if (map_selectedTags.size() > 0) {
                    for (Object value : map_selectedTags.values()) {
                        Tags += "," + value;
                    }
                    Tags = Tags.substring(1, Tags.length());
                    draftData.getDraft().setTroubleTags(Tags);
                } else {
                    draftData.getDraft().setTroubleTags(null);
                }


            } else { //全都没选
                // With no tags and no text, the remark and tags are cleared, so earlier values are
                // not kept in the saved draft.
                draftData.getDraft().setTroubleRemark(null);
                draftData.getDraft().setTroubleTags(null);
            }

            if (trouble_text1_is_select) {
                draftData.getDraft().setAllFunOk(0);
            } else {
                draftData.getDraft().setAllFunOk(1);
            }
            JishiControl.sellerDraftProduct(context, draftData, new DataResponse() {
                @Override
                public void onSucc(Object response) {
                    // The updated draft goes back as the result only after a successful save. If
                    // the save fails, the activity stays open.
                    Intent intent = new Intent();
                    intent.putExtra("draftData", draftData);
                    setResult(RESULT_OK, intent);
                    finish();

                }

                @Override
                public void onFail(String error) {
                    UITools.toastShowShort(context, error);
                    if (error.equals("草稿不存在或已被删除")) {
                        CollectorActivity.getAppManager().finishAllActivity();
                    }
                }
            });
        } else if (id == R.id.publish_trouble_text1) {
            // The all-OK option clears every tag selection and then toggles between chosen and not
            // chosen.
            hideKeyboard();
            map_selectedTags.clear();
            if (myadapter != null) {
                myadapter.notifyDataSetChanged();
            } else {
                myadapter = new TrobleTagAdapter(1);
                gv_tab.setAdapter(myadapter);
                gv_tab_Adapter_ItemClickListener(gv_tab);
            }

            if (trouble_text1_is_select) {
                // The text is cleared before the flag is set to false. A watcher from
                // rewriteEditView sets the flag to true on any text change, so setting the flag
                // last keeps the all-OK choice.
                publish_trouble_edite1.setText("");
                draftData.getDraft().setTroubleRemark(null);
                draftData.getDraft().setTroubleTags(null);
                publish_trouble_text1.setBackground(getResources().getDrawable(R.drawable.bg_green));
                publish_trouble_text1.setTextColor(getResources().getColor(R.color.es_g));
                trouble_text1_is_select = false;
                btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                btn_ok.setTextColor(getResources().getColor(R.color.es_w));
                btn_ok.setText("确定");
            } else {
                publish_trouble_text1.setBackground(getResources().getDrawable(R.drawable.border_white));
                publish_trouble_text1.setTextColor(getResources().getColor(R.color.es_gr));
                trouble_text1_is_select = true;

                btn_ok.setTextColor(getResources().getColor(R.color.colorAccent));
                btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                btn_ok.setText("如实勾选手机情况");

            }
        } else if (id == R.id.publish_trouble_edite1) {
            // The watcher is attached only when the remark field is clicked, so typing before that
            // does not restyle the button or the all-OK option.
            rewriteEditView(publish_trouble_edite1);
        }
    }







    /**
     * On each text change, restyles the button from the text and the tag selection. The flag is
     * set to true in every branch, so typing or clearing the remark always leaves the all-OK
     * option.
     */
    public void rewriteEditView(EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty remark keeps the confirm look only while at least one tag is selected.
                if (s.length() == 0) {

                    if (map_selectedTags.size() > 0) {
                        btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                        btn_ok.setTextColor(getResources().getColor(R.color.es_w));
                        btn_ok.setText("确定");
                        trouble_text1_is_select = true;
                    } else {//全没选
                        btn_ok.setTextColor(getResources().getColor(R.color.colorAccent));
                        btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                        btn_ok.setText("如实勾选手机情况");
                        trouble_text1_is_select = true;
                    }
                } else {


                    publish_trouble_text1.setBackground(getResources().getDrawable(R.drawable.border_white));
                    publish_trouble_text1.setTextColor(getResources().getColor(R.color.es_gr));
                    btn_ok.setBackground(getResources().getDrawable(R.drawable.btn_get_bg));
                    btn_ok.setTextColor(getResources().getColor(R.color.es_w));
                    btn_ok.setText("确定");
                    trouble_text1_is_select = true;


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not already "hidden"
        // and some view has focus, because the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: saves like the cancel path. It returns true, so the system does not close the
        // activity; finish() runs only in the success callback.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            String Tags="";
            if (publish_trouble_edite1.getText().length() > 0 || map_selectedTags.size() > 0) {//有文字或者有标签
                draftData.getDraft().setAllFunOk(0);
                draftData.getDraft().setTroubleRemark(publish_trouble_edite1.getText().toString());
                if (map_selectedTags.size() > 0) {
                    for (Object value : map_selectedTags.values()) {
                        Tags += "," + value;
                    }
                    Tags = Tags.substring(1, Tags.length());
                    draftData.getDraft().setTroubleTags(Tags);
                } else {
                    draftData.getDraft().setTroubleTags(null);
                }


            } else { //全都没选
                draftData.getDraft().setTroubleRemark(null);
                draftData.getDraft().setTroubleTags(null);
            }

            // As with cancel, the flag alone decides AllFunOk, and cleared remark or tags are
            // cleared in the draft as well.
            if (!trouble_text1_is_select) {
                draftData.getDraft().setAllFunOk(1);
            } else {
                draftData.getDraft().setAllFunOk(0);
            }

            JishiControl.sellerDraftProduct(context, draftData, new DataResponse() {
                @Override
                public void onSucc(Object response) {
                    Intent intent = new Intent();
                    intent.putExtra("draftData", draftData);
                    setResult(RESULT_OK, intent);
                    finish();

                }

                @Override
                public void onFail(String error) {
                    UITools.toastShowShort(context, error);
                    if (error.equals("草稿不存在或已被删除") ) {
                        CollectorActivity.getAppManager().finishAllActivity();
                    }
                }
            });


        } else {
            // Every other key, and the back key's release, gets the default handling.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Each cell shows a tag's name and an icon. It appears red with the "selected" picture when
     * its position is in map_selectedTags, and grey with the other picture otherwise.
     */
    class TrobleTagAdapter extends BaseAdapter {
        int type;

        public TrobleTagAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so the grid can be attached before any data exists.
            return fetchTrobleTagData_list == null ? 0 : fetchTrobleTagData_list.size();
        }

        @Override
        public Object getItem(int position) {
            fetchTrobleTagData = fetchTrobleTagData_list.get(position);
            return fetchTrobleTagData;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is never reused, so each cell is
            // built from the current selection state.
            ViewHolder holder = new ViewHolder();
            // The icon is 20 dp, converted to pixels for this device's density, and Glide scales
            // the image to that square.
            int logo_size = UITools.dip2px(context, 20);//logo大小
            View view = View.inflate(context,
                    R.layout.publishtroubletag_item, null);
            holder.msg = (TextView) view.findViewById(R.id.publish_trouble_text);
            holder.img = (ImageView) view.findViewById(R.id.publish_trouble_image);
            holder.l_layout = (LinearLayout) view.findViewById(R.id.l_layout);
            holder.msg.setText(((FetchTrobleTagData) (getItem(position))).getName());


            if (map_selectedTags.containsKey(position)) {
                Glide.with(context).load(((FetchTrobleTagData) getItem(position)).getSelectPic()).override(logo_size, logo_size).into(holder.img);
                holder.msg.setTextColor(getResources().getColor(R.color.es_r));
                holder.l_layout.setBackground(getResources().getDrawable(R.drawable.border_red_white));

            } else {

                Glide.with(context).load(((FetchTrobleTagData) getItem(position)).getUnSelectPic()).override(logo_size, logo_size).into(holder.img);
                holder.msg.setTextColor(getResources().getColor(R.color.es_gr));
                holder.l_layout.setBackground(getResources().getDrawable(R.drawable.border_white));
            }

            return view;
        }

        private class ViewHolder {
            public TextView msg;
            public ImageView img;
            LinearLayout l_layout;

        }

    }
    /**
     * Returns the current time in epoch milliseconds, taken from a Date built on
     * System.currentTimeMillis(). The confirm debounce compares these values.
     */
    public long time() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前時间
        return curDate.getTime();

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reports the visible period of this screen to Statistics. onStart and onStop make a
        // matching pair of calls.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
