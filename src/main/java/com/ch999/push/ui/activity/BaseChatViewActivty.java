/*
 * Base screen for a chat conversation that builds the title bar, the message list with
 * pull-to-refresh, the bottom input bar (text, voice recording, emoticon panel and a grid of extra
 * functions), an order summary strip and a product card, and leaves message sending, history
 * loading and uploads to subclasses through abstract callbacks. initView must run first: it finds
 * every view, attaches listeners in an order where later steps use views found by earlier ones,
 * and creates the main-thread handler that scrollToBottom posts to. The emoticon panel, function
 * grid and soft keyboard are shown one at a time, and switching between the panel and the keyboard
 * locks the content height and restores weight 1.0 about 200 ms later so the list does not jump.
 * Images picked from the gallery or taken with the camera come back through onActivityResult, are
 * measured, compressed to a new file and handed to onSelectImageCllback.
 */
package com.ch999.push.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ch999.View.photoView.BackHandledInterface;
import com.ch999.View.photoView.BigViweFragment;
import com.ch999.commonUI.KeyBoradLayout;
import com.ch999.jishi.page.ChoseServiceActivity;
import com.ch999.jishi.page.GoodsDetailActivity;
import com.ch999.jishi.page.OrderDetailJSActivity;
import com.ch999.push.GridCustomerFacationLayout;
import com.ch999.push.R;
import com.ch999.push.common.audio.RecordButton;
import com.ch999.push.common.mode.PorDataEntiey;
import com.ch999.push.common.view.EvalueInfoDialog;
import com.ch999.push.contract.ChatContract;
import com.ch999.push.helper.Type;
import com.ch999.push.order.OrderListActivity;
import com.ch999.push.order.OrderWatchRecordActivity;
import com.ch999.push.ui.adapter.ChatRecyclerAdapter;
import com.ch999.push.ui.emotion.fragment.EmotiomComplateFragment;
import com.ch999.push.ui.emotion.fragment.FragmentFactory;
import com.ch999.push.ui.emotion.fragment.GlobalOnItemClickManagerUtils;
import com.ch999.push.ui.fragment.EvaluateFragment;
import com.ch999.push.view.MyGridPage;
import com.ch999.util.ImageData;
import com.ch999.util.PickImageUtil;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.ACache;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import config.PreferencesProcess;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import rx.functions.Action1;

/**
 * Implements BackHandledInterface so an open BigViweFragment gets the first chance at the back
 * key, and ChatContract.ChatView so a presenter can push product and warning data into the card
 * views.
 */
public abstract class BaseChatViewActivty extends BaseChatActivity implements BackHandledInterface, ChatContract.ChatView {

    protected KeyBoradLayout llRootView;
    protected RecyclerView rvChatViewList;
    protected EditText mEditInputMessage;
    protected ImageView mImgChangeTextMessage;
    protected ImageView mImgChangeaudio;
    protected ImageButton mImgMoreFuntion;
    protected Button btnSend;
    protected RecordButton mbtnInputAudio;
    protected FrameLayout mFlChangeAudioLayout;

    protected ImageView imgFace;
    protected ImageView imgphoto;
    protected LinearLayout llBottomInput;

    //聊天主题View
    protected TextView tvTitle;
    protected TextView tvCustomStatus;
    protected ImageView imgRight;
    private TextView tvRigth;

    protected SwipeToLoadLayout mSwipeToLoadLayout;
    protected RelativeLayout mContentView;

    protected FrameLayout mEmotionLayout;//表情。。。页面
    protected GridCustomerFacationLayout mGridCustomerFaation;
    protected MyGridPage gfSmiliegridPage;

