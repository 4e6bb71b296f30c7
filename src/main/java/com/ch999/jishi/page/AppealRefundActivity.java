/*
 * Collects a remark and up to three photos, then submits either a seller appeal on an order or an
 * appeal against a rejected return, depending on the "type" extra. Photos come from the camera or
 * an image picker. Picker results are compressed on a background task before their paths are
 * stored in imagePathList and previewed as thumbnails in ll_arPhotos. On submit, each stored path
 * is compressed again through Imainpresenter. When all of them have finished, the compressed files
 * are uploaded together and the returned file ids go to SellerAppealReturn. With no photos it
 * submits directly with an empty id string. The wait dialog shown at submit is closed by whichever
 * callback ends the flow.
 */
package com.ch999.jishi.page;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ch999.View.MDProgressDialog;
import com.ch999.baseres.BaseActivity;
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
import com.gardevex.mylib.Utils;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class AppealRefundActivity extends BaseActivity implements View.OnClickListener, IMainView {
    ImageView activity_head_leftview;    //返回
    ImageView iv_arAddPhoto;
    Button bt_arCancel;
    Button bt_arSubmit;
    LinearLayout ll_arPhotos;
    EditText et_arRemark;           //说明
    private Context context;
    private MDProgressDialog waitDialog;
    /**
     * Static and overwritten by every picked, taken or submitted photo; each use reads it right
     * after the line that assigns it.
     */
    private static Uri uri;
    /**
     * Request codes matched in onActivityResult to tell picker results from camera results.
     */
    private static int SELECT_PHOTOS = 0x3ea;
    private static int TAKE_PICTURE = 0x64;
    /**
     * Holds file-system paths or Uri strings; submit tells them apart by a leading "/".
     */
    private List<String> imagePathList = new ArrayList<>();
    private String orderId;
    private String returnId;
    /**
     * 0 sends sellerAppealReturn with orderId; any other value sends appealRejectedReturn with
     * returnId.
     */
    private int type;
    /**
     * The picker is told it may return limitCount minus the number of photos already stored.
     */
    int limitCount = 3;//最大照片数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_appealrefund);
        findViewById();
        setUp();

    }

    @Override
    public void findViewById() {
        activity_head_leftview = (ImageView) findViewById(R.id.activity_head_leftview);
        iv_arAddPhoto = (ImageView) findViewById(R.id.iv_arAddPhoto);
        bt_arCancel = (Button) findViewById(R.id.bt_arCancel);
        bt_arSubmit = (Button) findViewById(R.id.bt_arSubmit);
        ll_arPhotos = (LinearLayout) findViewById(R.id.ll_arPhotos);
        et_arRemark = (EditText) findViewById(R.id.et_arRemark);
    }

    @Override
    public void setUp() {
        context = this;
        waitDialog = new MDProgressDialog(context);
        // orderId is used only when type is 0, returnId only otherwise; either may be null if the
        // extra is absent.
        orderId = getIntent().getStringExtra("orderId");
        returnId = getIntent().getStringExtra("returnId");
        type = getIntent().getIntExtra("type", 0);   //0是卖家申述   1是驳回申请
        activity_head_leftview.setOnClickListener(this);
        iv_arAddPhoto.setOnClickListener(this);
        bt_arCancel.setOnClickListener(this);
        bt_arSubmit.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_head_leftview) {
            finish();
        } else if (id == R.id.iv_arAddPhoto) {
            showDialogAddFile();
        } else if (id == R.id.bt_arCancel) {
            finish();
        } else if (id == R.id.bt_arSubmit) {         //点击提交
            // Shown before any upload. It is dismissed by the final submit callback or by a
            // compression or upload failure.
            waitDialog.show();
            if (imagePathList.size() > 0) {
                Imainpresenter presenter = new Imainpresenter(this);
                // Compressed paths are added in the order the callbacks arrive, which need not
                // match imagePathList order.
                final List<String> imageYasuoPathList = new ArrayList<>();
                for (String item : imagePathList) {
                    // A path starting with "/" is wrapped as a file Uri; anything else is parsed
                    // as a Uri string.
                    if (item.startsWith("/")) {
                        File f = new File(item);
                        uri = Uri.fromFile(f);
                    } else {
                        uri = Uri.parse(item);
                    }
                    ImageData imagedata = new ImageData(uri);
                    presenter.compressImage_two(context, imagedata, new DataResponse() {
                        @Override
                        public void onSucc(Object r) {
                            // Only the text before the first comma of the result is kept as the
                            // compressed path; e.g. "a.jpg,b" gives "a.jpg".
                            imageYasuoPathList.add(r.toString().split(",")[0]);
                            // The upload starts only on the callback that brings the compressed
                            // count up to the total. If one compression fails, the wait dialog
                            // closes with a toast and the upload never starts.
                            if (imageYasuoPathList.size() == imagePathList.size()) {
                                JishiControl.uploadFiles(context, 11, 0, imageYasuoPathList, new DataResponse() {
                                    @Override
                                    public void onSucc(Object r) {
                                        // The id string from the upload response is passed
                                        // unchanged to the submit request.
                                        String fileids = ((PublishFileResponseData) r).getFileIds();
                                        SellerAppealReturn(fileids);
                                    }

                                    @Override
                                    public void onFail(String erro) {
                                        waitDialog.dismiss();
                                        UITools.toastShowLong(context,erro);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(String erro) {
                            waitDialog.dismiss();
                            UITools.toastShowLong(context, erro);
                        }
                    });
                }
            } else {
                // With no photos the upload step is skipped and the request is sent with an empty
                // file id string.
                SellerAppealReturn("");
            }
        }
    }

    /**
     * 卖家申诉
     *
     * @param fileids
     */
    private void SellerAppealReturn(String fileids) {
        // The same remark text and file ids go to either request; only the endpoint and the id
        // (orderId or returnId) differ.
        if (type == 0) {
            JishiControl.sellerAppealReturn(context, new DataResponse() {
                @Override
                public void onSucc(Object r) {
                    waitDialog.dismiss();
                    // The success result is cast to String, shown as a toast, and the activity
                    // closes.
                    UITools.toastShowLong(context, (String) r);
                    finish();
                }

                @Override
                public void onFail(String erro) {
                    waitDialog.dismiss();
                    // On failure the activity stays open with the remark and photo list kept, so
                    // the user can submit again.
                    UITools.showMsg(context, erro);
                }
            }, orderId, et_arRemark.getText().toString(), fileids);
        } else {
            JishiControl.appealRejectedReturn(context, new DataResponse() {
                @Override
                public void onSucc(Object r) {
                    waitDialog.dismiss();
                    UITools.toastShowLong(context, (String) r);
                    finish();
                }

                @Override
                public void onFail(String erro) {
                    waitDialog.dismiss();
                    UITools.showMsg(context, erro);
                }
            }, returnId, et_arRemark.getText().toString(), fileids);
        }
    }


    private void showDialogAddFile() {
        // Same limit as limitCount's default of 3, checked before the chooser opens.
        if (imagePathList.size() >= 3) {
            UITools.toastShowShort(context, "最多只能选择三张照片");
        } else {
            new BottomSheet.Builder(this).title("选择图片").sheet(R.menu.pick_img).listener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.camera) {
                        // The camera opens at once if the permission is already held, otherwise
                        // only after it is granted; a denial does nothing.
                        if (!Tools.checkoutPermissions(context, new String[]{Manifest.permission.CAMERA})) {
                            RxPermissions.getInstance(context).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        PickImageUtil.startCamera(AppealRefundActivity.this);
                                    }
                                }
                            });
                        } else {
                            PickImageUtil.startCamera(AppealRefundActivity.this);
                        }
                    } else if (which == R.id.photo) {
                        Intent selectIntent = new Intent(context, ScanImageActivity.class);
                        // E.g. with one photo already stored, the picker is told it may return two
                        // more.
                        selectIntent.putExtra("count", limitCount - imagePathList.size());
                        // Clears the picker's static selection so earlier choices are not
                        // preselected.
                        MyAdapter.setSelectedImage(new ArrayList<String>());
                        startActivityForResult(selectIntent, SELECT_PHOTOS);
                    }
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHOTOS && resultCode == RESULT_OK) {// 选择照片
            // The list arrives under "filepaths"; its elements are replaced in place by compressed
            // paths below.
            List<String> filePaths = (List<String>) data.getSerializableExtra("filepaths");
            Logs.Debug("压缩前：" + filePaths);
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {
                    // Each file is compressed with the arguments 600, 600 under a name made of the
                    // current millisecond time plus ".jpg", and its entry is replaced by the app
                    // save path for that name.
                    for (int i = 0; i < filePaths.size(); i++) {
                        String ima = filePaths.get(i);
                        File f = new File(ima);
                        uri = Uri.fromFile(f);
                        ImageData imagedata = new ImageData(uri);
                        String time1 = new Date().getTime() + ".jpg";
                        imagedata.compress(context, 600, 600, time1);
                        String filecompresspath = FileUtil.appSavePathFile(time1);
                        filePaths.set(i, filecompresspath);
                    }


                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    Logs.Debug("压缩后：" + String.valueOf(filePaths));
                    // Insert position is 0 for an empty list, otherwise size minus one, so new
                    // paths go before the last stored entry; e.g. [a, b] plus [c] becomes [a, c,
                    // b].
                    imagePathList.addAll(imagePathList.size() == 0 ? 0 : imagePathList.size() - 1, filePaths);
                    // Each thumbnail is an 80dp square with a 10dp left margin, not clickable,
                    // appended to the end of the row.
                    for (int j = 0; j < filePaths.size(); j++) {
                        ImageView iv = new ImageView(context);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 80), Utils.dip2px(context, 80));
                        lp.setMargins(Utils.dip2px(context, 10), 0, 0, 0);
                        iv.setLayoutParams(lp);
                        iv.setFocusable(false);
                        iv.setClickable(false);

                        AsynImageUtil.display(filePaths.get(j), iv);
                        ll_arPhotos.addView(iv);
                    }
                }
            }.execute();
        } else if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {// 拍照
            // The camera photo path is stored without compressing it here, unlike picker results;
            // submit still compresses every stored path.
            uri = PickImageUtil.handleResult(requestCode, resultCode, data);
            String path = uri.getPath();
            // Same insert-position rule as for picker results.
            imagePathList.add(imagePathList.size() == 0 ? 0 : imagePathList.size() - 1, path);
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 80), Utils.dip2px(context, 80));
            lp.setMargins(Utils.dip2px(context, 10), 0, 0, 0);
            iv.setLayoutParams(lp);
            iv.setFocusable(false);
            iv.setClickable(false);
            AsynImageUtil.display(path, iv);
            ll_arPhotos.addView(iv);
        }
    }


    @Override
    public void Success(Integer i, Object object) {

    }

    @Override
    public void Failed(String msg) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Statistics tracking follows the activity's visible lifetime, paired with the call in
        // onStop.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
