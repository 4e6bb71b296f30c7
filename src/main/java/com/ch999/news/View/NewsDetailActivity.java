/*
 * Shows one article and its comments: the presenter loads detail data page by page, and onSucc
 * either builds the screen from page 1 or appends later pages of reviews to the list already held.
 * Page 1 also loads the article URL into the WebView, which re-injects a JavaScript bridge after
 * every finished page and intercepts the bridge's photoAlbum calls to open an image preview. The
 * bottom comment bar switches between an idle and a typing layout through KeyHandler messages 1
 * and 2. itemClick records which comment is being answered, and the send listener reads that state
 * to choose between a new comment and a reply. The outer ScrollView offset is stored per article
 * in onStop and restored after each page load.
 */
package com.ch999.news.View;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.MyListView;
import com.ch999.news.Adapter.ReViewAdapter;
import com.ch999.news.Adapter.RecommendAdapter;
import com.ch999.news.Model.DetailData;
import com.ch999.news.Model.HNewsData;
import com.ch999.news.Presenter.DetailPresenter;
import com.ch999.news.R;
import com.ch999.news.request.NewsRoutersWebViewClick;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.ch999.util.RoutersUtil;
import com.cocosw.bottomsheet.BottomSheet;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.utils.FileUtil;

import config.PreferencesProcess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

/**
 * The router maps a path with an :id segment to this activity and passes id as an int, which
 * onCreate reads with getInt("id"). The class is the view half of DetailPresenter, receiving
 * onSucc, onSuccZan, setViewPager and setReView. It also takes itemClick from ReViewAdapter and
 * the back and share clicks from the toolbar.
 */
@Router(value = {"https://m.shop.example/article/:id"},intParams = "id")
public class NewsDetailActivity extends BaseActivity implements IDetailView, View.OnClickListener, ReViewAdapter.CallBack, MDToolbar.OnMenuClickListener {

    private Context                             context;
    private MDToolbar                           mdToolbar;
    private WebView                             webview;
    private com.ch999.commonUI.MyListView listview;
    private TextView                            tv_review_title;
    private TextView                            hotCommentCount;
    private RelativeLayout                      hotComment;
    private EditText                            et_content;
    private TextView                            tv_send;
    private DetailPresenter                     presenter;
    private DetailData                          detailData;
    private HNewsData.PagelistEntity.ListEntity entity;
    private ReViewAdapter                       adapter;
    private RelativeLayout                      keyBoradLayout;
    private ImageView                           iv_cart;
    // Stays 0 until onCreate reads the extra; it is both the article id sent to the presenter and
    // the preference key for the saved scroll offset.
    private int newsId = 0;
    // Default author label, replaced when the intent carries an "author" extra.
    private String mAuthor = "小编";
    // Current 1-based comment page; loadMoreData raises it and onSuccZan resets it to 1.
    private int                                 page            = 1;
    // Once true, a page-1 reload refreshes header and comments but skips setting the cookie and
    // reloading the WebView.
    private boolean                             isAllRefurbish  = false;
    private LoadingLayout                       mLoading;
    // 评论item的位置
    private int                                 mPosition       = 0;
    // 二级评论在列表中的位置
    private int mReplyId = 0;
    private ScrollView                          scrollView;
    private SoftKeyboardUtil                    softKeyboard;

    // Created during field initialisation, so it uses the main thread's looper and its messages
    // update views on the UI thread.
    final KeyHandler handler = new KeyHandler();
    private LinearLayout mRecomend;
    private MyListView mRecommendList;
    private RecommendAdapter mRecomAdapter;
    // Set from itemClick's flag and cleared by the next send, so one tap on a comment turns only
    // one send into a reply.
    private boolean isReplay = false;
    // Only read when isReplay is set; chooses a reply to a second-level entry, indexed by
    // mReplyId, over a reply to the top-level comment at mPosition.
    private boolean mReplay = false;