    /**
     * Set to false the first time the emotion panel is closed from onClickFace or by touching the
     * input; that first close skips lockContentHeight, and every later close calls it before
     * hiding the panel.
     */
    public boolean isFist = true;
    private ConstraintLayout clRoot;
    private ImageView imProduct;
    private TextView tvOrderTitle;
    private TextView tvProuctPic;
    private TextView tvSendProuct;
    //商品ChatViews
    protected RelativeLayout rlProduct;
    protected ImageView imgPicPro;
    protected TextView tvPrice;
    protected TextView tvName;
    protected ImageView imgTip;
    protected TextView tvTipText;
    protected TextView tvSuport;
    protected Button btnDetail;
    /**
     * Product shown in the card, stored by initProInfo and read when the detail button is tapped
     * through mOnClickListener; it stays null until initProInfo runs.
     */
    private PorDataEntiey mProChatData;
    /**
     * Created at the end of initView on the main looper; scrollToBottom posts to it, so it must
     * not be called before initView.
     */
    private Handler uiHandler;
    /**
     * Registered by setSelectedFragment and cleared by dismssSelectedFragment; while it is set,
     * onBackPressed offers the back key to this fragment first.
     */
    protected BigViweFragment mBackHandedFragment;
    protected boolean isChangeAudio = true;//true 时显示文字输入框，false 时显示录音按钮
    /**
     * onActivityResult treats a result with request code 100 as a camera capture and reads its
     * image through PickImageUtil.handleResult.
     */
    private static int PRIC_TAKE_PICTURE = 100;//拍照
    /**
     * Passed to startActivityForResult in openSelectPic and matched in onActivityResult to read
     * the gallery selection.
     */
    private static int PRIC_SELECT_PHOTOS = 1002;//选择照片
    /**
     * When true, leaving the screen through onBackPressed first opens the main route with tab
     * index 0.
     */
    private boolean mChat;

    /**
     * Set by setAdater; doScrollToBottom asks it for the bottom position, so it must be set before
     * a delayed scroll runs.
     */
    ChatRecyclerAdapter mChatRecyclerAdapter;

    private EvaluateFragment mEvaluateFragment;
    protected EvalueInfoDialog mEvalueInfoDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * findViewInput and initContentView must run before initListener, which adds listeners to the
     * list, the input field and the send and plus buttons; initBiaoqing also needs the input field
     * found by findViewInput.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        findViewInput();
        findViewTop();
        initToolBar();
        initContentView();
        initBiaoqing();
        initListener();

