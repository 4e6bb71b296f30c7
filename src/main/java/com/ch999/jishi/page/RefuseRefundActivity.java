/*
 * Lets the user refuse a buyer's refund request for the order whose id arrives in the launching
 * intent, with a chosen reason, a remark and up to three photos as evidence. Photos come from the
 * camera or from a gallery picker. Their paths build up in imagePathList, and a thumbnail for each
 * is added to the photo strip. On submit and confirmation, any photos are compressed one by one
 * and uploaded together. The returned file ids then go with the reason and remark to the reject
 * call. With no photos, the reject call is sent straight away with an empty id string.
 */
package com.ch999.jishi.page;

import android.Manifest;
import android.app.Activity;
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

public class RefuseRefundActivity extends BaseActivity implements View.OnClickListener,IMainView {

    ImageView activity_head_leftview;
    Button bt_rrCancel;
    Button bt_rrSubmit;
    TextView tv_rrRefuseReason;
    LinearLayout ll_rrRefuseReason;
    LinearLayout ll_rrPhotos;
    EditText et_rrRemark;
    ImageView iv_rrAddPhoto;
    private Context context;
    private MDProgressDialog waitDialog;
    /**
     * Local paths of the photos picked so far, in strip order. Submit reads it to decide whether
     * to upload, and showDialogAddFile reads it to enforce the three-photo cap.
     */
    private List<String> imagePathList = new ArrayList<>();
    /**
     * Request code matched in onActivityResult to tell gallery results from camera results.
     */
    private static int SELECT_PHOTOS = 1002;
    private static int TAKE_PICTURE = 100;
    /**
     * Shared scratch field that each conversion from a path to a Uri overwrites; the value is only
     * read right after it is assigned.
     */
    private static Uri uri;
    private String orderId;
    /**
     * Upper bound on photos; the picker is asked for limitCount minus the photos already held.
     */
    int limitCount = 3;
    /**
     * The four refusal reasons shown in the reason dialog; the label is set from the first entry
     * by default and by whichever entry the user taps.
     */
    private String[] buyerReason = {"宝贝没问题，举证无效", "买家故意破坏", "宝贝已发出", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refuserefund);
        // Views must be bound before setUp registers listeners on them, or setUp would dereference
        // null fields.
        findViewById();
        setUp();
        // init runs after setUp, which is fine because the listeners only read context and
        // waitDialog when a click arrives.
        init();
    }

    @Override
    public void findViewById() {
        activity_head_leftview = (ImageView) findViewById(R.id.activity_head_leftview);
        ll_rrRefuseReason = (LinearLayout) findViewById(R.id.ll_rrRefuseReason);
        tv_rrRefuseReason = (TextView) findViewById(R.id.tv_rrRefuseReason);
        iv_rrAddPhoto = (ImageView) findViewById(R.id.iv_rrAddPhoto);
        bt_rrCancel = (Button) findViewById(R.id.bt_rrCancel);
        bt_rrSubmit = (Button) findViewById(R.id.bt_rrSubmit);
        ll_rrPhotos = (LinearLayout) findViewById(R.id.ll_rrPhotos);
        et_rrRemark = (EditText) findViewById(R.id.et_rrRemark);
    }

    @Override
    public void setUp() {
        // Preselects the first reason, so submit always has a reason even if the dialog is never
        // opened.
        tv_rrRefuseReason.setText("宝贝没问题，举证无效");
        activity_head_leftview.setOnClickListener(this);
        ll_rrRefuseReason.setOnClickListener(this);
        tv_rrRefuseReason.setOnClickListener(this);
        iv_rrAddPhoto.setOnClickListener(this);
        bt_rrCancel.setOnClickListener(this);
        bt_rrSubmit.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    private void init() {
        context = this;
        waitDialog = new MDProgressDialog(context);
        // May be null if the caller omitted the extra; it is passed unchanged to the reject
        // request.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void Success(Integer what, Object object) {

    }

    @Override
    public void Failed(String error) {

    }

    @Override
    public void onClick(View view) {
        // Routes every registered click by view id; the back arrow and the cancel button both just
        // close the screen.
        int id = view.getId();
        if (id == R.id.activity_head_leftview) {
            finish();
        } else if (id == R.id.ll_rrRefuseReason) {
            // Builds the reason picker from a custom layout whose first four rows take buyerReason
            // entries in order; tapping one dismisses the dialog and copies that text into the
            // reason label.
            final MDCoustomDialog dialog = new MDCoustomDialog(context);
            View view0 = LayoutInflater.from(context).inflate(R.layout.dialog_choserefundreason, null);
            TextView tv_crr1 = (TextView) view0.findViewById(R.id.tv_crr1);
            tv_crr1.setText(buyerReason[0]);
            TextView tv_crr2 = (TextView) view0.findViewById(R.id.tv_crr2);
            tv_crr2.setText(buyerReason[1]);
            TextView tv_crr3 = (TextView) view0.findViewById(R.id.tv_crr3);
            tv_crr3.setText(buyerReason[2]);
            TextView tv_crr4 = (TextView) view0.findViewById(R.id.tv_crr4);
            tv_crr4.setText(buyerReason[3]);
            // The fifth row only dismisses the dialog and leaves the current reason unchanged.
            TextView tv_crr5 = (TextView) view0.findViewById(R.id.tv_crr5);
            tv_crr1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tv_rrRefuseReason.setText(buyerReason[0]);
                }
            });
            tv_crr2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tv_rrRefuseReason.setText(buyerReason[1]);
                }
            });
            tv_crr3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tv_rrRefuseReason.setText(buyerReason[2]);
                }
            });
            tv_crr4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    tv_rrRefuseReason.setText(buyerReason[3]);
                }
            });
            tv_crr5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setCustomView(view0);
            // Fixes the dialog at 260dp, converted to pixels for the device density.
            dialog.setDialog_height(UITools.dip2px(context, 260));
            dialog.create();
            dialog.show();
        } else if (id == R.id.iv_rrAddPhoto) {
            showDialogAddFile();
        } else if (id == R.id.bt_rrCancel) {
            finish();
        } else if (id == R.id.bt_rrSubmit) {
            // Nothing is sent until the user confirms; the negative button just closes the prompt.
            UITools.showMsgAndClick(context, "小九提醒", "拒绝退单后，订单将恢复交易状态，您确认拒绝退款？", "确认", "再想想", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The progress dialog stays up until the reject call or a compression or
                    // upload failure dismisses it.
                    waitDialog.show();
                    if (imagePathList.size() > 0) {
                        final Imainpresenter presenter = new Imainpresenter(RefuseRefundActivity.this);
                        final List<String> imageYasuoPathList = new ArrayList<>();
                        for (String item : imagePathList) {
                            // Paths starting with "/" are treated as local files and wrapped with
                            // fromFile; anything else is parsed as a URI string.
                            if (item.startsWith("/")) {
                                File f = new File(item);
                                uri = Uri.fromFile(f);
                            } else {
                                uri = Uri.parse(item);
                            }
                            ImageData imagedata = new ImageData(uri);
                            // Compression reports back through a callback, so completion is
                            // detected by counting results rather than by the loop ending.
                            presenter.compressImage_two(context, imagedata, new DataResponse() {
                                @Override
                                public void onSucc(Object obj) {
                                    // Keeps only the text before the first comma of the result as
                                    // the compressed file path.
                                    imageYasuoPathList.add(obj.toString().split(",")[0]);
                                    // Uploads once every photo has a compressed result. For
                                    // example, with three photos, the third success makes the
                                    // sizes 3 and 3 and starts the upload.
                                    if (imageYasuoPathList.size() == imagePathList.size()) {
                                        // Uploads all compressed files in one call; the file ids
                                        // it returns go to RejectReturnOrder as a single string.
                                        JishiControl.uploadFiles(context, 11, 0, imageYasuoPathList, new DataResponse() {
                                            @Override
                                            public void onSucc(Object obj) {
                                                String fileids = ((PublishFileResponseData) obj).getFileIds();
                                                RejectReturnOrder(fileids);
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                waitDialog.dismiss();
                                                UITools.toastShowShort(context, msg);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    // A failed compression hides the progress dialog and shows the
                                    // message; the matching count is then never reached, so no
                                    // upload starts.
                                    waitDialog.dismiss();
                                    UITools.toastShowLong(context, msg);
                                }
                            });
                        }
                    } else {

                        // With no photos, rejection goes ahead with an empty file-id string.
                        RejectReturnOrder("");

                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    /**
     * Sends the refusal with the order id, the reason label text, the remark and the file ids. On
     * success it shows the returned text and closes the screen; on failure it shows the message in
     * a dialog and stays open so the user can retry.
     */
    private void RejectReturnOrder(String fileids) {
        JishiControl.rejectReturnOrder(context, new DataResponse() {
            @Override
            public void onSucc(Object obj) {
                waitDialog.dismiss();
                UITools.toastShowShort(context, (String) obj);
                finish();
            }

            @Override
            public void onFail(String msg) {
                waitDialog.dismiss();
                UITools.showMsg(context, msg);
            }
        }, orderId, tv_rrRefuseReason.getText().toString(), et_rrRemark.getText().toString(), fileids);
    }

    private void showDialogAddFile() {
        // Blocks adding once three photos are held; below that, a bottom sheet offers camera or
        // gallery.
        if (imagePathList.size() >= 3) {
            UITools.toastShowShort(context, "最多只能选择三张照片");
        } else {
            new BottomSheet.Builder(this).title("选择图片").sheet(R.menu.pick_img).listener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == R.id.camera) {
                        // The camera opens only when the permission is already granted or the
                        // runtime request returns true; a denial does nothing.
                        if (!Tools.checkoutPermissions(context, new String[]{Manifest.permission.CAMERA})) {
                            RxPermissions.getInstance(context).request(Manifest.permission.CAMERA)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                PickImageUtil.startCamera(RefuseRefundActivity.this);
                                            }
                                        }
                                    });
                        } else {
                            PickImageUtil.startCamera(RefuseRefundActivity.this);
                        }
                    } else if (which == R.id.photo) {
                        Intent selectIntent = new Intent(context, ScanImageActivity.class);
                        // Tells the picker how many more it may return. For example, with one
                        // photo held, 3 − 1 = 2.
                        selectIntent.putExtra("count", limitCount - imagePathList.size());
                        // Resets the picker's shared selection so earlier picks do not carry over.
                        MyAdapter.setSelectedImage(new ArrayList());
                        startActivityForResult(selectIntent, SELECT_PHOTOS);
                    }
                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results are compressed off the main thread before being stored; camera results
        // are stored as returned.
        if (requestCode == SELECT_PHOTOS && resultCode == Activity.RESULT_OK) {
            Intent result = data;
            // The picker returns its chosen paths as a serializable list under "filepaths".
            final List<String> filePaths = (List<String>) result.getSerializableExtra("filepaths");
            Logs.Debug("压缩前：" + filePaths);
            // doInBackground replaces each entry of filePaths with its compressed copy;
            // onPostExecute then runs on the main thread to touch the views.
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object[] params) {
                    for (int i = 0; i < filePaths.size(); i++) {
                        String ima = filePaths.get(i);
                        File f = new File(ima);
                        uri = Uri.fromFile(f);
                        ImageData imagedata = new ImageData(uri);
                        // Names each compressed copy after the current time in milliseconds plus
                        // ".jpg".
                        String time1 = (new Date().getTime()) + ".jpg";
                        // Scales the image within 600 by 600 and saves it under the generated
                        // name.
                        imagedata.compress(context, 600, 600, time1);
                        // Swaps the original path for the saved copy, so later steps see only
                        // compressed files.
                        String filecompresspath = FileUtil.appSavePathFile(time1);
                        filePaths.set(i, filecompresspath);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    Logs.Debug("压缩后：" + filePaths);
                    // Inserts at index 0 for an empty list, otherwise at size − 1. For example,
                    // with two photos held, the new paths go in at index 1, before the last entry.
                    imagePathList.addAll(imagePathList.size() == 0 ? 0 : imagePathList.size() - 1, filePaths);

                    // Adds one fixed 80dp, non-clickable thumbnail per new photo, spaced 10dp from
                    // the previous one.
                    for (int j = 0; j < filePaths.size(); j++) {
                        ImageView iv = new ImageView(context);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UITools.dip2px(context, 80), UITools.dip2px(context, 80));
                        lp.setMargins(UITools.dip2px(context, 10), 0, 0, 0);
                        iv.setLayoutParams(lp);
                        iv.setFocusable(false);
                        iv.setClickable(false);
                        AsynImageUtil.display(filePaths.get(j), iv);
                        ll_rrPhotos.addView(iv);
                    }
                }
            }.execute();
        } else if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // PickImageUtil turns the camera result into a Uri, and its path is stored directly.
            uri = PickImageUtil.handleResult(requestCode, resultCode, data);
            String path = uri.getPath();
            // Uses the same insertion index as the gallery branch: 0 when the list is empty,
            // otherwise before the last entry.
            imagePathList.add(imagePathList.size() == 0 ? 0 : imagePathList.size() - 1, path);

            // Builds the same 80dp thumbnail as the gallery branch, for the single photo.
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UITools.dip2px(context, 80), UITools.dip2px(context, 80));
            lp.setMargins(UITools.dip2px(context, 10), 0, 0, 0);
            iv.setLayoutParams(lp);
            iv.setFocusable(false);
            iv.setClickable(false);
            AsynImageUtil.display(path, iv);
            ll_rrPhotos.addView(iv);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the screen becoming visible to the statistics tracker; onStop reports it
        // leaving.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
