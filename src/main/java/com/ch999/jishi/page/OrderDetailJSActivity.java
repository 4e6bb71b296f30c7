/*
 * Shows one trade order to either its buyer or its seller, and offers the actions allowed in the
 * order's current state. onCreate binds the views and sets up the static listeners and the
 * shipping dialog. init then reads the order id from the intent extras or a scheme data string and
 * starts a pull-to-refresh 50 ms later. Each refresh goes through initData, which fetches the
 * order with JishiControl, works out whether a seven-day return window is still open, and passes
 * control to setData. setData picks the viewer role, then branches on trade type (1, 2 or 3),
 * refund flag and the numeric subCheck state to fill prices, show or hide sections, relabel the
 * two bottom buttons and rebuild the progress timeline. Button handlers either open another screen
 * with orderId or send a request and call initData again on success.
 */
package com.ch999.jishi.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.PayOrderDataJS;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.CustomDialog;
import com.ch999.commonUI.DefaultRefreshHeader;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.adapter.CNXHAdapter;
import com.ch999.jishi.adapter.TimeLineAdapter;
import com.ch999.jishi.model.OrderInfo;
import com.ch999.jishi.model.OrderStatusItem;
import com.ch999.jishi.request.JishiControl;
import com.ch999.jishi.view.MyHorizontalListView;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.blurry.Blurry;

/**
 * Screen state lives in fields, not in view models: orderInfo, userType and the seven-day flags
 * are rewritten on every successful load and read later by click handlers, so a handler always
 * sees the most recent load. Taps on the rows registered in setUp arrive at onClick, which
 * dispatches on view id. Toolbar back and right-menu taps arrive at onBackClick and onRigthClick.
 */
public class OrderDetailJSActivity extends BaseActivity implements View.OnClickListener,MDToolbar.OnMenuClickListener {


    /**
     * Assigned in init to the activity itself. Handlers and requests read it after onCreate. Code
     * that runs earlier than init, such as setUp and the construction in myDialog, uses context
     * instead, because this field is still null at that point.
     */
    private Context mContext;


    PtrFrameLayout ptrframeLayout;
    MDToolbar mdToolbar;
    LinearLayout ll_coServiceDanbao;
    TextView tv_odDanbaoServiceTitle;
    TextView tv_odDanbaoServiceContent;
    LinearLayout ll_odServiceYanji;
    TextView tv_odYanjiServiceTitle;
    TextView tv_odYanjiServiceStatus;
    TextView tv_odYanjiServiceContent;
    ImageView iv_odUserIcon;
    TextView tv_odUserName;
    ImageView iv_odGoodsPhoto;
    TextView tv_odGoodsPrice;
    TextView tv_odGoodsRemark;

    TextView tv_odOrderNo;
    TextView tv_odTradeType;
    LinearLayout ll_odPostage;
    TextView tv_odPostage;
    LinearLayout ll_odYanjiPrice;
    TextView tv_odYanjiPrice;
    TextView tv_odYanjiServicePrice;
    TextView tv_odShowYanjibaogao, tv_odContact;
    LinearLayout ll_odPriceCount;
    TextView tv_odPriceCountHint;
    TextView tv_odPriceCount;
    TextView tv_odSubCheckRemark;
    //填写邮寄方式
    LinearLayout ll_odMailAddress;
    TextView tv_odMailAddress;
    LinearLayout ll_bottom;
    Button bt_odLeft;
    Button bt_odRight;
    LinearLayout ll_odProcess;
    TextView tv_odProcessName;
    TextView tv_odProcessStatus;
    LinearLayout ll_odShop;
    TextView tv_odShopName;
    TextView tv_odShopStatus;

    LinearLayout ll_odQujian;
    ImageView iv_odQujianStatus;
    TextView tv_odQujianTime;
    TextView tv_odQujianRemark;
    ImageView iv_odStatusIcon;
    TextView tv_odStatusTip;
    /**
     * Horizontal progress timeline. setData replaces its adapter on every load and then sets its
     * width to the sum of its items' measured widths through setListViewWidthBasedOnChildren.
     */
    private MyHorizontalListView listview;
    private TimeLineAdapter adapter;

    /**
     * Section for the seller-supplied accessory list. It shows only to a buyer whose order has at
     * least one entry, laid out as a two-column grid in rvCNXH.
     */
    private LinearLayout llCNXH;
    private RecyclerView rvCNXH;
    /**
     * Recomputed at the start of every setData, before any branch reads it. It is also sent as the
     * userType extra to the refund screens, and onClick uses it to pick the chat partner.
     */
    private int  userType;//用户类型,0为买家，1为卖家

    /**
     * Read from the isPush extra in init and false when the extra is absent. Back handling checks
     * it together with schemeData.
     */
    boolean isPush = false;
    /**
     * True until the first refresh begins. onResume reloads only once it is false, so the first
     * resume after onCreate does not fetch on top of the automatic refresh that init schedules.
     */
    boolean  isFirst = true;
    /**
     * Shipping confirmation dialog. myDialog builds it once during setUp, and the seller's ship
     * buttons reuse it by calling show on it.
     */
    private Dialog dialog;
    private View dialogView;
    /**
     * While the inspection-service dialog is open it holds a blurred screenshot of the page. It is
     * hidden and its bitmap cleared when that dialog closes.
     */
    ImageView pic;//模糊化处理的展示背景
    /**
     * Data string of the launching intent, or null when the intent carries no data. When no
     * orderId extra is present, init takes the id from it.
     */
    String schemeData;
    /**
     * One progress dialog shared by every network request on this screen. Each success and failure
     * callback dismisses it before doing anything else.
     */
    private MDProgressDialog waitDialog;
    /**
     * Kept as a string and passed unchanged to the requests and extras. Only the evaluation
     * screens receive it converted to an int with Integer.parseInt.
     */
    private  String orderId;//订单ID
    /**
     * Holds the most recent successful response from initData, and setData and every click handler
     * read from it. It stays null until the first load succeeds, and a failed reload leaves the
     * previous value in place.
     */
    private OrderInfo orderInfo;