        uiHandler = new Handler(getMainLooper());

    }

    /**
     * The order strip views found here stay as the layout sets them until setCustomTitle receives
     * a message that contains a pipe.
     */
    protected void findViewTop() {
        clRoot = findViewById(R.id.cl_root);
        imProduct = findViewById(R.id.img_order_pic);
        tvOrderTitle = findViewById(R.id.tv_order_title);
        tvProuctPic = findViewById(R.id.tv_order_pric);
        tvSendProuct = findViewById(R.id.tv_send_prod);

    }

    /**
     * Fills the order strip from a pipe-separated message of image, order title and price; for
     * "a.jpg|123|99" the strip shows image a.jpg, title 123 and price text 99. A null, empty or
     * pipe-free message returns early and leaves the strip as it was.
     */
    public void setCustomTitle(String orderMsg) {
        if(!TextUtils.isEmpty(orderMsg)&&orderMsg.contains("|")){
            clRoot.setVisibility(View.VISIBLE);
        }else{
            return;
        }
        //订单信息缩略
        String[] split = orderMsg.split("\\|");
        // The length checks matter because split drops trailing empty strings: "|" yields zero
        // elements and "a.jpg|" yields only one, so fields without a value are skipped.
        if(split.length>0){
            AsynImageUtil.display(split[0], imProduct);
        }
        if(split.length>1){
            String orderID = split[1];
            tvOrderTitle.setText(orderID);
        }
        if(split.length>2){
            tvProuctPic.setText(split[2]);
        }
        // The send button forwards the whole raw message, not the split parts, with a null nextID.
        tvSendProuct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOrodeRecord(orderMsg,null);
            }
        });

    }


    /**
     * 初始化聊天内容区域的View
     */
    public void initContentView() {
        rvChatViewList = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        // Only pull-down refresh is enabled; it reaches the subclass through mOnRefreshListener,
        // which as a field is already assigned before initView runs.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setRefreshEnabled(true);
        mSwipeToLoadLayout.setOnRefreshListener(mOnRefreshListener);
        mEmotionLayout = (FrameLayout) findViewById(R.id.fl_face_layout);
        rlProduct = (RelativeLayout) findViewById(R.id.rl_product);
        imgPicPro = (ImageView) findViewById(R.id.img_pic_pro);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgTip = (ImageView) findViewById(R.id.img_tip);
        tvTipText = (TextView) findViewById(R.id.tv_tip_txt);
        tvSuport = (TextView) findViewById(R.id.tv_suport);
        btnDetail = (Button) findViewById(R.id.btn_detail);
        // The detail button starts with the shared click handler; initProInfo may later replace
        // this listener depending on the product state.
        btnDetail.setOnClickListener(mOnClickListener);
        llRootView = (KeyBoradLayout) findViewById(R.id.ll_root_view);
        mContentView = (RelativeLayout) findViewById(R.id.rl_contnet);
    }


    /**
     * 初始化底部输入区域的View
     */

    private void findViewInput() {
        llBottomInput = (LinearLayout) findViewById(R.id.ll_bottom_input);
        imgFace = (ImageView) findViewById(R.id.img_face);
        imgFace.setOnClickListener(mOnClickListener);
        imgphoto = (ImageView) findViewById(R.id.img_photo);
        imgphoto.setOnClickListener(mOnClickListener);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(mOnClickListener);
        mEditInputMessage = (EditText) findViewById(R.id.edit_message);
        mEditInputMessage.setOnTouchListener(editFocusListener);
        mEditInputMessage.setFocusable(true);
        mEditInputMessage.setFocusableInTouchMode(true);
        // Focuses the input and asks the input method to show the keyboard as soon as the screen
        // is built.
        mEditInputMessage.requestFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mEditInputMessage, 0);
        mImgChangeTextMessage = (ImageView) findViewById(R.id.img_text_message);
        mImgChangeaudio = (ImageView) findViewById(R.id.img_audio);
        mImgMoreFuntion = (ImageButton) findViewById(R.id.img_more_funtion);
        mGridCustomerFaation = (GridCustomerFacationLayout) findViewById(R.id.gridFacationLayout);
        mGridCustomerFaation.setOnGridCustomerFacationListener(listener);
        initAudioRecordButton();
        mFlChangeAudioLayout = (FrameLayout) findViewById(R.id.fl_switch_audio);
        // Switching between text and voice input happens only after the record-audio permission is
        // granted; if it is denied, the input mode stays as it is.
        mFlChangeAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    changeView();
                                }
                            }
                        });

            }
        });

        // The plus button opens the function grid, which also hides the keyboard and the emotion
        // panel.
        mImgMoreFuntion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowGridCustomerFaation(true);
            }
        });
    }


    /**
     * The home button goes through onBackPressed, so an open panel or fragment is closed first,
     * and then the current time is stored in the cache under "chat_time" in the pattern
     * yyyy年MM月dd日 HH:mm:ss.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String date = formatter.format(curDate);
            ACache.get(context).put("chat_time", date);
        }

        // Returns true for every item, so no menu item reaches the superclass handler.
        return true;
    }

    protected abstract void setEvaluateToUserID(String toUserId);

    /**
     * Called when the user pulls the list down to refresh.
     */
    public abstract void onRvRefresh();

    /**
     * Receives the trimmed input text, which is never empty here; clearing the field afterwards is
     * up to the subclass, for example through clearInputContent.
     */
    public abstract void onSendMessage(String message);

    /**
     * Called when the text on the right of the title bar is tapped.
     */
    public abstract void onClickTvRite();

    /**
     * 选择图片回调
     *
     * @param filePath 路径
     * @param width    宽
     * @param height   高
     */
    public abstract void onSelectImageCllback(String filePath, int width, int height);

    /**
     * 录音完成回调
     *
     * @param audioPath
     * @param audioTime
     */
    public abstract void onClickFinishedRecord(String audioPath, int audioTime);

    /**
     * 发送订单进入，聊天
     * @param orodeMsg
     * @param nextID
     */
    public abstract void sendOrodeRecord(String orodeMsg, String nextID);

    public void setTitelIsInputa(boolean isInputa) {
        if (isInputa){
            tvTitle.setText(getString(R.string.str_cht_continue_input));
        }else{
            tvTitle.setText(getString(R.string.str_chat_customer_line));
        }
    }

    /**
     * Passes the value on to the function grid's setShowType unchanged.
     */
    protected void setGiridShowType(int quereyTyep){
        mGridCustomerFaation.setShowType(quereyTyep);
    }

    public void setChat(boolean chat) {
        mChat = chat;
    }

    /**
     * Clearing the text fires the text watcher, which hides the send button and shows the plus
     * button again.
     */
    protected void clearInputContent() {
        mEditInputMessage.getText().clear();
    }

    private void initToolBar() {
        TextView tvBack = (TextView) findViewById(R.id.back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the home menu item, this back view finishes at once without going through
                // onBackPressed, and then writes the same "chat_time" entry.
                finish();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String date = formatter.format(curDate);
                ACache.get(context).put("chat_time", date);
            }
        });
        tvTitle = (TextView) findViewById(R.id.title);
        tvCustomStatus = (TextView) findViewById(R.id.tv_custom_status);

        imgRight = (ImageView) findViewById(R.id.right);
        tvRigth = (TextView) findViewById(R.id.tv_right);
        tvRigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTvRite();
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the call-phone permission is granted, opens the dialer with the service
                // number filled in; ACTION_DIAL only prefills the number and places no call.
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.CALL_PHONE,
                                Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    String num = ACache.get(context)
                                            .getAsString("servicephone");
                                    // Falls back to the number in the jchat_custom_num string
                                    // resource when the cache has no "servicephone" entry or it is
                                    // empty.
                                    if (Tools.isEmpty(num)) {
                                        num = getString(R.string.jchat_custom_num);
                                    }
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // Uri.encode escapes characters such as '#' that would
                                    // otherwise cut the tel: URI short.
                                    Uri data = Uri.parse("tel:" + Uri.encode(num));
                                    intent.setData(data);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        });

            }
        });
    }

    /**
     * Toggles the emotion panel. When it is open, it is closed with height locking, which the
     * first close skips. When it is closed and the keyboard is up, the height is locked, the panel
     * takes the keyboard's place and the height is released 200 ms later. With no keyboard up, the
     * panel is simply shown.
     */
    public void onClickFace() {
        mEditInputMessage.requestFocus();
        showInputMessage();
        // The function grid is hidden first so it never shows together with the emotion panel.
        isShowGridCustomerFaation(false);
        if (mEmotionLayout.isShown()) {
            if (isFist) {
                isFist = false;
            } else {
                lockContentHeight();
            }
            hideEmotionLayout(true);
            unlockContentHeightDelayed();
        } else {
            if (isSoftInputShown()) {
                lockContentHeight();
                showEmotionLayout();
                unlockContentHeightDelayed();
            } else {

                showEmotionLayout();
            }
        }
    }

    /**
     * 点击 加号跟音频按钮切换
     */
    private void changeView() {
        isChangeAudio = !isChangeAudio;
        mImgChangeaudio.setVisibility(isChangeAudio ? View.VISIBLE : View.GONE);
        mbtnInputAudio.setVisibility(isChangeAudio ? View.GONE : View.VISIBLE);
        mImgChangeTextMessage.setVisibility(isChangeAudio ? View.GONE : View.VISIBLE);
        mEditInputMessage.setVisibility(isChangeAudio ? View.VISIBLE : View.GONE);
        if (!isChangeAudio) {
            hideAllButtomView();

        }
        // The function grid is hidden on every switch, in both directions.
        isShowGridCustomerFaation(false);

    }

    /**
     * hide bottom all buttom view;
     */
    private void hideAllButtomView() {
        hideEmotionLayout(false);
        hideSoftInput();
        unlockContentHeightDelayed();
    }

    private void initListener() {
        // The local string is empty, so the prefill branch below does not run.
        String chat_str="";
        if(!TextUtils.isEmpty(chat_str)){
            mEditInputMessage.setText(chat_str);
            mImgMoreFuntion.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        }
        rvChatViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state, whether the user drags or the list keeps flinging, collapses
                // the panels and the keyboard so the list gets the full height.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideAllButtomView();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= 9) {
            rvChatViewList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Never intercepts touches; it only logs them, so taps still reach the list items.
        rvChatViewList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                Logs.Error("onTouchEvent");
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }


        });
        mEditInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the change's start offset, not the text length; the final visibility is
                // decided in afterTextChanged, which runs after this callback.
                if (start > 0) {
                    mImgMoreFuntion.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    mImgMoreFuntion.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Decides the final button state by length: typing "a" into an empty field shows
                // the plus button in onTextChanged because start is 0, then afterTextChanged sees
                // length 1 and shows the send button instead.
                if (editable.toString().length()>0) {
                    mImgMoreFuntion.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    mImgMoreFuntion.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * An empty or null title is ignored, so the current title stays.
     */
    public void setTvTitle(String title){
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRightVisable(int visable) {
        tvRigth.setVisibility(visable);
    }
/** set chat view title
 *
 * @param staffType  staffType 员工类型 0:无前缀 1:导购 4:验机 6:物流 13:技术 -1及其他:职员
 * @param staffName
 */
    public void setTitleContent(int staffType,String staffName) {
        String staffTypeName="";
        switch (staffType) {
            case Type.STAFFTYPE_DG:
                staffTypeName="导购";
                break;
            case Type.STAFFTYPE_YJ:
                staffTypeName="验机";
                break;
            case Type.STAFFTYPE_WL:
                staffTypeName="物流";
                break;
            case Type.STAFFTYPE_JS:
                staffTypeName="技术";
                break;
            case Type.STAFFTYPE_DG_ZY:
                staffTypeName="职员";
                break;
            case 0:
                break;
            default:
                staffTypeName="职员";
                break;


        }
        // Only case 0 leaves the prefix empty, which is how the bare name is chosen.
        if (Tools.isEmpty(staffTypeName)) {
            tvTitle.setText(staffName);
        } else {
            tvTitle.setText("["+staffTypeName+"]" + staffName);
        }

    }


    /**
     * Also installs a vertical LinearLayoutManager; this must happen before scrollToBottom's
     * delayed task runs, because that task reads mChatRecyclerAdapter.
     */
    protected void setAdater(ChatRecyclerAdapter chatRecyclerAdapter) {
        mChatRecyclerAdapter = chatRecyclerAdapter;
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        rvChatViewList.setLayoutManager(layout);
        rvChatViewList.setAdapter(chatRecyclerAdapter);
    }

    /**
     * Waits 200 ms so a newly added message or a resized list has been laid out before scrolling;
     * each call posts its own task.
     */
    public void scrollToBottom() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doScrollToBottom();
            }
        }, 200);
    }

    private void doScrollToBottom() {
        // The target position comes from the adapter, not from getItemCount, so the adapter
        // decides which row counts as the bottom.
        rvChatViewList.scrollToPosition(mChatRecyclerAdapter.getBottomDataPosition());
    }


    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            onRvRefresh();
        }
    };

    /**
     * Each touch on the input hides the function grid and schedules a scroll to the bottom. On
     * finger-up with the emotion panel open, the panel is closed the same way onClickFace closes
     * it.
     */
    View.OnTouchListener editFocusListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            isShowGridCustomerFaation(false);
            scrollToBottom();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mEmotionLayout.isShown()) {
                    if (isFist) {
                        isFist = false;
                    } else {
                        lockContentHeight();
                    }
                    hideEmotionLayout(true);
                    // unlockContentHeightDelayed posts its own 200 ms delay as well, so the weight
                    // is restored about 400 ms after finger-up.
                    mEditInputMessage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            unlockContentHeightDelayed();
                        }
                    }, 200L);
                }
            }
            // Returning false lets the EditText still handle the touch, so focus, the cursor and
            // the keyboard behave as usual.
            return false;
        }
    };
    /**
     * Dispatches on the exact title text of the tapped grid item; "满意度" and any title not listed
     * do nothing.
     */
    GridCustomerFacationLayout.onGridCustomerFacationListener listener = new GridCustomerFacationLayout.onGridCustomerFacationListener() {
        @Override
        public void onItemListener(String titel) {
            switch (titel) {
                case "图片":
                    openSelectPic();//选取图片；
                    break;
                case "相机":
                    openCamera();
                    break;
                case "投诉建议":
                    // Opens a web page through the app router instead of starting an activity.
                    ACRouters.open(context,"https://m.shop.example/m/tousu.aspx?addHash=1#upimg");

                    break;
                case "满意度":

                    break;

                case "我的订单":
                    startActivity(new Intent(context, OrderListActivity.class));
                    break;
                case "最近浏览":
                    startActivity(new Intent(context, OrderWatchRecordActivity.class));
                    break;
                case "售后维修":
                    ACRouters.open(context,"https://m.shop.example/user/fixreport.aspx");
                    break;
            }

        }
    };

    /**
     * One listener for the send, emoticon, photo and detail views, told apart by view id; a view
     * whose id matches no branch does nothing here.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.btn_send) {
                // The text is trimmed before the check, so input of only spaces shows the "请输入消息"
                // toast and nothing is sent.
                String message = mEditInputMessage.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(context,"请输入消息",Toast.LENGTH_SHORT).show();
                } else {
                    onSendMessage(message);
                }
            } else if (viewId == R.id.img_face) {
                onClickFace();
            } else if (viewId == R.id.btn_detail) {
                if (mProChatData != null) {
                    // Compares the product's seller id with the current user id read from
                    // preferences: the seller opens the goods detail page, anyone else opens the
                    // service chooser.
                    if (mProChatData.getSellerId() == Integer.parseInt(PreferencesProcess.preGetUserid(context))) {
                        GoodsDetailActivity.actionStart(context,  mProChatData.getSellProductId());
                    } else {
                        ChoseServiceActivity.startActivity(context,  mProChatData.getSellProductId());
                    }
                }
            }
        }
    };

    /**
     * The card is made visible before the null check, so a null product still shows the card, with
     * its views left unfilled and mProChatData set to null.
     */
    protected void initProInfo(final PorDataEntiey proChatData) {
        rlProduct.setVisibility(View.VISIBLE);
        mProChatData = proChatData;
        if (proChatData != null) {
            AsynImageUtil.display(proChatData.getPhotoUris(), imgPicPro);
            tvName.setText(proChatData.getProductName() + proChatData.getProductColor());
            // Builds HTML text with the formatted price, then the postage in grey, as "¥price
            // 运费postage元".
            tvPrice.setText(Html.fromHtml("¥" + Tools.valueFormat(proChatData.getPrice()) + "   <font color=\"#9E9E9E\">运费"+Tools.valueFormat(proChatData.getPostage())+"元</font>"));
            // A seller looking at their own product sees the buyer's name as the title, but only
            // when it is non-empty; everyone else sees the seller's name.
            if (proChatData.getSellerId() == Integer.parseInt(PreferencesProcess.preGetUserid(context))) {
                if (!TextUtils.isEmpty(proChatData.getBuyerName())) {
                    tvTitle.setText(proChatData.getBuyerName());
                }
            } else {
                tvTitle.setText(proChatData.getSellerName());
            }

            if (proChatData.isSupportYanji()) {
                tvSuport.setVisibility(View.VISIBLE);
            } else {
                tvSuport.setVisibility(View.GONE);
            }
            // Product states: 1 and 2 depend on whether a sub order exists, 4 shows as sold and 3
            // as removed from sale with a grey, non-reacting button, and any other state leaves
            // the button untouched.
            switch (proChatData.getProductStats()) {
                case 1:
                case 2:
                    // A non-zero sub id means a deal exists: the buyer or seller sees "交易中" and
                    // opens the order detail, while any other viewer sees "已售出" and opens the
                    // goods detail.
                    if (proChatData.getSubId() != 0) {
                        if (proChatData.getBuyerId() == Integer.parseInt(PreferencesProcess.preGetUserid(context)) || proChatData.getSellerId() == Integer.parseInt(PreferencesProcess.preGetUserid(context))) {
                            btnDetail.setText("交易中");
                            btnDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, OrderDetailJSActivity.class);
                                    // The order id is sent as a String extra, built by
                                    // concatenating it with an empty string.
                                    intent.putExtra("orderId", "" + proChatData.getSubId());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            btnDetail.setText("已售出");
                            btnDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GoodsDetailActivity.actionStart(context,  proChatData.getSellProductId());
                                }
                            });
                        }
                    } else {
                        // With no sub order, the seller's button is left as it was; other viewers
                        // get a red "马上成交" button that opens the service chooser.
                        if (proChatData.getSellerId() == Integer.parseInt(PreferencesProcess.preGetUserid(context))) {
                        } else {
                            btnDetail.setText("马上成交");
                            btnDetail.setBackgroundColor(getResources().getColor(R.color.es_r));
                            setDetailChoseServiceOnClickListener(proChatData);
                        }

                    }
                    break;
                case 4:
                    btnDetail.setText("已售出");
                    btnDetail.setBackgroundResource(R.color.es_gr);
                    btnDetail.setOnClickListener(null);
                    break;
                case 3:
                    btnDetail.setText("已下架");
                    btnDetail.setBackgroundResource(R.color.es_gr);
                    btnDetail.setOnClickListener(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Presenter callback that fills the product card through initProInfo.
     */
    @Override
    public void showSellProduct(PorDataEntiey porDataEntiey) {
        initProInfo(porDataEntiey);
    }

    /**
     * The tip image is updated only for a non-null picture, while the tip text is set every time,
     * even to null.
     */
    @Override
    public void showWarnInfo(String TipPic, String Tip) {
        if (TipPic != null) {
            AsynImageUtil.display(TipPic, imgTip);
        }
        tvTipText.setText(Tip);
    }



    /**
     * 去购买Data
     */
    private void setDetailChoseServiceOnClickListener(final PorDataEntiey proChatData) {
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoseServiceActivity.startActivity(context, proChatData.getSellProductId());
            }
        });
    }

    /**
     * Puts the emoticon fragment from the factory (index 1) into the emotion panel container and
     * attaches the input field to the shared click manager obtained for this activity.
     */
    private void initBiaoqing() {
        EmotiomComplateFragment fragment = (EmotiomComplateFragment) FragmentFactory.getSingleFactoryInstance().getFragment(1);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_face_layout, fragment).commit();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(BaseChatViewActivty.this);
        globalOnItemClickManager.attachToEditText(mEditInputMessage);
    }

    /**
     * initAudioRecordButton
     */
    private void initAudioRecordButton() {
        mbtnInputAudio = (RecordButton) findViewById(R.id.btn_audio);
        mbtnInputAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onStratRecord() {
                requestAudioFocus();

            }

            @Override
            public void onFinishedRecord(String audioPath, int audioTime) {
                onClickFinishedRecord(audioPath, audioTime);//录音完成
                abandonAudioFocus();
            }

            @Override
            public void onRecordFail() {
                abandonAudioFocus();

            }
        });
    }

    /**
     * Showing the grid also hides the keyboard and the emotion panel, while hiding it touches
     * nothing else.
     */
    public void isShowGridCustomerFaation(boolean isShow) {
        if (isShow) {
            hideSoftInput();
            hideEmotionLayout(false);
        }
        mGridCustomerFaation.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showSoftInput() {
        mEditInputMessage.requestFocus();
        // The keyboard request is posted so it runs after the focus change has been applied.
        mEditInputMessage.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditInputMessage, 0);
            }
        });
    }

    private void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditInputMessage.getWindowToken(), 0);
    }

    /**
     * Restores weight 1.0 on the content area 200 ms later, so it fills the space again after the
     * keyboard or panel has settled.
     */
    private void unlockContentHeightDelayed() {
        mEditInputMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    // 显示ems
    private void showEmotionLayout() {
        // The panel takes the current keyboard height, for example 800 px when an 800 px keyboard
        // is up; with no keyboard showing (height 0) it falls back to the value from
        // getKeyBoardHeight.
        int softInputHeight = getSupportSoftInputHeight();

        if (softInputHeight == 0) {
            softInputHeight = getKeyBoardHeight();
        }

        // The keyboard is hidden only after its height has been read.
        hideSoftInput();
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 选取图片页面
     */
    private void openSelectPic() {

        // Asks the selector for one image only, with no camera tile and nothing preselected; the
        // result comes back under request code 1002.
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", false);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        startActivityForResult(intent, PRIC_SELECT_PHOTOS);
    }

    private void openCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        // Starts the camera at once when the permission is already granted, otherwise only after
        // the user grants it; a denial does nothing.
        if (Tools.checkoutPermissions(context, perms)) {
            PickImageUtil.startCamera(mActivity);
        } else {
            RxPermissions.getInstance(context)
                    .request(Manifest.permission.CAMERA)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                PickImageUtil.startCamera(mActivity);
                            }
                        }
                    });

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than the gallery and camera ones get no further handling after the
        // superclass call.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PRIC_SELECT_PHOTOS) {
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                List<String> path = data.getStringArrayListExtra("select_result");
                // Only the first selected path is used; a null or empty list is skipped without a
                // callback.
                if (path != null && path.size() > 0) {
                    String pathname = path.get(0);
                    File file = new File(pathname);
                    Uri uri = Uri.fromFile(file);
                    int[] imageWidthHeight = getImageWidthHeight(pathname);
                    compressImage(uri, imageWidthHeight);
                    Log.e(TAG, "onActivityResult: " + path);
                }
            }
        } else if (requestCode == PRIC_TAKE_PICTURE) {
            if (resultCode == RESULT_OK) {
                // The camera path gets its image URI from PickImageUtil, and its file path is then
                // measured the same way as a gallery image.
                Uri uri = PickImageUtil.handleResult(requestCode, resultCode, data);
                int[] imageWidthHeight = getImageWidthHeight(uri.getPath());
                compressImage(uri, imageWidthHeight);
            }
        }
    }

    /**
     * The output name is the current time in milliseconds plus ".jpg", and the compressed file's
     * path is rebuilt from that name; the subclass receives the width and height measured before
     * compression.
     */
    private void compressImage(Uri uri, int[] imageWidthHeight) {
        ImageData imageData = new ImageData(uri);
        String outFileName = new Date().getTime() + ".jpg";
        imageData.compress(context, imageWidthHeight[0], imageWidthHeight[1], outFileName);
        String filecompresspath = FileUtil.appSavePathFile(outFileName);
        onSelectImageCllback(filecompresspath, imageWidthHeight[0], imageWidthHeight[1]);
    }

    /**
     * Get width and height of the bitmap at path, without decoding its pixels
     *
     * @param path
     * @return
     */
    public int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    public void setSelectedFragment(BigViweFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    public void dismssSelectedFragment(BigViweFragment selectedFragment) {
        // Clears the registered fragment whichever fragment is passed in.
        this.mBackHandedFragment = null;
    }

    /**
     * Back handling in order: an open BigViweFragment may consume the key; otherwise a fragment
     * back stack entry is popped; otherwise an open emotion panel or grid is closed and the screen
     * stays; only with neither panel open does the screen leave.
     */
    @Override
    public void onBackPressed() {
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (mEmotionLayout.isShown() || mGridCustomerFaation.isShown()) {
                    mEmotionLayout.setVisibility(View.GONE);
                    mGridCustomerFaation.setVisibility(View.GONE);
                } else {
                    // Runs before super.onBackPressed so the main route is opened before this
                    // activity finishes.
                    isStartMainActivity();
                    super.onBackPressed();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Opens the main route with tab index 0 only when setChat(true) was called; otherwise the
     * activity simply finishes.
     */
    private void isStartMainActivity() {
        if(mChat) {
            Bundle muBundle = new Bundle();
            muBundle.putInt("index", 0);
            ACRouters.open(context, RoutersAction.MAIN, muBundle);
        }
    }
}
