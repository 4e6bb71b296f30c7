/*
 * Lets a seller check and edit the price, postage, location, address and phone of a draft passed
 * in as the "draftData" extra, then either submit it or save it from the back dialog. onCreate
 * binds views, wires listeners, sets up state and fills the fields from the draft. A presenter
 * then loads the terms text, whose reply leads to a location lookup and an area-list request; that
 * result builds a three-wheel province/city/district popup. Price and postage are typed in an
 * overlay (etHuifu) whose visibility follows touches, IME "done" actions and keyboard show/hide
 * messages sent through a Handler. Submit and save both go through presenter.GetsellerDraftProduct
 * with tag 1, and in Success the issavecaogao flag decides whether that ends the flow or opens the
 * next screen.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.KeyBoradLayout;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.SoftKeyboard;
import com.ch999.commonUI.UITools;
import com.ch999.commonUI.WheelView;
import com.ch999.jishi.R;
import com.ch999.jishi.data.AreaData;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishSharedData;
import com.ch999.jishi.data.getBaiDuInforData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布时核对价格、运费、地址和电话
 */
public class PublishVerifyInfoActivity extends BaseActivity implements IMainView, View.OnClickListener {
    Context context;
    /**
     * Draft being edited. It comes from the launching intent and is replaced by results for
     * request codes 10 and 1001 and by the don't-save choice. It is sent to the presenter on save
     * or submit.
     */
    PublishDraftData draftData;
    PublishSharedData sharedData;
    private Imainpresenter presenter;
    private MDProgressDialog dialog;
    /**
     * Replaced by the presenter's location result in Success case 2.
     */
    private getBaiDuInforData getBaiduInfor;
    /**
     * True while the price/postage overlay is being edited. The touch listeners and Handler
     * message 2 read it to decide whether the overlay stays shown and dimmed.
     */
    private boolean ispriceOrpostage;
    /**
     * Read in Success case 1: true (set by the back dialog) closes every registered activity, and
     * false (set by submitData) opens the next publish screen.
     */
    private boolean issavecaogao;
    InputMethodManager inputMethodManager;
    TextView tv_addr;
    private String values;
    private WindowManager.LayoutParams lp;
    private static String selectEdi_flage;
    /**
     * Request code for the address screen, matched in onActivityResult.
     */
    static int BASEATTR = 1001;
    /**
     * pid, zid and did hold the ids of the province, city and district picked in the popup, and
     * stay 0 until its OK button is pressed.
     */
    int pid = 0;
    int zid = 0;
    int did = 0;
    /**
     * List position of the province last chosen on the first wheel; the city wheel's listener
     * reads it.
     */
    int index_p = 0;
    int index_n = 1;

    /**
     * Built once the area list arrives and null until then, so onClick ignores taps on the two
     * position views before that.
     */
    private PopupWindow ppWindow;
    private boolean jianpan;
    private Mhandler handler;
    SoftKeyboard softKeyboard;
    private InputMethodManager imm;
    KeyBoradLayout content_area;
    TextView tvBack, tvServiceIntroduce, etPrice, etPostage, etPosition, etAddress;
    EditText etSellmobile;
    Button btnSubmitNext1, btnSubmitPre;
    SwitchButton switchButton;
    LinearLayout frame, serviceIntroduce, l_layout_bottom;
    RelativeLayout main_relative;
    ImageView etaddress1, iv_address;
    private PopupWindow popupWindow;
    /**
     * Overlay that holds the price_1 and postage_1 editors.
     */
    FrameLayout etHuifu;
    EditText price_1, postage_1;
    public static boolean weixinbanding;
    /**
     * Terms text received in Success case 3 and shown in tvServiceIntroduce.
     */
    String service = "";

