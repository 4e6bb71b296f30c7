/*
 * Shows a confirm-order screen for one goods item, lets the buyer pick how the deal is done, and
 * passes a SubmitOrderData to weixinActivity. onCreate reads the goods detail and a service flag
 * from the Intent, shows the goods at once, and fetches order info (default address, default shop,
 * service texts) in the background to fill the rest. The pay-way dialog sets TradeType, PayType
 * and the shown total. Shop and address choices made on other screens return through the event bus
 * (actions 11004 and 11008) and overwrite the same fields that submit reads. Cash on delivery
 * support is checked per buyer city and kept in IsSupporyHdfk and notifyMsg.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.ShopInfoData;
import com.ch999.commonModel.UserReceiveAddressData;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.GoodsDetailData;
import com.ch999.jishi.model.ConfirmOrderInfo;
import com.ch999.jishi.model.SubmitOrderData;
import com.ch999.jishi.model.SupporyHdfk;
import com.ch999.jishi.request.JishiControl;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.squareup.otto.Subscribe;

import jp.wasabeef.blurry.Blurry;

/**
 * Every registered view click goes to onClick and is dispatched by view id; the toolbar back and
 * right buttons go to onBackClick and onRigthClick.
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener, MDToolbar.OnMenuClickListener {
    TextView tv_coDSName, tv_coDSAddress, tv_coDSMobile, tv_coDSHours;
    private GoodsDetailData goodsDetail;
    Button bt_jscsNext;
    LinearLayout ll_coReceivingInfo, ll_coYanjiReceivingInfo, ll_coMendianAddress, ll_coPayWay, ll_coServiceYanji, ll_coServiceDanbao;
    TextView tv_coPayWay, tv_coPriceCount, tv_coBAReciver, tv_coBAMobile, tv_coBAAddress;
    TextView tv_coTips;
    TextView bt_coSubmit;
    TextView tv_coShowMendian;
    TextView tv_coYanjiServiceTitle, tv_coYanjiServicePrice, tv_coYanjiServiceContent;
    TextView tv_coDanbaoServiceTitle, tv_coDanbaoServiceContent;
    TextView tv_coWeixinServiceTitle, tv_coWeixinServiceContent;
    ImageView iv_coGoodsPhoto, iv_co_userIcon;
    TextView tv_co_userName, tv_coGoodsPrice, tv_coGoodsRemark, tv_coGoodsPostage;
    LinearLayout ll_coGoodsPostage;
    MDToolbar mdToolbar;
    private Context context;
    /**
     * Item id from the Intent extra "goodsId", 0 when the extra is absent; sent with the order and
     * used as the product id when opening chat.
     */
    private int goodsId;
    /**
     * Trade mode sent with the order: 1 for in-store inspection with a face-to-face deal, 2 for
     * inspection by mail, 3 for the flow without the inspection service.
     */
    private int TradeType;
    /**
     * Payment mode: 1 for online payment, 2 for cash on delivery, which is only set while
     * IsSupporyHdfk is true.
     */
    private int PayType;
    private boolean isChoseService;
    /**
     * Buyer contact data for the order, filled from the default address or from an 11008 event;
     * submit rejects empty values unless TradeType is 1.
     */
    private String buyerMobileParams, buyerContactParams;
    private String buyerAddressParams;
    private String areaParams, areaName;
    private int cityId;
    private String companyAddress;
    private MDProgressDialog waitDialog;
    private ConfirmOrderInfo.ServiceInfosBean serviceInfosBean;
    private ConfirmOrderInfo.BuyerAddressBean buyerAddress;
    private ConfirmOrderInfo confirmOrderInfo;
    /**
     * Selected shop id: first the default shop's id, replaced by an 11004 event; used for the shop
     * detail page and to tell whether the default shop is still selected.
     */
    private int dsId;
    TextView tv_coContacts;
    TextView tv_coOriginPrice;
    /**
     * Starts false and is only set by a successful city check, so cash on delivery counts as
     * unsupported until the server confirms it.
     */
    private boolean IsSupporyHdfk = false;
    /**
     * Message shown when cash on delivery is refused; the server's text replaces it after each
     * successful city check.
     */
    private String notifyMsg = "所在地区暂不支持货到付款";
    TextView tv_coTiYan;
    /**
     * Overlay that holds a blurred screenshot of the page while the inspection info dialog is
     * open.
     */
    ImageView pic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmorder);
        // Registered before any request starts, so shop and address events are received for the
        // whole life of the screen.
        BusProvider.getInstance().register(this);
        findViewById();
        setUp();
        // init must run before initData, which uses context, waitDialog and goodsDetail.
        init();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        BusProvider.getInstance().unregister(this);
    }


    @Override
    public void findViewById() {
        mdToolbar = findViewById(R.id.toolbar);
        bt_jscsNext = findViewById(R.id.bt_jscsNext);
        tv_coTips = findViewById(R.id.tv_coTips);
        ll_coPayWay = findViewById(R.id.ll_coPayWay);
        ll_coReceivingInfo = findViewById(R.id.ll_coReceivingInfo);
        ll_coYanjiReceivingInfo = findViewById(R.id.ll_coYanjiReceivingInfo);
        ll_coMendianAddress = findViewById(R.id.ll_coMendianAddress);
        ll_coServiceYanji = findViewById(R.id.ll_coServiceYanji);
        ll_coServiceDanbao = findViewById(R.id.ll_coServiceDanbao);
        tv_coPayWay = findViewById(R.id.tv_coPayWay);
        bt_coSubmit = findViewById(R.id.bt_coSubmit);
        tv_coShowMendian = findViewById(R.id.tv_coShowMendian);
        iv_co_userIcon = findViewById(R.id.iv_coUserIcon);
        tv_co_userName = findViewById(R.id.tv_co_userName);
        iv_coGoodsPhoto = findViewById(R.id.iv_coGoodsPhoto);
        tv_coGoodsPrice = findViewById(R.id.tv_coGoodsPrice);
        tv_coGoodsRemark = findViewById(R.id.tv_coGoodsRemark);
        ll_coGoodsPostage = findViewById(R.id.ll_coGoodsPostage);
        tv_coGoodsPostage = findViewById(R.id.tv_coGoodsPostage);
        tv_coBAReciver = findViewById(R.id.tv_coBAReciver);
        tv_coBAMobile = findViewById(R.id.tv_coBAMobile);
        tv_coBAAddress = findViewById(R.id.tv_coBAAddress);
        tv_coDSName = findViewById(R.id.tv_coDSName);
        tv_coDSAddress = findViewById(R.id.tv_coDSAddress);
        tv_coDSMobile = findViewById(R.id.tv_coDSMobile);
        tv_coDSHours = findViewById(R.id.tv_coDSHours);
        tv_coYanjiServiceTitle = findViewById(R.id.tv_coYanjiServiceTitle);
        tv_coYanjiServicePrice = findViewById(R.id.tv_coYanjiServicePrice);
        tv_coYanjiServiceContent = findViewById(R.id.tv_coYanjiServiceContent);
        tv_coDanbaoServiceTitle = findViewById(R.id.tv_coDanbaoServiceTitle);
        tv_coDanbaoServiceContent = findViewById(R.id.tv_coDanbaoServiceContent);
        tv_coWeixinServiceTitle = findViewById(R.id.tv_coWeixinServiceTitle);
        tv_coWeixinServiceContent = findViewById(R.id.tv_coWeixinServiceContent);
        tv_coPriceCount = findViewById(R.id.tv_coPriceCount);
        tv_coContacts = findViewById(R.id.tv_coContacts);
        tv_coOriginPrice = findViewById(R.id.tv_coOriginPrice);
        tv_coTiYan = findViewById(R.id.tv_coTiYan);
        pic=findViewById(R.id.pic);

    }

    @Override
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.back);
        mdToolbar.setMainTitle("确认订单");
        mdToolbar.setRightTitle("");
        // The empty back and right titles leave only the back icon; its click arrives through
        // onBackClick.
        mdToolbar.setOnMenuClickListener(this);
        // Only listeners are attached here; what each click does is decided by the id checks in
        // onClick.
        tv_coTiYan.setOnClickListener(this);
        tv_coOriginPrice.setOnClickListener(this);
        tv_coContacts.setOnClickListener(this);
        tv_coShowMendian.setOnClickListener(this);
        bt_coSubmit.setOnClickListener(this);
        ll_coServiceYanji.setOnClickListener(this);
        ll_coMendianAddress.setOnClickListener(this);
        ll_coReceivingInfo.setOnClickListener(this);
        ll_coPayWay.setOnClickListener(this);
        tv_coTips.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void init() {
        context = this;
        Intent intent = getIntent();
        // A missing extra means true, so the screen starts in the mail-inspection mode when the
        // caller passes no flag.
        isChoseService = intent.getBooleanExtra("isChoseService", true);
        goodsId = intent.getIntExtra("goodsId", 0);
        // Can be null if the caller passes no detail; the goods section in initData is skipped in
        // that case.
        goodsDetail = (GoodsDetailData) intent.getSerializableExtra("goodsDetail");
        waitDialog = new MDProgressDialog(context);
        CollectorActivity.getAppManager().addActivity(this);
        ((ImageView)findViewById(R.id.iv_shade)).setImageBitmap(UITools.readBitMap(context, R.mipmap.ic_tabbottombg));
    }

    private void initData() {
        // Shown before the request and dismissed in both onSucc and onFail, so the page is covered
        // until the order info is there.
        waitDialog.show();
        JishiControl.getConfirmOrderInfo(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                waitDialog.dismiss();
                confirmOrderInfo = (ConfirmOrderInfo) object;
                // Null when the buyer has no default address; the else branch then shows a prompt
                // to add one.
                buyerAddress = confirmOrderInfo.getBuyerAddress();
                /**
                 * 获取门店地址信息
                 */
                areaParams = confirmOrderInfo.getDefaultShop().getArea();
                // The default shop seeds the shop fields, so an in-store order placed without
                // choosing another shop uses the default shop's area.
                areaName = confirmOrderInfo.getDefaultShop().getArea_name();
                dsId = confirmOrderInfo.getDefaultShop().getId();
                companyAddress = confirmOrderInfo.getDefaultShop().getCompany_address();
                if (buyerAddress != null) {
                    tv_coBAReciver.setText("收件人：" + buyerAddress.getReciver());
                    tv_coBAMobile.setText("电话：" + buyerAddress.getMobile());
                    tv_coBAAddress.setText(Html.fromHtml("地址：" + buyerAddress.getCityName().replaceAll("&nbsp;", "") + buyerAddress.getAddress()));
                    // The submitted address keeps the raw city name, "&nbsp;" included. Only the
                    // displayed text has it stripped.
                    buyerAddressParams = buyerAddress.getCityName() + buyerAddress.getAddress();
                    // These three values are what the submit check tests, so a default address
                    // alone is enough to allow a mail order.
                    buyerMobileParams = buyerAddress.getMobile();
                    buyerContactParams = buyerAddress.getReciver();
                    cityId = buyerAddress.getCityid();
                    // The check only runs when a default address exists. Its result comes later,
                    // so until then the pay dialog labels cash on delivery as unsupported. On
                    // failure the earlier values stay unchanged.
                    JishiControl.isSupporyHdfk(context, buyerAddress.getCityid(), new DataResponse() {
                        @Override
                        public void onSucc(Object object) {
                            SupporyHdfk supporyHdfk = (SupporyHdfk) object;
                            IsSupporyHdfk = supporyHdfk.isIsSupportHdfk();
                            notifyMsg = supporyHdfk.getNotifyMsg();
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                } else {
                    tv_coBAReciver.setText("还没有默认地址，快去添加吧！");
                    tv_coBAMobile.setVisibility(View.GONE);
                    tv_coBAAddress.setVisibility(View.GONE);
                }
                /**
                 * 服务信息
                 */
                serviceInfosBean = confirmOrderInfo.getServiceInfos();
                // With the service flag the mode starts as mail inspection with online payment (2,
                // 1), and the inspection fee is counted. Example: price 1000, postage 10,
                // inspection 30 give a total of ¥1040.
                if (isChoseService) {
                    TradeType = 2;
                    PayType = 1;
                    tv_coTips.setVisibility(View.GONE);
                    ll_coMendianAddress.setVisibility(View.GONE);
                    ll_coPayWay.setVisibility(View.VISIBLE);
                    ll_coReceivingInfo.setVisibility(View.VISIBLE);
                    ll_coServiceYanji.setVisibility(View.VISIBLE);
                    ll_coServiceDanbao.setVisibility(View.VISIBLE);
                    tv_coYanjiServiceTitle.setText(serviceInfosBean.getYanji().getName());
                    tv_coYanjiServicePrice.setText("¥" + Tools.valueFormat(serviceInfosBean.getYanji().getPrice(), ""));
                    // The original price and tv_coTiYan only show when the inspection service is
                    // priced below its original price.
                    if (serviceInfosBean.getYanji().getOriginPrice() == serviceInfosBean.getYanji().getPrice()) {
                        tv_coOriginPrice.setVisibility(View.GONE);
                        tv_coTiYan.setVisibility(View.GONE);
                    } else {
                        tv_coOriginPrice.setVisibility(View.VISIBLE);
                        tv_coOriginPrice.setText("原价¥" + Tools.valueFormat(serviceInfosBean.getYanji().getOriginPrice(), ""));
                        tv_coTiYan.setVisibility(View.VISIBLE);
                    }
                    tv_coYanjiServiceContent.setText(serviceInfosBean.getYanji().getRemark());
                    tv_coDanbaoServiceTitle.setText(serviceInfosBean.getDanbao().getName());
                    tv_coDanbaoServiceContent.setText(serviceInfosBean.getDanbao().getRemark());
                    tv_coPriceCount.setText("¥" + Tools.valueFormat(goodsDetail.getPrice() + goodsDetail.getPostage() + serviceInfosBean.getYanji().getPrice(), ""));
                } else {
                    // Without the service flag TradeType is 3 and the pay-way row is hidden, so
                    // the mode can't be changed. The warning text from the server is shown, and
                    // the total is price plus postage only, e.g. 1000 + 10 = ¥1010.
                    TradeType = 3;
                    PayType = 1;
                    ll_coPayWay.setVisibility(View.GONE);
                    ll_coMendianAddress.setVisibility(View.GONE);
                    ll_coServiceYanji.setVisibility(View.GONE);
                    ll_coServiceDanbao.setVisibility(View.VISIBLE);
                    tv_coDanbaoServiceTitle.setText(serviceInfosBean.getDanbao().getName());
                    tv_coDanbaoServiceContent.setText(serviceInfosBean.getDanbao().getRemark());
                    tv_coTips.setVisibility(View.VISIBLE);
                    tv_coTips.setText(confirmOrderInfo.getYanjiWarning());
                    ll_coReceivingInfo.setVisibility(View.VISIBLE);
                    tv_coTips.setText(confirmOrderInfo.getYanjiWarning());
                    tv_coPriceCount.setText("¥" + Tools.valueFormat(goodsDetail.getPrice() + goodsDetail.getPostage(), ""));
                }
                // The WeChat payment texts are filled in both modes.
                tv_coWeixinServiceTitle.setText(serviceInfosBean.getWeixinZhifu().getName());
                tv_coWeixinServiceContent.setText(serviceInfosBean.getWeixinZhifu().getRemark());
            }

            @Override
            public void onFail(String error) {
                waitDialog.dismiss();
                UITools.showMsg(context, error);
            }
        });
        // The goods section is filled at once from the Intent data and does not wait for the order
        // info request.
        if (goodsDetail != null) {
            /**
             * 商品信息
             */
            AsynImageUtil.display(goodsDetail.getSeller().getAvatarUri(), iv_co_userIcon);
            tv_co_userName.setText(goodsDetail.getSeller().getName());
            tv_coGoodsPrice.setText("¥" + Tools.valueFormat(goodsDetail.getPrice(), ""));
            // Only the first photo is shown, and only when the list is present and not empty.
            if (goodsDetail.getPhotoUris() != null && goodsDetail.getPhotoUris().size() > 0) {
                AsynImageUtil.display(goodsDetail.getPhotoUris().get(0), iv_coGoodsPhoto);
            }
            // Name, color and remark are joined with single spaces.
            tv_coGoodsRemark.setText(goodsDetail.getProductName() + " " + goodsDetail.getProductColor() + " " + goodsDetail.getRemark());
            tv_coGoodsPostage.setText("¥" + Tools.valueFormat(goodsDetail.getPostage(), ""));
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch below handles one view id registered in setUp.
        int id = v.getId();
        if (id == R.id.activity_head_leftview) {
            finish();
        } else if (id == R.id.ll_coPayWay) {
            // Opens a dialog with three trade options. Each option closes the dialog, then sets
            // the visible sections, TradeType, PayType and the total together so they stay in
            // step.
            MDCoustomDialog dialog = new MDCoustomDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_chosepayway, null);
            final TextView tv_youjiZX = view.findViewById(R.id.tv_youjiZX);
            final TextView tv_youjiHD = view.findViewById(R.id.tv_youjiHD);
            // The label reflects the support state at the moment the dialog opens and doesn't
            // change while it stays open.
            tv_youjiHD.setText(IsSupporyHdfk ? "邮寄验机 货到付款" : "邮寄验机 货到付款（暂不支持）");
            final TextView tv_mendian = view.findViewById(R.id.tv_mendian);
            tv_youjiZX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Mail inspection with online payment: (2, 1), total with postage and the
                    // inspection fee.
                    ll_coReceivingInfo.setVisibility(View.VISIBLE);
                    ll_coMendianAddress.setVisibility(View.GONE);
                    ll_coServiceDanbao.setVisibility(View.VISIBLE);
                    tv_coPayWay.setText("邮寄验机 在线支付");
                    TradeType = 2;
                    PayType = 1;
                    tv_coPriceCount.setText("¥" + Tools.valueFormat(goodsDetail.getPrice() + goodsDetail.getPostage() + serviceInfosBean.getYanji().getPrice(), ""));
                }
            });
            tv_youjiHD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cash on delivery is only applied when supported; otherwise the server
                    // message is shown and the previous mode stays in place.
                    if (IsSupporyHdfk) {
                        ll_coReceivingInfo.setVisibility(View.VISIBLE);
                        ll_coServiceDanbao.setVisibility(View.VISIBLE);
                        ll_coMendianAddress.setVisibility(View.GONE);
                        tv_coPayWay.setText("邮寄验机 货到付款");
                        TradeType = 2;
                        PayType = 2;
                        tv_coPriceCount.setText("¥" + Tools.valueFormat(goodsDetail.getPrice() + goodsDetail.getPostage() + serviceInfosBean.getYanji().getPrice(), ""));
                    }else {
                        UITools.showMsg(context,notifyMsg);
                    }
                }
            });
            tv_mendian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In-store option: the receiving section and the postage row are hidden.
                    dialog.dismiss();
                    ll_coReceivingInfo.setVisibility(View.GONE);
                    ll_coMendianAddress.setVisibility(View.VISIBLE);
                    ll_coServiceDanbao.setVisibility(View.GONE);
                    tv_coPayWay.setText("门店验机 当面交易");
                    ll_coGoodsPostage.setVisibility(View.GONE);
                    ConfirmOrderInfo.DefaultShopBean defaultShopBean = confirmOrderInfo.getDefaultShop();
                    // The labels are filled from the default shop only while it is still the
                    // selected one; a shop chosen through event 11004 already wrote its own labels
                    // in onPostEvent and keeps them.
                    if (dsId == defaultShopBean.getId()) {
                        tv_coDSName.setText(defaultShopBean.getArea_name());
                        tv_coDSAddress.setText("地址：" + defaultShopBean.getCompany_address());
                        // Shows the first phone number, or the second one when the first is empty.
                        tv_coDSMobile.setText("电话：" + (Tools.isEmpty(defaultShopBean.getCompany_tel1()) ? defaultShopBean.getCompany_tel2() : defaultShopBean.getCompany_tel1()));
                        tv_coDSHours.setText("工作时间：" + defaultShopBean.getHours());
                    }
                    // In-store mode is (1, 1), and its total leaves out postage: price 1000 plus
                    // inspection 30 gives ¥1030.
                    TradeType = 1;
                    PayType = 1;
                    tv_coPriceCount.setText("¥" + Tools.valueFormat(goodsDetail.getPrice() + serviceInfosBean.getYanji().getPrice(), ""));
                }
            });
            dialog.setCustomView(view);
            // The dialog height is 150 dp converted to pixels for this device.
            dialog.setDialog_height(UITools.dip2px(context, 150));
            dialog.create();
            dialog.show();
        } else if (id == R.id.bt_coSubmit) {
            // A receiving address is required for every mode except in-store (TradeType 1).
            if (TradeType != 1 && (Tools.isEmpty(buyerAddressParams) || Tools.isEmpty(buyerMobileParams) || Tools.isEmpty(buyerContactParams))) {
                UITools.toastShowShort(context, "请选择收货地址");
            } else {
                // Checked again here because choosing another address can withdraw cash on
                // delivery after PayType was set to 2.
                if (PayType == 2 && !IsSupporyHdfk) {
                    UITools.showMsg(context, notifyMsg);
                } else {
                    // In the flow without inspection, a confirm dialog warns the buyer to check
                    // the phone themselves; only the confirm button submits, and the other just
                    // closes the dialog.
                    if (TradeType == 3) {
                        UITools.showMsgAndClick(context, "小样提醒", "交易过程未选择验机，请您仔细鉴别手机真伪，注意交易安全并使用样例商城线上沟通与交易", "确认下单", "再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The order is built from the field values at the moment of
                                // confirmation, including any later shop or address change.
                                weixinActivity.actionStartForSubmitOrder(context, new SubmitOrderData(goodsId, areaParams, isChoseService, TradeType, PayType, buyerAddressParams, buyerMobileParams, buyerContactParams, cityId));
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                    } else {
                        // The other modes submit at once with the same fields.
                        weixinActivity.actionStartForSubmitOrder(context, new SubmitOrderData(goodsId, areaParams, isChoseService, TradeType, PayType, buyerAddressParams, buyerMobileParams, buyerContactParams, cityId));
                    }
                }
            }
        } else if (id == R.id.tv_coContacts) {
            // The DirectData carries the product and seller ids into the chat extras; the dialog
            // key is empty and the chat nickname is not set here.
            DirectData directData = new DirectData();
            directData.setProductid(goodsId);
            directData.setChatUserid(goodsDetail.getSeller().getUserId());
            directData.setDialogKey("");
            Bundle queryParam = new Bundle();
            ChatExtrasEntity extrasEntity = new ChatExtrasEntity();
            extrasEntity.quereyType = 2;
            extrasEntity.productID = directData.getProductid();
            extrasEntity.toChatUserIDOrStaffID = directData.getChatUserid() + "";
            extrasEntity.toChatUserNameOrStaffName = directData.getChatNikeName();
            queryParam.putSerializable("extras_queue_type", extrasEntity);
            ACRouters.open(context, RoutersAction.CHAT, queryParam);
        } else if (id == R.id.ll_coReceivingInfo) {
            // Opens address selection; the chosen address comes back as bus action 11008.
            ACRouters.open(context, RoutersAction.RECEIVEADDRESS);
        } else if (id == R.id.ll_coMendianAddress) {
            // The shop picker starts with the default shop's city and type 11004, the same action
            // onPostEvent uses for the chosen shop.
            Bundle bundle = new Bundle();
            bundle.putInt("addcityid", confirmOrderInfo.getDefaultShop().getCityid());
            bundle.putInt("type", 11004);
            Intent intent = new Intent(context, ShopAndZtdSelectJSActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.tv_coShowMendian) {
            // Opens the selected shop's detail web page, titled with the shop's area name and
            // addressed by dsId.
            Bundle bundle1 = new Bundle();
            bundle1.putString(RoutersAction.WEBVIEWTITLE, areaName);
            ACRouters.open(context, "http://m.shop.example/store/shopdetail.aspx?id=" + dsId, bundle1);
        } else if (id == R.id.ll_coServiceYanji) {
            // Inspection info dialog sized to the visible height of the window, with the blurred
            // page behind it.
            final MDCoustomDialog yanjiDialog = new MDCoustomDialog(context);
            View yanjiView = View.inflate(context, R.layout.dialog_yanjitishi, null);
            ImageView iv_yjtsClose = yanjiView.findViewById(R.id.iv_yjtsClose);
            iv_yjtsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yanjiDialog.dismiss();
                }
            });
            yanjiDialog.setCustomView(yanjiView);
            // 背景透明度 0xAARRGGBB
            yanjiDialog.setBackgroundColor(0x3C000000);
            Rect r = new Rect();
            // Animation is switched off, so the screenshot taken in onShow matches the page as it
            // looks.
            yanjiDialog.setAnim(false);
            // The visible display frame leaves out the system bars, so the dialog covers only the
            // visible window area.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            yanjiDialog.setDialog_height(r.height());
            yanjiDialog.create();
            // 弹窗显示时截取当前页面并模糊作为背景
            yanjiDialog.show(new MDCoustomDialog.OnShowListener() {
                @Override
                public void onShow() {
                    pic.setVisibility(View.VISIBLE);
                    pic.setImageBitmap(UITools.activityShot(ConfirmOrderActivity.this));
                    // The screenshot put into pic is captured again, blurred asynchronously
                    // (radius 25, sampling 2, fully transparent tint) and written back into pic
                    // with a 300 ms fade.
                    Blurry.with(ConfirmOrderActivity.this).radius(25).sampling(2).color(Color.argb(0, 0, 0, 0)).async().animate(300).capture(findViewById(R.id.pic)).into((ImageView) findViewById(R.id.pic));
                }
            });
            yanjiDialog.dismiss(new MDCoustomDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hiding pic and dropping its bitmap on dismiss removes the blurred overlay
                    // and frees the screenshot.
                    pic.setVisibility(View.GONE);
                    pic.setImageBitmap(null);
                }
            });
        }
    }


    /**
     * Handles results from other screens: 11004 carries the chosen shop, 11008 the chosen address,
     * which may be null.
     */
    @Subscribe
    public void onPostEvent(BusEvent msg) {
        switch (msg.getAction()) {
            case 11004:
                ShopInfoData.DataBean dataBean = (ShopInfoData.DataBean) msg.getObject();
                // Replaces all shop fields, so the submit, the shop detail page and the dsId test
                // in the in-store option all use the new shop.
                areaParams = dataBean.getArea();
                areaName = dataBean.getArea_name();
                dsId = dataBean.getId();
                companyAddress = dataBean.getCompany_address();
                tv_coDSName.setText(dataBean.getArea_name());
                tv_coDSAddress.setText("地址：" + dataBean.getCompany_address());
                tv_coDSMobile.setText("电话：" + (Tools.isEmpty(dataBean.getCompany_tel1()) ? dataBean.getCompany_tel2() : dataBean.getCompany_tel1()));
                tv_coDSHours.setText("工作时间：" + dataBean.getHours());
                break;
            case 11008:
                UserReceiveAddressData.DataBean data = (UserReceiveAddressData.DataBean) msg.getObject();
                // A null address means none is left; the buyer fields are cleared to empty
                // strings, which blocks mail orders at submit.
                if (data != null) {
                    tv_coBAAddress.setVisibility(View.VISIBLE);
                    tv_coBAReciver.setText("收件人：" + data.getReciver());
                    tv_coBAMobile.setText("电话：" + data.getMobile());
                    // The address, like the default one, is stripped of "&nbsp;" for display only.
                    tv_coBAAddress.setText(Html.fromHtml("地址：" + data.getCityname().replaceAll("&nbsp;", "") + data.getAddress()));
                    // As with the default address, the stored value keeps the raw city name while
                    // the shown text has "&nbsp;" removed.
                    buyerAddressParams = data.getCityname() + data.getAddress();
                    buyerMobileParams = data.getMobile();
                    buyerContactParams = data.getReciver();
                    cityId = data.getCityid();
                    // The support check is redone for the new city. If cash on delivery is now
                    // refused while PayType is already 2, the buyer is warned at once, and submit
                    // keeps refusing until another option is picked.
                    JishiControl.isSupporyHdfk(context, cityId, new DataResponse() {
                        @Override
                        public void onSucc(Object object) {
                            SupporyHdfk supporyHdfk = (SupporyHdfk) object;
                            IsSupporyHdfk = supporyHdfk.isIsSupportHdfk();
                            notifyMsg = supporyHdfk.getNotifyMsg();
                            if (!IsSupporyHdfk) {
                                if (PayType == 2) {
                                    UITools.showMsg(context, notifyMsg);
                                }
                            }

                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                } else {
                    // cityId and the support state are left as they were; only the contact fields
                    // are cleared.
                    tv_coBAReciver.setText("还没有默认地址，快去添加吧！");
                    tv_coBAMobile.setVisibility(View.GONE);
                    tv_coBAAddress.setVisibility(View.GONE);
                    buyerAddressParams = "";
                    buyerMobileParams = "";
                    buyerContactParams = "";
                }
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the onStop call so the statistics see each visible period of this screen.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }

}
