/*
 * Loads one listed item by its id and shows its photos, seller, price, tag list, related items and
 * remarks, then lets the viewer mark interest, remark, reply, chat, buy or report, or lets the
 * owner delete or edit it. setUp resolves the id from the intent, and initData requests the
 * detail. Its success handler builds every panel, then calls GetRemarList, which chains the remark
 * request to the interest request before the progress dialog closes. The detail result is kept in
 * the data field and read later by click handlers, so those handlers depend on the detail request
 * having succeeded. SoftKeyboard show and hide events are posted to Mhandler, which swaps the
 * bottom bar for the reply input.
 */
package com.ch999.jishi.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ch999.View.ImageGalleryActivity;
import com.ch999.View.MDProgressDialog;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.DirectData;
import com.ch999.commonModel.ShareData;
import com.ch999.commonModel.chat.ChatExtrasEntity;
import com.ch999.commonUI.KeyBoradLayout;
import com.ch999.commonUI.SoftKeyboard;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.GoodsDetailData;
import com.ch999.jishi.data.RemarkData;
import com.ch999.jishi.data.getpartproductData;
import com.ch999.jishi.data.isWantData;
import com.ch999.jishi.data.lookandlookData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.jishi.view.HeadViewPager;
import com.ch999.jishi.view.MyHorizontalListView;
import com.ch999.jishi.view.hotSpotAdapter;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.github.mzule.activityrouter.annotation.Router;
import com.joanzapata.android.BaseAdapterHelper;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 商品详情
 */