    /**
     * ShowAddrPop removes the "全国" entries from this object's list, so later lookups by wheel
     * position use the filtered list.
     */
    AreaData areaData;
    WheelView wheelVerticalView, wheelVerticalView2, wheelVerticalView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData uses the views found by findViewById and reads the draft
        // that lodData then displays. Registering with CollectorActivity lets finishAllActivity
        // close this screen together with the rest of the flow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_verify_info);
        CollectorActivity.getAppManager().addActivity(this);
        findViewById();
        setUp();
        initData();
        lodData();
    }

    @Override
    public void findViewById() {
        // Must run before setUp and initData, which use these fields.
        tvBack = (TextView) findViewById(R.id.tv_back);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        tvServiceIntroduce = (TextView) findViewById(R.id.tv_service_introduce);
        main_relative = (RelativeLayout) findViewById(R.id.main_relative);
        serviceIntroduce = (LinearLayout) findViewById(R.id.service_introduce);
        btnSubmitNext1 = (Button) findViewById(R.id.btn_submit_next1);
        btnSubmitPre = (Button) findViewById(R.id.btn_cancle_pre);
        etPrice = (TextView) findViewById(R.id.et_price);
        etPostage = (TextView) findViewById(R.id.et_postage);
        etPosition = (TextView) findViewById(R.id.et_position);
        etaddress1 = (ImageView) findViewById(R.id.et_address1);
        frame = (LinearLayout) findViewById(R.id.frame);
        etAddress = (TextView) findViewById(R.id.et_address);
        etSellmobile = (EditText) findViewById(R.id.et_sellmobile);
        etHuifu = (FrameLayout) findViewById(R.id.et_huifu);
        price_1 = (EditText) findViewById(R.id.price_1);
        postage_1 = (EditText) findViewById(R.id.postage_1);
        l_layout_bottom = (LinearLayout) findViewById(R.id.l_layout_bottom);
        iv_address = (ImageView) findViewById(R.id.iv_address);
        content_area = (KeyBoradLayout)findViewById(R.id.content_area);
    }

    @Override
    public void setUp() {
        // Every click goes to onClick, which dispatches by view id.
        tvBack.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        tvServiceIntroduce.setOnClickListener(this);
        main_relative.setOnClickListener(this);
        btnSubmitNext1.setOnClickListener(this);
        btnSubmitPre.setOnClickListener(this);
        etPrice.setOnClickListener(this);
        etPostage.setOnClickListener(this);
        etPosition.setOnClickListener(this);
        etaddress1.setOnClickListener(this);
        etAddress.setOnClickListener(this);
        etSellmobile.setOnClickListener(this);
        l_layout_bottom .setOnClickListener(this);
        iv_address.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onResume() {
        // The touch listeners are attached again on every resume. Each returns false, so the touch
        // still reaches click handling.
        super.onResume();
        etPrice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Dims the overlay only on the first touch while not already editing.
                        if (!ispriceOrpostage) {
                            zhezhao(true);
                        }
                        hideKeyboard();
                        ispriceOrpostage = true;
                        leaveMessage();
                        break;
                }
                return false;
            }
        });
        etSellmobile.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touching the phone or address field ends price editing and hides the
                        // overlay.
                        ispriceOrpostage = false;
                        etHuifu.setVisibility(View.GONE);
                        zhezhao(false);
                        break;
                }
                return false;
            }
        });
        etAddress.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ispriceOrpostage = false;
                        etHuifu.setVisibility(View.GONE);
                        zhezhao(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * When true, sets the overlay background to black at alpha 150 of 255 (about 59% opaque);
     * otherwise it is fully opaque black.
     */
    public void zhezhao(boolean biaoshi) {
        if (biaoshi) {
            etHuifu.setBackgroundColor(Color.argb(150, 0, 0, 0));
        } else {
            etHuifu.setBackgroundColor(Color.argb(255, 0, 0, 0));
        }
    }

    /**
     * Dims the whole window to 0.6 alpha while the area popup is showing; the popup's dismiss
     * listener sets it back to 1.0.
     */
    public void zhezhao1(boolean biaoshi) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (biaoshi) {
            lp.alpha = 0.6f;
        } else {
            lp.alpha = 1.0f;
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        etHuifu.setVisibility(View.GONE);
        zhezhao(false);
        boolean hideSoftInputFromWindow = false;
        if (this.getCurrentFocus() != null) {
            // 点击空白位置 隐藏软键盘
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            hideSoftInputFromWindow = mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        } else {
            hideSoftInputFromWindow = super.onTouchEvent(event);
        }
        return hideSoftInputFromWindow;

    }

    private void initData() {
        // Must run after findViewById. Turns the switch on and sets the draft's yanji flag to
        // match, stamps the draft with the stored position, and ends with the overlay dimmed.
        context = this;
        presenter = new Imainpresenter(this);
        weixinbanding = false;
        // The draft must be present in the intent, because every later step calls getDraft() on
        // it.
        draftData = (PublishDraftData) getIntent().getSerializableExtra("draftData");
        dialog = new MDProgressDialog(context);
        getBaiduInfor = new getBaiDuInforData();
        tv_addr = (TextView) findViewById(R.id.et_position);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        switchButton.setChecked(true);
        draftData.getDraft().setYanji(true);
        // The latitude goes to setWd and the longitude to setJd.
        double lat = BaseInfo.getInstance(context).getInfo().getLat();
        double lon = BaseInfo.getInstance(context).getInfo().getLng();
        draftData.getDraft().setWd(lat);
        draftData.getDraft().setJd(lon);
        lp = getWindow().getAttributes();
        values = "";
        selectEdi_flage = "price";
        issavecaogao = true;
        ispriceOrpostage = false;
        jianpan = true;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new Mhandler();
        // The keyboard callbacks post to handler, so handler has to be created first.
        initSoftKeyBord();
        zhezhao( true );
    }

    private void lodData() {
        // Fills the screen from the draft. A price whose string form is "0.0" counts as unset:
        // 12.5 shows as "¥12.5" in the label and "12.5" in the editor, while 0 leaves both blank.
        if (!Tools.isEmpty(String.valueOf(draftData.getDraft().getPrice())) && !String.valueOf(draftData.getDraft().getPrice()).equals("0.0")) {
            etPrice.setText("¥" + String.valueOf(draftData.getDraft().getPrice()));
            price_1.setText(String.valueOf(draftData.getDraft().getPrice()));
        }
        // A null address, phone or district becomes an empty string so that later equals() and
        // isEmpty checks can run on it.
        if (TextUtils.isEmpty(draftData.getDraft().getAddress())) {
            draftData.getDraft().setAddress("");
        }
        if (!Tools.isEmpty(draftData.getDraft().getAddress())) {
            etAddress.setText(draftData.getDraft().getAddress());
        }
        if (!Tools.isEmpty(String.valueOf(draftData.getDraft().getPostage())) && !String.valueOf(draftData.getDraft().getPostage()).equals("0.0")) {
            etPostage.setText("¥" + String.valueOf(draftData.getDraft().getPostage()));
            postage_1.setText(String.valueOf(draftData.getDraft().getPostage()));
        }
        // Falls back to the account's mobile number when the draft has none.
        if (TextUtils.isEmpty(draftData.getDraft().getSellMobile())) {
            draftData.getDraft().setSellMobile("");
        }
        if (!draftData.getDraft().getSellMobile().equals("")) {
            etSellmobile.setText(draftData.getDraft().getSellMobile());
        } else {
            etSellmobile.setText(BaseInfo.getInstance(context).getInfo().getUserMobile());
        }
        if (TextUtils.isEmpty(draftData.getDraft().getDistrict())) {
            draftData.getDraft().setDistrict("");
        }
        // The reply arrives in Success case 3 or Failed("3") and starts the location and area-list
        // chain.
        getTermsOfYanjiService();
    }

    @Override
    public void Success(Integer i, Object object) {
        // The int tag names the finished request: 1 for saving or submitting the draft, 2 for the
        // location lookup, 3 for the terms text. The progress dialog is dismissed in all cases.
        dialog.dismiss();
        switch (i) {
            case 1:
                // When the back dialog set the flag, the whole flow is closed. When submitData
                // cleared it, the next screen opens with request code 10, and its result replaces
                // the draft in onActivityResult.
                if (issavecaogao) {
                    CollectorActivity.getAppManager().finishAllActivity();
                } else
                {
                    Intent intent = new Intent(context, PublishTroubletagActivity.class);
                    intent.putExtra("draftData", draftData);
                    startActivityForResult(intent, 10);
                }
                break;
            case 2:
                getBaiduInfor = (getBaiDuInforData) object;
                // Joins province, city and district, so A, B and C give "ABC"; the displayed copy
                // drops any "??" sequence.
                draftData.getDraft().setDistrict(getBaiduInfor.getAddressComponent().getProvince() + getBaiduInfor.getAddressComponent().getCity() + getBaiduInfor.getAddressComponent().getDistrict());
                etPosition.setText(draftData.getDraft().getDistrict().toString().replace("??", ""));
                // Loading the area list is what builds the picker popup.
                getAreaList();
                break;
            case 3:
                dialog.dismiss();
                service = (String) object;
                tvServiceIntroduce.setText(service);
                // A district already in the draft is used as is; otherwise a location lookup is
                // made, and its reply comes back as case 2.
                if (!Tools.isEmpty(draftData.getDraft().getDistrict()) && draftData.getDraft().getDistrict() != null) {
                    etPosition.setText(draftData.getDraft().getDistrict().toString().replace("??", ""));
                    getAreaList();
                } else {
                    presenter.GetBaiduAddressInfor(context, draftData);
                }
                break;
        }
    }

    @Override
    public void Failed(String msg) {
        // msg carries the tag for failed terms ("3") and location ("2") requests; any other text
        // is shown to the user. After a terms failure with a stored district, only the label is
        // filled, so no area list is loaded and ppWindow stays null.
        if (msg.equals("3")) {
            dialog.dismiss();
            if (!Tools.isEmpty(draftData.getDraft().getDistrict()) && draftData.getDraft().getDistrict() != null) {
                etPosition.setText(draftData.getDraft().getDistrict().toString().replace("??", ""));
            } else {
                presenter.GetBaiduAddressInfor(context, draftData);
            }
        } else if (msg.equals("2")) {
            // A failed location lookup clears the label but still loads the area list, so the user
            // can pick an area by hand.
            etPosition.setText("");
            getAreaList();
        } else {
            UITools.showMsg(context, msg);
        }

    }

    private void getAreaList() {
        // On success stores the list and builds the popup. A failure with the draft-missing
        // message closes every registered activity, and other failures are ignored.
        JishiControl.requestAreaList(context, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                areaData = (AreaData) data;
                ShowAddrPop();
            }

            @Override
            public void onFail(String msg) {
                if (msg.equals("草稿不存在或已被删除")) {
                    CollectorActivity.getAppManager().finishAllActivity();
                }
            }
        });
    }

    private void ShowAddrPop() {
        //设置弹出pop
        LayoutInflater inflater = LayoutInflater.from(this);
        // Builds the three-wheel picker but does not show it; onClick shows it. Each wheel is
        // filled from the current selection of the wheel before it, and the listeners refill the
        // later wheels when a selection changes.
        View ppView = inflater.inflate(R.layout.popuwindow_product_addr, null);
        ppWindow = new PopupWindow(ppView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wheelVerticalView = (WheelView) ppView.findViewById(R.id.wheelview1);
        wheelVerticalView2 = (WheelView) ppView.findViewById(R.id.wheelview2);
        wheelVerticalView3 = (WheelView) ppView.findViewById(R.id.wheelview3);
        Button btn_ok = (Button) ppView.findViewById(R.id.btn_ok);
        List<String> items = new ArrayList<>();
        items.add("1");
        items.add("2");
        items.add("3");

        List<String> p_items = new ArrayList<>();
        // Removes the "全国" entries from areaData itself so that wheel positions match citylist
        // indexes; i-- checks again the element that moved into slot i. For [全国, A, B], slot 0 is
        // removed, i comes back to 0, and A and B are kept.
        for (int i = 0; i < areaData.getCitylist().size(); i++) {
            String p = areaData.getCitylist().get(i).getP();
            if (!p.equals("全国")) {
                p_items.add(p);
            } else {
                areaData.getCitylist().remove(i--);
            }
        }
        wheelVerticalView.setItems(p_items);
        // n_items and s_items are final and reused: the listeners clear and refill the same lists
        // before handing them back to the wheels.
        final List<String> n_items = new ArrayList<>();
        // The first city and district lists follow the wheels' starting selections.
        for (int i = 0; i < areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().size(); i++) {
            String p = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(i).getN();
            n_items.add(p);
        }

        wheelVerticalView2.setItems(n_items);
        final List<String> s_items = new ArrayList<>();
        for (int i = 0; i < areaData.getCitylist().get(wheelVerticalView.getSeletedIndex())
                .getC().get(wheelVerticalView2.getSeletedIndex()).getA().size(); i++) {
            String p = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex())
                    .getC().get(wheelVerticalView2.getSeletedIndex()).getA()
                    .get(i).getS();
            s_items.add(p);
        }
        wheelVerticalView3.setItems(s_items);
        wheelVerticalView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                try {
                    // The listener treats selectedIndex as one past the list position, so it
                    // subtracts 1. index_p keeps that position for the city wheel's listener.
                    index_p = selectedIndex - 1;
                    n_items.clear();
                    // City names equal to "全国" are also left out of the city wheel.
                    for (int i = 0; i < areaData.getCitylist().get(selectedIndex - 1).getC().size(); i++) {
                        String p = areaData.getCitylist().get(selectedIndex - 1).getC().get(i).getN();
                        if (!p.equals("全国")) {
                            n_items.add(p);
                        }
                    }
                    wheelVerticalView2.setItems(n_items);
                    wheelVerticalView2.setSeletion(0);
                } catch (Exception e) {

                }
            }
        });
        wheelVerticalView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                try {
                    s_items.clear();
                    // Uses index_p, saved by the province listener, rather than asking the
                    // province wheel again.
                    for (int i = 0; i < areaData.getCitylist().get(index_p).getC().get(selectedIndex - 1).getA().size(); i++) {
                        String p = areaData.getCitylist().get(index_p).getC().get(selectedIndex - 1).getA().get(i).getS();
                        s_items.add(p);
                    }
                    wheelVerticalView3.setItems(s_items);
                    wheelVerticalView3.setSeletion(0);
                } catch (Exception e) {

                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads getSeletedIndex directly, without subtracting 1, builds the label from the
                // three names and stores their ids in pid, zid and did. tv_addr is the et_position
                // view, so this text is what submitData later reads as the position.
                String str_1 = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getP();
                String str_2 = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getN();
                String str_3 = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().get(wheelVerticalView3.getSeletedIndex()).getS();
                tv_addr.setText(Html.fromHtml(str_1 + str_2 + str_3));
                pid = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getPid();
                zid = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getNid();
                did = areaData.getCitylist().get(wheelVerticalView.getSeletedIndex()).getC().get(wheelVerticalView2.getSeletedIndex()).getA().get(wheelVerticalView3.getSeletedIndex()).getSid();
                ppWindow.dismiss();
            }
        });

        // Being focusable and outside-touchable, with a background drawable, lets the popup close
        // on a tap outside or on back. Closing it runs the dismiss listener, which undims the
        // window.
        ppWindow.setAnimationStyle(R.style.AnimationIn);
        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        ppWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ppWindow.update();
        ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                zhezhao1(false);
            }
        });
    }

    private void getTermsOfYanjiService() {
        presenter.GetTermsOfYanjiService(context);
    }

    @Override
    public void onBackPressed() {
        // Instead of leaving, shows a dialog with three choices: save the draft, don't save it, or
        // cancel. This local dialog hides the progress-dialog field, so the listeners below
        // dismiss this dialog, not the progress one.
        MDCoustomDialog dialog = new MDCoustomDialog(context);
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
                issavecaogao = true;
                // replace drops the leading "¥" that leaveMessage and lodData put in front of the
                // amount, so "¥12.5" becomes "12.5" and an empty price stays empty.
                String price = etPrice.getText().toString().replace("¥", "");
                // An empty postage label is set to "0", together with a hint.
                if (etPostage.getText().toString().length() == 0) {
                    UITools.showMsg(context, "请输入运费（不填则默认为0）");
                    etPostage.setText("0");
                }
                // substring(1) drops the first character, the "¥" that leaveMessage or lodData put
                // there, so "¥8" gives "8". For the "0" just written above it gives "", and the
                // draft postage then stays unchanged.
                String postage = etPostage.getText().toString().substring(1, etPostage.getText().toString().length());
                String address = etAddress.getText().toString();
                String mobile = etSellmobile.getText().toString();
                String positon = etPosition.getText().toString();
                // Only non-empty values overwrite the draft, so blank fields keep what the draft
                // already had.
                if (!Tools.isEmpty(price)) {
                    draftData.getDraft().setPrice(Double.valueOf(price));
                }
                if (!Tools.isEmpty(postage)) {
                    draftData.getDraft().setPostage(Double.valueOf(postage));
                }
                if (!Tools.isEmpty(address)) {
                    draftData.getDraft().setAddress(address);
                }
                if (!Tools.isEmpty(mobile)) {
                    draftData.getDraft().setSellMobile(mobile);
                }
                if (!Tools.isEmpty(positon)) {
                    draftData.getDraft().setDistrict(positon);
                }
                // Tag 1 with issavecaogao true makes Success close every flow activity once the
                // save finishes.
                presenter.GetsellerDraftProduct(context, draftData, 1);
            }
        });
        tvYoujiHD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discard choice sends a new draft with an empty photo list in place of the
                // current one. Success still closes the flow when that request finishes.
                issavecaogao = true;
                draftData = new PublishDraftData();
                draftData.setDraft(new PublishDraftData.DraftBean());
                draftData.getDraft().setPhotos(new ArrayList<>());
                presenter.GetsellerDraftProduct(context, draftData, 1);
                dialog.dismiss();
            }
        });
        tvMendian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCustomView(view);
        dialog.setDialog_height(UITools.dip2px(context, 150));
        dialog.create();
        dialog.show();

    }

    private void leaveMessage() {
        // Opens the overlay with the price and postage editors and toggles the keyboard. The
        // editor listeners are attached again on each call, replacing the earlier ones.
        etHuifu.setVisibility(View.VISIBLE);
        etHuifu.setFocusable(true);
        etHuifu.requestFocus();
        price_1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty price or postage becomes "0", so both fields then read like "¥0".
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (price_1.getText().toString().equals("")) {
                        price_1.setText("0");
                    }
                    etPrice.setText("¥" + price_1.getText());
                    if (postage_1.getText().toString().equals("")) {
                        postage_1.setText("0");
                    }
                    etPostage.setText("¥" + postage_1.getText());
                    ispriceOrpostage = false;
                }
                return false;
            }

        });
        postage_1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the price editor's handler, this one copies empty editors as they are, so
                // a label can read just "¥"; submitData then treats that as 0.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    etPrice.setText("¥" + price_1.getText());
                    etPostage.setText("¥" + postage_1.getText());
                    ispriceOrpostage = false;
                }
                return false;
            }
        });
        // Toggles the keyboard rather than forcing it. The keyboard-shown callback then keeps the
        // overlay visible and dimmed because ispriceOrpostage is true.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The two position views open the area popup only once it has been
        // built.
        int id = view.getId();
        if (id == R.id.tv_back) {
            hideKeyboard();
            onBackPressed();
        } else if (id == R.id.switch_button) {
            // Keeps the draft's yanji flag in step with the switch.
            draftData.getDraft().setYanji(switchButton.isChecked());
        } else if (id == R.id.tv_service_introduce) {
        } else if (id == R.id.btn_submit_next1) {
            submitData();
        } else if (id == R.id.btn_cancle_pre) {
            // Goes back to the detail step with the current draft.
            PublishGetDetailActivity.actionStart(context, draftData);
        } else if (id == R.id.et_position && ppWindow != null) {
            ispriceOrpostage = false;
            View v1 = findViewById(R.id.btn_submit_next1);
            zhezhao1(true);
            // Message 1 hides the price overlay; the popup is then placed at the bottom of the
            // window that holds the submit button.
            handler.obtainMessage(1).sendToTarget();
            ppWindow.showAtLocation(v1, Gravity.BOTTOM, 0, 0);
            hideKeyboard();
        } else if (id == R.id.et_address1) {
            // The result comes back with BASEATTR and updates the address label.
            Intent intent = new Intent(context, PublishGetAddressActivity.class);
            intent.putExtra("draftData", draftData);
            startActivityForResult(intent, PublishVerifyInfoActivity.BASEATTR);
        } else if (id == R.id.iv_address && ppWindow != null) {
            ispriceOrpostage = false;
            View v2 = findViewById(R.id.btn_submit_next1);
            zhezhao1(true);
            handler.obtainMessage(1).sendToTarget();
            ppWindow.showAtLocation(v2, Gravity.BOTTOM, 0, 0);
            hideKeyboard();
        } else if (id == R.id.l_layout_bottom) {
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // Skips the hide when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN;
        // otherwise it hides the keyboard from the focused view, if there is one.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null) {
                // 点击空白位置 隐藏软键盘
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 (next step) and BASEATTR (address screen) both return an updated draft in the
        // "draftData" extra, used only on RESULT_OK. Only the address case refreshes a label.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    draftData = (PublishDraftData) data.getSerializableExtra("draftData");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                if (resultCode == RESULT_OK) {
                    if (requestCode == PublishVerifyInfoActivity.BASEATTR) {
                        draftData = (PublishDraftData) data.getSerializableExtra("draftData");
                        etAddress.setText(draftData.getDraft().getAddress());
                    }
                }
                break;
        }
    }

    private boolean submitData() {
        // Checks price, then address, then position, then phone. The first failure shows a centred
        // toast and returns false without sending anything. On success it stores the values in the
        // draft, shows the progress dialog and sends tag 1 with issavecaogao false, so Success
        // opens the next step.
        boolean flag = true;
        issavecaogao = false;
        double postage = 0.00;
        double price = 0.00;
        // The labels are parsed with "¥" removed, and a blank label counts as 0, so "¥" alone
        // gives 0.
        if (!Tools.isEmpty(etPostage.getText().toString().replace("¥", ""))) {
            postage = Double.parseDouble(etPostage.getText().toString().replace("¥", ""));
        }
        if (!Tools.isEmpty(etPrice.getText().toString().replace("¥", ""))) {
            price = Double.parseDouble(etPrice.getText().toString().replace("¥", ""));
        }
        String address = etAddress.getText().toString();
        String mobile = etSellmobile.getText().toString();
        String position = etPosition.getText().toString().replace("\\s", "");
        // The price must be strictly between 0 and 100000000: "¥0" and "¥100000000" fail and
        // "¥99.5" passes. Postage has no range check.
        if (!(price > 0 && price < 100000000)) {
            Toast toast = Toast.makeText(context, "您好，您的价格不能为空、0或大于100000000", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            flag = false;
        } else {
            price = Double.parseDouble(etPrice.getText().toString().replace("¥", ""));
            draftData.getDraft().setPrice(price);
            draftData.getDraft().setPostage(postage);
            if (Tools.isEmpty(address)) {
                Toast toast = Toast.makeText(context, "您好，您的宝贝地址不能为空", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                flag = false;
            } else {
                draftData.getDraft().setAddress(address);
                if (Tools.isEmpty(position)) {
                    Toast toast = Toast.makeText(context, "地址不能为空", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    flag = false;
                } else {
                    draftData.getDraft().setDistrict(position);
                    // Tools.isMobile decides whether the phone number is accepted.
                    if (Tools.isMobile(mobile)) {
                        draftData.getDraft().setSellMobile(mobile);
                        dialog.show();
                        presenter.GetsellerDraftProduct(context, draftData, 1);
                    } else {
                        Toast toast = Toast.makeText(context, "电话号码不正确", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        flag = false;
                    }
                }
            }
        }
        return flag;
    }

    public static void actionStart(Context context, PublishDraftData draftData) {
        // Starts this screen with the draft as the "draftData" extra that initData requires.
        Intent intent = new Intent(context, PublishVerifyInfoActivity.class);
        intent.putExtra("draftData", draftData);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the progress dialog so that it does not stay up while another screen covers
        // this one.
        dialog.dismiss();
    }

    /**
     * 初始化软键盘
     */
    private void initSoftKeyBord() {
        // SoftKeyboard watches content_area, and its callbacks post message 1 (hidden) and message
        // 2 (shown) to handler. That handler was created in initData on the main thread, so the
        // messages are handled there.
        softKeyboard = new SoftKeyboard(content_area, inputMethodManager);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                handler.obtainMessage(1).sendToTarget();
            }

            @Override
            public void onSoftKeyboardShow() {
                handler.obtainMessage(2).sendToTarget();
            }
        });
    }

    /**
     * Message 1 always hides the overlay. Message 2 shows it dimmed only while price or postage is
     * being edited; otherwise it hides it.
     */
    private class Mhandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    etHuifu.setVisibility(View.GONE);
                    zhezhao(false);
                    break;
                case 2:
                    if (!ispriceOrpostage) {
                        etHuifu.setVisibility(View.GONE);
                        zhezhao(false);
                    } else {
                        etHuifu.setVisibility(View.VISIBLE);
                        zhezhao(true);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports this screen's start to Statistics, paired with the onStop report below.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
