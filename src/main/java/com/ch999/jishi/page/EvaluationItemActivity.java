/*
 * Lets the user rate an order as satisfied or unsatisfied, pick tags from a grid of labels, write
 * a remark and submit it. loadData asks the presenter for a label type. Success code 2 splits the
 * comma-separated reply into LabelList, and setUpon then builds the three-row datalist and a new
 * grid adapter. Tapping a label moves its text between rows and records it in saveLabel, keyed by
 * position. Switching the rating clears saveLabel and reloads the labels. Submit joins the chosen
 * labels with commas and posts them with the remark; Success code 1 then opens the evaluation
 * screen and closes this one.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.EvaluateListData;
import com.ch999.statistics.Statistics;
import com.joanzapata.android.BaseAdapterHelper;

import java.util.HashMap;
import java.util.Map;

public class EvaluationItemActivity extends BaseActivity implements View.OnClickListener,IMainView  {


    ImageView iv_back;
    TextView title;
    TextView close;

    TextView eva_txt;
    ImageView eva_img_agree;
    ImageView eva_img_noagree;
    TextView eva_txt1;
    TextView eva_txt2;


    GridView gv_type;
    protected LabelAdapter myAdapater;

    EditText edt_txt;

    Button btn_submitEvalution;

    /**
     * Raw entries from the last label reply, before setUpon trims them; its length sets the grid's
     * item count.
     */
    private String[] LabelList;
    private Imainpresenter presenter;
    private EvaluateListData EvaluateData;
    /**
     * Three rows per label position: row 0 holds unselected text, row 1 text chosen while
     * satisfied, row 2 text chosen while unsatisfied. Taps move the text between rows and leave ""
     * behind, so one row normally holds it.
     */
    protected String[][] datalist ;
    protected int flage;//flage为1，2分别为满意，不满意
    protected String Tags;//标签记录（以，隔开）
    /**
     * Selected label text keyed by grid position; setUpon's tap handler fills it and the rating
     * buttons clear it.
     */
    protected Map saveLabel;
    Context context;
    protected int mSelectedItem = 0;
    /**
     * Label type sent to loadData: 4001 or 4002 when biaoshi is 1, and 4003 or 4004 otherwise,
     * chosen by the rating buttons.
     */
    protected int type;
    protected int OrderId;
    protected String Remark;
    protected String edt_string;
    protected String remark;
    protected String fileids;
    /**
     * Read from the intent with -1 when absent; only the values 1 and 2 change which label types
     * are requested.
     */
    private Integer biaoshi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_item);
        findViewById();
        setUp();
    }

    /**
     * Called from setUp after findViewById, because it writes to title and reads edt_txt's window
     * token. The starting rating is satisfied (flage 1).
     */
    private void initData() {
        context=this;
        title.setText("评价");
        flage=1;
        Tags="";
        saveLabel=new HashMap();
        type=4003;
        OrderId=0;
        remark="";
        fileids="";
        edt_string="";
        EvaluateData=new EvaluateListData();
        // Becomes -1 when the intent carries no orderId; the earlier 0 is always overwritten.
        OrderId=getIntent().getIntExtra("orderId",-1);
        biaoshi=getIntent().getIntExtra("biaoshi",-1);
        presenter=new Imainpresenter(this);

        // With biaoshi 2 the first load uses 4003, set just above. Any other value, including the
        // -1 default, loads 4001.
        if(biaoshi==2) {
            loadData(type);
        }else{loadData(4001);}


        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_txt.getWindowToken(), 0);
    }

    /**
     * The label reply is handled in Success under code 2, which rebuilds the grid.
     */
    private void loadData(int type){
        presenter.GetEvaluateLables(context,type);
    }
    @Override
    public void findViewById() {

        iv_back=(ImageView)findViewById(R.id.back);
        title=(TextView)findViewById(R.id.title);
        close=(TextView)findViewById(R.id.close);
        eva_txt=(TextView)findViewById(R.id.eva_txt);
        eva_img_agree=(ImageView)findViewById(R.id.eva_image_agree);
        eva_img_noagree=(ImageView)findViewById(R.id.eva_image_noagree);
        eva_txt1=(TextView)findViewById(R.id.eva_txt1);
        eva_txt2=(TextView)findViewById(R.id.eva_txt2);
        gv_type=(GridView)findViewById(R.id.gv_type);
        edt_txt=(EditText)findViewById(R.id.edt_tst);
        btn_submitEvalution=(Button)findViewById(R.id.btn_submitEvalution);

    }

    @Override
    public void setUp() {
        // Data and presenter are set up before the listeners, so no click can reach a null
        // presenter or saveLabel.
        initData();

        iv_back.setOnClickListener(this);
        eva_img_agree.setOnClickListener(this);
        eva_img_noagree.setOnClickListener(this);
        eva_txt1.setOnClickListener(this);
        eva_txt2.setOnClickListener(this);
        edt_txt.setOnClickListener(this);
        btn_submitEvalution.setOnClickListener(this);

    }

    @Override
    public void refreshView() {

    }


    /**
     * Code 1 follows a posted evaluation and opens the evaluation screen for this order with 3 as
     * the last argument. Code 2 carries the label list. Other codes are ignored.
     */
    @Override
    public void Success(Integer i, Object response) {
        switch (i){
            case 1:
                JumpStart.actionStart_EvaluationActivity(context,OrderId,3);
                finish();
                break;
            case 2:
                // Each split entry still has its first and last character, which setUpon removes.
                LabelList=response.toString().split(",");
                setUpon();
                break;
        }

    }

    @Override
    public void Failed(String msg) {
        UITools.showMsg(context,msg);
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        // Picks 4001 when biaoshi is 1, else 4003. It resets the selections and the remark,
        // highlights the satisfied icon and text, and reloads the labels for that type.
        if (i == R.id.eva_image_agree) {
            if(biaoshi==1) {

                type=4001;
            }else {
                type=4003;
            }
            flage=1;
            saveLabel.clear();
            eva_img_agree.setImageResource(R.mipmap.evaluation_agree_big);
            eva_txt1.setTextColor(getResources().getColor(R.color.es_g));
            eva_img_noagree.setImageResource(R.mipmap.evaluation);
            eva_txt2.setTextColor(getResources().getColor(R.color.es_gr));
            edt_txt.setText("");
            loadData(type);
        } else if (i == R.id.eva_image_noagree) {
            if(biaoshi==1) {
               type=4002;
            }else {
                type=4004;
            }
            flage=2;
            saveLabel.clear();
            eva_img_agree.setImageResource(R.mipmap.evalution);
            eva_txt1.setTextColor(getResources().getColor(R.color.es_gr));
            eva_img_noagree.setImageResource(R.mipmap.evalution_noagree_big);
            eva_txt2.setTextColor(getResources().getColor(R.color.es_r));
            edt_txt.setText("");
            loadData(type);
        } else if (i == R.id.btn_submitEvalution) {
            if(!edt_txt.getText().toString().isEmpty()){
                edt_string=edt_txt.getText().toString();
                Tags="";
                if(saveLabel.isEmpty()==false){
                    // Values come out in HashMap iteration order, not tap order. With {0:"x",
                    // 2:"y"} Tags becomes ",x,y".
                    for (Object labelvalue:saveLabel.values()) {
                        Tags = Tags + ","+labelvalue;
                    }
                    remark=edt_txt.getText().toString();
                    // Drops the leading comma, so ",x,y" becomes "x,y".
                    Tags=Tags.substring(1,Tags.length());
                    saveData(OrderId,flage,Tags,remark,fileids);

                }else{UITools.toastShowShort(context,"请选择评价项");
                }
            }else{UITools.toastShowShort(context,"请输入评价内容");
            }
        } else if (i == R.id.back) {
            finish();
        }

    }

    /**
     * Rebuilds datalist from LabelList on each label reply, so earlier tap state is dropped along
     * with the grid adapter. i advances with j, so both index the same position.
     */
    private void setUpon() {
        int i=0;
        if(LabelList!=null) {
            datalist = new String[3][LabelList.length];
            for (int j = 0; j < LabelList.length; j++) {
                // Strips one character from each end of the entry, e.g. "xaby" becomes "ab".
                datalist[0][i] = LabelList[j].substring(1, LabelList[j].length()-1);
                datalist[1][i] = "";
                datalist[2][i] = "";
                i++;
            }


            gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // If row 0 still holds the text, the tap selects it: the text moves to row 1
                    // (satisfied) or row 2 (unsatisfied) and goes into saveLabel. Otherwise the
                    // tap moves it back to row 0 and removes the key.
                    if (flage == 1){
                        if (datalist[0][position] != "") {
                            datalist[1][position] = datalist[0][position];
                            datalist[0][position] = "";
                            saveLabel.put(position, datalist[1][position]);
                        } else {
                            datalist[0][position] = datalist[1][position];
                            datalist[1][position] = "";
                            saveLabel.remove(position);
                        }
                    }else if (flage == 2){
                        if (datalist[0][position] != "") {
                            datalist[2][position] = datalist[0][position];
                            datalist[0][position] = "";
                            saveLabel.put(position, datalist[2][position]);
                        } else {
                            datalist[0][position] = datalist[2][position];
                            datalist[2][position] = "";
                            saveLabel.remove(position);
                        }
                    }

                    // Redraws the grid so the tapped cell picks up its new colour.
                    myAdapater.notifyDataSetChanged();
                }
            });
            myAdapater = new LabelAdapter(flage);
            gv_type.setAdapter(myAdapater);
        }

    }

    /**
     * fileids is "" from initData and is not changed in this class.
     */
    private void saveData(int orderId, int flage, String labels,String remark,String fileids) {

        presenter.PostOrderEvaluation(context,orderId,flage,labels,remark,fileids);
    }


    /**
     * Draws each position from whichever datalist row holds text: gray for row 0, green for row 1,
     * red otherwise.
     */
    public class LabelAdapter extends BaseAdapter {
        int type;

        public LabelAdapter(int type) {

        }

        @Override
        public int getCount() {
            // Zero until the first label reply, so the grid stays empty before then.
            return LabelList != null ? LabelList.length : 0;
        }

        @Override
        public Object getItem(int position) {
            if (type == 0) {
                return datalist[0][position];
            } else if (type == 1) {
                return datalist[1][position];
            } else {
                return datalist[2][position];
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int pxwidth = getResources().getDisplayMetrics().widthPixels;
            // BaseAdapterHelper reuses convertView when it can, so each branch must set the text,
            // the colour and the background.
            BaseAdapterHelper helper = BaseAdapterHelper.get(EvaluationItemActivity.this, convertView, parent, R.layout.evaluation_gv);
            // Row 0 is checked first. A cell whose rows 0 and 1 are both "" falls through to row 2
            // and is drawn red.
            if(datalist[0][position] !="") {
                helper.setText(R.id.evaluate_btn_txt, datalist[0][position]);
                helper.setTextColorRes(R.id.evaluate_btn_txt, R.color.es_gr);
                helper.setBackgroundRes(R.id.evaluate_btn_txt,R.drawable.evaluation_gray);

            }else if(datalist[1][position] !=""){

                helper.setText(R.id.evaluate_btn_txt, datalist[1][position]);
                helper.setTextColorRes(R.id.evaluate_btn_txt, R.color.es_g);
                helper.setBackgroundRes(R.id.evaluate_btn_txt,R.drawable.evaluation_green);
            }else{
                helper.setText(R.id.evaluate_btn_txt, datalist[2][position]);
                helper.setTextColorRes(R.id.evaluate_btn_txt, R.color.es_r);
                helper.setBackgroundRes(R.id.evaluate_btn_txt,R.drawable.evaluation_red);
            }

            return helper.getView();
        }

    }

    //页面统计
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call so the statistics library sees the page's visible span.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