    private TextView    productTitle;
    private TextView    productContent;
    private TextView    productAuthor;
    private TextView    productReadNum;
    // Written by the background download in saveImg and read in onPostExecute on the UI thread.
    private Bitmap bmp = null;
    private File file = null;
    // Directory that saveImg creates if needed; the gallery copy itself goes to a separate folder
    // under external storage.
    private String file_path = FileUtil.appSavePath();
    private InputMethodManager inputMethodManager;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private TextView         mAskMore;
    // One shared Bundle handed to NewsRoutersWebViewClick.startUrl for every intercepted link.
    private Bundle bundle = new Bundle();

    //H5全屏页面
    private View customView;
    // Non-null only while showCustomView's fullscreen container is attached to the decor view;
    // hideCustomView removes and clears it.
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    // Shared match-parent params used both for the video view inside the container and for the
    // container inside the decor view.
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    String mStrBridgeJs  = "window.pririlixJsBridge = { "
                + " nativeCallback:{}, "
                + " objectToParamString:function(obj){ "
                          + "var param = ''; "
                          + "for(var i in obj){ "
                                  + "param+=(i+'='+obj[i]+'&');"
                          + "} "
                          + "param=param.substring(0,param.length-1); "
                          + "return param;"
                + "},"
                + " pay: function (data,callback) { "
                    + "this.nativeCallback.pay = callback; "
                    + "var param=this.objectToParamString(data); "
                    + "location.href = 'pririlix://jsBridge:0/pay?' + param; "
                + "}, "
                + " photoAlbum: function (data,callback) { "
                    + "this.nativeCallback.photoAlbum = callback; "
                    + "var param=this.objectToParamString(data); "
                    + "location.href = 'pririlix://jsBridge:0/photoAlbum?' + param; "
                + "} "
            + "}; "
            + "if (window.onPririlixJsBridgeReady && typeof(window.onPririlixJsBridgeReady) === 'function') "
                + "{ setTimeout(window.onPririlixJsBridgeReady(), 100); }";


