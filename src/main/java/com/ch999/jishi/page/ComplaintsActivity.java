/*
 * Runs a report screen where the user reports either a listed item or another user by choosing one
 * reason, typing a remark and attaching images. onCreate finds the views, wires click listeners,
 * reads the intent extras and then lets loadData choose the item or user layout from the "type"
 * extra and seed the image grid. Picked images live in imagePathList_isnoyasuo beside an "add"
 * marker that ImageAdapter draws as the add tile, and the grid is resized from that list after
 * each change. On submit, saveData compresses each image through the presenter and collects the
 * results in imagePathList. Once every image is compressed it uploads them, and the presenter's
 * Success callback with method 2 then sends the report with the returned file ids.
 */
package com.ch999.jishi.page;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.GoodsDetailData;
import com.ch999.jishi.data.PublishDraftData;
import com.ch999.jishi.data.PublishFileResponseData;
import com.ch999.picker.imagepicker.MyAdapter;
import com.ch999.picker.imagepicker.ScanImageActivity;
import com.ch999.statistics.Statistics;
import com.ch999.util.ImageData;
import com.ch999.util.PickImageUtil;
import com.cocosw.bottomsheet.BottomSheet;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Acts as the click listener for every reason label and the submit button, as the view the
 * presenter reports back to through Success and Failed, and as the toolbar's menu listener.
 */