@Router(intParams = "goodsId", value = "https://jishi.example/mProduct/Detail/:goodsId")
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
   private MDProgressDialog waite;
   ImageView back, iv_shade;
   TextView title, tv_to_check, tv_jb, tv_1, tv_2, tvShare;
   ScrollView sl_total;
   EditText etHuifu;
   ImageView btnWant, ivHeader, iv_header_message, iv_little;
   private Context context;
   HeadViewPager viewPager;
   /**
    * One ImageView per photo URI, in photo order; rebuilt from scratch each time initHeadView
    * runs.
    */
   List<View> lstHotSpotList;
   LinearLayout llBottom_1, llBottom_2, llHuifu, ll_tuijian;
   RelativeLayout rl_bottom, ll_seller_info, ll_bottom_3, ll_bottom_4, rlIsSurpotCheck, yanjimiaoshu;
   Button btHuifu, btnDeleate, btnBianji;
   KeyBoradLayout content_area;
   TextView tvUserName, saleGoodsCount, saleSucessCount, tvPrise, tvSendPrise, tvWatchCount,
           tvProductName, tvLocation, tvProductDetail, tvMessage, tv_want_count, tvCheckTime, tvCheckPerson,
           tv_is_pass, tv_SupportReturn, tv_name;
   LinearLayout llTalk;
   MyHorizontalListView gdFeatures;
   MyFeaturesAdapter featuresAdapter;
   InputMethodManager inputMethodManager;
   private Mhandler handler;
   /**
    * goodsId is resolved in setUp and is the key for every request made here; sellerId is copied
    * from the detail response and opens the seller page.
    */
   private int goodsId, sellerId;
   /**
    * Read only when neither the home extras nor a data string are present; a value of 1000 makes
    * GetRemarList scroll to the remark list once loading ends.
    */
   int type;

   /**
    * Each remark-list response replaces this list rather than appending to it, and intRemarkList
    * draws from it.
    */
   List<RemarkData> remarkDatas = new ArrayList<RemarkData>();
   /**
    * Null until the detail request succeeds; the share, contact, buy and report handlers
    * dereference it.
    */
   GoodsDetailData data;
   ArrayList<String> picList;
   String[] pic_array;
   List<String> features = new ArrayList<String>();
   /**
    * Mirrors the server's interest flag and is set from both the part-product response and the
    * toggle response.
    */
   Boolean isWant = true;
   /**
    * wantNumber and leaveMessageNumber are seeded from server counts, then adjusted locally by one
    * per action without refetching; liuyanCount is the number of remark rows drawn, at most five.
    */
   private int wantNumber, liuyanCount, leaveMessageNumber;
   boolean flag = true;
   /**
    * Page index for remark requests. It starts at 1 and is raised on every touch release at the
    * bottom of the scroll view.
    */
   int nowPage;
   private String userId;
   boolean isPush = false;

   /**
    * Replaced by the detail response before MyFeaturesAdapter is created, because that adapter
    * reads this list directly.
    */
   private List<GoodsDetailData.TroubleTagsEntity> TroubleTagsEntitys = new ArrayList<>();
   Intent i;

   View line1, line2;
   SoftKeyboard softKeyboard;
   /**
    * The intent's data string. When it is non-empty, the item id is parsed from the text after
    * "id=".
    */
   String schemeData;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The order is required: views are bound before setUp attaches listeners, setUp sets context
      // and goodsId before initData requests with them, and initSoftKeyBord needs content_area and
      // inputMethodManager from the earlier steps.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_goods_detail);
      findViewById();
      setUp();
      initData();
      initSoftKeyBord();
      // Registers this activity with the app manager held by CollectorActivity.
      CollectorActivity.getAppManager().addActivity(this);
   }

   @Override
   public void findViewById() {
      // Binds every view field; anything that touches these fields must run after this method.
      content_area = (KeyBoradLayout) findViewById(R.id.content_area);
      title = (TextView) findViewById(R.id.top_tittle);
      back = (ImageView) findViewById(R.id.top_back_img);
      rl_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
      llHuifu = (LinearLayout) findViewById(R.id.ll_huifu);
      etHuifu = (EditText) findViewById(R.id.et_huifu);
      btHuifu = (Button) findViewById(R.id.bt_send);
      sl_total = (ScrollView) findViewById(R.id.sl_total);
      tv_to_check = (TextView) findViewById(R.id.tv_to_check);
      tv_jb = (TextView) findViewById(R.id.tv_jb);
      tv_1 = (TextView) findViewById(R.id.tv_1);
      tv_2 = (TextView) findViewById(R.id.tv_2);
      btnWant = (ImageView) findViewById(R.id.btn_want);
      ll_seller_info = (RelativeLayout) findViewById(R.id.ll_seller_info);
      tvShare = (TextView) findViewById(R.id.top_right_text);
      tv_name = (TextView) findViewById(R.id.tv_name);
      yanjimiaoshu = (RelativeLayout) findViewById(R.id.yanjimiaoshu);
      line1 = findViewById(R.id.line1);
      line2 = findViewById(R.id.line2);
      ll_tuijian = (LinearLayout) findViewById(R.id.ll_tuijian);
      btnDeleate = (Button) findViewById(R.id.btn_deleate);
      btnBianji = (Button) findViewById(R.id.btn_bianji);
      llBottom_1 = (LinearLayout) findViewById(R.id.ll_bottom_1);
      llBottom_2 = (LinearLayout) findViewById(R.id.ll_bottom_2);
      ll_bottom_3 = (RelativeLayout) findViewById(R.id.ll_bottom_3);
      ll_bottom_4 = (RelativeLayout) findViewById(R.id.ll_bottom_4);
      iv_header_message = (ImageView) findViewById(R.id.iv_header_message);
      iv_little = (ImageView) findViewById(R.id.iv_little);
      tv_want_count = (TextView) findViewById(R.id.tv_want_count);
      // Container for the photo pager; initHeadView empties and refills it.
      home_head_lyt_homeFocus = (LinearLayout) findViewById(R.id.home_head_lyt_homeFocus);
      // 商家信息
      ivHeader = (ImageView) findViewById(R.id.iv_header);
      tvUserName = (TextView) findViewById(R.id.tv_saler_name);
      saleGoodsCount = (TextView) findViewById(R.id.tv_sale_goods_count);
      saleSucessCount = (TextView) findViewById(R.id.tv_sucess_count);
      // 宝贝信息
      tvPrise = (TextView) findViewById(R.id.tv_prise);
      tvSendPrise = (TextView) findViewById(R.id.tv_send_prise);
      tvWatchCount = (TextView) findViewById(R.id.tv_watch_count);
      tvProductName = (TextView) findViewById(R.id.tv_product_name);
      tvLocation = (TextView) findViewById(R.id.tv_location);
      tvProductDetail = (TextView) findViewById(R.id.tv_remark);
      tvMessage = (TextView) findViewById(R.id.leave_message_count);
      llTalk = (LinearLayout) findViewById(R.id.ll_talk);
      gdFeatures = (MyHorizontalListView) findViewById(R.id.gv_features);
      rlIsSurpotCheck = (RelativeLayout) findViewById(R.id.rl_is_checkd);
      tvCheckTime = (TextView) findViewById(R.id.tv_time);
      tvCheckPerson = (TextView) findViewById(R.id.tv_check_person);
      tv_is_pass = (TextView) findViewById(R.id.tv_is_pass);
      tv_SupportReturn = (TextView) findViewById(R.id.tv_SupportReturn);
      iv_shade = (ImageView) findViewById(R.id.iv_shade);
   }

   @Override
   public void setUp() {
      // context is assigned first because the progress dialog and the listeners below use it.
      context = this;
      waite = new MDProgressDialog(context);
      i = this.getIntent();
      schemeData = i.getDataString();
      tvShare.setText("分享");
      // The id is looked up in order: a String "goodsId" when "homeTojsDetail" is present, then a
      // nonzero int "homeGoodsId", then the data string, then an int "goodsId" extra. parseInt
      // throws NumberFormatException on non-numeric text.
      if (i.hasExtra("homeTojsDetail")) {
         goodsId = Integer.parseInt(i.getExtras().getString("goodsId"));
      } else if (i.getExtras() != null && i.getExtras().getInt("homeGoodsId") != 0) {
         goodsId = i.getExtras().getInt("homeGoodsId");
      } else {
         if (getIntent().hasExtra("isPush")) {
            isPush = getIntent().getExtras().getBoolean("isPush");
         }
         if (!Tools.isEmpty(schemeData)) {
            Logs.Debug("goodId：" + schemeData);
            // Takes everything after the first "id=", so that text must be only digits. For
            // example, "x?id=42" splits into "x?" and "42", giving goodsId 42.
            goodsId = Integer.parseInt(schemeData.split("id=")[1]);
         } else {
            // Both values default to 0 when absent. actionStart and the related-item clicks
            // deliver their id through this branch.
            goodsId = i.getExtras().getInt("goodsId");
            type = i.getExtras().getInt("type");
         }
      }
      nowPage = 1;
      // Created during onCreate on the main thread, so the keyboard and scroll messages run there.
      handler = new Mhandler();
      // The dialog is dismissed when the detail request fails or when the request chain in
      // GetRemarList ends, whether it succeeds or fails.
      waite.show();

      inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      back.setOnClickListener(this);
      tv_to_check.setOnClickListener(this);
      tv_jb.setOnClickListener(this);
      btnWant.setOnClickListener(this);
      ll_seller_info.setOnClickListener(this);
      // Until the detail loads, a tap on share reaches onClick, which has no branch for this view
      // and does nothing. initData later replaces this listener.
      tvShare.setOnClickListener(this);
      btnDeleate.setOnClickListener(this);
      btnBianji.setOnClickListener(this);
      ((ImageView) findViewById(R.id.iv_liucheng)).setImageBitmap(UITools.readBitMap(context, R.mipmap.liucheng));
      iv_shade.setImageBitmap(UITools.readBitMap(context, R.mipmap.ic_tabbottombg));
   }

   @Override
   public void refreshView() {

   }

   @Override
   protected void onRestart() {
      super.onRestart();
      // Requests the whole detail again whenever the activity returns from the stopped state,
      // which rebuilds the photos, panels, tags and remarks.
      initData();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // softKeyboard is created in onCreate, so it is non-null by the time the activity is
      // destroyed.
      softKeyboard.unRegisterSoftKeyboardCallback();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The back key always finishes the activity and reports the key as consumed; any other key
      // is passed to the superclass.
      boolean flag = true;
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (isPush || !Tools.isEmpty(schemeData)) {
            finish();
         } else {
            finish();
         }
      } else {
         flag = super.onKeyDown(keyCode, event);
      }
      return flag;
   }

   public void hideKeyboard() {
      // Returns without action when the window's soft-input mode is already the hidden state, or
      // when no view has focus, since hiding the keyboard needs a window token.
      if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
         if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
   }

   // 监听键盘显示与隐藏
   private void initSoftKeyBord() {
      // 实例化SoftKeyboard
      softKeyboard = new SoftKeyboard(content_area, inputMethodManager);
      // The callbacks only post message 1 for hide and message 2 for show; Mhandler.handleMessage
      // performs the view changes.
      softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
         @Override
         public void onSoftKeyboardHide() {
            Logs.Debug("键盘隐藏");
            handler.obtainMessage(1).sendToTarget();
         }

         @Override
         public void onSoftKeyboardShow() {
            Logs.Debug("键盘显示");
            handler.obtainMessage(2).sendToTarget();
         }
      });
   }

   private void initScrollView() {
      // The touch listener only reacts to a finger release, and only when the scroll has reached
      // the bottom.
      sl_total.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
               case MotionEvent.ACTION_UP:
                  // Bottom test: measured content height is at most scrollY plus viewport height.
                  // For example, content 2000, viewport 800 and scrollY 1200 give 2000 <= 2000, so
                  // it counts as the bottom.
                  if (sl_total.getChildAt(0).getMeasuredHeight() <= sl_total.getScrollY() + sl_total.getHeight()) {
                     // 滚动到最底部 加载下一页
                     nowPage = nowPage + 1;

                     // A request is made only while llTalk's child count, which is remark rows
                     // plus any load-more row, differs from the total remark count. nowPage has
                     // already been raised even when no request is sent.
                     if (llTalk.getChildCount() != data.getMessageCount()) {
                        JishiControl.getRemarkList(context, goodsId + "", nowPage, new DataResponse() {
                           @Override
                           public void onSucc(Object response) {
                              // The page replaces remarkDatas, and intRemarkList redraws at most
                              // five rows from it.
                              remarkDatas = (List<RemarkData>) response;
                              intRemarkList();
                           }

                           @Override
                           public void onFail(String error) {
                              UITools.toastShowShort(GoodsDetailActivity.this.context, error);
                           }
                        });
                     }
                  }
                  break;
               default:
                  break;
            }
            // Returning false leaves the event to the ScrollView, so normal scrolling still works.
            return false;
         }
      });
   }

   /**
    * 顶部view
    */
   private void initHeadView() {
      title.setText("宝贝详情");
      int hotH;

      picList = new ArrayList<>();
      lstHotSpotList = new ArrayList<View>();
      // Clearing the container stops a second pager from stacking up when the detail reloads in
      // onRestart.
      home_head_lyt_homeFocus.removeAllViews();
      ImageView hotImageView;
      pic_array = new String[data.getPhotoUris().size()];
      for (int i = 0; i < data.getPhotoUris().size(); i++) {
         // Each slot starts as the placeholder from getFocusImg; the photo then loads into it
         // asynchronously.
         hotImageView = getFocusImg();
         AsynImageUtil.display(data.getPhotoUris().get(i), hotImageView);
         // CENTER_CROP replaces the CENTER_INSIDE set on the placeholder.
         hotImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
         lstHotSpotList.add(hotImageView);
         pic_array[i] = data.getPhotoUris().get(i);
         picList.add(data.getPhotoUris().get(i));
         hotImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               if (pic_array != null) {
                  // Every photo opens the gallery with the full picList and no position extra.
                  Intent intent = new Intent(context, ImageGalleryActivity.class);
                  intent.putStringArrayListExtra("source", picList);
                  startActivity(intent);
               }
            }
         });
      }

      viewPager = new HeadViewPager(this);

      viewPager.setBackgroundColor(Color.WHITE);
      // tv_2 holds the page total and tv_1 holds the current page, which MyOnPageChangeListener
      // updates.
      tv_2.setText(String.valueOf(lstHotSpotList.size()));
      // Pager height is two-thirds of the screen width, using integer math. A 1080-pixel width
      // gives 2160 / 3 = 720, and 1000 gives 666.
      hotH = getWidth() * 2 / 3;
      viewPager.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), hotH));
      home_head_lyt_homeFocus.addView(viewPager);
      viewPager.setAdapter(new hotSpotAdapter(context, lstHotSpotList, null));
      viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

   }

   /**
    * 屏幕宽
    */
   public int getWidth() {
      // Reads the default display's metrics on each call and returns its width in pixels.
      DisplayMetrics dm = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm);
      return dm.widthPixels;
   }

   /**
    * 初始化数据
    */
   private void initData() {
      // On success the order is: store the detail, derive userId and the tags, build the header,
      // bottom bar and related list, fill the panels, then start the remark chain. On failure a
      // one-button dialog finishes the activity.
      JishiControl.getProductDetail(context, goodsId + "", new DataResponse() {
         @Override
         public void onSucc(Object response) {
            data = (GoodsDetailData) response;
            // userId is the seller id as a string; iniBottomView compares it with the logged-in
            // user, so it must be set before that call.
            userId = data.getSeller().getUserId() + "";
            TroubleTagsEntitys = data.getTroubleTags();
            initHeadView();
            iniBottomView();
            initTuijian();

            // 商家信息
            AsynImageUtil.display(BaseInfo.getInstance(context).getInfo().getFaceUrl(), iv_header_message);
            AsynImageUtil.display(data.getSeller().getAvatarUri(), ivHeader);
            AsynImageUtil.display(data.getSeller().getAvatarUri(), iv_little);
            tvUserName.setText(data.getSeller().getName());
            saleGoodsCount.setText("发布宝贝" + data.getSeller().getProductCount());
            saleSucessCount.setText("交易成功" + data.getSeller().getTradeCompleteCount());
            // The price and postage strings go through Double.valueOf, which throws
            // NumberFormatException on non-numeric text.
            tvPrise.setText("¥" + Tools.valueFormat(Double.valueOf(data.getPrice()), ""));
            tvSendPrise.setText("运费: " + Tools.valueFormat(Double.valueOf(data.getPostage()), ""));
            // The elapsed time is measured against the server's time in the response, not the
            // device clock.
            tvWatchCount.setText(Tools.getTimeMinuteDiffer(data.getPublishTime(), data.getSystemTime()));
            tv_name.setText(data.getName());
            tvProductName.setText(data.getProductName() + "  " + data.getProductColor());
            sellerId = data.getSeller().getUserId();
            tvLocation.setText(data.getDistrict());
            // The detail text is visible in both branches. When the remark is non-empty, it comes
            // before the trouble remark, separated by two spaces.
            if (Tools.isEmpty(data.getRemark())) {
               tvProductDetail.setVisibility(View.VISIBLE);
               tvProductDetail.setText(data.getTroubleRemark());
            } else {
               tvProductDetail.setVisibility(View.VISIBLE);
               tvProductDetail.setText(data.getRemark() + "  " + data.getTroubleRemark());
            }

            // 留言(5)
            tvMessage.setText("留言(" + data.getMessageCount() + ")");
            // Later incremented locally by huifu after each successful remark.
            leaveMessageNumber = data.getMessageCount();
            features = data.getFeatures();
            // A new adapter is created on every load and reads TroubleTagsEntitys, which was set
            // above.
            featuresAdapter = new MyFeaturesAdapter();
            gdFeatures.setAdapter(featuresAdapter);
            if (data.isSupportReturnService()) {
               tv_SupportReturn.setVisibility(View.VISIBLE);
            } else {
               tv_SupportReturn.setVisibility(View.GONE);
            }
            // When the service is unsupported, tv_is_pass, yanjimiaoshu and line2 are hidden;
            // otherwise the first two are shown.
            if (!data.getYanjiInfo().isIsSupportYanjiService()) {
               tv_is_pass.setVisibility(View.GONE);
               yanjimiaoshu.setVisibility(View.GONE);
               line2.setVisibility(View.GONE);
            } else {
               tv_is_pass.setVisibility(View.VISIBLE);
               yanjimiaoshu.setVisibility(View.VISIBLE);

            }
            // When isIsYanji is true, the engineer and check time are filled in; when it is false,
            // line1 is hidden. The check that follows alone decides whether rlIsSurpotCheck is
            // shown.
            if (data.getYanjiInfo().isIsYanji()) {
               tvCheckPerson.setText("验机工程师" + data.getYanjiInfo().getYanjiUser());
               tvCheckTime.setText("检验时间" + data.getYanjiInfo().getYanjiTime());
            } else {
               rlIsSurpotCheck.setVisibility(View.GONE);
               line1.setVisibility(View.GONE);
            }
            // 验机信息
            if (data.getYanjiInfo().isIsYanji()) {
               rlIsSurpotCheck.setVisibility(View.VISIBLE);
            } else {
               rlIsSurpotCheck.setVisibility(View.GONE);
            }


            // Replaces the listener set in setUp, so sharing works only after the detail has
            // loaded.
            tvShare.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  Intent intent = new Intent(context, MyShareActivity.class);
                  Bundle b = new Bundle();
                  // ShareData receives the product name and a type value of 3, then the item name
                  // as its title and the share URI.
                  ShareData s = new ShareData(data.getProductName(), 3);
                  s.setTitle(data.getName());
                  s.setUrl(data.getShareUri());
                  b.putSerializable("data", s);
                  intent.putExtras(b);
                  startActivity(intent);
               }
            });
            yanjimiaoshu.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  Bundle extras = new Bundle();
                  extras.putString(RoutersAction.WEBVIEWTITLE, "交易担保");
                  // Opens the route JISHIURL + "jydb" with the web-view title passed in the
                  // extras.
                  ACRouters.open(context, PersonHelperActivity.JISHIURL + "jydb", extras);
               }
            });
            // The remark chain starts only after the detail succeeds; its end closes the progress
            // dialog opened in setUp.
            GetRemarList();
         }

         @Override
         public void onFail(String error) {
            waite.dismiss();
            // Tapping the dialog's button closes it and finishes the activity.
            UITools.showMsgAndClick_one(context, "小九提醒", error, "知道了", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                  dialogInterface.dismiss();
                  GoodsDetailActivity.this.finish();
               }
            });
         }
      });
   }


   /**
    * 底部view
    */
   private void iniBottomView() {
      // Status 3 shows ll_bottom_3 and hides share; any status other than 1 or 3 shows
      // ll_bottom_4. Only status 1 reaches the owner check.
      if (data.getStatus() == 3) {
         ll_bottom_3.setVisibility(View.VISIBLE);
         tvShare.setVisibility(View.GONE);
      } else if (data.getStatus() != 1) {
         ll_bottom_4.setVisibility(View.VISIBLE);
      } else if (data.getStatus() != 3) {
         if (userId == null) {
            llBottom_2.setVisibility(View.VISIBLE);
         } else {
            // For the owner, report is hidden and llBottom_1 is shown; for other viewers, report
            // and llBottom_2 are shown. These branches only set views to VISIBLE.
            if (userId.equals(BaseInfo.getInstance(context).getInfo().getUserId())) {
               tv_jb.setVisibility(View.GONE);
               llBottom_1.setVisibility(View.VISIBLE);
            } else {
               tv_jb.setVisibility(View.VISIBLE);
               llBottom_2.setVisibility(View.VISIBLE);
            }
         }
      }
   }

   LinearLayout home_head_lyt_homeFocus;

   /**
    * Filled by the lookandlook response; click listeners read items from it by index when tapped.
    */
   List<lookandlookData> tuijianDatas;

   /**
    * 推荐跟看了又看
    */
   private void initTuijian() {
      // An independent request that does not touch the progress dialog. A failure leaves the list
      // as it was.
      JishiControl.lookandlook(context, goodsId, new DataResponse() {
         @Override
         public void onSucc(Object response) {
            tuijianDatas = (List<lookandlookData>) response;
            // The list is cleared before rebuilding, so a reload does not duplicate entries.
            ll_tuijian.removeAllViews();
            for (int i = 0; i < tuijianDatas.size(); i++) {
               View tuijianView = LayoutInflater.from(context).inflate(R.layout.tuijian_item, null);
               ImageView ivHeader = (ImageView) tuijianView.findViewById(R.id.iv_header_icon);
               TextView tvDetail = (TextView) tuijianView.findViewById(R.id.tv_detail);
               TextView tvPrice = (TextView) tuijianView.findViewById(R.id.tv_price);
               TextView tv_liangping = (TextView) tuijianView.findViewById(R.id.tv_liangping);
               AsynImageUtil.display(tuijianDatas.get(i).getPic(), ivHeader);
               // Items with isIsLiangPin show tv_liangping, prefix the title with spaces and open
               // their own detail URL as a web page; all other items open another detail page.
               if (tuijianDatas.get(i).isIsLiangPin()) {
                  tv_liangping.setVisibility(View.VISIBLE);
                  tvDetail.setText("           " + tuijianDatas.get(i).getTitle());
                  // A final copy of the index is needed by the anonymous listener; the click reads
                  // whatever tuijianDatas holds at that moment.
                  final int finalI1 = i;
                  tuijianView.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        Bundle extras = new Bundle();
                        extras.putString(RoutersAction.WEBVIEWTITLE, "良品");
                        ACRouters.open(context, tuijianDatas.get(finalI1).getLiangPinDetailUrl(), extras);
                     }
                  });
               } else {
                  tv_liangping.setVisibility(View.GONE);
                  tvDetail.setText(tuijianDatas.get(i).getTitle());

                  final int finalI = i;
                  tuijianView.setOnClickListener(new View.OnClickListener() {

                     @Override
                     public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        // Passes the id as "goodsId", which the new activity's setUp reads in its
                        // last branch.
                        intent.putExtra("goodsId", tuijianDatas.get(finalI).getSellProductId());
                        startActivity(intent);
                     }
                  });
               }

               // Unlike the main price, this goes through Integer.valueOf, so the price string
               // must be a whole number such as "1299"; "12.5" would throw NumberFormatException.
               tvPrice.setText("¥" + Tools.valueFormat(Integer.valueOf(tuijianDatas.get(i).getPrice()), null));

               ll_tuijian.addView(tuijianView);
            }

         }

         @Override
         public void onFail(String error) {

         }
      });
   }

   /**
    * 获取留言列表
    */
   private void GetRemarList() {
      // Chain: fetch remarks for nowPage and draw them, then fetch the interest state and count,
      // then optionally scroll, then close the dialog. A failure at either step closes the dialog
      // and shows a toast.
      JishiControl.getRemarkList(context, goodsId + "", nowPage, new DataResponse() {
         @Override
         public void onSucc(Object response) {
            remarkDatas = (List<RemarkData>) response;
            intRemarkList();
            JishiControl.getPartproductinfo(context, goodsId, new DataResponse() {
               @Override
               public void onSucc(Object response) {
                  // This local data shadows the detail field and holds only the interest flag and
                  // count.
                  getpartproductData data = (getpartproductData) response;
                  isWant = data.isIsInterested();
                  if (isWant) {
                     btnWant.setImageBitmap(UITools.readBitMap(context, R.mipmap.want_click));
                  } else {
                     btnWant.setImageBitmap(UITools.readBitMap(context, R.mipmap.want_unclick));
                  }
                  wantNumber = data.getInterestedCount();
                  tv_want_count.setText("       " + wantNumber);
                  if (type == 1000) {
                     // Posting message 3 instead of scrolling here runs the scroll after the
                     // current callback returns, once the remark rows have been added.
                     handler.obtainMessage(3).sendToTarget();
                  }
                  waite.dismiss();
               }

               @Override
               public void onFail(String error) {
                  waite.dismiss();
                  UITools.toastShowShort(GoodsDetailActivity.this.context, error);
               }
            });
         }

         @Override
         public void onFail(String error) {
            waite.dismiss();
            UITools.toastShowShort(GoodsDetailActivity.this.context, error);
         }
      });
   }

   /**
    * 初始化留言列表
    */
   public void intRemarkList() {
      // The number of rows is the smaller of the list size and five. For example, 8 remarks draw 5
      // rows plus a load-more row, 3 draw 3 rows, and exactly 5 draw 5 rows with no load-more row.
      if (remarkDatas.size() < 5) {
         liuyanCount = remarkDatas.size();
      } else {
         liuyanCount = 5;
      }
      // Old rows are removed first, so llTalk shows only the current remarkDatas.
      llTalk.removeAllViews();
      for (int i = 0; i < liuyanCount; i++) {
         View rlTalk = LayoutInflater.from(context).inflate(R.layout.ll_talk, null);
         ImageView ivHeader = (ImageView) rlTalk.findViewById(R.id.iv_header);
         TextView tvName = (TextView) rlTalk.findViewById(R.id.tv_name);
         TextView tvRemarkContext = (TextView) rlTalk.findViewById(R.id.tv_remak_content);
         TextView tvTime = (TextView) rlTalk.findViewById(R.id.tv_time);
         AsynImageUtil.display(remarkDatas.get(i).getUserAvatarUri(), ivHeader);
         tvName.setText(remarkDatas.get(i).getUserName());
         final int finalI = i;
         // Tapping an avatar opens SellerInfoActivity for the author of that remark.
         ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Logs.Debug("gg==============ivheader==");
               Intent intent = new Intent(context, SellerInfoActivity.class);
               intent.putExtra("sellerId", remarkDatas.get(finalI).getUserId());
               startActivity(intent);
            }
         });

         String content = remarkDatas.get(i).getRemark();
         // An empty ref name means a plain remark; otherwise a coloured "@name" prefix is added.
         // The result goes through Html.fromHtml, so any markup in the remark text is rendered
         // too.
         if (!remarkDatas.get(i).getRefRemarkUserName().equals("")) {
            content = "回复 <font color=\"#496ea3\"> @" + remarkDatas.get(i).getRefRemarkUserName() + " </font>" + remarkDatas.get(i).getRemark();
         }
         tvRemarkContext.setText(Html.fromHtml(content));
         String dea = Tools.getTimeMinuteDiffer(remarkDatas.get(i).getRemarkTime(), remarkDatas.get(i).getServerTime());
         tvTime.setText(dea);
         // Tapping a row opens the reply input for that remark through MyClick.
         rlTalk.setOnClickListener(new MyClick(remarkDatas.get(i)));
         llTalk.addView(rlTalk);
      }
      if (remarkDatas.size() > 5) {
         View loadMore = LayoutInflater.from(context).inflate(R.layout.item_read_more, null);
         TextView tv_load_more = (TextView) loadMore.findViewById(R.id.tv_load_more);
         tv_load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Load-more requests the current nowPage again and draws every remark returned,
               // with no five-row limit and no new load-more row. Rows drawn here attach only the
               // row click.
               JishiControl.getRemarkList(context, goodsId + "", nowPage, new DataResponse() {
                  @Override
                  public void onSucc(Object response) {
                     remarkDatas = (List<RemarkData>) response;
                     llTalk.removeAllViews();
                     for (int i = 0; i < remarkDatas.size(); i++) {
                        View rlTalk = LayoutInflater.from(context).inflate(R.layout.ll_talk, null);
                        ImageView ivHeader = (ImageView) rlTalk.findViewById(R.id.iv_header);
                        TextView tvName = (TextView) rlTalk.findViewById(R.id.tv_name);
                        TextView tvRemarkContext = (TextView) rlTalk.findViewById(R.id.tv_remak_content);
                        TextView tvTime = (TextView) rlTalk.findViewById(R.id.tv_time);
                        AsynImageUtil.display(remarkDatas.get(i).getUserAvatarUri(), ivHeader);
                        tvName.setText(remarkDatas.get(i).getUserName());
                        String content = remarkDatas.get(i).getRemark();
                        if (!remarkDatas.get(i).getRefRemarkUserName().equals("")) {
                           // The font tag here also carries a size attribute.
                           content = "回复 <font color=\"#496ea3\" size = \"24\"> @" + remarkDatas.get(i).getRefRemarkUserName() + " </font>" + remarkDatas.get(i).getRemark();
                        }
                        tvRemarkContext.setText(Html.fromHtml(content));
                        String dea = Tools.getTimeMinuteDiffer(remarkDatas.get(i).getRemarkTime(), remarkDatas.get(i).getServerTime());
                        tvTime.setText(dea);
                        rlTalk.setOnClickListener(new MyClick(remarkDatas.get(i)));
                        llTalk.addView(rlTalk);
                     }
                  }

                  @Override
                  public void onFail(String error) {
                     UITools.toastShowShort(GoodsDetailActivity.this.context, error);
                  }
               });

            }
         });
         llTalk.addView(loadMore);
      }

   }

   /**
    * Holds one remark. Tapping a remark by another user swaps the bottom bar for the reply box and
    * points the send button and IME send at that remark's id; tapping your own remark does
    * nothing.
    */
   private class MyClick implements View.OnClickListener {
      RemarkData data;

      public MyClick(RemarkData remarkData) {
         super();
         data = remarkData;

      }

      @Override
      public void onClick(View v) {
         // 自己的留言不能回复
         if (!String.valueOf(data.getUserId()).equals(BaseInfo.getInstance(context).getInfo().getUserId())) {
            rl_bottom.setVisibility(View.GONE);
            iv_shade.setVisibility(View.GONE);
            llHuifu.setVisibility(View.VISIBLE);
            etHuifu.setFocusable(true);
            etHuifu.requestFocus();
            Logs.Debug("finalI" + data.getRemark() + "--remarkDatas.size()" + remarkDatas.size());
            etHuifu.setHint("回复" + data.getUserName());
            // Each tap replaces both listeners, so a send always targets the most recently tapped
            // remark, or the seller when leaveMessage ran last.
            btHuifu.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // 回复留言
                  huifu(data.getId());
                  // Closing the keyboard triggers the hide callback, which posts message 1 and
                  // brings the bottom bar back. The IME send path does not close the keyboard.
                  softKeyboard.closeSoftKeyboard();
               }
            });
            etHuifu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
               @Override
               public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                  if (actionId == EditorInfo.IME_ACTION_SEND) {
                     // 回复留言
                     huifu(data.getId());
                  }
                  // Returning false lets the editor's default action handling still run.
                  return false;
               }
            });
            // toggleSoftInput flips the keyboard's current state instead of forcing it open.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
         }
      }
   }

   private ImageView getFocusImg() {
      // A full-size placeholder shown with CENTER_INSIDE until initHeadView loads the photo and
      // switches to CENTER_CROP.
      ImageView hotImageView = new ImageView(this);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      hotImageView.setLayoutParams(layoutParams);
      hotImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      hotImageView.setImageResource(R.mipmap.defaultimg);
      return hotImageView;
   }

   @Override
   public void onClick(View view) {
      // Dispatches on view id. Interest, remark, contact and buy first pass through checkLogin;
      // report tests the stored user id itself.
      int i = view.getId();
      if (i == R.id.btn_want) {
         BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
               // Once checkLogin emits, the toggle request runs; its response sets the icon and
               // moves the local count by one.
               JishiControl.toggleInterestSellProduct(context, goodsId, new DataResponse() {
                  @Override
                  public void onSucc(Object response) {
                     isWantData data = (isWantData) response;
                     isWant = data.isIsIntersted();
                     if (isWant) {
                        btnWant.setImageBitmap(UITools.readBitMap(context, R.mipmap.want_click));
                     } else {
                        btnWant.setImageBitmap(UITools.readBitMap(context, R.mipmap.want_unclick));
                     }
                     // The count changes by one without a refetch. For example, 4 becomes 5 when
                     // the response says interested, and 3 otherwise.
                     if (isWant) {
                        wantNumber++;
                     } else {
                        wantNumber--;
                     }
                     tv_want_count.setText("       " + wantNumber);
                  }

                  @Override
                  public void onFail(String error) {
                     UITools.showMsg(context, error);
                  }
               });
            }
         });

      }
      // 留言
      else if (i == R.id.btn_leave_message) {
         // The owner cannot remark on their own item. isEmpty runs first so that a null userId
         // never reaches equals.
         if (!Tools.isEmpty(this.userId) && this.userId.equals(BaseInfo.getInstance(context).getInfo().getUserId())) {
            UITools.showMsg(this.context, "这是您的商品，还不能留言，可以回复他人留言哦~");
         } else {
            BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
               @Override
               public void call(Boolean aBoolean) {

                  leaveMessage();
               }
            });

         }

      }

      // 联系卖家
      else if (i == R.id.btn_contack) {
         BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
               // The seller's id and name from the detail are copied into ChatExtrasEntity, with
               // quereyType 2, and passed to the chat route.
               DirectData directData = new DirectData();
               directData.setProductid(goodsId);
               directData.setChatUserid(data.getSeller().getUserId());
               directData.setChatNikeName(data.getSeller().getName());
               directData.setDialogKey("");
               Bundle bundle = new Bundle();
               ChatExtrasEntity chatExtrasEntity = new ChatExtrasEntity();
               chatExtrasEntity.quereyType = 2;
               chatExtrasEntity.productID = directData.getProductid();
               chatExtrasEntity.toChatUserIDOrStaffID = directData.getChatUserid() + "";
               chatExtrasEntity.toChatUserNameOrStaffName = directData.getChatNikeName();

               bundle.putSerializable("extras_queue_type", chatExtrasEntity);
               ACRouters.open(context, RoutersAction.CHAT, bundle);
            }
         });

      }

      // 购买
      else if (i == R.id.btn_buy) {
         // 立即购买，跳转到购买界面
         BaseInfo.getInstance(context).checkLogin().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
               // The buy branch proceeds only when the emitted Boolean is true.
               if (aBoolean) {
                  // Items that support the service go to ChoseServiceActivity; all others go
                  // straight to ConfirmOrderActivity with the id and the full detail object.
                  if (data.getYanjiInfo().isIsSupportYanjiService()) {
                     ChoseServiceActivity.startActivity(context, goodsId);
                  } else {
                     Intent intent = new Intent(context, ConfirmOrderActivity.class);
                     intent.putExtra("isChoseService", false);
                     intent.putExtra("goodsId", goodsId);
                     intent.putExtra("goodsDetail", data);
                     startActivity(intent);
                  }

               }
            }
         });

         // 返回
      } else if (i == R.id.top_back_img) {
         if (isPush || !Tools.isEmpty(schemeData)) {
            finish();
         } else {
            finish();
         }

         // 去看检查报告
      } else if (i == R.id.tv_to_check) {
         Intent intent = new Intent(context, CheckReportActivity.class);
         intent.putExtra("id", goodsId);
         startActivity(intent);

         // 举报
      } else if (i == R.id.tv_jb) {
         // An empty logged-in user id opens the login route instead of the report screen.
         if (Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
         } else {
            JumpStart.actionStart(context, data, goodsId, 0, 0);
         }

         // 跳转到商家主页
      } else if (i == R.id.ll_seller_info) {
         Intent intent = new Intent(context, SellerInfoActivity.class);
         intent.putExtra("sellerId", sellerId);
         startActivity(intent);
         // 删除宝贝
      } else if (i == R.id.btn_deleate) {
         // On confirm, the item is taken off the shelf, and on success the server's message is
         // shown and the activity finishes. Cancel only closes the dialog.
         UITools.showMsgAndClick(this.context, "小九提醒", "你确认要删除宝贝吗?", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               JishiControl.offShelfProduct(context, goodsId + "", new DataResponse() {
                  @Override
                  public void onSucc(Object response) {
                     UITools.showMsg(context, response.toString());
                     finish();
                  }

                  @Override
                  public void onFail(String error) {
                     UITools.showMsg(context, error);
                  }
               });
            }
         }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         });

         // 编辑宝贝
      } else if (i == R.id.btn_bianji) {
         JumpStart.Publish_Bianji(context, goodsId);
      }
   }

   private void huifu() {
      // Uses -1 as the referenced remark id for a top-level remark; leaveMessage sends through
      // this overload.
      huifu(-1);
   }

   /**
    * Empty input only shows a toast and sends nothing. On success the input is cleared, the count
    * goes up by one, and page 1 is fetched and redrawn, while nowPage is left unchanged.
    */
   private void huifu(int refRemarkId) {
      String remark = etHuifu.getText().toString();
      if (Tools.isEmpty(remark)) {
         UITools.toastShowShort(GoodsDetailActivity.this.context, "留言不能为空");
      } else {
         JishiControl.remarkProduct(context, goodsId, remark, refRemarkId, new DataResponse() {
            @Override
            public void onSucc(Object response) {
               etHuifu.setText("");
               leaveMessageNumber++;
               tvMessage.setText("留言(" + leaveMessageNumber + ")");
               // Rows are cleared before the refetch, so the list stays empty if that request
               // fails.
               llTalk.removeAllViews();
               JishiControl.getRemarkList(context, goodsId + "", 1, new DataResponse() {
                  @Override
                  public void onSucc(Object response) {
                     remarkDatas = (List<RemarkData>) response;
                     intRemarkList();
                  }

                  @Override
                  public void onFail(String error) {
                     UITools.toastShowShort(GoodsDetailActivity.this.context, error);
                  }
               });
            }

            @Override
            public void onFail(String error) {
               UITools.toastShowShort(GoodsDetailActivity.this.context, error);
            }
         });
      }
   }

   /**
    * Lists TroubleTagsEntitys, not features. Selected tags get the gantan2 background and the rest
    * get gou.
    */
   private class MyFeaturesAdapter extends BaseAdapter {
      @Override
      public int getCount() {
         return TroubleTagsEntitys.size();
      }

      @Override
      public Object getItem(int i) {
         return TroubleTagsEntitys.get(i);
      }

      @Override
      public long getItemId(int i) {
         return i;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // The row is built or reused through BaseAdapterHelper from gridview_filter_item, and
         // every row uses the es_gr text colour.
         BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.gridview_filter_item);
         View view = helper.getView();
         TextView tv = (TextView) view.findViewById(R.id.tv_type);
         tv.setTextColor(getResources().getColor(R.color.es_gr));
         helper.setText(R.id.tv_type, TroubleTagsEntitys.get(position).getName());
         if (TroubleTagsEntitys.get(position).isIsSelected()) {
            helper.setBackgroundRes(R.id.iv_wrong_right, R.mipmap.gantan2);
         } else {
            helper.setBackgroundRes(R.id.iv_wrong_right, R.mipmap.gou);
         }

         return view;
      }
   }

   /**
    * A starter that puts an int "goodsId", which setUp reads in its last branch when there is no
    * data string.
    */
   public static void actionStart(Context context, int id) {
      Intent intent = new Intent(context, GoodsDetailActivity.class);
      intent.putExtra("goodsId", id);
      context.startActivity(intent);
   }

   /**
    * 留言
    */
   private void leaveMessage() {
      // 输入框显示
      rl_bottom.setVisibility(View.GONE);
      iv_shade.setVisibility(View.GONE);
      llHuifu.setVisibility(View.VISIBLE);
      etHuifu.setFocusable(true);
      etHuifu.requestFocus();
      etHuifu.setHint("回复" + data.getSeller().getName());
      btHuifu.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            //回复留言
            huifu();
            softKeyboard.closeSoftKeyboard();
         }
      });
      etHuifu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
               //回复留言
               huifu();
            }
            return false;
         }
      });

      inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
   }

   /**
    * Only page selection is handled. tv_1 shows the 1-based page, so page 0 shows "1".
    */
   private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int newposition) {

         tv_1.setText(String.valueOf(newposition + 1));

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }

   }


   /**
    * Message 1 restores the bottom bar and shade and hides the reply box, 2 does the reverse, and
    * 3 scrolls to the remark list; any other value is ignored.
    */
   private class Mhandler extends Handler {

      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         switch (msg.what) {
            //当键盘隐藏的时候
            case 1:
               rl_bottom.setVisibility(View.VISIBLE);
               iv_shade.setVisibility(View.VISIBLE);
               llHuifu.setVisibility(View.GONE);
               break;
            //当键盘显示的时候
            case 2:
               rl_bottom.setVisibility(View.GONE);
               iv_shade.setVisibility(View.GONE);
               llHuifu.setVisibility(View.VISIBLE);
               break;
            // 滚动到留言位置
            case 3:
               // getTop gives llTalk's offset within its direct parent, and that offset is used as
               // the scroll target.
               sl_total.scrollTo(0, llTalk.getTop());
               break;
         }
      }
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Statistics start and stop calls are paired with the visible lifecycle in onStart and
      // onStop.
      Statistics.getInstance().onStart(this);
   }

   @Override
   protected void onStop() {
      super.onStop();
      Statistics.getInstance().onStop(this);
   }
}