    // Views are looked up first because every later step touches them. The loading layout is set
    // to layer 0 before the request starts; onPageFinished and onSuccZan later switch it to layer
    // 4. getInt returns 0 when the intent has no "id" key. The presenter must exist before
    // loadData and before setUp wires the comment bar, and setUpone configures the WebView that
    // onSucc later loads.
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        context = this;
        findViewById();
        mLoading.setDisplayViewLayer(0);
        newsId = getIntent().getExtras().getInt("id");
        if (getIntent().hasExtra("author")) mAuthor = getIntent().getExtras().getString("author");
        presenter = new DetailPresenter(context, this);
        presenter.loadData("" + newsId, 1);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);;
        setUp();
        setUpone();
    }

    // mLoading.prepare runs immediately after lookup, before onCreate sets its display layer. The
    // ScrollView is the swipe layout's target, and every saved or restored scroll offset refers to
    // it.
    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        webview = (WebView) findViewById(R.id.webview);
        listview = (com.ch999.commonUI.MyListView) findViewById(R.id.listview);
        tv_review_title = (TextView) findViewById(R.id.tv_review_title);
        hotComment = (RelativeLayout) findViewById(R.id.rl_hot);
        hotCommentCount = (TextView) findViewById(R.id.tv_item_count);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        keyBoradLayout = (RelativeLayout) findViewById(R.id.keylayout);
        iv_cart = (ImageView) findViewById(R.id.iv_cart);
        scrollView = (ScrollView) findViewById(R.id.swipe_target);
        mLoading = (LoadingLayout) findViewById(R.id.loading_layout);
        mLoading.prepare();
        //文章详情
        mRecomend = (LinearLayout) findViewById(R.id.ll_recommend);
        productTitle = (TextView) findViewById(R.id.tv_title);
        productContent = (TextView) findViewById(R.id.tv_content);
        productAuthor = (TextView) findViewById(R.id.tv_author);
        productReadNum = (TextView) findViewById(R.id.tv_read_num);
        mRecommendList = (MyListView) findViewById(R.id.mlv_recommend);
        mSwipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_load_layout);
        mAskMore = (TextView) findViewById(R.id.btn_more);
    }

    // Wires the toolbar, the click targets handled in onClick, the send listener, the comment
    // field's login check and text watcher, and load-more.
    @Override
    public void setUp() {

        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.icon_back_black);
        mdToolbar.setMainTitle("九机头条");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setRightIcon(R.mipmap.icon_share_black);
        mdToolbar.setOnMenuClickListener(this);
        tv_review_title.setOnClickListener(this);
        hotComment.setOnClickListener(this);
        tv_send.setOnClickListener(new MySendOnclickListener());
        iv_cart.setOnClickListener(this);
        // On touch-down with no logged-in user id, opens the login route. It returns false, so the
        // EditText still receives the touch and can take focus as usual.
        et_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (com.gardevex.mylib.Tools.Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId()))
                        ACRouters.open(context, RoutersAction.ACOUNT_LOGIN);
                }
                return false;
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A non-empty field posts message 2, which shows the send button. Clearing it, as
            // onSuccZan does, posts message 1, which restores the cart and the hot-comment entry.
            @Override
            public void afterTextChanged(Editable s) {
                if (et_content.getText().toString().length() > 0) {
                    handler.obtainMessage(2).sendToTarget();
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });

        initSwipeEvent();
    }


    @Override
    public void refreshView() {

    }


    // swip加载
    private void initSwipeEvent() {

        // Each pull past the bottom asks loadMoreData for the next comment page; the spinner is
        // stopped in onSucc, setViewPager, setReView or loadMoreData itself.
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    // Images load automatically only from KitKat on. The user agent gets an app tag, the app
    // version and the device model appended. JavaScript has to be enabled for the bridge injected
    // through a javascript: URL in onPageFinished to run. Geolocation uses the app files directory
    // for its database.
    private void setUpone() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            webview.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webview.getSettings().setLoadsImagesAutomatically(false);
        }
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String ua = webview.getSettings().getUserAgentString();
        webview.getSettings().setUserAgentString(ua+"  9ji/"+com.gardevex.mylib.Tools.Tools.currentVersion(context,"")+"/"+android.os.Build.MODEL);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setGeolocationEnabled(true);
        webview.getSettings().setGeolocationDatabasePath(context.getFilesDir().getPath());
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setWebChromeClient(new WebChromeClient() {
            // Returns an empty full-size FrameLayout as the video loading view, so no progress UI
            // is drawn while a video buffers.
            @Override
            public View getVideoLoadingProgressView() {//显示视频加载时的进度条
                FrameLayout frameLayout = new FrameLayout(NewsDetailActivity.this);
                frameLayout.setLayoutParams(new SwipeToLoadLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }
            // Fullscreen requests from page video go to showCustomView, and exits go to
            // hideCustomView.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {

                hideCustomView();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            // A photoAlbum bridge call opens PreViewActivity and returns true, so the WebView
            // never navigates to the bridge URL. Every other URL, including bridge pay calls, goes
            // to startUrl. When startUrl returns false, one order-list URL sends the WebView back
            // a page; any other URL shows loading layer 0 and is loaded here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logs.Debug("url====" + url);
                boolean returnFlage = true;
                NewsRoutersWebViewClick wc = new NewsRoutersWebViewClick();
                if(url.contains("pririlix://jsBridge:0/photoAlbum")){
                    String current = Uri.parse(url).getQueryParameter("current");
                    String[] imgs = Uri.parse(url).getQueryParameter("list").split(",");
                    ArrayList<String> imgList = new ArrayList<>();
                    for(String img:imgs){
                        imgList.add(img);
                    }
                    // indexOf matches current exactly against the list: with list "a,b,c" and
                    // current "b" the index is 1, and a current value not in the list gives -1.
                    int index = imgList.indexOf(current);
                    Intent intent = new Intent(context, PreViewActivity.class);
                    intent.putStringArrayListExtra("imgs",imgList);
                    intent.putExtra("index",index);
                    startActivity(intent);
                }else{
                    returnFlage = wc.startUrl(NewsDetailActivity.this, context, webview, url, bundle);
                    if (!returnFlage) {
                        if (url.contains("https://huishou.shop.example/MHsOrderList/Index")) {
                        webview.goBack();
                        } else {
                            mLoading.setDisplayViewLayer(0);
                            view.loadUrl(url);
                        }
                    }
                }

                return returnFlage;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Besides re-injecting the bridge, each finished page schedules a scroll restore 500
            // ms later. It reads the offset onStop stored under the article id, which defaults to
            // 0, applies it to the outer ScrollView, not the WebView, and switches the loading
            // layout to layer 4. Pages reached by in-WebView navigation restore the same offset.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,url);
                if(webview!=null){
                    // The bridge is re-injected on each finished page, so pages reached by
                    // navigating inside this WebView also get window.pririlixJsBridge.
                    view.loadUrl("javascript:"+mStrBridgeJs);
                }
                mLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        int mPosition = PreferencesProcess.getPreferencesInt(context, "" + newsId, 0);
                        scrollView.scrollTo(0, mPosition);
                        mLoading.setDisplayViewLayer(4);
                    }
                }, 500);

            }

            // Shows the error code and description as "code/description" in a long toast; nothing
            // else is retried or shown.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast.makeText(context, errorCode + "/" + description, Toast.LENGTH_LONG).show();
            }
        });
        // Only image hits are handled: getExtra gives the image URL, and returning true stops
        // further handling of that long press. Any other hit type returns false.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                            final String extra = hitTestResult.getExtra();
                            showSaveDialog(extra);
                            return true;
                }
                return false;
            }
        });
    }

    // webView加载图片长按事件监听
    private void showSaveDialog(final String  extra) {
        // The sheet's three menu ids map to saving the image, putting its URL on the clipboard as
        // a URI clip, or dismissing the sheet.
        new BottomSheet.Builder(this).sheet(R.menu.sava_copy_img).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.ic_save) {
                    saveImg(extra);
                } else if (which == R.id.ic_copy) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    Uri copyUri = Uri.parse(extra);
                    ClipData myClip = ClipData.newUri(getContentResolver(), "uri", copyUri);
                    clipboard.setPrimaryClip(myClip);
                } else if (which == R.id.ic_cancel) {
                    dialog.dismiss();
                }
            }
        }).show();
    }
    // The download and directory creation run off the UI thread; an interrupted or failed download
    // returns false and nothing is saved or shown. onPostExecute runs on the UI thread and writes
    // the gallery copy only when the task succeeded and a bitmap is held.
    private void saveImg(final String url) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Glide's get() blocks, which is why it runs in doInBackground. The bitmap is
                    // requested at its original size.
                    bmp = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                } catch (ExecutionException e) {
                    return false;
                }
                File dir = new File(file_path);
                if (!dir.exists())
                    dir.mkdirs();
                file = new File(dir, new Date().getTime() + ".png");
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                //保存在本地
                if (aBoolean && bmp != null) {
                    saveImageToGallery(context, bmp);
                }
            }
        }.execute();
    }

    // Writes the bitmap as a quality-100 JPEG named by the current millisecond into a folder
    // directly under external storage. mkdir creates only that one level. Write failures are only
    // printed, and the gallery insert is still attempted.
    private static void saveImageToGallery(Context context, Bitmap bmp) {
        //首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "9ji");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //其次把文件插入到系统图库
        try {
            // insertImage reads the file just written and registers it with the media store; a
            // missing file throws FileNotFoundException, which is caught before the toast, so no
            // path is shown in that case.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            com.ch999.commonUI.UITools.toastShowShort(context, "图片保存至" + appDir + "/" + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + appDir)));
    }
    // Allows only one fullscreen view: a second request is ended at once through its own callback.
    // The container goes into the window's decor view so it covers the toolbar and layout, the
    // status bar is hidden, and the callback is kept for hideCustomView.
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new NewsDetailActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    // Does nothing when no fullscreen view is active. Otherwise it undoes showCustomView: restores
    // the status bar, detaches and forgets the container and view, tells the WebView the custom
    // view is gone, and makes the WebView visible.
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webview.setVisibility(View.VISIBLE);
    }

    // setFlags changes only the bits in its mask, so passing FLAG_FULLSCREEN as the mask sets that
    // flag when hiding the status bar and clears it, with 0, when showing it.
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackClick() {

        onBackPressed();
    }

    // Does nothing until the first page has set detailData. The share screen gets the article's
    // text, its title and link, and type code 3, all through a Serializable ShareData under
    // "data".
    @Override
    public void onRigthClick() {

        if (detailData == null) {
            return;
        }
        Intent intent = new Intent(context, MyShareActivity.class);
        Bundle bundle = new Bundle();
        ShareData shareData = new ShareData(detailData.getLinkcontent(), 3);
        shareData.setTitle(detailData.getLinktitle());
        shareData.setUrl(detailData.getLinkurl());
        bundle.putSerializable("data", shareData);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 普通评论 item点击回掉 开启输入框
     *
     * @param positopn item指定评论位置
     * @param flag 是否为回复评论
     * @param replyID 二级评论在列表中的位置
     * @param reReplay 是否是二级评论
     */
    @Override
    public void itemClick(int positopn, boolean flag, int replyID, boolean reReplay) {

        // This state is read by MySendOnclickListener on the next send. toggleSoftInput flips the
        // keyboard, so a tap while it is already shown can hide it.
        isReplay = flag;
        this.mReplay = reReplay;
        mPosition = positopn;
        mReplyId = replyID;
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.setSelected(true);
        et_content.requestFocus();
        //弹出输入法
        InputMethodManager inputMethodManager = (InputMethodManager) et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS is the hide flag given to the toggle; the 0 show flag requests no forced
        // show.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 监听软键盘
     */
    private void initSoftKeyBord() {

        softKeyboard = new SoftKeyboardUtil();
        softKeyboard.observeSoftKeyboard(this, new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
                if (visible) {
                    handler.obtainMessage(2).sendToTarget();
                } else {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });
    }

    // 发送评论回调，结束加载更多状态
    @Override
    public void setViewPager(int review,String result) {
        // Both arguments are ignored; it only stops a running load-more spinner.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }

    }
    // 二级评论回调，结束加载更多状态
    @Override
    public void setReView(DetailData.ReviewsEntity reviewsEntity) {
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }
    // 加载更多
    private void loadMoreData() {

        // The page count comes from the first page's review data. With page 2 of 3 the page rises
        // to 3 and is requested. At 3 of 3 the "more" button appears and the spinner stops without
        // a request.
        if (page < detailData.getReviews().getPageCount()) {
            page++;
            presenter.loadData("" + newsId, page);
        } else {
            mAskMore.setVisibility(View.VISIBLE);
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    // The page field decides the branch. Page 1 replaces detailData and refreshes header, cart,
    // review title and recommendations. Any later page appends its reviews to the list held by the
    // page-1 data, which the comment adapter was built on.
    @Override
    public void onSucc(DetailData detailData) {

        if (page == 1) {
            this.detailData = detailData;
            // The cookie carries the user's city id for the cookie URL and is set before the
            // article URL loads, so the page request already has it. Both steps run only on the
            // first load, not on reloads after onSuccZan.
            if (page == 1 && !isAllRefurbish) {
                com.ch999.commonUI.UITools.setCookie(context, com.ch999.commonUI.UITools.getCookieUrl(), "cityid=" + BaseInfo.getInstance(context).getInfo().getCityId());
                webview.loadUrl(this.detailData.getResult_str());
            }
            productTitle.setText(this.detailData.getLinktitle());
            productContent.setText(this.detailData.getLinkcontent());
            if (!TextUtils.isEmpty(mAuthor)) {
                productAuthor.setText("作者: " + mAuthor);
            }

            // A "readNum" extra from the caller takes precedence over the review count from the
            // server.
            if (getIntent().hasExtra("readNum")){
                productReadNum.setText(getIntent().getExtras().getString("readNum") + "阅读");
            } else {
                productReadNum.setText(detailData.getReview() + "阅读");
            }

            // A non-zero ppid means the article links a product, so the cart button is shown and
            // opens it in onClick.
            if (this.detailData.getPpid() != 0){
                iv_cart.setVisibility(View.VISIBLE);
                iv_cart.setImageResource(R.mipmap.iv_cart_gray);
            }else {
                iv_cart.setVisibility(View.INVISIBLE);
                iv_cart.setImageResource(0);
            }

            if (this.detailData.getReviews().getList().size() == 0) {
                tv_review_title.setText("暂无评论，你可以做第一个...");
                hotCommentCount.setVisibility(View.INVISIBLE);
            } else {
                tv_review_title.setText("精彩热评");
                // Counts above 999 show as "..." to fit the badge: 1200 gives "...", 35 gives
                // "35", and 0 hides the badge.
                if (this.detailData.getReview() > 0) {
                    hotCommentCount.setVisibility(View.VISIBLE);
                    if (this.detailData.getReview() > 999) hotCommentCount.setText("...");
                    else hotCommentCount.setText(this.detailData.getReview() + "");

                } else {
                    hotCommentCount.setVisibility(View.INVISIBLE);
                }
            }
            // 相关文章推荐列表
            if (mRecomAdapter == null) {
                // The recommendation adapter is created once; later page-1 loads hand it the new
                // list through ChagngeData.
                mRecomAdapter = new RecommendAdapter(context, this.detailData.getLinklist());
                mRecommendList.setAdapter(mRecomAdapter);
            } else {
                mRecomAdapter.ChagngeData(this.detailData.getLinklist());
            }
        } else {
            this.detailData.getReviews().getList().addAll(detailData.getReviews().getList());
        }

        // The comment adapter is also created once, with the live review list; later loads notify
        // it and pass the list again through refresh.
        if (adapter == null) {
            adapter = new ReViewAdapter(context, this.detailData.getReviews().getList(), null, presenter, newsId, NewsDetailActivity.this);
            listview.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
            adapter.refresh(this.detailData.getReviews().getList());
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    // Hides the keyboard and clears the field, which posts message 1 through the text watcher. It
    // then reloads page 1 with isAllRefurbish set, so the comments refresh without reloading the
    // article page.
    @Override
    public void onSuccZan() {

        hideKeyboard();
        et_content.setText("");
        page = 1;
        isAllRefurbish = true;
        presenter.loadData("" + newsId, 1);
        mLoading.setDisplayViewLayer(4);

    }

    @Override
    public void onSuccMsgToNews(DetailData detailData) {

    }

    // Hides the keyboard only when the window's soft-input mode is not already the hidden state
    // and some view holds focus, because the window token comes from that view.
    public void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The cart opens product detail for the article's ppid with empty strings for the other
        // arguments; the hot-comment entry scrolls the outer ScrollView so the bottom edge of the
        // recommendation block is at the top.
        if (id == R.id.iv_cart) {
            RoutersUtil.showProductDetail(context, detailData.getPpid()+"","","","","");
        } else if (id == R.id.rl_hot) {
            int bottom = mRecomend.getBottom();
            scrollView.scrollTo(0, bottom); // 滑动到具体位置
        }
    }


    // Two layouts for the bottom bar: message 1 is the idle state with the hot-comment entry and
    // the cart, and message 2 is the typing state with the send button. Any other message value is
    // ignored.
    public class KeyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                // The send button is hidden again and the cart returns only when the loaded
                // article has a ppid.
                case 1:
                    //收起
                    hotComment.setVisibility(View.VISIBLE);
                    // Before the first page has loaded, the cart stays hidden.
                    if (detailData != null && detailData.getPpid()!=0){
                        iv_cart.setVisibility(View.VISIBLE);
                        iv_cart.setImageResource(R.mipmap.iv_cart_gray);
                    } else {
                        iv_cart.setVisibility(View.INVISIBLE);
                        iv_cart.setImageResource(0);
                    }
                    tv_send.setVisibility(View.INVISIBLE);
                    break;
                // Typing mode hides the hot-comment entry and the cart, shows send, and keeps the
                // field focusable.
                case 2:
                    //展开
                    hotComment.setVisibility(View.INVISIBLE);
                    iv_cart.setVisibility(View.INVISIBLE);
                    tv_send.setVisibility(View.VISIBLE);
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.setSelected(true);
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Statistics.getInstance().onStart(this);
    }

    // Saves the outer ScrollView's offset under the article id, so reopening article 42 after
    // leaving it at 1200 px scrolls back to 1200 once the page finishes loading.
    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
        if (webview != null) {
            int scrollY = scrollView.getScrollY();
            PreferencesProcess.putPreferencesInt(context, "" + newsId, scrollY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //激活WebView为活跃状态，能正常执行网页的响应
        try {
            // WebView.onResume is called by reflection; a missing method or a failure is only
            // printed, and the activity continues.
            webview.getClass().getMethod("onResume").invoke(webview, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //当页面被失去焦点被切换到后台不可见状态,需要执行onPause
        try {
            // Pauses the WebView in the same reflective way, with failures only printed.
            webview.getClass().getMethod("onPause").invoke(webview, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    // The send button is disabled first so repeated taps during one send are ignored.
    class MySendOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // 发送期间禁用按钮，防止重复提交
            tv_send.setFocusable(false);
            tv_send.setFocusableInTouchMode(false);
            tv_send.setEnabled(false);
            // Whitespace-only text counts as empty: a toast appears, the button is re-enabled at
            // once, and nothing is sent.
            if (com.gardevex.mylib.Tools.Tools.isEmpty(et_content.getText().toString().trim())) {
                com.ch999.commonUI.UITools.toastShowLong(context, "内容不能为空...");
                tv_send.setFocusable(true);
                tv_send.setFocusableInTouchMode(true);
                tv_send.setEnabled(true);
            } else {
                mLoading.setDisplayViewLayer(0);
                // Without a pending itemClick the text goes out as a new comment. Otherwise both
                // flags are cleared here, so the following send is a plain comment unless another
                // comment is tapped.
                if (!isReplay) {
                    presenter.sendMsg(0, et_content.getText().toString().trim(), 0, "", newsId);
                } else {
                    isReplay = false;
                    // Reply targets come from the list held by detailData: mPosition picks the
                    // comment, and for a second-level reply mReplyId picks its entry in
                    // getReplay(), whose reply id, user id and name are sent.
                    if (mReplay) {
                        mReplay = false;
                        presenter.postReplay(context, detailData.getReviews().getList().get(mPosition).getReplay().get(mReplyId).getReplyid(), detailData.getReviews().getList().get(mPosition).getReplay().get(mReplyId).getUserid() + "", detailData.getReviews().getList().get(mPosition).getReplay().get(mReplyId).getUsername(), et_content.getText().toString().trim());
                    } else {
                        presenter.postReplay(context, detailData.getReviews().getList().get(mPosition).getId(), detailData.getReviews().getList().get(mPosition).getUserid(), detailData.getReviews().getList().get(mPosition).getUsername(), et_content.getText().toString().trim());
                    }
                }
                // The button is re-enabled 500 ms later whatever the request's outcome.
                tv_send.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_send.setFocusable(true);
                        tv_send.setFocusableInTouchMode(true);
                        tv_send.setEnabled(true);
                    }
                }, 500);
            }
        }
    }

    // Black full-window holder for page video. onTouchEvent returns true, so touches the video
    // view does not take are consumed here instead of reaching the activity's views beneath it in
    // the decor view.
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
