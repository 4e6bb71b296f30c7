/*
 * Lets a user book a door-to-door pickup for an order that arrives in the intent extra
 * "orderInfo". onCreate binds the views and wires click handling. It then shows the order summary
 * and requests the server's default pickup details. Their name, mobile and address prefill the
 * form, and their slot list and default date drive the time dialog. The address can be replaced by
 * a result from PublishGetAddressActivity. The time dialog stores the chosen day and slot in
 * indexDate, indexTime, dateStr and timeStrs, and the submit handler reads these to build the
 * start and end times it sends.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.model.OrderInfo;
import com.ch999.jishi.model.QuJianInfo;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnClickListener, so one onClick routes by view id for the back arrow, submit, cancel,
 * the address picker and the time field.
 */
public class YuyueQujianActivity extends BaseActivity implements OnClickListener{
    private Context context;
    ImageView activity_head_leftview,iv_yyqjGoodsPhoto,et_address1;
    TextView tv_yyqjGoodsPrice,tv_yyqjGoodsRemark,tv_yyqjTime;
    EditText et_yyqjName,et_yyqjMobile,et_yyqjAddress;
    Button bt_yyqjSubmit,bt_yyqjCancel;
    /**
     * Holds yyyy-MM-dd dates for the four day tabs and is refilled each time the time dialog
     * opens. dateStr[indexDate] is the date part of both submitted times.
     */
    String [] dateStr = new String[4];
    private OrderInfo orderInfo;
    private MDProgressDialog waitDialog;
    /**
     * Stays null until the default pickup request succeeds. While it is null, tapping the time
     * field does nothing.
     */
    private QuJianInfo quJianInfo;
    /**
     * Request code for the address picker; onActivityResult acts only on results that carry it.
     */
    static int BASEATTR = 1001;
    // indexTime == -1 means no time slot has been chosen
    int  indexDate , indexTime = -1;
    /**
     * Slot labels taken from quJianInfo when the dialog opens. Submit reads them again through
     * indexTime.
     */
    List<String> timeStrs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yuyuequjian);
        // Views must be bound before setUp attaches listeners and before initData writes into
        // them. setUp also loads orderInfo, which initData reads.
        findViewById();
        setUp();
        initData();
    }

    @Override
    public void findViewById() {
        activity_head_leftview = (ImageView) findViewById(R.id.activity_head_leftview);
        iv_yyqjGoodsPhoto = (ImageView) findViewById(R.id.iv_yyqjGoodsPhoto);
        tv_yyqjGoodsPrice = (TextView) findViewById(R.id.tv_yyqjGoodsPrice);
        tv_yyqjGoodsRemark = (TextView) findViewById(R.id.tv_yyqjGoodsRemark);
        et_yyqjName = (EditText) findViewById(R.id.et_yyqjName);
        et_yyqjMobile = (EditText) findViewById(R.id.et_yyqjMobile);
        et_yyqjAddress = (EditText) findViewById(R.id.et_yyqjAddress);
        tv_yyqjTime = (TextView) findViewById(R.id.tv_yyqjTime);
        bt_yyqjSubmit = (Button) findViewById(R.id.bt_yyqjSubmit);
        bt_yyqjCancel = (Button) findViewById(R.id.bt_yyqjCancel);
        et_address1 = (ImageView) findViewById(R.id.et_address1);
    }

    @Override
    public void setUp() {
        context = this;
        // Required: initData dereferences it with no null check.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        waitDialog = new MDProgressDialog(context);
        activity_head_leftview.setOnClickListener(this);
        tv_yyqjTime.setOnClickListener(this);
        bt_yyqjSubmit.setOnClickListener(this);
        bt_yyqjCancel.setOnClickListener(this);
        et_address1.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    private void initData(){
        // Only the first photo is shown. With no photos, the image view keeps its layout default.
        if(orderInfo.getPhotoUris() != null && orderInfo.getPhotoUris().size() > 0){
            AsynImageUtil.display(orderInfo.getPhotoUris().get(0),iv_yyqjGoodsPhoto);
        }
        tv_yyqjGoodsPrice.setText("¥" + Tools.valueFormat(orderInfo.getPrice(),""));
        tv_yyqjGoodsRemark.setText(orderInfo.getProductName() + " " + orderInfo.getProductColor() + " " + orderInfo.getRemark());
        // Both callbacks dismiss the wait dialog, so it closes once the request reports either
        // outcome.
        waitDialog.show();
        JishiControl.getDefaultQuJianInfo(context, orderInfo.getSellProductId(), new DataResponse() {
            @Override
            public void onSucc(Object data) {
                waitDialog.dismiss();
                quJianInfo = (QuJianInfo) data;
                // A null result leaves the fields empty and also keeps the time dialog from
                // opening.
                if(quJianInfo != null){
                    et_yyqjName.setText(quJianInfo.getName());
                    et_yyqjMobile.setText(quJianInfo.getMobile());
                    et_yyqjAddress.setText(quJianInfo.getAddress());
                }
            }

            @Override
            public void onFail(String msg) {
                waitDialog.dismiss();
                UITools.showMsg(context,msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_head_leftview) {
            finish();
        } else if (id == R.id.bt_yyqjSubmit) { //确认取件
            String name = et_yyqjName.getText().toString();
            String mobile = et_yyqjMobile.getText().toString();
            String address = et_yyqjAddress.getText().toString();
            String times = tv_yyqjTime.getText().toString();
            if(Tools.isEmpty(name)){
                UITools.toastShowShort(context,"请输入联系人");
                return;
            }
            if(Tools.isEmpty(mobile)){
                UITools.toastShowShort(context,"请输入联系电话");
                return;
            }
            if(Tools.isEmpty(address)){
                UITools.toastShowShort(context,"请输入取件地址");
                return;
            }
            if(Tools.isEmpty(times) || indexTime == -1){
                UITools.toastShowShort(context,"请选择上门时间");
                return;
            }
            waitDialog.show();
            // Start and end come from splitting the slot on '-'. For example, slot "09:00-11:00"
            // on a tab whose dateStr is D sends "D 09:00:00" and "D 11:00:00". The activity closes
            // only on success; on failure the form stays filled.
            JishiControl.supplyShangMenQuJianInfo(context, orderInfo.getSubId(), name, mobile, address, dateStr[indexDate] + " " + timeStrs.get(indexTime).split("-")[0] + ":00", dateStr[indexDate] + " " + timeStrs.get(indexTime).split("-")[1] + ":00", new DataResponse() {
                @Override
                public void onSucc(Object data) {
                    waitDialog.dismiss();
                    UITools.toastShowShort(context, (String) data);
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    waitDialog.dismiss();
                    UITools.showMsg(context,msg);
                }
            });
        } else if (id == R.id.bt_yyqjCancel) {
            finish();
        } else if (id == R.id.et_address1) { //选择地址
            // The picker receives a draft holding only the stored longitude and latitude. It
            // replies under the same "draftData" key, which onActivityResult reads.
            Intent it = new Intent(context, PublishGetAddressActivity.class);
            PublishDraftData draft = new PublishDraftData();
            PublishDraftData.DraftBean draftBean = new PublishDraftData.DraftBean();
            double lat = BaseInfo.getInstance(context).getInfo().getLat();
            double lng = BaseInfo.getInstance(context).getInfo().getLng();
            draftBean.setJd(lng);
            draftBean.setWd(lat);
            draft.setDraft(draftBean);
            it.putExtra("draftData", draft);
            startActivityForResult(it, BASEATTR);
        } else if (id == R.id.tv_yyqjTime) { //上门时间
            if(quJianInfo == null){
                return;
            }
            // Each opening starts on the first day with no slot chosen, discarding any earlier
            // pick.
            indexDate = 0;
            indexTime = -1;
            final MDCoustomDialog dialog = new MDCoustomDialog(context);
            View _v = LayoutInflater.from(context).inflate(R.layout.dialog_chosequjiantime,null);
            // Four fixed day tabs, matching the length of dateStr.
            final TextView [] tvDates = new TextView[]{(TextView) _v.findViewById(R.id.tv_Date1),
                    (TextView) _v.findViewById(R.id.tv_Date2),(TextView) _v.findViewById(R.id.tv_Date3),
                    (TextView) _v.findViewById(R.id.tv_Date4)};
            final LinearLayout ll_qujianTime = (LinearLayout) _v.findViewById(R.id.ll_qujianTime);
            timeStrs = quJianInfo.getTimes();
            final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            final long times [] = new long[timeStrs.size()];
            // One indicator icon per slot, kept so that any tap can repaint all of them.
            final ImageView [] ivs = new ImageView[timeStrs.size()];
            for(int i=0;i<timeStrs.size();i++){  //获取时间列表毫秒值
                try {
                    // Builds each slot's start on the device's current day, in milliseconds:
                    // today's yyyy/MM/dd, then the text before '-', then ":00". For example,
                    // "09:00-11:00" gives today at 09:00:00. A label that fails to parse leaves
                    // its entry at 0.
                    times[i] = sdf1.parse(sdf1.format(new Date()).split(" ")[0] + " " + timeStrs.get(i).split("-")[0] + ":00").getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_qujiantime,null);
                LinearLayout llTime = (LinearLayout) view1.findViewById(R.id.llTime1);
                ImageView iv_time = (ImageView) view1.findViewById(R.id.iv_time1);
                TextView tvTime = (TextView) view1.findViewById(R.id.tvTime1);
                tvTime.setText(timeStrs.get(i));
                ivs[i] = iv_time;
                final int index = i;
                llTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only on the first tab is a slot checked against the server's default
                        // time. If the default is later than the slot start, for example 10:30
                        // against a 09:00 slot, the tap is refused and indexTime keeps its value.
                        // If the default fails to parse, the check is skipped and the slot is
                        // accepted.
                        if(indexDate == 0){ //第一天判断时间
                            try {
                                long mils = sdf1.parse(quJianInfo.getDefaultDate()).getTime();
                                if(mils > times[index]){
                                    UITools.toastShowShort(context,"当前选择时间错误");
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // Records the slot and repaints the icons so only the tapped one shows as
                        // selected.
                        indexTime = index;
                        for(int j=0;j<ivs.length;j++){
                            if(index == j){
                                ivs[j].setImageBitmap(UITools.readBitMap(context,R.mipmap.server_selected));
                            }else {
                                ivs[j].setImageBitmap(UITools.readBitMap(context,R.mipmap.server));
                            }
                        }
                    }
                });
                ll_qujianTime.addView(view1);
            }
            TextView btOk = (TextView) _v.findViewById(R.id.tv_ok);
            TextView btCancel = (TextView) _v.findViewById(R.id.tv_cancel);
            btOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming requires a slot. The field then shows the day tab's label
                    // followed directly by the slot text.
                    if(indexTime == -1){
                        UITools.toastShowShort(context,"请选择上门时间");
                    }else {
                        dialog.dismiss();
                        tv_yyqjTime.setText(tvDates[indexDate].getText().toString() + timeStrs.get(indexTime));
                    }
                }
            });
            btCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The server's default date anchors the tabs. Tab 0 is that day, labelled as today,
            // and each later tab adds one day, so the four tabs cover consecutive days.
            Date date = null;
            try {
                date = sdf1.parse(quJianInfo.getDefaultDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar cld = Calendar.getInstance();
            cld.setTime(date);
            for(int i=0;i<tvDates.length;i++){
                if(i != 0) cld.add(Calendar.DATE, 1);
                date = cld.getTime();
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                if(i == 0){
                    tvDates[i].setText("今日（" + getWeekOfDate(date) + "）");
                }else {
                    tvDates[i].setText(sdf2.format(date) + "（" + getWeekOfDate(date) + "）");
                }
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                // dateStr uses yyyy-MM-dd, the form sent at submit, unlike the slash form sdf1
                // uses for parsing.
                dateStr[i] = sdf3.format(date);
                final int dateIndex = i;
                tvDates[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching day clears the slot choice and every icon, so a slot accepted
                        // under one day's rule is not carried to another. Only the tapped tab is
                        // then highlighted.
                        indexTime = -1;
                        for(ImageView iv : ivs){
                            iv.setImageBitmap(UITools.readBitMap(context,R.mipmap.server));
                        }
                        indexDate = dateIndex;
                        for(int j=0;j<tvDates.length;j++){
                            if(j == indexDate){
                                tvDates[j].setBackgroundResource(R.color.es_w);
                            }else {
                                tvDates[j].setBackgroundResource(R.color.default_bg);
                            }
                        }
                    }
                });
            }
            dialog.setCustomView(_v);
            // Fixes the dialog height at 250dp, converted to pixels for this screen.
            dialog.setDialog_height(UITools.dip2px(context,250));
            dialog.create();
            dialog.show();
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one indexes
     * weekDays directly. For example, Wednesday = 4 gives index 3, "周三". Any negative value is
     * clamped to Sunday.
     */
    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored and never reach super. On RESULT_OK, the
        // chosen address overwrites whatever was typed.
        if (requestCode == BASEATTR) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK) {
                PublishDraftData result = (PublishDraftData) data.getSerializableExtra("draftData");
                et_yyqjAddress.setText(result.getDraft().getAddress());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen's visible span to the statistics singleton, paired with the call in
        // onStop.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
