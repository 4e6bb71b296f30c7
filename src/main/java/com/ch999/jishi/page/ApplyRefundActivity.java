/*
 * Shows a refund application form for the order whose id comes in the launching intent, and
 * submits it. onCreate calls findViewById, setUp and initData in that order: setUp registers
 * listeners on the views bound just before it, and initData uses the waitDialog and orderId that
 * setUp creates. The user picks a reason from a dialog and may attach up to three photos from the
 * camera or the gallery; their paths collect in imagePathList. On submit, each attached image is
 * compressed and the compressed set is uploaded in one call. The returned file ids then go into
 * the refund submission with the reason and remark text.
 */
package com.ch999.jishi.page;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.MDCoustomDialog;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishFileResponseData;
import com.ch999.jishi.request.JishiControl;
import com.ch999.picker.imagepicker.MyAdapter;
import com.ch999.picker.imagepicker.ScanImageActivity;
import com.ch999.statistics.Statistics;
import com.ch999.util.ImageData;
import com.ch999.util.PickImageUtil;
import com.cocosw.bottomsheet.BottomSheet;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 申请退款页面
 */
public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener, IMainView {
    LinearLayout ll_arRefundReason;
    ImageView activity_head_leftview;
    TextView tv_arRefundReason;
    ImageView iv_arAddPhoto;
    /**
     * Request code for the gallery picker; onActivityResult matches it to take the returned
     * "filepaths" list.
     */
    private static int SELECT_PHOTOS = 1002;
    /**
     * Static scratch Uri that is overwritten by the submit loop, the background compression loop
     * and the camera result; no step reads an earlier value back.
     */
    private static Uri uri;
    /**
     * Request code checked in onActivityResult before PickImageUtil.handleResult is asked for the
     * camera image Uri.
     */
    private static int TAKE_PICTURE = 100;
    /**
     * Paths of attached images. Its size blocks a fourth photo in showDialogAddFile and sets how
     * many compressions submit waits for; when it is empty, submit sends an empty file-id string.
     */
    private List<String> imagePathList = new ArrayList<>();
    LinearLayout ll_arPhotos;
    Button bt_arCancel;
    Button bt_arSubmit;
    EditText et_arRemark;
    private Context context;
    private MDProgressDialog waitDialog;
    /**
     * Read from the "orderId" intent extra; it is null if the extra is absent, and it is passed to
     * both the info request and the submit request.
     */
    private String orderId;

    TextView tv_arReturnType;
    TextView tv_arReturnMsg;
    TextView tv_arPaymoney;
    TextView tv_arSellmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_applyrefund);
        findViewById();
        setUp();
        initData();
    }

    /**
     * Remaining gallery quota is limitCount minus attached count; with one photo attached the
     * picker is asked for at most 2.
     */
    int limitCount = 3;

    @Override
    public void findViewById() {
        activity_head_leftview = (ImageView) findViewById(R.id.activity_head_leftview);
        ll_arRefundReason = (LinearLayout) findViewById(R.id.ll_arRefundReason);
        tv_arRefundReason = (TextView) findViewById(R.id.tv_arRefundReason);
        iv_arAddPhoto = (ImageView) findViewById(R.id.iv_arAddPhoto);
        bt_arCancel = (Button) findViewById(R.id.bt_arCancel);
        bt_arSubmit = (Button) findViewById(R.id.bt_arSubmit);
        ll_arPhotos = (LinearLayout) findViewById(R.id.ll_arPhotos);
        et_arRemark = (EditText) findViewById(R.id.et_arRemark);

        tv_arReturnType = (TextView) findViewById(R.id.tv_arReturnType);
        tv_arReturnMsg = (TextView) findViewById(R.id.tv_arReturnMsg);
        tv_arPaymoney = (TextView) findViewById(R.id.tv_arPaymoney);
        tv_arSellmoney = (TextView) findViewById(R.id.tv_arSellmoney);
    }

    @Override
    public void setUp() {
        context = this;
        waitDialog = new MDProgressDialog(context);
        orderId = getIntent().getStringExtra("orderId");

        ll_arRefundReason.setOnClickListener(this);
        activity_head_leftview.setOnClickListener(this);
        tv_arRefundReason.setOnClickListener(this);
        iv_arAddPhoto.setOnClickListener(this);
        bt_arCancel.setOnClickListener(this);
        bt_arSubmit.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    /**
     * Keeps the progress dialog up until the refund info request answers, then fills the type,
     * message and both amounts from the JSON keys below.
     */
    private void initData() {
        waitDialog.show();
        JishiControl.getSubReturnInfo(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                waitDialog.dismiss();
                JSONObject object1 = (JSONObject) object;
                tv_arReturnType.setText(object1.getString("retrunType"));
                tv_arReturnMsg.setText(object1.getString("msg"));
                // PayMoney is read as a double but sellMoney as a string; both go through
                // Tools.valueFormat and are shown with a ¥ prefix.
                tv_arPaymoney.setText("¥" + Tools.valueFormat(object1.getDouble("PayMoney"), ""));
                tv_arSellmoney.setText("¥" + Tools.valueFormat(object1.getString("sellMoney"), ""));
                // The default reason is the same text as buyerReason[0], so an untouched form
                // submits that reason.
                tv_arRefundReason.setText("卖家未发货");
            }

            @Override
            public void onFail(String err) {
                waitDialog.dismiss();
                UITools.showMsg(context, err);
            }
        }, orderId);
    }

    /**
     * Order matters: index 0 to 3 feed tv_crr1 to tv_crr4 in the reason dialog, and the chosen
     * entry's text is what gets submitted.
     */
    private String[] buyerReason = new String[]{
            "卖家未发货",
            "订单信息有误",
            "与卖家协商一致",
            "其他"
    };

    @Override
    public void onClick(View view) {
        // The back arrow and the cancel button both just finish the screen without submitting.
        int id = view.getId();
        if (id == R.id.activity_head_leftview) {
            finish();
        } else if (id == R.id.ll_arRefundReason) {
            // Builds a fresh dialog on each tap; each option writes its text into
            // tv_arRefundReason, and the submit step reads that label.
            final MDCoustomDialog dialog = new MDCoustomDialog(context);
            View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_choserefundreason, null);
            TextView tv_crr1 = (TextView) view1.findViewById(R.id.tv_crr1);
            tv_crr1.setText(buyerReason[0]);
            TextView tv_crr2 = (TextView) view1.findViewById(R.id.tv_crr2);
            tv_crr2.setText(buyerReason[1]);
            TextView tv_crr3 = (TextView) view1.findViewById(R.id.tv_crr3);
            tv_crr3.setText(buyerReason[2]);
            TextView tv_crr4 = (TextView) view1.findViewById(R.id.tv_crr4);
            tv_crr4.setText(buyerReason[3]);
            // The fifth row only closes the dialog and leaves the current reason as it was.
            TextView tv_crr5 = (TextView) view1.findViewById(R.id.tv_crr5);
            tv_crr1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tv_arRefundReason.setText(buyerReason[0]);
                }
            });

            tv_crr2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tv_arRefundReason.setText(buyerReason[1]);
                }
            });

            tv_crr3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tv_arRefundReason.setText(buyerReason[2]);
                }
            });

            tv_crr4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tv_arRefundReason.setText(buyerReason[3]);
                }
            });

            tv_crr5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setCustomView(view1);
            // 260 dp is converted to pixels for the current screen density.
            dialog.setDialog_height(UITools.dip2px(context, 260));
            dialog.create();
            dialog.show();
        } else if (id == R.id.iv_arAddPhoto) {
            showDialogAddFile();
        } else if (id == R.id.bt_arCancel) {
            finish();
        } else if (id == R.id.bt_arSubmit) {
            // The progress dialog stays up across compression and upload. Only the submit
            // callbacks, an upload failure or a compression failure dismiss it.
            waitDialog.show();
            // With attachments, the form is submitted only after every image has compressed and
            // the upload has returned ids; without attachments it is submitted at once with "".
            if (imagePathList.size() > 0) {
                Imainpresenter presenter = new Imainpresenter(this);
                // Collects compressed paths in the order the callbacks arrive; it is final so the
                // anonymous callbacks can add to it.
                final List<String> imageYasuoPathList = new ArrayList<>();
                for (String item : imagePathList) {
                    // Absolute file paths become file Uris; any other string is parsed as a Uri as
                    // it stands.
                    if (item.startsWith("/")) {
                        File f = new File(item);
                        uri = Uri.fromFile(f);
                    } else {
                        uri = Uri.parse(item);
                    }
                    ImageData imagedata = new ImageData(uri);
                    presenter.compressImage_two(context, imagedata, new DataResponse() {
                        @Override
                        public void onSucc(Object object) {
                            // Only the part before the first comma of the compression result is
                            // kept as the compressed file path.
                            imageYasuoPathList.add(object.toString().split(",")[0]);
                            // The upload starts when the last compression succeeds; with three
                            // images, the third success fires it. If any compression fails, the
                            // count never reaches the total, so there is no upload and that
                            // failure dismisses the dialog.
                            if (imageYasuoPathList.size() == imagePathList.size()) {
                                // All compressed paths are sent in one upload, and the ids it
                                // returns are handed straight to the submit request.
                                JishiControl.uploadFiles(context, 11, 0, imageYasuoPathList, new DataResponse() {
                                    @Override
                                    public void onSucc(Object object) {
                                        String fileids = ((PublishFileResponseData) object).getFileIds();
                                        SubmitReturnOrder(fileids);
                                    }

                                    @Override
                                    public void onFail(String err) {
                                        waitDialog.dismiss();
                                        UITools.toastShowLong(context, err);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String err) {
                            waitDialog.dismiss();
                            UITools.toastShowLong(context, err);
                        }
                    });
                }
            } else {
                SubmitReturnOrder("");
            }
        }
    }

    /**
     * Sends the order id, the reason currently shown on the label, the remark text and the file
     * ids. On success it shows the returned message string and closes the screen; on failure it
     * dismisses the dialog and shows the error.
     */
    private void SubmitReturnOrder(String fileids) {
        JishiControl.submitReturnOrder(context, new DataResponse() {
            @Override
            public void onSucc(Object object) {
                waitDialog.dismiss();
                UITools.toastShowLong(context, (String) object);
                finish();
            }

            @Override
            public void onFail(String err) {
                waitDialog.dismiss();
                UITools.showMsg(context, err);
            }
        }, orderId
                , tv_arRefundReason.getText().toString()
                , et_arRemark.getText().toString()
                , fileids);
    }

    private void showDialogAddFile() {
        // The literal 3 here, not limitCount, is the cap enforced before the picker sheet opens.
        if (imagePathList.size() >= 3) {
            UITools.toastShowShort(context, "最多只能选择三张照片");
            return;
        }
        new BottomSheet.Builder(this)
                .title("选择图片")
                .sheet(R.menu.pick_img)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.camera) {
                            // If camera permission is missing it is requested first, and the
                            // camera starts only when it is granted; a denial does nothing.
                            if (!Tools.checkoutPermissions(
                                    context,
                                    new String[]{Manifest.permission.CAMERA})
                            ) {
                                RxPermissions.getInstance(context)
                                        .request(Manifest.permission.CAMERA)
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                if (aBoolean)
                                                    PickImageUtil.startCamera(ApplyRefundActivity.this);
                                            }
                                        });
                            } else {
                                PickImageUtil.startCamera(ApplyRefundActivity.this);
                            }
                        } else if (which == R.id.photo) {
                            Intent selectIntent = new Intent(context, ScanImageActivity.class);
                            // Tells the picker how many more images it may return so the total
                            // stays within limitCount.
                            selectIntent.putExtra("count", limitCount - imagePathList.size());
                            List<String> filePaths = new ArrayList<>();
                            // Gives MyAdapter.setSelectedImage a new empty list before the picker
                            // is launched.
                            MyAdapter.setSelectedImage(filePaths);
                            startActivityForResult(selectIntent, SELECT_PHOTOS);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHOTOS && resultCode == RESULT_OK) {
            //返回多张照片路径
            final List<String> filePaths = (List<String>) data.getSerializableExtra("filepaths");
            Logs.Debug("压缩前：" + filePaths);
            // Compression runs in doInBackground off the main thread, and the thumbnails are added
            // in onPostExecute, which runs on the main thread.
            AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {
                    //逐张压缩，并替换为压缩后的路径
                    for (int i = 0; i < filePaths.size(); i++) {
                        String ima = filePaths.get(i);
                        File f = new File(ima);
                        uri = Uri.fromFile(f);
                        ImageData imagedata = new ImageData(uri);
                        // Each compressed copy is named by the current time in milliseconds plus
                        // ".jpg", sized with the bounds 600 and 600, and found again through
                        // FileUtil.appSavePathFile with the same name.
                        String time1 = new Date().getTime() + ".jpg";
                        imagedata.compress(context, 600, 600, time1);
                        String filecompresspath = FileUtil
                                .appSavePathFile(time1);
                        // Replaces each entry in place, so after the loop filePaths holds the
                        // compressed paths.
                        filePaths.set(i, filecompresspath);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    Logs.Debug("压缩后：" + String.valueOf(filePaths));
                    // The insert index is 0 for an empty list and size minus 1 otherwise; with [a,
                    // b] attached and [c] returned, the list becomes [a, c, b].
                    imagePathList.addAll(imagePathList.size() == 0 ? 0 : imagePathList.size() - 1, filePaths);
                    for (int j = 0; j < filePaths.size(); j++) {
                        // Each thumbnail is an 80 dp square with a 10 dp left margin, and it is
                        // neither focusable nor clickable.
                        ImageView iv = new ImageView(context);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                UITools.dip2px(context, 80),
                                UITools.dip2px(context, 80));
                        lp.setMargins(UITools.dip2px(context, 10), 0, 0, 0);
                        iv.setLayoutParams(lp);
                        iv.setFocusable(false);
                        iv.setClickable(false);
                        AsynImageUtil.display(filePaths.get(j), iv);
                        ll_arPhotos.addView(iv);
                    }
                }
            };
            task.execute();
        } else if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            // Camera images are stored by their Uri path without compression here; they are
            // compressed at submit along with the others.
            uri = PickImageUtil.handleResult(requestCode, resultCode, data);
            String path = uri.getPath();
            // Uses the same insert-index rule as the gallery branch.
            imagePathList.add(imagePathList.size() == 0 ? 0 : imagePathList.size() - 1, path);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    UITools.dip2px(context, 80),
                    UITools.dip2px(context, 80));
            lp.setMargins(UITools.dip2px(context, 10), 0, 0, 0);
            iv.setLayoutParams(lp);
            iv.setFocusable(false);
            iv.setClickable(false);
            AsynImageUtil.display(path, iv);
            ll_arPhotos.addView(iv);
        }
    }

    @Override
    public void Success(Integer flag, Object obj) {

    }

    @Override
    public void Failed(String msg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Statistics onStart and onStop are paired with the activity's visible lifetime.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