    /**
     * Set by initData. It is true when the order has a ship time, supports returns, and less than
     * seven days have passed since that ship time. While it is true, the buyer's confirm-receipt
     * button only reports the time left and sends no request.
     */
    boolean qitian_flage = false;
    /**
     * Time left in the return window, written as days, hours, minutes and seconds with zero parts
     * left out. It is meaningful only while qitian_flage is true.
     */
    String qitian_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsorderdetail);
        // Views are bound first because setUp attaches listeners to them. init runs last so that
        // the refresh it posts finds the header and the refresh handler already installed.
        findViewById();
        setUp();
        init();
    }

    @Override
    public void findViewById() {
        // Every view used by setData and onClick is bound here once. Later loads only change text,
        // images, listeners and visibility on these same instances and never inflate them again.
        ptrframeLayout = (PtrFrameLayout) findViewById(R.id.pfl_jsod);

        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);

        ll_coServiceDanbao = (LinearLayout) findViewById(R.id.ll_coServiceDanbao);
        tv_odDanbaoServiceTitle = (TextView) findViewById(R.id.tv_odDanbaoServiceTitle);
        tv_odDanbaoServiceContent = (TextView) findViewById(R.id.tv_odDanbaoServiceContent);

        ll_odServiceYanji = (LinearLayout) findViewById(R.id.ll_odServiceYanji);
        tv_odYanjiServiceTitle = (TextView) findViewById(R.id.tv_odYanjiServiceTitle);
        tv_odYanjiServiceStatus = (TextView) findViewById(R.id.tv_odYanjiServiceStatus);
        tv_odYanjiServiceContent = (TextView) findViewById(R.id.tv_odYanjiServiceContent);

        iv_odUserIcon = (ImageView) findViewById(R.id.iv_odUserIcon);
        tv_odUserName = (TextView) findViewById(R.id.tv_odUserName);
        iv_odGoodsPhoto = (ImageView) findViewById(R.id.iv_odGoodsPhoto);
        tv_odGoodsPrice = (TextView) findViewById(R.id.tv_odGoodsPrice);
        tv_odGoodsRemark = (TextView) findViewById(R.id.tv_odGoodsRemark);

        tv_odContact = (TextView) findViewById(R.id.tv_odContact);
        tv_odOrderNo = (TextView) findViewById(R.id.tv_odOrderNo);
        tv_odTradeType = (TextView) findViewById(R.id.tv_odTradeType);

        ll_odPostage = (LinearLayout) findViewById(R.id.ll_odPostage);
        tv_odPostage = (TextView) findViewById(R.id.tv_odPostage);
        ll_odYanjiPrice = (LinearLayout) findViewById(R.id.ll_odYanjiPrice);
        tv_odYanjiPrice = (TextView) findViewById(R.id.tv_odYanjiPrice);
        tv_odShowYanjibaogao = (TextView) findViewById(R.id.tv_odShowYanjibaogao);
        tv_odYanjiServicePrice = (TextView) findViewById(R.id.tv_odYanjiServicePrice);
        ll_odPriceCount = (LinearLayout) findViewById(R.id.ll_odPriceCount);
        tv_odPriceCountHint = (TextView) findViewById(R.id.tv_odPriceCountHint);
        tv_odPriceCount = (TextView) findViewById(R.id.tv_odPriceCount);
        tv_odSubCheckRemark = (TextView) findViewById(R.id.tv_odSubCheckRemark);

        ll_odMailAddress = (LinearLayout) findViewById(R.id.ll_odMailAddress);
        tv_odMailAddress = (TextView) findViewById(R.id.tv_odMailAddress);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        bt_odLeft = (Button) findViewById(R.id.bt_odLeft);
        bt_odRight = (Button) findViewById(R.id.bt_odRight);

        ll_odProcess = (LinearLayout) findViewById(R.id.ll_odProcess);
        tv_odProcessName = (TextView) findViewById(R.id.tv_odProcessName);
        tv_odProcessStatus = (TextView) findViewById(R.id.tv_odProcessStatus);

        ll_odShop = (LinearLayout) findViewById(R.id.ll_odShop);
        tv_odShopName = (TextView) findViewById(R.id.tv_odShopName);
        tv_odShopStatus = (TextView) findViewById(R.id.tv_odShopStatus);

        ll_odQujian = (LinearLayout) findViewById(R.id.ll_odQujian);
        iv_odQujianStatus = (ImageView) findViewById(R.id.iv_odQujianStatus);
        tv_odQujianTime = (TextView) findViewById(R.id.tv_odQujianTime);
        tv_odQujianRemark = (TextView) findViewById(R.id.tv_odQujianRemark);
        iv_odStatusIcon = (ImageView) findViewById(R.id.iv_odStatusIcon);
        tv_odStatusTip = (TextView) findViewById(R.id.iv_odStatusTip);
        pic = (ImageView) findViewById(R.id.pic);
        listview = (MyHorizontalListView) findViewById(R.id.list);

        llCNXH = (LinearLayout) findViewById(R.id.ll_cnxh);
        rvCNXH = (RecyclerView) findViewById(R.id.rv_cnxh);
    }

    /**
     * No-op. Content is refreshed only through initData followed by setData.
     */
    @Override
    public void refreshView() {

    }

    @Override
    public void setUp() {
        // Toolbar taps go to onBackClick and onRigthClick through the listener registered below.
        // The back and right titles are set to blank text, so only the back icon and main title
        // show.
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.back);
        mdToolbar.setMainTitle("订单详情");
        mdToolbar.setRightTitle("");
        mdToolbar.setOnMenuClickListener(this);
        //查看验机服务说明
        ll_odServiceYanji.setOnClickListener(this);
        // These rows share onClick, which dispatches on view id. The bottom buttons are not
        // registered here because setData gives them a new listener for each order state. In the
        // seller's shipping state, setData replaces the listener on ll_odQujian with its own. The
        // shipping dialog is built at the end of setUp, so it exists before any ship button can be
        // tapped.
        tv_odContact.setOnClickListener(this);
        //查看验机报告
        tv_odShowYanjibaogao.setOnClickListener(this);
        //查看服务费
        tv_odYanjiServicePrice.setOnClickListener(this);
        //查看订单物流
        ll_odProcess.setOnClickListener(this);
        //查看销售网点
        ll_odShop.setOnClickListener(this);
        //查看取件
        ll_odQujian.setOnClickListener(this);


        //初始化发货弹窗
        myDialog();

    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both branches finish the activity, so the back key closes the screen however it was
            // opened.
            if (isPush || !Tools.isEmpty(schemeData)) {
              finish();
            } else {
              finish();
            }
            // Returning true consumes the back key, so the base class does not also handle it.
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        mContext = this;
        // Created here rather than in setUp because it needs mContext, which is assigned on the
        // line above.
        waitDialog = new MDProgressDialog(mContext);
        Intent i = getIntent();
        // getDataString returns null when the intent carries no data URI, so a plain launch skips
        // the scheme branch below.
        schemeData = i.getDataString();
        // An explicit orderId extra takes priority over the data string.
        if (getIntent().hasExtra("orderId")) {
            // Bundle.getString returns null when the extra was stored under a non-string type,
            // which leaves orderId null for the request.
            orderId = getIntent().getExtras().getString("orderId");
        } else if(!Tools.isEmpty(schemeData)){
            // This branch takes the value of the id parameter in the data string, e.g.
            // "...?id=123" gives "123". Without that parameter orderId stays null.
            Logs.Debug("goodId："+schemeData);
            //从scheme
            Matcher idMatcher = Pattern.compile("(^|[?&/])id=([^&#]*)").matcher(schemeData);
            orderId = idMatcher.find() ? idMatcher.group(2) : null;
        }else {
            // This branch is reached only when there is no orderId extra and no data string, so
            // the lookup returns null. initData then appends it to an empty string and sends the
            // text "null" as the id.
            orderId = i.getStringExtra("orderId");
        }
        if (getIntent().hasExtra("isPush")) {
            // isPush keeps its default of false unless the extra is present.
            isPush = getIntent().getExtras().getBoolean("isPush");
        }

        // 头部刷新
        final DefaultRefreshHeader header = new DefaultRefreshHeader(mContext);
        // The refresh is posted 50 ms later, so it runs after init has returned and the header and
        // PtrHandler below are installed. autoRefresh then calls onRefreshBegin, which performs
        // the first load.
        ptrframeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrframeLayout.autoRefresh();
            }
        }, 50);
        ptrframeLayout.setHeaderView(header);
        ptrframeLayout.addPtrUIHandler(header);
        // Passing false keeps pull-to-refresh working during horizontal drags, such as drags over
        // the horizontal timeline.
        ptrframeLayout.disableWhenHorizontalMove(false);

        ptrframeLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content is already scrolled to its top, so an
                // ordinary upward scroll inside the page is not taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Example: on first launch, onResume runs while isFirst is still true and does not
                // load. The posted autoRefresh then arrives here, loads and clears isFirst. After
                // the user returns from a payment, refund or waybill screen, onResume sees false
                // and reloads, so the new state shows.
                initData();
                isFirst = false;
            }
        });

        //模糊化处理的背景
        ImageView ivShade = (ImageView) findViewById(R.id.iv_shade);
        // The shade image is decoded from a local resource with UITools.readBitMap. It is set once
        // and is not part of the per-order data.
        ivShade.setImageBitmap(UITools.readBitMap(context, R.mipmap.ic_tabbottombg));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 非首次进入时刷新
        if (!isFirst) {
            initData();
        }
    }



    private void initData() {
        // Fetches the order through JishiControl.getorderInfo, with orderId appended to an empty
        // string as the last argument. Both callbacks dismiss the wait dialog and end the
        // pull-to-refresh animation first, so the spinner stops whether the request succeeds or
        // fails.
        waitDialog.show();
        JishiControl.getorderInfo(mContext, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                waitDialog.dismiss();
                ptrframeLayout.refreshComplete();
                // The whole field is replaced on each success. The cast expects this request to
                // deliver an OrderInfo.
                orderInfo = (OrderInfo) response;

                if (!Tools.isEmpty(orderInfo.getFhTime())) {
                    // The ship time must match year/month/day hour:minute:second with slashes and
                    // colons and a 24-hour clock. SimpleDateFormat interprets it in the device's
                    // default time zone.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置日期格式
                    try {
                        // If parsing throws, the empty catch below skips every assignment.
                        // qitian_flage and qitian_time then keep their values from the previous
                        // load, which are false and empty on the first one.
                        Date order_Fhdate = df.parse(orderInfo.getFhTime());
                        Date now_data = new Date(System.currentTimeMillis());

                        // Seven days in milliseconds is 604,800,000. It is below the int maximum
                        // of about 2.1 billion, so the int multiplication does not overflow before
                        // it is widened to long.
                        long qitianMs = 7*24*60*60*1000;
                        Logs.Debug("gg==========now=="+now_data.getTime()+"==fhdata=="+order_Fhdate.getTime()+
                                "==qitianMs=="+qitianMs
                                +"==sum=="+(order_Fhdate.getTime()+qitianMs)+"==jian=="+(now_data.getTime()-(order_Fhdate.getTime()+qitianMs))+
                                "=="+orderInfo.isSupportReturnService());
                        // The window is open when now is earlier than ship time plus seven days
                        // and the order supports returns. If either condition fails, the else
                        // branch clears the flag.
                        if(now_data.getTime()-(order_Fhdate.getTime()+qitianMs) < 0 && orderInfo.isSupportReturnService()){
                            // Worked example: shipped 4 days 20 h 55 min 55 s ago leaves
                            // 183,845,000 ms. Integer division gives day 2, hour 51-48=3, min
                            // 3064-2880-180=4 and s 183845-172800-10800-240=5, so qitian_time
                            // becomes 2天3时4分5秒. A remainder of exactly three hours gives only 3时,
                            // because zero parts are dropped.
                            long date = ((order_Fhdate.getTime()+qitianMs) - now_data.getTime());//计算时间差
                            long day = date / (24 * 60 * 60 * 1000);//以天数为单位取整
                            long hour = (date / (60 * 60 * 1000) - day * 24);//以小时为单位取整
                            long min = ((date / (60 * 1000)) - day * 24 * 60 - hour * 60);//以分钟为单位取整
                            long s = (date / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);//以秒为单位取整
                            qitian_time = ""+(day==0?"":day+"天")+(hour==0?"":hour+"时")+(min==0?"":min+"分")+(s==0?"":s+"秒");
                            Logs.Debug("gg==========now=="+qitian_time);
                           // The flag is read only later, when the buyer taps confirm receipt in
                           // trade type 2 state 8 or trade type 3 state 8.
                           qitian_flage = true;
                        }else{
                            // The window has passed, or the order does not support returns, so
                            // confirm receipt shows the ordinary confirmation dialog.
                            qitian_flage = false;
                        }
                    } catch (Exception e) {
                    }
                }else{
                    // Without a ship time the window cannot be measured, so the ordinary
                    // confirm-receipt dialog applies.
                    qitian_flage = false;
                }

                // setData runs only on success, after the return-window flags have been updated
                // for this load.
                setData();//参数赋值
            }

            @Override
            public void onFail(String error) {
                waitDialog.dismiss();
                ptrframeLayout.refreshComplete();
                // A failure leaves orderInfo and every view as the previous load left them, and
                // shows the error text in a message dialog.
                UITools.showMsg(mContext, error);
            }
        }, orderId + "");

    }

    public void myDialog(){
        // Built once from setUp using context, because mContext is not yet assigned at that point.
        // The button handlers read mContext and orderId only when tapped, which is after init has
        // set both.
        dialog = new Dialog(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_orderdetail_dialog, null);
        // Centred, as wide as the screen, with its height fitted to the content of
        // layout_orderdetail_dialog.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setContentView(dialogView);
        // Not cancelable, so back presses and outside taps do not close it. Only the two buttons
        // dismiss it.
        dialog.setCancelable(false);
        android.widget.Button btn_sure = (android.widget.Button) dialogView.findViewById(R.id.btn_sure);
        android.widget.Button btn_canle = (Button) dialogView.findViewById(R.id.btn_cancle);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先跳转至发货界面
                Intent intent = new Intent(mContext, WaybillWriteActivity.class);
                // The waybill screen receives the current orderId. The dialog is dismissed after
                // the new screen starts, and this screen reloads through onResume when the user
                // comes back.
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btn_canle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void setData() {

        // Prints the order's toString to standard output on every load.
        System.out.println("获取订单详情：" + orderInfo);

        //对照卖家信息与用户信息，相同为卖家，不同为买家
        if (BaseInfo.getInstance(context).getInfo().getUserId().equals(""+orderInfo.getSellerId())) {
            // The logged-in user's id string is compared with the seller id turned into a string,
            // so a seller id of 42 matches a user id of "42". Any user who does not match the
            // seller is treated as the buyer.
            userType = 1;
        } else {
            userType = 0;
        }

        // The order number shown is getSubId from the response, turned into text by concatenation
        // with an empty string.
        tv_odOrderNo.setText(""+orderInfo.getSubId());
        //隐藏掉担保服务
        if(orderInfo.getTradeType() == 1){
            // The guarantee section is hidden for trade type 1. No line in setData sets it visible
            // again, so it stays hidden on later loads of this screen.
            ll_coServiceDanbao.setVisibility(View.GONE);
        }
        // The guarantee title and remark are filled for every trade type, even when the section is
        // hidden.
        tv_odDanbaoServiceTitle.setText(orderInfo.getDanbaoService().getName());
        tv_odDanbaoServiceContent.setText(orderInfo.getDanbaoService().getRemark());
        if (orderInfo.getPhotoUris() != null && orderInfo.getPhotoUris().size() > 0) {
            // Only the first photo is displayed. With a null or empty list, the image view keeps
            // whatever it already showed.
            AsynImageUtil.display(orderInfo.getPhotoUris().get(0), iv_odGoodsPhoto);
        }
        // Every amount on this screen is formatted by Tools.valueFormat and prefixed with the yuan
        // sign.
        tv_odGoodsPrice.setText("¥"+Tools.valueFormat(orderInfo.getPrice(), ""));
        //手机型号信息（手机名+配置+手机备注）
        tv_odGoodsRemark.setText(orderInfo.getProductName()+" "+orderInfo.getProductColor()+" "+orderInfo.getRemark());

        // The trade-type branch below assigns the timeline for its type. If the trade type is not
        // 1, 2 or 3, this stays null and TimeLineAdapter receives null at the end of the method.
        List<OrderStatusItem> osiList = null;//订单item内容
        //判断验机情况
        OrderInfo.YanjiBean yanjiBean = orderInfo.getYanji();

        // The check remark is set on every load, before any state branch.
        tv_odSubCheckRemark.setText(orderInfo.getSubCheckRemark());
        if (Tools.isEmpty(orderInfo.getCountdown()) && Tools.isEmpty(orderInfo.getTip())) {
            // The status tip is hidden only when both the countdown and the tip are empty.
            tv_odStatusTip.setVisibility(View.GONE);
        } else {
            // The countdown goes first in the default colour, followed by the tip wrapped in a
            // font tag of #343434. Html.fromHtml turns this into one styled line.
            tv_odStatusTip.setVisibility(View.VISIBLE);
            tv_odStatusTip.setText(Html.fromHtml(orderInfo.getCountdown() +
                    " <font color = \"#343434\">" + orderInfo.getTip() + "</font> "));
        }
        // The postage text is set for every role. Each trade-type branch below decides whether its
        // row is visible.
        tv_odPostage.setText("¥"+Tools.valueFormat(orderInfo.getPostage(), ""));


        // A buyer sees the seller's avatar and name and a contact-seller label, and a seller sees
        // the buyer's. onClick then opens the chat with the same counterpart, choosing it by this
        // userType.
        if (userType == 0) {
            AsynImageUtil.display(orderInfo.getSellerAvatarUri(), iv_odUserIcon);
            tv_odUserName.setText(orderInfo.getSellerName());
            tv_odContact.setText("联系卖家");
            //显示卖家提供的零配件信息，没有时不显示
            if(orderInfo.getPeiJianInfos()!=null&&orderInfo.getPeiJianInfos().size()>0){
                //有零配件信息
                llCNXH.setVisibility(View.VISIBLE);
                //设置为两列
                GridLayoutManager mgr=new GridLayoutManager(this,2);
                // A new GridLayoutManager with two columns and a new CNXHAdapter are created on
                // every load, replacing the previous ones.
                rvCNXH.setLayoutManager(mgr);
                CNXHAdapter cnxhAdapter = new CNXHAdapter(context, orderInfo.getPeiJianInfos());
                rvCNXH.setAdapter(cnxhAdapter);
            }else{
                // Hidden when the accessory list is null or empty.
                llCNXH.setVisibility(View.GONE);
            }
        } else {
            // Sellers never see the accessory list.
            llCNXH.setVisibility(View.GONE);
            AsynImageUtil.display(orderInfo.getBuyerAvatarUri(), iv_odUserIcon);
            tv_odUserName.setText(orderInfo.getBuyerName());
            tv_odContact.setText("联系买家");
        }

        //     进度条
        OrderInfo.ProcessBean processBean = orderInfo.getProcess();
        // The progress row shows only when the response has a process entry. Many states below
        // hide it again.
        if (processBean != null) {
            ll_odProcess.setVisibility(View.VISIBLE);
            tv_odProcessName.setText(processBean.getName());
            tv_odProcessStatus.setText(processBean.getStatus());
        }else{
            ll_odProcess.setVisibility(View.GONE);
        }

        //门店信息
        OrderInfo.ShopBean shopBean = orderInfo.getShop();
        // Shop texts are set only when a shop is present. Otherwise the texts from an earlier load
        // remain, but the row stays hidden unless a state shows it.
        if (shopBean != null) {
            tv_odShopName.setText(shopBean.getName());
            tv_odShopStatus.setText(shopBean.getRemark());
        }
        // These defaults are reset before the trade-type branches so that visibility left by an
        // earlier load does not carry into a new state, and the branches turn sections back on as
        // needed. ll_bottom and the two buttons are not reset here, so each state that should
        // change them sets them itself.
        ll_odShop.setVisibility(View.GONE);//店铺默认不显示
        ll_odMailAddress.setVisibility(View.GONE);
        ll_odQujian.setVisibility(View.GONE);
        ll_odPriceCount.setVisibility(View.VISIBLE);
        listview.setVisibility(View.VISIBLE);
        iv_odStatusIcon.setVisibility(View.GONE);

        //按类型和金额数据刷新进度条
        if(orderInfo.getTradeType()==1){//门店验机
            //隐藏掉订单进度部分
            ll_odServiceYanji.setVisibility(View.VISIBLE);
            // Trade type 1 always shows the inspection service row and hides the progress row,
            // whatever the process entry contains.
            ll_odProcess.setVisibility(View.GONE);
            //更新门店验机的内容
            if (yanjiBean != null) {
                tv_odYanjiServiceTitle.setText(yanjiBean.getName());
                tv_odYanjiServiceStatus.setText(yanjiBean.getStatus());
                tv_odYanjiServiceContent.setText(yanjiBean.getRemark());

                tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                // When isIsYanji is true, the report link shows and the fee view is hidden.
                // Otherwise the fee shows instead, so never both at once.
                if (yanjiBean.isIsYanji()) {
                    tv_odShowYanjibaogao.setVisibility(View.VISIBLE);
                    tv_odYanjiServicePrice.setVisibility(View.GONE);
                } else {
                    tv_odShowYanjibaogao.setVisibility(View.GONE);
                    tv_odYanjiServicePrice.setVisibility(View.VISIBLE);
                    tv_odYanjiServicePrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(),""));
                }
            }
            tv_odTradeType.setText("门店验机 当面交易");
            // Three-step timeline for this trade type, built from subCheck by
            // getMendianYanjiTileLineForBuyer.
            osiList = getMendianYanjiTileLineForBuyer();
            // A refund in progress overrides all normal state handling. The totals row and the
            // timeline are hidden, the left button goes away, and the right button opens
            // ShowRefundApplyActivity with userType and orderId.
            if(orderInfo.isIstuiing()){
                //退款中——退款流程
                ll_odPriceCount.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                bt_odLeft.setVisibility(View.GONE);
                bt_odRight.setVisibility(View.VISIBLE);
                bt_odRight.setText("查看退款详情");
                bt_odRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShowRefundApplyActivity.class);
                        intent.putExtra("userType", userType);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                });
                //隐藏进度条
                listview.setVisibility(View.GONE);
                //显示退款图片
                iv_odStatusIcon.setVisibility(View.VISIBLE);
                // The refunding image takes the place of the hidden timeline. The block below may
                // replace it.
                iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_tuikuanzhong));

                // Only the last test decides, so this block runs exactly when subCheck is 15. It
                // shows the cancelled image when isPay is 0 and the refunded image for any other
                // isPay value. It then retargets the right button.
                if(orderInfo.getSubCheck() != 11
                        && orderInfo.getSubCheck() != 12
                        && orderInfo.getSubCheck() != 13
                        && orderInfo.getSubCheck() != 14
                        && orderInfo.getSubCheck() == 15){
                    //已退款 或者 已取消 item
                    if(orderInfo.getIsPay() == 0){
                        //未付款 显示已取消
                        iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_yiquxiao));
                    }else{
                        //已付款 显示已退款
                        iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_yituikuan));
                    }
                    //钱款去向
                    bt_odRight.setVisibility(View.VISIBLE);
                    // The refund-detail listener set above is replaced, so in state 15 the right
                    // button opens the money-flow help page instead.
                    bt_odRight.setText("查看钱款去向");
                    bt_odRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString(RoutersAction.WEBVIEWTITLE, "查看钱款去向");
                            // Opens a web page through ACRouters, with the page title passed in
                            // the bundle under RoutersAction.WEBVIEWTITLE.
                            ACRouters.open(context, "https://market.example/mhelptip/index?key=ckqkqx", bundle);
                        }
                    });
                }
            }else{
                // Not refunding. Which fields and actions show depends on userType first and
                // subCheck second.
                if (userType == 0) {
                    //买家视角
                    ll_odYanjiPrice.setVisibility(View.VISIBLE);

                    // The buyer sees the inspection fee, and the postage row is hidden for this
                    // trade type.
                    tv_odYanjiPrice.setText("¥" + Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                    //运费 占不显示
                    ll_odPostage.setVisibility(View.GONE);

                    // For in-store inspection the buyer's total is the inspection fee plus
                    // postage, the same sum the state 2 payment charges. The postage row is hidden.
                    tv_odPriceCount.setText("¥" + Tools.valueFormat(yanjiBean.getYanjiPrice() + orderInfo.getPostage(), ""));
                    // Buyer states handled here are 2, 4 and 10. Any other state hides the whole
                    // action bar.
                    switch (orderInfo.getSubCheck()) {
                        case 2:
                            //待付款
                            ll_odShop.setVisibility(View.VISIBLE);
                            // State 2, payment due: the shop row shows, the total is labelled as
                            // due, and there are two actions, withdraw or pay.
                            tv_odPriceCountHint.setText("待付总额");
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            // Withdrawing opens ApplyRefundActivity with orderId and userType.
                            // Most buyer withdraw buttons in this method use this pattern. In
                            // states 5 and 6 of trade type 2 a warning dialog comes first.
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("确认付款");
                            // Payment first needs a non-cancelable confirm dialog. Only its
                            // positive button starts the payment.
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                    builder.setTitle("即将付款-验机服务费")
                                            .setMessage("您所支付费用将由小九暂为保管，交易成功后小九再将邮费支付给卖家，您确认付款？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //发起支付
                                                    Bundle bundle = new Bundle();
                                                    // Payment kind 1 carries the inspection fee and
                                                    // postage, and its last argument is their sum: a fee
                                                    // of 50 and postage of 12 give 62. In every payment
                                                    // call in this method, the three amounts before the
                                                    // total are passed as price, inspection fee, postage
                                                    // in that order, and the total equals their sum.
                                                    bundle.putSerializable("payOrderDataJS", new PayOrderDataJS(1,
                                                            orderId, 0, yanjiBean.getYanjiPrice(), orderInfo.getPostage(), yanjiBean.getYanjiPrice()
                                                            + orderInfo.getPostage()));
                                                    // The payment screen opens through the router. When
                                                    // the user returns, onResume reloads the order so
                                                    // the paid state shows.
                                                    ACRouters.open(context, RoutersAction.PAYMENT, bundle);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    Dialog noticeDialog = builder.create();
                                    // Not cancelable, so the user must pick confirm or cancel.
                                    noticeDialog.setCancelable(false);
                                    noticeDialog.show();
                                }
                            });
                            break;
                        // State 4, fee paid: the shop row shows. The buyer can still withdraw, and
                        // the right button sends a reminder to the seller through cuidan.
                        case 4:
                            //验机费已付
                            ll_odShop.setVisibility(View.VISIBLE);
                            tv_odPriceCountHint.setText("已付总额");
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("提醒卖家");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cuidan();
                                }
                            });
                            break;
                        // State 10, finished. The left button opens the evaluation view if the
                        // buyer has already evaluated, and the evaluation form otherwise. The
                        // right button opens the money-flow help page.
                        case 10:
                            //交易完成
                            tv_odPriceCountHint.setText("已付总额");
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText(orderInfo.isIsBuyerEvaluated() ? "查看评价" : "写评价");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //写评价 or 查看评价
                                    if (orderInfo.isIsBuyerEvaluated()) {
                                        // The evaluation entries take orderId converted with
                                        // Integer.parseInt. Buyers pass 2 to the form, sellers
                                        // pass 1, and 3 is passed to the view.
                                        JumpStart.actionStart_EvaluationActivity(mContext, Integer.parseInt(orderId), 3);
                                    } else {
                                        JumpStart.actionStart_EvaluationItemActivity(mContext, Integer.parseInt(orderId), 2);
                                    }
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("查看钱款去向");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(RoutersAction.WEBVIEWTITLE, "查看欠款去向");
                                    ACRouters.open(context, "https://market.example/mhelptip/index?key=ckqkqx", bundle);
                                }
                            });
                            break;
                        default:
                            // Any other buyer state hides the action bar entirely.
                            ll_bottom.setVisibility(View.GONE);
                            break;
                    }

                } else{
                    //卖家视角
                    ll_odYanjiPrice.setVisibility(View.VISIBLE);

                    // Seller side for trade type 1: the fee shows, while the postage and totals
                    // rows are hidden. In every state except 10, the only action is cancelling the
                    // sale.
                    tv_odYanjiPrice.setText("¥" + Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                    //运费 占不显示
                    ll_odPostage.setVisibility(View.GONE);

                    //待收总额
                    ll_odPriceCount.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    bt_odLeft.setVisibility(View.VISIBLE);
                    bt_odLeft.setText("不想卖了");
                    bt_odLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling asks for confirmation, then calls submitReturnOrder with
                            // orderId and three empty strings. Success shows the returned message
                            // as a toast and reloads, and failure shows the error in a dialog.
                            UITools.showMsgAndClick(mContext, "小九提醒", "请您确认是否取消订单，关闭交易？", "确定", "再想想",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            waitDialog.show();
                                            JishiControl.submitReturnOrder(mContext, new DataResponse() {
                                                @Override
                                                public void onSucc(Object response) {
                                                    waitDialog.dismiss();
                                                    UITools.toastShowShort(mContext, (String)response);
                                                    initData();
                                                }

                                                @Override
                                                public void onFail(String error) {
                                                    waitDialog.dismiss();
                                                    UITools.showMsg(mContext, error);
                                                }
                                            }, orderId, "", "", "");
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                        }
                    });
                    // No right-hand action here. State 10 below turns it on again.
                    bt_odRight.setVisibility(View.GONE);
                    //显示店铺信息
                    ll_odShop.setVisibility(View.VISIBLE);

                    // The seller sees the shop row in all states but 10. State 10 hides it and
                    // replaces the cancel action with evaluation and money-flow buttons.
                    if (orderInfo.getSubCheck() == 10) {
                        ll_odShop.setVisibility(View.GONE);
                        //订单完成
                        ll_bottom.setVisibility(View.VISIBLE);
                        bt_odLeft.setVisibility(View.VISIBLE);
                        bt_odLeft.setText(orderInfo.isIsSellerEvaluated()? "查看评价":"写评价");
                        bt_odLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //写评价 or 查看评价
                                if(orderInfo.isIsSellerEvaluated()) {
                                    JumpStart
                                            .actionStart_EvaluationActivity(mContext, Integer.parseInt(orderId),
                                                    3);
                                } else {
                                    JumpStart
                                            .actionStart_EvaluationItemActivity(mContext, Integer.parseInt(orderId),
                                                    1);
                                }
                            }
                        });
                        bt_odRight.setVisibility(View.VISIBLE);
                        bt_odRight.setText("查看钱款去向？");
                        bt_odRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString(RoutersAction.WEBVIEWTITLE, "查看欠款去向");
                                ACRouters.open(context, "https://market.example/mhelptip/index?key=ckqkqx", bundle);
                            }
                        });
                    }
                }
            }
        }else if(orderInfo.getTradeType()==2){//寄验验机
            // Trade type 2 shows the inspection service row and keeps the progress row visible
            // unless a state below hides it.
            ll_odServiceYanji.setVisibility(View.VISIBLE);

            if (yanjiBean != null) {
                tv_odYanjiServiceTitle.setText(yanjiBean.getName());
                tv_odYanjiServiceStatus.setText(yanjiBean.getStatus());
                tv_odYanjiServiceContent.setText(yanjiBean.getRemark());

                tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                // Same report-or-fee choice as trade type 1. Here the fee text is also written
                // when the report link shows, while the fee view itself stays hidden.
                if (yanjiBean.isIsYanji()) {
                    tv_odShowYanjibaogao.setVisibility(View.VISIBLE);
                    tv_odYanjiServicePrice.setVisibility(View.GONE);
                    tv_odYanjiServicePrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(),""));
                } else {
                    tv_odShowYanjibaogao.setVisibility(View.GONE);
                    tv_odYanjiServicePrice.setVisibility(View.VISIBLE);
                    tv_odYanjiServicePrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(),""));
                }
            }
            // payType 1 is labelled online payment, and any other value pay on delivery.
            tv_odTradeType.setText("邮寄验机 "+(orderInfo.getPayType() == 1? "在线支付":"货到付款"));
            // Six-step timeline for this trade type, built from subCheck by getYoujiYanjiTileLine.
            osiList = getYoujiYanjiTileLine();

            // Same refund view as trade type 1: the refund-detail button, the status image in
            // place of the timeline, and in state 15 the money-flow button.
            if(orderInfo.isIstuiing()){
                //退款中——退款流程
                ll_odPriceCount.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                bt_odLeft.setVisibility(View.GONE);
                bt_odRight.setVisibility(View.VISIBLE);
                bt_odRight.setText("查看退款详情");
                bt_odRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShowRefundApplyActivity.class);
                        intent.putExtra("userType", userType);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                });
                //隐藏进度条
                listview.setVisibility(View.GONE);
                //显示退款图片
                iv_odStatusIcon.setVisibility(View.VISIBLE);
                iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_tuikuanzhong));

                // Again only subCheck 15 passes. The right button is already visible here from
                // above, so only its text and listener change.
                if(orderInfo.getSubCheck() != 11
                        && orderInfo.getSubCheck() != 12
                        && orderInfo.getSubCheck() != 13
                        && orderInfo.getSubCheck() != 14
                        && orderInfo.getSubCheck() == 15){
                    //已退款 或者 已取消 item
                    if(orderInfo.getIsPay() == 0){
                        //未付款 显示已取消
                        iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_yiquxiao));
                    }else{
                        //已付款 显示已退款
                        iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_yituikuan));
                    }
                    //钱款去向
                    bt_odRight.setText("查看钱款去向");
                    bt_odRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString(RoutersAction.WEBVIEWTITLE, "查看欠款去向");
                            ACRouters.open(context, "https://market.example/mhelptip/index?key=ckqkqx", bundle);
                        }
                    });
                }

            }else{
                if (userType == 0) {
                    // Buyer states 2 to 10 each set their own totals and actions. Unlisted states
                    // leave the action bar and buttons as the previous load left them.
                    switch (orderInfo.getSubCheck()) {
                        case 2:
                            //待付
                            ll_odProcess.setVisibility(View.GONE);

                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));

                            tv_odPriceCountHint.setText("待付总额");
                            // State 2 total: postage plus inspection fee, so 12 + 50 shows ¥62.
                            // The progress row is hidden because nothing has shipped yet.
                            tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPostage() + yanjiBean.getYanjiPrice(),""));



                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("确认付款");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                    builder.setTitle("即将付款-验机服务费及快递费")
                                            .setMessage("您所支付费用将由小九暂为保管，交易成功后小九再将邮费支付给卖家，您确认付款？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //发起支付
                                                    Bundle bundle = new Bundle();
                                                    // Same kind-1 payment of fee plus postage as the
                                                    // in-store case; here the dialog title mentions the
                                                    // delivery fee.
                                                    bundle.putSerializable("payOrderDataJS", new PayOrderDataJS(1,
                                                            orderId, 0, yanjiBean.getYanjiPrice(), orderInfo.getPostage(), yanjiBean.getYanjiPrice()
                                                            + orderInfo.getPostage()));
                                                    ACRouters.open(context, RoutersAction.PAYMENT, bundle);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    Dialog noticeDialog = builder.create();
                                    noticeDialog.setCancelable(false);
                                    noticeDialog.show();
                                }
                            });
                            break;

                        // State 3: same paid total as state 2. The right button reminds the seller
                        // to ship through cuidan.
                        case 3:
                            //待发货
                            ll_odProcess.setVisibility(View.GONE);

                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));

                            tv_odPriceCountHint.setText("已付总额");
                            tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPostage() + yanjiBean.getYanjiPrice(),""));

                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("提醒发货");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cuidan();
                                }
                            });
                            break;

                        // State 4: only withdraw is offered, and the right button is hidden.
                        case 4:
                            //寄送验机
                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                            tv_odPriceCountHint.setText("已付总额");
                            tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPostage() + yanjiBean.getYanjiPrice(),""));

                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);

                                }
                            });
                            //无右侧按钮
                            bt_odRight.setVisibility(View.GONE);
                            break;

                        // State 5: the total shown is the item price alone. Withdrawing first
                        // warns that the inspection fee will not be returned. Confirming the
                        // purchase calls buyerConfirmOrder.
                        case 5:
                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                            tv_odPriceCountHint.setText("待付总额");
                            tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPrice(),""));

                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UITools.showMsgAndClick(mContext, "小九提醒", "取消交易后，平台将无法退还您所付验机费，您确认取消交易？",
                                            "确定", "再想想",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                                    intent.putExtra("orderId", orderId);
                                                    intent.putExtra("userType", userType);
                                                    startActivity(intent);
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                }
                            });
                            //右侧为确认购买按钮
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("确认购买");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                    builder.setTitle("小九提醒")
                                            .setMessage("买卖双方交易由本平台负责担保，您确认购买后小九将为您发货。")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    waitDialog.show();
                                                    // Success toasts the server message and reloads, so
                                                    // the screen moves on to the next state.
                                                    JishiControl
                                                            .buyerConfirmOrder(mContext, orderId, new DataResponse() {
                                                                @Override
                                                                public void onSucc(Object response) {
                                                                    waitDialog.dismiss();
                                                                    UITools.toastShowShort(mContext, (String) response);
                                                                    initData();
                                                                }

                                                                @Override
                                                                public void onFail(String error) {
                                                                    waitDialog.dismiss();
                                                                    UITools.showMsg(mContext, error);
                                                                }
                                                            });
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    Dialog noticeDialog = builder.create();
                                    noticeDialog.setCancelable(false);
                                    noticeDialog.show();
                                }
                            });
                            break;
                        // State 6, item price due: the same warned withdraw as state 5. The right
                        // button pays kind 2 with only the price, so a price of 1000 gives a total
                        // of 1000.
                        case 6:
                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                            tv_odPriceCountHint.setText("待付总额");
                            tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPrice(),""));

                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UITools.showMsgAndClick(mContext, "小九提醒", "取消交易后，平台将无法退还您所付验机费，您确认取消交易？",
                                            "确定", "再想想",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                                    intent.putExtra("orderId", orderId);
                                                    intent.putExtra("userType", userType);
                                                    startActivity(intent);
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("确认付款");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                    builder.setTitle("即将付款-购机费")
                                            .setMessage("您所支付款项将由小九暂为保管，交易成功后小九再将款项支付给卖家，您确认付款？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //发起支付
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("payOrderDataJS", new PayOrderDataJS(2,
                                                            orderId, orderInfo.getPrice(), 0, 0, orderInfo.getPrice()));
                                                    ACRouters.open(context, RoutersAction.PAYMENT, bundle);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    Dialog noticeDialog = builder.create();
                                    noticeDialog.setCancelable(false);
                                    noticeDialog.show();
                                }
                            });
                            break;
                        // States 7 to 9 show the price as still due when payType is 2. Otherwise
                        // they show the full paid total in the dark font: postage plus inspection
                        // fee plus price, for example 12 + 50 + 1000 = ¥1062.
                        case 7:
                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                            if (orderInfo.getPayType() == 2) {
                                tv_odPriceCountHint.setText("待付总额");
                                tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPrice(),""));
                            } else {
                                tv_odPriceCountHint.setText("已付总额");
                                tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPostage() + yanjiBean.getYanjiPrice() + orderInfo.getPrice(),""));
                                tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));
                            }
                            tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));

                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            // State 7: the right button sends a reminder through cuidan.
                            bt_odRight.setText("我要催单");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cuidan();
                                }
                            });
                            break;
                        case 8:
                            //用户待收货
                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                            if (orderInfo.getPayType() == 2) {
                                tv_odPriceCountHint.setText("待付总额");
                                tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPrice(),""));
                            } else {
                                tv_odPriceCountHint.setText("已付总额");
                                tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPostage() + yanjiBean.getYanjiPrice() + orderInfo.getPrice(),""));
                                tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));
                            }

                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("确认收货");
                            // Confirm receipt. While qitian_flage is true, only an informational
                            // dialog with qitian_time appears and nothing is sent. Otherwise a
                            // confirm dialog calls buyerTakeDelivery with orderId and reloads on
                            // success.
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                    if(qitian_flage){
                                        builder.setTitle("小九提醒")
                                                .setMessage("您所购买的商品支持7天包退，剩余退款时间"+qitian_time+"，期间您均可提起退款申请，如您未提交退款申请，到期后交易将自动完成。")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        Dialog noticeDialog = builder.create();
                                        noticeDialog.setCancelable(false);
                                        noticeDialog.show();
                                    }else{
                                        builder.setTitle("确认收货")
                                                .setMessage("确认收货后交易将关闭，无法申请退款，请您仔细检查收到宝贝，确认无误后再收货。")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        waitDialog.show();
                                                        JishiControl.buyerTakeDelivery(mContext, new DataResponse() {
                                                            @Override
                                                            public void onSucc(Object response) {
                                                                waitDialog.dismiss();
                                                                UITools.toastShowShort(mContext, (String) response);
                                                                initData();
                                                            }

                                                            @Override
                                                            public void onFail(String error) {
                                                                waitDialog.dismiss();
                                                                UITools.showMsg(mContext, error);
                                                            }
                                                        }, orderId);
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        Dialog noticeDialog = builder.create();
                                        noticeDialog.setCancelable(false);
                                        noticeDialog.show();
                                    }

                                }
                            });
                            break;
                        // State 9: totals only, and the action bar is hidden.
                        case 9:
                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                            if (orderInfo.getPayType() == 2) {
                                tv_odPriceCountHint.setText("待付总额");
                                tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPrice(),""));
                            } else {
                                tv_odPriceCountHint.setText("已付总额");
                                tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPostage() + yanjiBean.getYanjiPrice() + orderInfo.getPrice(),""));
                                tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));
                            }
                            ll_bottom.setVisibility(View.GONE);
                            break;
                        case 10:
                            // 交易完成
                            ll_odYanjiPrice.setVisibility(View.VISIBLE);
                            tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                            tv_odPriceCountHint.setText("已付总额");
                            // Finished orders always show the full paid total, whatever the
                            // payType.
                            tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPostage() + yanjiBean.getYanjiPrice() + orderInfo.getPrice(),""));
                            tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));

                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText(orderInfo.isIsBuyerEvaluated()? "查看评价":"写评价");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //写评价 or 查看评价
                                    if(orderInfo.isIsBuyerEvaluated()) {
                                        JumpStart
                                                .actionStart_EvaluationActivity(mContext, Integer.parseInt(orderId),
                                                        3);
                                    } else {
                                        JumpStart
                                                .actionStart_EvaluationItemActivity(mContext, Integer.parseInt(orderId),
                                                        2);
                                    }
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("查看钱款去向");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(RoutersAction.WEBVIEWTITLE, "查看欠款去向");
                                    ACRouters.open(context, "https://market.example/mhelptip/index?key=ckqkqx", bundle);
                                }
                            });
                            break;
                        // Unlisted buyer states change nothing beyond the common fields set above.
                        default:
                            break;
                    }
                } else {
                    //卖家
                    ll_odYanjiPrice.setVisibility(View.VISIBLE);
                    tv_odYanjiPrice.setText("¥"+Tools.valueFormat(yanjiBean.getYanjiPrice(), ""));
                    tv_odPriceCountHint.setText("待收总额");
                    tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPostage() + orderInfo.getPrice(),""));
                    ll_bottom.setVisibility(View.GONE);
                    // State 2: before the buyer pays, the seller can cancel the sale or change the
                    // price.
                    if (orderInfo.getSubCheck() == 2) {
                        ll_odProcess.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        bt_odLeft.setVisibility(View.VISIBLE);
                        bt_odLeft.setText("不想卖了");
                        bt_odLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UITools.showMsgAndClick(mContext, "小九提醒", "请您确认是否取消订单，关闭交易？",
                                        "确定", "再想想",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                waitDialog.show();
                                                JishiControl.submitReturnOrder(mContext, new DataResponse() {
                                                    @Override
                                                    public void onSucc(Object response) {
                                                        waitDialog.dismiss();
                                                        UITools.toastShowShort(mContext, (String)response);
                                                        initData();
                                                    }

                                                    @Override
                                                    public void onFail(String error) {
                                                        waitDialog.dismiss();
                                                        UITools.showMsg(mContext, error);
                                                    }
                                                }, orderId, "", "", "");
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                            }
                        });
                        bt_odRight.setVisibility(View.VISIBLE);
                        bt_odRight.setText("修改价格");
                        bt_odRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The price editor receives orderId, the current price and the
                                // postage as extras. This screen reloads through onResume when the
                                // user returns.
                                Intent intent = new Intent(mContext, EvaluationPriceSubmitActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("price", orderInfo.getPrice());
                                intent.putExtra("postage", orderInfo.getPostage());
                                startActivity(intent);
                            }
                        });
                    } else if (orderInfo.getSubCheck() == 3) {
                        //待发货
                        ll_odProcess.setVisibility(View.GONE);
                        // State 3: the seller must ship. The right button shows the shipping
                        // dialog built in myDialog, and the address row shows getDCAddress.
                        ll_bottom.setVisibility(View.VISIBLE);
                        bt_odLeft.setVisibility(View.VISIBLE);
                        bt_odLeft.setText("不想卖了");
                        bt_odLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UITools.showMsgAndClick(mContext, "小九提醒", "请您确认是否取消订单，关闭交易？",
                                        "确定", "再想想",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                waitDialog.show();
                                                JishiControl.submitReturnOrder(mContext, new DataResponse() {
                                                    @Override
                                                    public void onSucc(Object response) {
                                                        waitDialog.dismiss();
                                                        UITools.toastShowShort(mContext, (String)response);
                                                        initData();
                                                    }

                                                    @Override
                                                    public void onFail(String error) {
                                                        waitDialog.dismiss();
                                                        UITools.showMsg(mContext, error);
                                                    }
                                                }, orderId, "", "", "");
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                            }
                        });
                        bt_odRight.setVisibility(View.VISIBLE);
                        bt_odRight.setText("发货");
                        bt_odRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //显示发货弹窗
                                dialog.show();
                            }
                        });
                        //显示邮寄地址
                        ll_odMailAddress.setVisibility(View.VISIBLE);
                        tv_odMailAddress.setText(orderInfo.getDCAddress());
                        //支持上门取件时显示取件信息
                        if(orderInfo.isSupportQuJian()){
                            // The pickup section shows only when the order supports pickup. In
                            // that case the code reads getQuJianInfo without a null check.
                            ll_odQujian.setVisibility(View.VISIBLE);
                            //显示是否已预约过上门取件
                            OrderInfo.QuJianInfoBean qj = orderInfo.getQuJianInfo();
                            if(qj.isIsQuJian()){
                                // Once pickup is booked, the ship button is hidden and the booked
                                // time and remark are shown.
                                bt_odRight.setVisibility(View.GONE);
                                //已预约上门取件
                                iv_odQujianStatus.setImageBitmap(
                                        UITools.readBitMap(mContext, R.mipmap.server_selected));
                                tv_odQujianTime.setVisibility(View.VISIBLE);
                                tv_odQujianTime.setText("您已预约上门取件时间："+qj.getYuyueTime());
                                //备注
                                tv_odQujianRemark.setText(qj.getRemark());
                            }else{
                                //未预约上门取件
                                iv_odQujianStatus.setImageBitmap(
                                        UITools.readBitMap(mContext, R.mipmap.server));
                                // Not booked: the time row is hidden. A dialog offering to book
                                // pickup then pops up on every load that lands in this state,
                                // including each reload on resume. Accepting opens
                                // YuyueQujianActivity with the whole orderInfo.
                                tv_odQujianTime.setVisibility(View.GONE);
                                //备注
                                tv_odQujianRemark.setText(qj.getRemark());

                                //小九提醒
                                UITools.showMsgAndClick(mContext, "小九提醒", "买家已支付邮寄及验机费，请您尽快发货。" +
                                                "昆明市区三环内支持上门取件服务，上门取件仅收取10元服务费，是否预约上门取件？", "预约上门", "再想想",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                //跳转至预约取件页面
                                                Intent intent = new Intent(mContext, YuyueQujianActivity.class);
                                                intent.putExtra("orderInfo", orderInfo);
                                                startActivity(intent);
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                            }
                            //点击跳转等预约信息
                            ll_odQujian.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This listener replaces the one set in setUp and reads qj
                                    // from the load that installed it. A tap shows a notice if
                                    // pickup is already booked, and opens the booking screen
                                    // otherwise.
                                    if(qj.isIsQuJian()){
                                        UITools.showMsg(mContext, "您已预约过上门取件");
                                    }else{
                                        //跳转至预约界面
                                        Intent intent = new Intent(mContext, YuyueQujianActivity.class);
                                        intent.putExtra("orderInfo", orderInfo);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    } else if (orderInfo.getSubCheck() == 5 || orderInfo.getSubCheck() == 6) {
                        // States 5 and 6: the seller can only change the price. The cancel button
                        // is hidden.
                        ll_bottom.setVisibility(View.VISIBLE);
                        bt_odLeft.setVisibility(View.GONE);
                        bt_odRight.setVisibility(View.VISIBLE);
                        bt_odRight.setText("修改价格");
                        bt_odRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, EvaluationPriceSubmitActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("price", orderInfo.getPrice());
                                intent.putExtra("postage", orderInfo.getPostage());
                                startActivity(intent);
                            }
                        });
                    } else if (orderInfo.getSubCheck() == 10) {
                        //订单完成
                        tv_odPriceCountHint.setText("已收总额");
                        // State 10: the total is relabelled as received, and the evaluation and
                        // money-flow buttons appear.
                        ll_bottom.setVisibility(View.VISIBLE);
                        bt_odLeft.setVisibility(View.VISIBLE);
                        bt_odLeft.setText(orderInfo.isIsSellerEvaluated()? "查看评价":"写评价");
                        bt_odLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //写评价 or 查看评价
                                if(orderInfo.isIsSellerEvaluated()) {
                                    JumpStart
                                            .actionStart_EvaluationActivity(mContext, Integer.parseInt(orderId),
                                                    3);
                                } else {
                                    JumpStart
                                            .actionStart_EvaluationItemActivity(mContext, Integer.parseInt(orderId),
                                                    1);
                                }

                            }
                        });
                        bt_odRight.setVisibility(View.VISIBLE);
                        bt_odRight.setText("查看钱款去向?");
                        bt_odRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString(RoutersAction.WEBVIEWTITLE, "查看欠款去向");
                                ACRouters.open(context, "https://market.example/mhelptip/index?key=ckqkqx", bundle);
                            }
                        });
                    }
                }

            }
        }else if(orderInfo.getTradeType()==3){//不验机
            // Trade type 3 hides both inspection rows, and its payment is always labelled online.
            ll_odServiceYanji.setVisibility(View.GONE);
            ll_odYanjiPrice.setVisibility(View.GONE);
            tv_odTradeType.setText("不验机 " +"在线支付");
            // Four-step timeline for this trade type, built from subCheck by getNoYanjiTileLine.
            osiList = getNoYanjiTileLine();
            // Same refund view as the other trade types, driven by istuiing and state 15.
            if(orderInfo.isIstuiing()){
                //退款中——退款流程
                ll_odPriceCount.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                bt_odLeft.setVisibility(View.GONE);
                bt_odRight.setVisibility(View.VISIBLE);
                bt_odRight.setText("查看退款详情");
                bt_odRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShowRefundApplyActivity.class);
                        intent.putExtra("userType", userType);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                });
                //隐藏进度条
                listview.setVisibility(View.GONE);
                //显示退款图片
                iv_odStatusIcon.setVisibility(View.VISIBLE);
                iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_tuikuanzhong));

                if(orderInfo.getSubCheck() != 11
                        && orderInfo.getSubCheck() != 12
                        && orderInfo.getSubCheck() != 13
                        && orderInfo.getSubCheck() != 14
                        && orderInfo.getSubCheck() == 15){
                    //已退款 或者 已取消 item
                    if(orderInfo.getIsPay() == 0){
                        //未付款 显示已取消
                        iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_yiquxiao));
                    }else{
                        //已付款 显示已退款
                        iv_odStatusIcon.setImageBitmap(UITools.readBitMap(mContext, R.mipmap.icon_yituikuan));
                    }
                    //钱款去向
                    bt_odRight.setText("查看钱款去向");
                    bt_odRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString(RoutersAction.WEBVIEWTITLE, "查看欠款去向");
                            ACRouters.open(context, "https://market.example/mhelptip/index?key=ckqkqx", bundle);
                        }
                    });
                }

            }else{
                if (userType == 0) {
                    //买家视角
                    ll_odPostage.setVisibility(View.VISIBLE);
                    ll_odYanjiPrice.setVisibility(View.GONE);

                    // The buyer total is price plus postage, for example 1000 + 12 = ¥1012. It is
                    // set before the state switch, so every state shows it with the postage row
                    // visible.
                    tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPrice()+orderInfo.getPostage(),""));
                    switch (orderInfo.getSubCheck()) {
                        // State 6, payment due: withdraw, or pay kind 3.
                        case 6:
                            //待付款
                            ll_odProcess.setVisibility(View.GONE);
                            tv_odPriceCountHint.setText("待付总额");
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("确认付款");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                    builder.setTitle("即将付款-购机及快递费用")
                                            .setMessage("您所支付款项将由小九暂为保管，交易成功后小九再将款项支付给卖家，您确认付款？")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    //发起支付
                                                    Bundle bundle = new Bundle();
                                                    // Kind 3 carries price and postage with no
                                                    // inspection fee, for a total of 1012 in the example
                                                    // above.
                                                    bundle.putSerializable("payOrderDataJS", new PayOrderDataJS(3,
                                                            orderId, orderInfo.getPrice(), 0, orderInfo.getPostage(), orderInfo.getPrice() + orderInfo
                                                            .getPostage()));
                                                    ACRouters.open(context, RoutersAction.PAYMENT, bundle);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    Dialog noticeDialog = builder.create();
                                    noticeDialog.setCancelable(false);
                                    noticeDialog.show();
                                }
                            });
                            break;
                        // State 7: paid and waiting for shipment. The right button reminds the
                        // seller through cuidan.
                        case 7:
                            //已付款
                            ll_odProcess.setVisibility(View.GONE);
                            tv_odPriceCountHint.setText("已付总额");
                            tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("提醒发货");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cuidan();
                                }
                            });
                            break;
                        // State 8: same receipt flow as trade type 2, governed by the seven-day
                        // return flag.
                        case 8:
                            //待收货
                            tv_odPriceCountHint.setText("已付总额");
                            tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想要了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, ApplyRefundActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("userType", userType);
                                    startActivity(intent);
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("确认收货");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                    if(qitian_flage){
                                        builder.setTitle("小九提醒")
                                                .setMessage("您所购买的商品支持7天包退，剩余退款时间"+qitian_time+"，期间您均可提起退款申请，如您未提交退款申请，到期后交易将自动完成。")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        Dialog noticeDialog = builder.create();
                                        noticeDialog.setCancelable(false);
                                        noticeDialog.show();
                                    }else{
                                        builder.setTitle("确认收货")
                                                .setMessage("确认收货后交易将关闭，无法申请退款，请您仔细检查收到宝贝，确认无误后再收货。")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        waitDialog.show();
                                                        JishiControl.buyerTakeDelivery(mContext, new DataResponse() {
                                                            @Override
                                                            public void onSucc(Object response) {
                                                                waitDialog.dismiss();
                                                                UITools.toastShowShort(mContext, (String) response);
                                                                initData();
                                                            }

                                                            @Override
                                                            public void onFail(String error) {
                                                                waitDialog.dismiss();
                                                                UITools.showMsg(mContext, error);
                                                            }
                                                        }, orderId);
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        Dialog noticeDialog = builder.create();
                                        noticeDialog.setCancelable(false);
                                        noticeDialog.show();
                                    }

                                }
                            });
                            break;
                        // State 9: paid total only, with no actions.
                        case 9:
                            ll_odProcess.setVisibility(View.GONE);
                            tv_odPriceCountHint.setText("已付总额");
                            tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));
                            ll_bottom.setVisibility(View.GONE);
                            break;
                        case 10:
                            //已结算
                            tv_odPriceCountHint.setText("已付总额");
                            tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText(orderInfo.isIsBuyerEvaluated() ? "查看评价" : "写评价");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //写评价 or 查看评价
                                    if (orderInfo.isIsBuyerEvaluated()) {
                                        JumpStart.actionStart_EvaluationActivity(mContext, Integer.parseInt(orderId), 3);
                                    } else {
                                        JumpStart.actionStart_EvaluationItemActivity(mContext, Integer.parseInt(orderId), 2);
                                    }
                                }
                            });
                            // The finished buyer state here offers evaluation only, with no
                            // money-flow button.
                            bt_odRight.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                } else {
                    //卖家
                    ll_odPostage.setVisibility(View.VISIBLE);
                    ll_odYanjiPrice.setVisibility(View.GONE);
                    // The seller sees the same price-plus-postage amount, labelled as the amount
                    // to receive.
                    tv_odPriceCount.setText("¥" +Tools.valueFormat(orderInfo.getPrice()+orderInfo.getPostage(),""));
                    switch (orderInfo.getSubCheck()) {
                        // State 6: cancel or change the price, as in trade type 2 state 2.
                        case 6:
                            //待付款
                            ll_odProcess.setVisibility(View.GONE);
                            tv_odPriceCountHint.setText("待收总额");
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想卖了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UITools.showMsgAndClick(mContext, "小九提醒", "请您确认是否取消订单，关闭交易？",
                                            "确定", "再想想",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    waitDialog.show();
                                                    JishiControl.submitReturnOrder(mContext, new DataResponse() {
                                                        @Override
                                                        public void onSucc(Object response) {
                                                            waitDialog.dismiss();
                                                            UITools.toastShowShort(mContext, (String)response);
                                                            initData();
                                                        }

                                                        @Override
                                                        public void onFail(String error) {
                                                            waitDialog.dismiss();
                                                            UITools.showMsg(mContext, error);
                                                        }
                                                    }, orderId, "", "", "");
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("修改价格");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, EvaluationPriceSubmitActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("price", orderInfo.getPrice());
                                    intent.putExtra("postage", orderInfo.getPostage());
                                    startActivity(intent);
                                }
                            });
                            break;
                        // State 7: the buyer's address is shown, and the right button opens the
                        // shipping dialog.
                        case 7:
                            //待发货，显示买家地址
                            ll_odMailAddress.setVisibility(View.VISIBLE);
                            tv_odMailAddress.setText(orderInfo.getBuyerAddress());
                            ll_odProcess.setVisibility(View.GONE);
                            tv_odPriceCountHint.setText("待收总额");
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText("不想卖了");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UITools.showMsgAndClick(mContext, "小九提醒", "请您确认是否取消订单，关闭交易？",
                                            "确定", "再想想",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                    waitDialog.show();
                                                    JishiControl.submitReturnOrder(mContext, new DataResponse() {
                                                        @Override
                                                        public void onSucc(Object response) {
                                                            waitDialog.dismiss();
                                                            UITools.toastShowShort(mContext, (String)response);
                                                            initData();
                                                        }

                                                        @Override
                                                        public void onFail(String error) {
                                                            waitDialog.dismiss();
                                                            UITools.showMsg(mContext, error);
                                                        }
                                                    }, orderId, "", "", "");
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            });
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("发货");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //显示发货弹窗
                                    dialog.show();
                                }
                            });
                            break;
                        // States 8 and 9: totals only, with the action bar hidden.
                        case 8:
                            tv_odPriceCountHint.setText("待收总额");
                            ll_bottom.setVisibility(View.GONE);
                            break;
                        case 9:
                            ll_odProcess.setVisibility(View.GONE);
                            tv_odPriceCountHint.setText("待收总额");
                            ll_bottom.setVisibility(View.GONE);
                            break;
                        // State 10: received total, plus evaluation and money-flow buttons.
                        // Sellers pass 1 to the evaluation form.
                        case 10:
                            tv_odPriceCountHint.setText("已收总额");
                            tv_odPriceCount.setTextColor(getResources().getColorStateList(R.color.font_dark));
                            ll_bottom.setVisibility(View.VISIBLE);
                            bt_odLeft.setVisibility(View.VISIBLE);
                            bt_odLeft.setText(orderInfo.isIsSellerEvaluated() ? "查看评价" : "写评价");
                            bt_odLeft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //写评价 or 查看评价
                                    if (orderInfo.isIsSellerEvaluated()) {
                                        JumpStart.actionStart_EvaluationActivity(mContext, Integer.parseInt(orderId), 3);
                                    } else {
                                        JumpStart.actionStart_EvaluationItemActivity(mContext, Integer.parseInt(orderId), 1);
                                    }
                                }
                            });
                            bt_odRight.setVisibility(View.VISIBLE);
                            bt_odRight.setText("查看钱款去向?");
                            bt_odRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(RoutersAction.WEBVIEWTITLE, "查看欠款去向");
                                    ACRouters.open(context, "https://market.example/mhelptip/index?key=ckqkqx", bundle);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }

        }


        // The timeline adapter is rebuilt from osiList on every load. The width is measured
        // afterwards because it depends on the new items.
        adapter = new TimeLineAdapter(mContext, osiList);
        listview.setAdapter(adapter);
        setListViewWidthBasedOnChildren(listview);
    }

    @Override
    public void onClick(View v) {

        // All branches except the back branch read orderInfo from the latest successful load.
        int id1 = v.getId();
        if (id1 == R.id.activity_head_leftview) {
            // Finishes in either case, like the back key.
            if (isPush || !Tools.isEmpty(schemeData)) {
               finish();
            } else {
                finish();
            }
        } else if(id1 == R.id.tv_odShowYanjibaogao){
            //跳转到验机报告页面
            Logs.Debug("this clici");
            Intent i = new Intent(mContext, CheckReportActivity.class);
            // The report screen is keyed by the sold product id, not by the order id.
            i.putExtra("id", orderInfo.getSellProductId());
            startActivity(i);
        } else if(id1 == R.id.tv_odContact){
            DirectData directData = new DirectData();
            directData.setProductid(orderInfo.getSellProductId());
            // The chat partner is the seller for a buyer and the buyer for a seller, chosen by
            // userType as in setData.
            directData.setChatUserid(userType == 0 ? orderInfo.getSellerId() : orderInfo.getBuyerId());
            directData.setDialogKey("");

            Bundle bundle = new Bundle();
            ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
            // The chat extras copy the product id and partner from directData, with the partner id
            // as a string. The router opens the chat screen with them under extras_queue_type.
            extrasEntity.quereyType = 2;
            extrasEntity.productID = directData.getProductid();
            extrasEntity.toChatUserIDOrStaffID = directData.getChatUserid()+"";
            extrasEntity.toChatUserNameOrStaffName = directData.getChatNikeName();

            bundle.putSerializable("extras_queue_type", extrasEntity);

            ACRouters.open(context, RoutersAction.CHAT, bundle);
        } else if(id1 == R.id.ll_odProcess){
            //查看物流信息
            if(orderInfo.getProcess().isHasInfo()){
                //跳转至物流页面
                Intent intent = new Intent(mContext, VisibleOrderLogActivity.class);
                // The logistics screen opens only when the process entry reports info, and
                // receives orderId. Otherwise a message says no logistics were found.
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }else{
                UITools.showMsg(mContext, "没有查到此订单物流信息");
            }

        } else if(id1 == R.id.ll_odShop){
            //加载门店
            Bundle bundle = new Bundle();
            // Opens a web view titled with the shop's area and pointed at the shop page for its
            // area id.
            bundle.putString(RoutersAction.WEBVIEWTITLE, orderInfo.getShop().getArea());
            ACRouters.open(context, "http://m.market.example/store/shopdetail.aspx?id="+orderInfo.getShop().getAreaId(), bundle);
        } else if(id1 == R.id.ll_odServiceYanji){
            // Each tap builds a new dialog from dialog_yanjitishi. Its close icon dismisses it.
            final MDCoustomDialog yanjiDialog = new MDCoustomDialog(mContext);//验机弹窗
            View yanjiView = View.inflate(mContext, R.layout.dialog_yanjitishi, null);
            ImageView iv_yjtsClose = (ImageView)yanjiView.findViewById(R.id.iv_yjtsClose);
            iv_yjtsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yanjiDialog.dismiss();
                }
            });
            yanjiDialog.setCustomView(yanjiView);
            // Translucent black backdrop with alpha 60 out of 255.
            yanjiDialog.setBackgroundColor(Color.argb(60,0,0,0));
            Rect rect = new Rect();
            yanjiDialog.setAnim(false);
            // The dialog height is set to the height of the window's visible display frame.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            yanjiDialog.setDialog_height(rect.height());
            yanjiDialog.create();
            // 设置显示变模糊显示，并增加监听
            yanjiDialog.show(new MDCoustomDialog.OnShowListener() {
                @Override
                public void onShow() {
                    // On show, a screenshot of this activity goes into pic. Blurry then blurs it
                    // in place asynchronously, with radius 25, sampling 2 and a 300 ms fade, so
                    // the page looks blurred behind the dialog.
                    pic.setVisibility(View.VISIBLE);
                    pic.setImageBitmap(UITools.activityShot(OrderDetailJSActivity.this));
                    Blurry.with(OrderDetailJSActivity.this).radius(25).sampling(2)
                            .color(Color.argb(0, 0, 0, 0))
                            .async()
                            .animate(300)
                            .capture(findViewById(R.id.pic))
                            .into((ImageView) findViewById(R.id.pic));

                }
            });
            // On dismiss, pic is hidden and its bitmap released.
            yanjiDialog.dismiss(new MDCoustomDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    pic.setVisibility(View.GONE);
                    pic.setImageBitmap(null);
                }
            });
        }

    }

    public void cuidan(){
        // Sends a ship reminder for orderId. Both outcomes show the returned text in a message
        // dialog, and the order is not reloaded.
        waitDialog.show();
        JishiControl.remindSendOutProduct(mContext, orderId, new DataResponse() {
            @Override
            public void onSucc(Object response) {
                waitDialog.dismiss();
                UITools.showMsg(mContext, (String) response);
            }

            @Override
            public void onFail(String error) {
                waitDialog.dismiss();
                UITools.showMsg(mContext, error);
            }
        });
    }

    /**************************************邮寄验机状态*******************************************************/
    private List<OrderStatusItem> getYoujiYanjiTileLine() {
        List<OrderStatusItem> list = new ArrayList<>();
        // Six steps, where 1 marks a reached step and 0 a pending one. States not listed, such as
        // 2 and 3, light only the first. Example: subCheck 7 gives 1,1,1,1,0,0, lighting the first
        // four labels.
        int[] status = {1, 0, 0, 0, 0, 0};//初始状态
        switch (orderInfo.getSubCheck()) {
            case 4:
                status = new int[]{1, 1, 0, 0, 0, 0};
                break;
            case 5:
                status = new int[]{1, 1, 1, 0, 0, 0};
                break;
            case 6:
                status = new int[]{1, 1, 1, 0, 0, 0};
                break;
            case 7:
                status = new int[]{1, 1, 1, 1, 0, 0};
                break;
            case 8:
                status = new int[]{1, 1, 1, 1, 1, 0};
                break;
            case 9:
                status = new int[]{1, 1, 1, 1, 1, 1};
                break;
            case 10:
                status = new int[]{1, 1, 1, 1, 1, 1};
                break;
            default:
                break;
        }
        // Each item takes its status, a label and two drawable ids. The first step passes the same
        // drawable twice.
        list.add(new OrderStatusItem(status[0], "已拍下",
                new int[]{R.mipmap.icon_yipaixia, R.mipmap.icon_yipaixia}));
        list.add(new OrderStatusItem(status[1], "卖家发货",
                new int[]{R.mipmap.icon_maijiafahuoyanji1, R.mipmap.icon_maijiafahuoyanji2}));
        list.add(new OrderStatusItem(status[2], "小九验机",
                new int[]{R.mipmap.icon_xiaojiuyanji1, R.mipmap.icon_xiaojiuyanji2}));
        list.add(new OrderStatusItem(status[3], "买家确认",
                new int[]{R.mipmap.icon_maijiaqueren1, R.mipmap.icon_maijiaqueren2}));
        list.add(new OrderStatusItem(status[4], "小九发货",
                new int[]{R.mipmap.icon_maijiafahuo1, R.mipmap.icon_maijiafahuo2}));
        list.add(new OrderStatusItem(status[5], "买家收货",
                new int[]{R.mipmap.icon_maijiashouhuo1, R.mipmap.icon_maijiashouhuo2}));

        return list;
    }

    /**************************************不验机状态
     * *@param
     */
    private List<OrderStatusItem> getNoYanjiTileLine() {
        List<OrderStatusItem> list = new ArrayList<>();
        // Four steps. subCheck 7 lights two, 8 and 9 light three, 10 lights all four, and any
        // other state lights only the first.
        int[] status = {1, 0, 0, 0};//初始状态
        switch (orderInfo.getSubCheck()) {
            case 7:
                status = new int[]{1, 1, 0, 0};
                break;
            case 8:
                status = new int[]{1, 1, 1, 0};
                break;
            case 9:
                status = new int[]{1, 1, 1, 0};
                break;
            case 10:
                status = new int[]{1, 1, 1, 1};
                break;
            default:
                break;
        }
        list.add(new OrderStatusItem(status[0], "已拍下",
                new int[]{R.mipmap.icon_yipaixia, R.mipmap.icon_yipaixia}));
        list.add(new OrderStatusItem(status[1], "买家确认",
                new int[]{R.mipmap.icon_maijiaqueren1, R.mipmap.icon_maijiaqueren2}));
        list.add(new OrderStatusItem(status[2], "卖家发货",
                new int[]{R.mipmap.icon_maijiafahuo1, R.mipmap.icon_maijiafahuo2}));
        list.add(new OrderStatusItem(status[3], "交易完成",
                new int[]{R.mipmap.icon_maijiashouhuo1, R.mipmap.icon_maijiashouhuo2}));

        return list;
    }

    /**************************************门店验机，买家状态
     * *@param
     */
    private List<OrderStatusItem> getMendianYanjiTileLineForBuyer() {
        List<OrderStatusItem> list = new ArrayList<>();
        // Three steps. subCheck 6 lights two, 9 and 10 light all three, and states such as 2 and 4
        // light only the first.
        int[] status = {1, 0, 0};
        switch (orderInfo.getSubCheck()) {
            case 6:
                status = new int[]{1, 1, 0};
                break;
            case 9:
                status = new int[]{1, 1, 1};
                break;
            case 10:
                status = new int[]{1, 1, 1};
                break;
            default:
                break;
        }
        list.add(new OrderStatusItem(status[0], "已拍下",
                new int[]{R.mipmap.icon_yipaixia, R.mipmap.icon_yipaixia}));
        list.add(new OrderStatusItem(status[1], "小九验机",
                new int[]{R.mipmap.icon_xiaojiuyanji1, R.mipmap.icon_xiaojiuyanji2}));
        list.add(new OrderStatusItem(status[2], "交易完成",
                new int[]{R.mipmap.icon_maijiashouhuo1, R.mipmap.icon_maijiashouhuo2}));

        return list;
    }

    /**************************************动态计算listview的宽度
     * *@param
     */
    public static void setListViewWidthBasedOnChildren(MyHorizontalListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // measure(0, 0) passes an unspecified spec in both directions, so each item reports its
        // natural width. Example: six items of 120 px give a list 720 px wide.
        int totalWidth = 0;
        // getView is called with a null convertView, so the adapter supplies a new view per item
        // just for measuring. The item count is read once, when the loop starts.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 布局
            listItem.measure(0, 0);
            // 计算出所有的childView的宽度
            totalWidth += listItem.getMeasuredWidth();
        }
        // 最后得到整个ListView完整显示需要的宽度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The total replaces the layout width in pixels. An adapter with no items sets it to 0.
        params.width = totalWidth;
        listView.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Statistics is told about start and stop in step with the activity lifecycle.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void onBackClick() {
        // Toolbar back finishes the screen directly, without consulting isPush or schemeData.
        finish();
    }

    /**
     * The right toolbar menu has no action. setUp gives it a blank title.
     */
    @Override
    public void onRigthClick() {

    }
}
