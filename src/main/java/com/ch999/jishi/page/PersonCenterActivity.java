package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.MsgCenterData;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.MyInfoData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.List;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {

    public static int action;
    Button btn_Iwant;
    Button btn_Mybought;
    Button btn_Mysell;
    Button btn_Mysend;
    TextView tvName;
    TextView tvIncomeMoney;
    ImageView ivHeader;
    TextView tvSend;
    TextView tvSell;
    TextView tvBuy;
    TextView tvWant;
    RelativeLayout rlZhandan;
    RelativeLayout rlTuikuan;
    RelativeLayout rlBanzhu;
    TextView tvTitle;
    Context context;
    ImageView ivBack;
    String schemeData;
    MDProgressDialog wait;
    ImageView ivMessage;
    TextView daichuli_1;
    TextView daichuli_2;
    TextView daichuli_3;
    TextView daichuli_4;
    TextView daichuli_5;
    TextView daichuli_6;
    private TextView tips_inditor;

    private int flage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        findViewById();
        setUp();

    }

    @Override
    public void findViewById() {
        btn_Iwant = (Button) findViewById(R.id.btn_i_want);
        btn_Mybought = (Button) findViewById(R.id.btn_my_bought);
        btn_Mysell = (Button) findViewById(R.id.btn_my_sell);
        btn_Mysend = (Button) findViewById(R.id.btn_my_sent);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIncomeMoney = (TextView) findViewById(R.id.tv_incom);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        tvSend = (TextView) findViewById(R.id.tv_my_send);
        tvSell = (TextView) findViewById(R.id.tv_my_sell);
        tvBuy = (TextView) findViewById(R.id.tv_my_bought);
        tvWant = (TextView) findViewById(R.id.tv_i_want);
        rlZhandan = (RelativeLayout) findViewById(R.id.rl_zhandan);
        rlTuikuan = (RelativeLayout) findViewById(R.id.rl_tuikuan);
        rlBanzhu = (RelativeLayout) findViewById(R.id.rl_banzhu);
        ivMessage = (ImageView) findViewById(R.id.iv_message);
        tvTitle = (TextView) findViewById(R.id.title_top);
        ivBack = (ImageView) findViewById(R.id.back_top);
        daichuli_1 = (TextView) findViewById(R.id.tv_daichuli_1);
        daichuli_2 = (TextView) findViewById(R.id.tv_daichuli_2);
        daichuli_3 = (TextView) findViewById(R.id.tv_daichuli_3);
        daichuli_4 = (TextView) findViewById(R.id.tv_daichuli_4);
        daichuli_5 = (TextView) findViewById(R.id.tv_daichuli_5);
        daichuli_6 = (TextView) findViewById(R.id.tv_daichuli_6);
    }

    @Override
    public void setUp() {
        schemeData = getIntent().getDataString();
        context = PersonCenterActivity.this;
        wait = new MDProgressDialog(context);
        wait.show();


        String str = "我的集市";
        tvTitle.setText(str);
        rlZhandan.setOnClickListener(this);
        rlTuikuan.setOnClickListener(this);
        rlBanzhu.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        btn_Mysell.setOnClickListener(this);
        btn_Mysend.setOnClickListener(this);
        btn_Iwant.setOnClickListener(this);
        btn_Mybought.setOnClickListener(this);


    }

    @Override
    public void refreshView() {

    }

    protected void initData() {

        JishiControl.getMyInfo(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                MyInfoData data = (MyInfoData) response;
                tvName.setText(data.getUserName());
                tvIncomeMoney.setText("成功实现小目标，赚到" + data.getIncomeMoney() + "元。");
                AsynImageUtil.display(data.getUserAvatarUri(), ivHeader);
                tvSend.setText(data.getSellProductCount() + "");
                tvSell.setText(data.getSuccessSellProductCount() + "");
                tvBuy.setText(data.getBuyProductCount() + "");
                tvWant.setText(data.getInterestedProductCount() + "");

                //处理待处理状态
                String str = data.getProcessStateString();
                String[] st1 = str.split(",");
                if (st1[1].equals("0")) {
                    daichuli_2.setVisibility(View.INVISIBLE);
                } else {
                    daichuli_2.setVisibility(View.VISIBLE);
                }
                if (st1[2].equals("0")) {
                    daichuli_3.setVisibility(View.INVISIBLE);
                } else {
                    daichuli_3.setVisibility(View.VISIBLE);
                }
                if (st1[3].equals("0")) {
                    daichuli_4.setVisibility(View.INVISIBLE);
                } else {
                    daichuli_4.setVisibility(View.VISIBLE);
                }
                if (st1[4].equals("0")) {
                    daichuli_5.setVisibility(View.INVISIBLE);
                } else {
                    daichuli_5.setVisibility(View.VISIBLE);
                }
                if (st1[5].equals("0")) {
                    daichuli_6.setVisibility(View.INVISIBLE);
                } else {
                    daichuli_6.setVisibility(View.VISIBLE);
                }
                loadNewsMsg();
                wait.dismiss();
            }

            @Override
            public void onFail(String error) {
                UITools.toastShowShort(context, error);
                loadNewsMsg();
                wait.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        flage = 0;
        tvTitle.setText("");
        initData();
    }

    /**
     * 更新小红点状态
     */

    private void loadNewsMsg() {
        tips_inditor = (TextView) findViewById(R.id.tips_indicator);
        tips_inditor.setVisibility(View.GONE);
        JishiControl.userMSGList(context, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                List<MsgCenterData> list = (List<MsgCenterData>) response;

                for (int i = 0; i < list.size(); i++) {
                    if (flage == 1) {
                        return;
                    }

                    if (list.get(i).getCount() > 0) {
                        flage = 1;
                        tips_inditor.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        flage = 3;
                    }

                }
                if (flage == 3 || flage == 0) {
                    JishiControl.getChatdialogByUserid(context, new DataResponse() {
                        @Override
                        public void onSucc(Object response) {

                            List<DirectData> list = (List<DirectData>) response;

                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getUnreadCount() > 0) {
                                    flage = 1;
                                    tips_inditor.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onFail(String error) {
                        }
                    });
                }
                wait.dismiss();
            }

            @Override
            public void onFail(String error) {
                wait.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        if (id == R.id.btn_my_sent) {
            action = 10050;
            intent.setClass(context, PersonDeatilActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_my_sell) {
            action = 10047;
            intent.setClass(context, PersonDeatilActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_my_bought) {
            action = 10049;
            intent.setClass(context, PersonDeatilActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_tuikuan) {
            action = 10051;
            intent.setClass(context, PersonDeatilActivity.class);
            startActivity(intent);
        }
        if (id == R.id.rl_zhandan) {
            intent.setClass(context, MyPillActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_banzhu) {
            intent.setClass(context, PersonHelperActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_i_want) {
            intent.setClass(context, IWantActivity.class);
            startActivity(intent);
        }

        if (id == R.id.back_top) {
            if (!Tools.isEmpty(schemeData)) {
                finish();
            } else {
                finish();
            }
        } else if (id == R.id.iv_message) {
            //打开消息页面
            ACRouters.open(context, RoutersAction.MSGCENTER);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!Tools.isEmpty(schemeData)) {
                finish();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