public class ComplaintsActivity extends BaseActivity implements View.OnClickListener, IMainView, MDToolbar.OnMenuClickListener {
    MDToolbar mdToolbar;
    ImageView complaints_image;
    TextView complaints_price, complaints_po, complaints_content, complaints_txt1, complaints_txt2, complaints_txt3, complaints_txt4, complaints_txt11,
            complaints_txt22, complaints_txt33, complaints_txt44, complaints_txt55;
    EditText complaints_edt_discrition;
    Button complaints_submit;
    GridView complaints_gv_add_image;
    /**
     * Holds the compressed paths gathered during one submit; its size is compared against
     * imagePathList_isnoyasuo to decide when every image is ready to upload.
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Holds the selected images as absolute file paths starting with "/" or as URI strings, plus
     * at most one "add" marker; the adapter, the grid width and the picker limit are all computed
     * from it.
     */
    private List<String> imagePathList_isnoyasuo = new ArrayList<>();
    private ImageAdapter imageAdapter;
    /**
     * SELECT_PHOTOS is the request code used when opening ScanImageActivity; onActivityResult
     * treats a result with TAKE_PICTURE as a camera photo.
     */
    private static int SELECT_PHOTOS = 1002, TAKE_PICTURE = 100;
    /**
     * Set to 5 minus the list size, marker included, right before the picker opens, and passed as
     * its "count" extra; for example, two images plus the marker give 5 - 3 = 2.
     */
    int limitCount;
    GoodsDetailData goodsDetailData;
    private int SellProductId;
    /**
     * Reason and Remark are captured from the chosen label and the edit box when submit is tapped,
     * then sent with the report.
     */
    private String Reason;
    private String Remark;
    private Context context;
    private ImageData imagedata;
    /**
     * Static and overwritten for each image in turn, so it only holds the most recent Uri built in
     * saveData or onActivityResult.
     */
    private static Uri uri, imageUri;
    private Imainpresenter presenter;
    /**
     * Raw map keyed by the int passed to allSelectTextView, holding the label text of each
     * toggled-on entry.
     */
    public Map mapSaveData;
    ScrollView scorll;
    /**
     * textView is the currently chosen reason label and textView_value its text; an empty
     * textView_value means no reason is chosen, which blocks submit.
     */
    private TextView textView;
    private PublishDraftData draftData;
    private String textView_value;
    TextView text_4;
    private MDProgressDialog dialog;
    /**
     * Either the comma-separated id string from the upload response or an empty string when the
     * report has no images.
     */
    private String fileids;
    private int type = 0;//0 商品举报，1 用户举报
    LinearLayout ll_reason1, ll_reason2;
    Toolbar toolbar;
    TextView tvjbsp;
    private int reportedUserId;//被举报用户的 id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        // ADJUST_PAN makes the window pan to keep the focused remark box visible above the
        // keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Order matters: views must exist before setUp attaches listeners, and initData must read
        // the extras and build the presenter and dialog before loadData uses type and
        // goodsDetailData.
        findViewById();
        setUp();
        initData();
        loadData();
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        complaints_image = (ImageView) findViewById(R.id.complaints_image);
        complaints_price = (TextView) findViewById(R.id.complaints_price);
        complaints_po = (TextView) findViewById(R.id.complaints_po);
        complaints_content = (TextView) findViewById(R.id.complaints_content);
        complaints_txt1 = (TextView) findViewById(R.id.complaints_txt1);
        complaints_txt2 = (TextView) findViewById(R.id.complaints_txt2);
        complaints_txt3 = (TextView) findViewById(R.id.complaints_txt3);
        complaints_txt4 = (TextView) findViewById(R.id.complaints_txt4);
        complaints_txt11 = (TextView) findViewById(R.id.complaints_txt11);
        complaints_txt22 = (TextView) findViewById(R.id.complaints_txt22);
        complaints_txt33 = (TextView) findViewById(R.id.complaints_txt33);
        complaints_txt44 = (TextView) findViewById(R.id.complaints_txt44);
        complaints_txt55 = (TextView) findViewById(R.id.complaints_txt55);
        complaints_edt_discrition = (EditText) findViewById(R.id.complaints_edt_discrition);
        complaints_submit = (Button) findViewById(R.id.complaints_submit);
        complaints_gv_add_image = (GridView) findViewById(R.id.complaints_gv_add_image);
        scorll = (ScrollView) findViewById(R.id.scorll);
        text_4 = (TextView) findViewById(R.id.text_4);
        tvjbsp = findViewById(R.id.tv_jbsp);
        llGooddetail = findViewById(R.id.ll_gooddetail);
        ll_reason1 = findViewById(R.id.ll_reason1);
        ll_reason2 = findViewById(R.id.ll_reason2);
    }

    @Override
    public void setUp() {
        complaints_image.setOnClickListener(this);
        complaints_price.setOnClickListener(this);
        complaints_po.setOnClickListener(this);
        complaints_content.setOnClickListener(this);
        complaints_txt1.setOnClickListener(this);
        complaints_txt2.setOnClickListener(this);
        complaints_txt3.setOnClickListener(this);
        complaints_txt4.setOnClickListener(this);
        complaints_txt11.setOnClickListener(this);
        complaints_txt22.setOnClickListener(this);
        complaints_txt33.setOnClickListener(this);
        complaints_txt44.setOnClickListener(this);
        complaints_txt55.setOnClickListener(this);
        complaints_submit.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    /**
     * When a view holds focus, the touch only hides the keyboard, and its result is returned
     * without calling super; otherwise the event falls through to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Configures the toolbar and resets the selection state, then reads the extras; getExtras()
     * must return a bundle or the chained calls throw, while a missing "goodsId", "type" or
     * "reportedUserId" defaults to 0.
     */
    private void initData() {
        mdToolbar.setBackTitle("");
        mdToolbar.setMainTitle("举报");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setRightTitleColor(getResources().getColor(R.color.es_r));
        mdToolbar.setBackIcon(R.mipmap.back);
        mdToolbar.setOnMenuClickListener(this);
        context = this;
        mapSaveData = new HashMap();
        Remark = "";
        Reason = "";
        textView = null;
        textView_value = "";
        // May be null when no "data" extra was sent; loadData replaces it with an empty object for
        // item reports.
        goodsDetailData = (GoodsDetailData) getIntent().getExtras().getSerializable("data");
        SellProductId = getIntent().getExtras().getInt("goodsId");
        type = getIntent().getIntExtra("type", 0);
        reportedUserId = getIntent().getIntExtra("reportedUserId", 0);
        dialog = new MDProgressDialog(context);
        // The progress dialog is cancelable, so the user can close it while compression or upload
        // is still running.
        dialog.setCancelable(true);
        presenter = new Imainpresenter(this);
        imagedata = new ImageData();
    }

    private LinearLayout llGooddetail;

    /**
     * Type 0 shows the item panel and the first reason set; any other type hides them and shows
     * the second reason set. Either way setData then builds the image grid.
     */
    @Override
    public void loadData() {
        if (type == 0) {
            llGooddetail.setVisibility(View.VISIBLE);
            ll_reason1.setVisibility(View.VISIBLE);
            ll_reason2.setVisibility(View.GONE);
            tvjbsp.setVisibility(View.VISIBLE);
            if (goodsDetailData != null) {
                // Shows only the first photo, so getPhotoUris() must hold at least one entry when
                // data is present.
                AsynImageUtil.display(goodsDetailData.getPhotoUris().get(0), complaints_image);
                complaints_price.setText("￥" + goodsDetailData.getPrice() + "");
                complaints_po.setText("运费：" + goodsDetailData.getPostage() + "");
                complaints_content.setText(goodsDetailData.getProductName());
            } else {
                goodsDetailData = new GoodsDetailData();
            }
        } else {
            ll_reason1.setVisibility(View.GONE);
            ll_reason2.setVisibility(View.VISIBLE);
            llGooddetail.setVisibility(View.GONE);
            tvjbsp.setVisibility(View.GONE);
        }
        setData();
    }

    /**
     * Dispatches on the presenter's method code. Codes 1 and 3 end a report with a confirmation
     * dialog whose button closes the screen, and code 2 continues from a finished upload.
     */
    @Override
    public void Success(Integer method, final Object data) {
        switch (method) {
            case 1:
                dialog.dismiss();
                UITools.showMsgAndClick_one(context, "小九提示", "您好，您的举报提交成功，我们会尽快为您处理！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
            case 2:
                List<String> fileList = new ArrayList<>();
                // The upload returns ids as one comma-separated string; for example, "12,34"
                // becomes the list [12, 34], while the string itself is sent unchanged as fileids.
                fileids = ((PublishFileResponseData) data).getFileIds();
                String fileIdstrs[] = fileids.split(",");
                for (String fileId : fileIdstrs) {
                    fileList.add(fileId);
                }
                // saveData removed the marker before compressing, so this restores the add tile in
                // the data list.
                imagePathList_isnoyasuo.add("add");
                if (type == 0) {
                    // For item reports the uploaded ids are stored on goodsDetailData before the
                    // report is sent.
                    goodsDetailData.setPhotoUris(fileList);
                    presenter.PostSubmitComplaints(context, SellProductId, Reason, Remark, fileids);
                } else {
                    presenter.PostSubmitComplaintsUser(context, reportedUserId, Reason, Remark, fileids);
                }
                break;
            case 3:
                dialog.dismiss();
                UITools.showMsgAndClick_one(context, "小九提示", "您好，您的举报提交成功，我们会尽快为您处理！感谢您的举报", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Any presenter failure closes the progress dialog and puts back the add marker that saveData
     * removed, without adding a second one.
     */
    @Override
    public void Failed(String message) {
        dialog.dismiss();
        if (!imagePathList_isnoyasuo.contains("add")) {
            imagePathList_isnoyasuo.add("add");
        }
        UITools.showMsg(context, message);
    }

    private void setData() {
        initImageData();
    }

    /**
     * Expects the list to be empty on entry, so it ends up with only the marker, one grid column
     * and a new adapter attached.
     */
    private void initImageData() {
        //如果没有添加则只有一个加号图片
        imagePathList_isnoyasuo.add("add");

        setGridView(complaints_gv_add_image);
        imageAdapter = new ImageAdapter();
        complaints_gv_add_image.setAdapter(imageAdapter);
    }

    //按图片数量设置 GridView 宽度和列数
    private void setGridView(GridView gv) {

        int size = imagePathList_isnoyasuo.size();
        int columnWidth = 100;//item宽
        int horizontalSpacing = 2;//item间距
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率
        float w = dm.density;

        // Widths are in dp scaled by screen density; with 3 entries at density 2.0 the grid is
        // (100 + 2*2) * 3 * 2 = 624 px wide and each column 200 px.
        int allWidth = (int) ((columnWidth + horizontalSpacing * 2) * size * w);
        int itemWidth = (int) (columnWidth * w);

        // These params only take effect if the grid's parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gv.setLayoutParams(params); // 重点
        gv.setColumnWidth(itemWidth); // 重点
        gv.setHorizontalSpacing(5); // 间距
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(size); // 重点
    }

    /**
     * Shows the progress dialog and removes the marker so the list holds only real images. With
     * images it compresses each one; with none it submits the report at once with empty file ids.
     */
    private void saveData() {
        dialog.show();
        if (imagePathList_isnoyasuo.contains("add")) {
            imagePathList_isnoyasuo.remove("add");
        }

        if (imagePathList_isnoyasuo.size() > 0) {
            // Cleared so entries from an earlier submit don't count toward the size match that
            // triggers the upload.
            imagePathList.clear();
            for (String path : imagePathList_isnoyasuo) {
                // Absolute file paths from the gallery become file Uris, and anything else, such
                // as a camera Uri string, is parsed as it is.
                if (path.startsWith("/")) {
                    File f = new File(path);
                    uri = Uri.fromFile(f);
                } else {
                    uri = Uri.parse(path);
                }
                imagedata = new ImageData(uri);
                // Compression is asynchronous and may finish in any order. The upload fires only
                // once the compressed count equals the selected count, so a single failed
                // compression closes the dialog and no upload is started.
                presenter.compressImage_two(context, imagedata, new DataResponse() {
                    @Override
                    public void onSucc(Object data) {
                        // Keeps only the text before the first comma of the compression result;
                        // "a.jpg,x" gives "a.jpg".
                        imagePathList.add(data.toString().split(",")[0]);
                        // With three images, the first two callbacks only add their paths and the
                        // third makes the sizes equal and starts the upload.
                        if (imagePathList_isnoyasuo.size() == imagePathList.size()) {
                            // The id passed with the upload is the seller's user id when
                            // goodsDetailData is set, otherwise reportedUserId; 10 is passed
                            // through unchanged.
                            presenter.PostUploadFiles(context, 10, goodsDetailData == null ? reportedUserId : goodsDetailData.getSeller().getUserId(), imagePathList);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        dialog.dismiss();
                        UITools.toastShowLong(context, message);
                    }
                });
            }
        } else {
            fileids = "";
            if (type == 0) {
                presenter.PostSubmitComplaints(context, SellProductId, Reason, Remark, fileids);
            } else {
                presenter.PostSubmitComplaintsUser(context, reportedUserId, Reason, Remark, fileids);
            }
        }

    }

    /**
     * The toolbar's back arrow closes the screen.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * The right title is set to empty text in initData and tapping it does nothing.
     */
    @Override
    public void onRigthClick() {

    }

    /**
     * 显示底部对话框
     */
    private void showDialogAddFile() {
        // Opens a bottom sheet built from the pick_img menu. The camera entry starts the camera
        // once the CAMERA permission is held or has just been granted, and the photo entry opens
        // ScanImageActivity with limitCount as its limit.
        new BottomSheet.Builder(this).title("选择图片").sheet(R.menu.pick_img)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.camera) {
                            if (!Tools.checkoutPermissions(context, new String[]{Manifest.permission.CAMERA})) {
                                RxPermissions.getInstance(context)
                                        .request(Manifest.permission.CAMERA)
                                        .subscribe(new rx.functions.Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean) {
                                                    PickImageUtil.startCamera(ComplaintsActivity.this);
                                                }
                                            }
                                        });
                            } else {
                                PickImageUtil.startCamera(ComplaintsActivity.this);
                            }
                        } else if (which == R.id.photo) {
                            Intent selectIntent = new Intent(context, ScanImageActivity.class);
                            selectIntent.putExtra("count", limitCount);
                            // Clears the picker's static selection so images from an earlier pick
                            // are not shown as already chosen.
                            MyAdapter.setSelectedImage(new ArrayList<String>());
                            startActivityForResult(selectIntent, SELECT_PHOTOS);
                        }
                    }
                }).show();
    }

    /**
     * Single choice among the reason labels: the previous label goes back to es_b, the new one
     * turns es_r and its text becomes textView_value. Tapping the current label again leaves it
     * selected, because it is recolored es_b and then es_r.
     */
    private void selectTextView(TextView tv) {
        if (textView == null) {
            tv.setTextColor(getResources().getColor(R.color.es_r));
            textView_value = tv.getText().toString();
            textView = tv;
        } else {
            textView.setTextColor(getResources().getColor(R.color.es_b));
            textView = tv;
            textView_value = tv.getText().toString();
            tv.setTextColor(getResources().getColor(R.color.es_r));
        }
    }

    /**
     * Multi-choice toggle that uses the label's current color as its state: an es_r label is
     * removed from mapSaveData and turned es_b, and any other label is added under key i and
     * turned es_r.
     */
    private void allSelectTextView(TextView tv, int i) {
        if (tv.getCurrentTextColor() == getResources().getColor(R.color.es_r)) {
            mapSaveData.remove(i);
            tv.setTextColor(getResources().getColor(R.color.es_b));
        } else {
            mapSaveData.put(i, tv.getText().toString());
            tv.setTextColor(getResources().getColor(R.color.es_r));
        }
    }

    /**
     * Routes clicks by view id; ids with no branch, such as the item image and price, do nothing
     * here.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            finish();

        } else if (i == R.id.complaints_txt1) {
            selectTextView(complaints_txt1);

        } else if (i == R.id.complaints_txt2) {
            selectTextView(complaints_txt2);

        } else if (i == R.id.complaints_txt3) {
            selectTextView(complaints_txt3);

        } else if (i == R.id.complaints_txt4) {
            selectTextView(complaints_txt4);

        } else if (i == R.id.complaints_txt11) {
            selectTextView(complaints_txt11);

        } else if (i == R.id.complaints_txt22) {
            selectTextView(complaints_txt22);

        } else if (i == R.id.complaints_txt33) {
            selectTextView(complaints_txt33);

        } else if (i == R.id.complaints_txt44) {
            selectTextView(complaints_txt44);

        } else if (i == R.id.complaints_txt55) {
            selectTextView(complaints_txt55);

        } else if (i == R.id.complaints_submit) {
            // Submit needs a chosen reason; the remark may be empty. The actual send starts only
            // after the user confirms in the dialog.
            if (textView_value.equals("")) {
                UITools.showMsg(context, "您好，请您填写举报内容！");
            } else {
                Reason = textView.getText().toString();
                Remark = complaints_edt_discrition.getText().toString();
                UITools.showMsgAndClick(context, "小九提示！", "您确定要举报吗？"
                        , "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                saveData();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * Both branches drop the marker, append the new images and add the marker back only while
     * fewer than 4 entries remain. For example, 1 image plus the marker and 2 picks give 3 images
     * plus the marker, while 3 picks give 4 images and no marker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_PHOTOS && resultCode == RESULT_OK) {
            // ScanImageActivity returns the chosen absolute paths as a serializable list under
            // "filepaths".
            List<String> imalist = (List<String>) data.getSerializableExtra("filepaths");
            if (imagePathList_isnoyasuo.contains("add")) {
                imagePathList_isnoyasuo.remove("add");
            }
            imagePathList_isnoyasuo.addAll(imalist);
            if (imagePathList_isnoyasuo.size() < 4) {
                imagePathList_isnoyasuo.add("add");
            }
            setGridView(complaints_gv_add_image);
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            // The camera result is stored as a Uri string, which the adapter and saveData treat as
            // a non-file path.
            uri = PickImageUtil.handleResult(requestCode, resultCode, data);
            imagedata = new ImageData(uri);
            if (imagePathList_isnoyasuo.contains("add")) {
                imagePathList_isnoyasuo.remove("add");
            }
            imagePathList_isnoyasuo.add(uri.toString());
            if (imagePathList_isnoyasuo.size() < 4) {
                imagePathList_isnoyasuo.add("add");
            }
            setGridView(complaints_gv_add_image);
            imageAdapter.notifyDataSetChanged();
        }
        // Runs after any result, even a cancelled one; the hint text is hidden once the list,
        // marker included, reaches 4 entries.
        if (imagePathList_isnoyasuo.size() >= 4) {
            text_4.setVisibility(View.GONE);
        }
    }

    /**
     * The "bootCamera" extra opens the gallery (0) or the camera (1) straight away; it is reset to
     * -1 on the intent so later resumes do not open the picker again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int bootMode = getIntent().getIntExtra("bootCamera", -1);
        switch (bootMode) {
            case 0: // 相册

                // On first launch the list holds only the marker, so the limit works out to 5 - 1
                // = 4.
                limitCount = 5 - imagePathList_isnoyasuo.size();

                getIntent().putExtra("bootCamera", -1);
                Intent selectIntent = new Intent(context, ScanImageActivity.class);
                selectIntent.putExtra("count", limitCount);
                MyAdapter.setSelectedImage(new ArrayList<String>());
                startActivityForResult(selectIntent, SELECT_PHOTOS);
                break;
            case 1: // 相机
                getIntent().putExtra("bootCamera", -1);
                if (!Tools.checkoutPermissions(context, new String[]{Manifest.permission.CAMERA})) {
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new rx.functions.Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        PickImageUtil.startCamera(ComplaintsActivity.this);
                                    }
                                }
                            });
                } else {
                    PickImageUtil.startCamera(ComplaintsActivity.this);
                }
                break;
        }
    }

    /**
     * Statistics tracking is paired with the visible lifetime, starting in onStart and stopping in
     * onStop.
     */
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

    /**
     * Shows one cell per list entry and builds a fresh cell on each call. File paths load from
     * disk, the "add" marker shows the add icon and opens the picker, and any other string loads
     * as a URI.
     */
    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePathList_isnoyasuo.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePathList_isnoyasuo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.jishi_publish_add_image, null);
            ImageView image = (ImageView) view.findViewById(R.id.iv_image);
            ImageView delete = (ImageView) view.findViewById(R.id.iv_delete_img);
            String path = imagePathList_isnoyasuo.get(position);
            if (path.startsWith("/")) {
                Glide.with(context)
                        .load(new File(path))
                        .centerCrop()
                        .into(image);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this cell's path and makes sure a
                        // marker exists again, then resizes the grid, refreshes it and shows the
                        // hint text.
                        imagePathList_isnoyasuo.remove(imagePathList_isnoyasuo.get(position));
                        if (!imagePathList_isnoyasuo.contains("add")) {
                            imagePathList_isnoyasuo.add("add");
                        }
                        setGridView(complaints_gv_add_image);
                        imageAdapter.notifyDataSetChanged();
                        text_4.setVisibility(View.VISIBLE);
                    }

                });

            } else if (path.equals("add")) {

                Glide.with(context)
                        .load(R.mipmap.icon_publish_add_image)
                        .centerCrop()
                        .into(image);
                view.setOnClickListener(new ImageClickListener(position));
                delete.setVisibility(View.GONE);
            } else {
                Glide.with(context)
                        .load(path)
                        .centerCrop()
                        .into(image);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imagePathList_isnoyasuo.remove(imagePathList_isnoyasuo.get(position));
                        if (!imagePathList_isnoyasuo.contains("add")) {
                            imagePathList_isnoyasuo.add("add");
                        }
                        setGridView(complaints_gv_add_image);
                        imageAdapter.notifyDataSetChanged();
                        if (goodsDetailData != null) {
                            // For item reports the current list, marker included, is handed to
                            // goodsDetailData as its photo uris.
                            goodsDetailData.setPhotoUris(imagePathList_isnoyasuo);
                        }
                        text_4.setVisibility(View.VISIBLE);
                    }
                });
            }

            return view;
        }

        /**
         * Opens the add-image sheet from the marker cell unless the list is already at 5 entries,
         * in which case it shows a limit toast.
         */
        private class ImageClickListener implements View.OnClickListener {

            int position;

            public ImageClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Counts the marker, so 1 image plus the marker gives 5 - 2 = 3, and only 5
                // entries make this 0.
                limitCount = 5 - imagePathList_isnoyasuo.size();
                if (limitCount == 0) {
                    UITools.toastShowLong(context, "最多可选4张图片噢");
                } else {
                    showDialogAddFile();
                }
            }
        }
    }

}
