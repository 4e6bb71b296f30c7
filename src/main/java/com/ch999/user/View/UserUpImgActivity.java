/*
 * Lets the user change their avatar, either from a picture (gallery or camera) or from their
 * WeChat profile. A picked image goes through onActivityResult, is re-saved upright by
 * readPictureDegree, then compressed and uploaded through UserPresenter. The WeChat path sends an
 * auth request, then on the next onResume passes the static WX_CODE to the presenter. The
 * presenter answers through the imgPort callbacks (showIsBangding, postUplodImageSuccess,
 * failure). mDialog is shown when each flow starts and dismissed on each success, cancel or error
 * branch.
 */
package com.ch999.user.View;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.picker.imagepicker.MyAdapter;
import com.ch999.picker.imagepicker.ScanImageActivity;
import com.ch999.user.Presenter.UserPresenter;
import com.ch999.user.R;
import com.ch999.user.Request.UserConnector;
import com.ch999.user.Util.UserSavaImgUtil;
import com.ch999.util.BaseInfo;
import com.ch999.util.ImageData;
import com.ch999.util.PickImageUtil;
import com.ch999.util.WXData;
import com.cocosw.bottomsheet.BottomSheet;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import config.AppKey;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.functions.Action1;

@Router(value = {})
public class UserUpImgActivity extends BaseActivity implements View.OnClickListener, UserConnector.imgPort, MDToolbar.OnMenuClickListener {
    Button img;
    CircleImageView civ_userface;
    Bitmap bitmap;
    UserPresenter userPresenter;
    MDProgressDialog mDialog;
    Uri uri;
    Button WXimg;
    MDToolbar toolbar;
    WXData mResult;
    // Public static so the WeChat API handle and the auth result (isWXLogin, WX_CODE) can be
    // reached from outside this instance; onResume reads the latter two and always resets
    // isWXLogin.
    public static IWXAPI wxApi;
    public static boolean isWXLogin = false;
    public static String WX_CODE = "";
    public static final int SELECT_PICTURE_CODE = 2;
    public static final int REQCAMERA = 1;
    // 1 while a WeChat request started from this screen is still pending; onResume handles it once
    // and clears it back to 0.
    private int isWX = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upimage);
        mDialog = new MDProgressDialog(context);
        // A non-null saved state means the activity is being recreated, and it closes instead of
        // rebuilding its views; onSaveInstanceState always writes a value, so any saved state
        // triggers this.
        if (savedInstanceState != null) {
            finish();
        } else {
            findViewById();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setUp runs on every resume, so the presenter is rebuilt and the avatar reloaded each
        // time the user comes back, including after a picker or WeChat returns.
        setUp();
        // Only a resume that follows the WeChat button is handled: with isWXLogin set the code is
        // exchanged for user info, otherwise the pending spinner is dismissed.
        if (isWX == 1) {
            if (isWXLogin) {
                userPresenter.loadWXUserInfo(context, WX_CODE);
            } else {
                mDialog.dismiss();
            }
            isWX = 0;
        }
        isWXLogin = false;
    }


    @Override
    public void findViewById() {
        img = (Button) findViewById(R.id.btn_upimg);
        WXimg = (Button) findViewById(R.id.btn_WXimg);
        civ_userface = (CircleImageView) findViewById(R.id.civ_userface);
        toolbar = (MDToolbar) findViewById(R.id.toolbar);
        img.setOnClickListener(this);
        WXimg.setOnClickListener(this);
        // A long press on the avatar offers to save it instead of changing it.
        civ_userface.setOnLongClickListener(new myOnLongClickListener());
    }

    @Override
    public void setUp() {
        toolbar.setBackTitle("");
        toolbar.setBackIcon(R.mipmap.icon_back_black);
        toolbar.setMainTitle("更换头像");
        toolbar.setMainTitleColor(getResources().getColor(R.color.es_b));
        toolbar.setRightTitle("");
        toolbar.setOnMenuClickListener(this);
        userPresenter = new UserPresenter(this);
        // The stored face is shown only when a user id is present, so a logged-out user sees the
        // layout's default image.
        if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            AsynImageUtil.display(BaseInfo.getInstance(context).getInfo().getFaceUrl(), civ_userface);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Single-element array used by Tools.checkoutPermissions to test whether the camera
        // permission is already granted.
        String permition[] = {Manifest.permission.CAMERA};
        if (i == R.id.btn_upimg) {//选择头像
            new BottomSheet.Builder(this).title(R.string.image_chooser).sheet(R.menu.pick_img).listener(new DialogInterface.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == R.id.camera) {
                        mDialog.show();
                        // If the permission is missing, the camera starts only after the user
                        // grants it; a denial just dismisses the spinner shown above.
                        if (!Tools.checkoutPermissions(context, permition)) {
                            RxPermissions.getInstance(context)
                                    .request(Manifest.permission.CAMERA)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                PickImageUtil.startCamera(UserUpImgActivity.this);
                                            } else {
                                                mDialog.dismiss();
                                            }
                                        }
                                    });
                        } else {
                            PickImageUtil.startCamera(UserUpImgActivity.this);
                        }
                    } else if (i == R.id.photo) {
                        mDialog.show();
                        Intent selectIntent = new Intent(context, ScanImageActivity.class);
                        // Passes a count of 1 to the picker and clears MyAdapter's selection
                        // before launching, so the result list starts from an empty selection.
                        selectIntent.putExtra("count", 1);
                        MyAdapter.setSelectedImage(new ArrayList<String>());
                        startActivityForResult(selectIntent, SELECT_PICTURE_CODE);
                    }
                }
            }).show();

        } else if (i == R.id.btn_WXimg) {//微信获取头像
            mDialog.show();
            // Marks the request so the next onResume knows to look at isWXLogin and WX_CODE.
            isWX = 1;
            wxApi = WXAPIFactory.createWXAPI(context, AppKey.WX, true);
            wxApi.registerApp(AppKey.WX);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
            isWXLogin = true;
            // The request is already sent when this check runs; it only dismisses the spinner and
            // shows a message when WeChat is missing or too old.
            if (!wxApi.isWXAppSupportAPI() || !wxApi.isWXAppInstalled()) {
                mDialog.dismiss();
                UITools.showMsg(context, "您还未下载安装微信app！");
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PICTURE_CODE && resultCode == Activity.RESULT_OK) {  // 自定义相册
            Intent result = data;
            List<String> imalist = (List<String>) result.getSerializableExtra("filepaths");
            // Every returned path overwrites uri, so with several paths the last one is uploaded.
            for (String ima : imalist) {
                File f = new File(ima);
                uri = Uri.fromFile(f);
                imageData = new ImageData(uri);
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) { // 调用系统相机
            uri = PickImageUtil.handleResult(requestCode, resultCode, data);
        } else {
            mDialog.dismiss();
            // Cancelled or unknown results clear uri so the upload block below is skipped.
            uri = null;
        }
        if (uri != null) {
            String path = uri.getPath();
            // The image is first rewritten upright, then compressed, and only on successful
            // compression uploaded; the presenter reports the upload through postUplodImageSuccess
            // or failure.
            imageData = new ImageData(readPictureDegree(path, uri));
            userPresenter.compressImage_two(context, imageData, new DataResponse() {
                @Override
                public void onSucc(Object o) {
                    userPresenter.updataImage(context, imageData);
                }

                @Override
                public void onFail(String message) {
                    UITools.toastShowLong(context, message);
                }
            });
        }
    }

    ImageData imageData;

    // Decodes the image, rotates it by its EXIF orientation and inserts the result into
    // MediaStore, returning the new content Uri. If decoding fails, the original Uri comes back
    // unchanged. Example: ORIENTATION_ROTATE_90 gives degree 90, so a 4000x3000 bitmap becomes
    // 3000x4000. Any other orientation value, and an EXIF read error, leaves degree at 0, and a
    // copy is still inserted.
    public Uri readPictureDegree(String path, Uri mUri) {
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), mUri);
        } catch (IOException e) {
            e.printStackTrace();
            return mUri;
        }
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        System.out.println("angle2=" + degree);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        // insertImage returns the string form of the new entry's Uri, which is parsed back here;
        // the passed title and description are null.
        return Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), resizedBitmap, null, null));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    class myOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            showSaveDialog();
            // Returning true consumes the long press, so it does not also fire a click.
            return true;
        }
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("volue", 1);
    }


    @Override
    public void postUplodImageSuccess(Object object) {
        // The presenter's result is stored as the new face value before the view reloads it from
        // BaseInfo.
        BaseInfo.getInstance(context).update("userface", object.toString());//刷新头像
        if (!Tools.isEmpty(BaseInfo.getInstance(context).getInfo().getUserId())) {
            AsynImageUtil.display(BaseInfo.getInstance(context).getInfo().getFaceUrl(), civ_userface);
        }
        mDialog.dismiss();
    }

    @Override
    public void showIsBangding(Object object, int type) {
        // Type 0 carries the WeChat profile: it is bound to the account and kept in mResult. Type
        // 1 then uses that saved mResult to set the WeChat avatar, so it relies on a type 0 call
        // having come first.
        if (type == 0) {
            WXData result = (WXData) object;
            // A null or failed profile stops the flow here with a message and no binding.
            if (result != null && !result.equals("")) {
                userPresenter.banWeiXinInfor(context, result.getOpenid(), result.getHeadimgurl(), result.getNickname(), result.getUnionid());
                mResult = result;
            } else {
                mDialog.dismiss();
                UITools.showMsg(context, "您好,您的微信号绑定失败，请您重新绑定，谢谢。");
            }
        } else if (type == 1) {
            userPresenter.changeHeadByWx(context, mResult.getUnionid(), mResult.getHeadimgurl());
        }
    }

    @Override
    public void failure(String msg) {
        mDialog.dismiss();
        UITools.showMsg(context, msg);
    }

    // The save sheet always saves the current stored face URL, not the bitmap shown in the view.
    private void showSaveDialog() {
        new BottomSheet.Builder(this).sheet(R.menu.save_img).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == R.id.ic_save) {
                    String url = BaseInfo.getInstance(context).getInfo().getFaceUrl();
                    UserSavaImgUtil.saveImg(context, url);
                } else if (i == R.id.ic_cancel) {
                    mDialog.dismiss();
                }
            }
        }).show();
    }

    // Returns true only when both bitmaps have the same size and every compared pixel matches; any
    // size mismatch gives false without reading pixels.
    private boolean isEquals(Bitmap b1, Bitmap b2) {
        boolean flag = true;
        if (b1.getWidth() == b2.getWidth() && b1.getHeight() == b2.getHeight()) {
            int xCount = b1.getWidth();
            int yCount = b1.getHeight();
            for (int x = 0; x < xCount; x++) {
                for (int y = 0; y < yCount; y++) {
                    if (b1.getPixel(x, y) != b2.getPixel(x, y)) {
                        flag = false;
                        break;
                    }
                }
            }

        } else {
            flag = false;
        }
        return flag;
    }

    Bitmap b1;
    Bitmap b2;

    // Loads both URLs as 150x150 bitmaps on a background thread with Glide's blocking get(), then
    // compares them on the main thread. A load exception leaves a field unset, which the Bitmap
    // overload treats as failure.
    private void getBitmap(final String url1, final String url2) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    b1 = Glide.with(context).load(url1).asBitmap().into(150, 150).get();
                    b2 = Glide.with(context).load(url2).asBitmap().into(150, 150).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // onPostExecute runs on the main thread, so the overload below can touch the
                // dialog and show messages.
                getBitmap(b1, b2);
            }
        }.execute();
    }

    private void getBitmap(Bitmap bm1, Bitmap bm2) {
        // Matching images stop the change with a notice. Different images request the WeChat
        // avatar using mResult, which must already be set by showIsBangding type 0.
        if (bm1 != null && bm2 != null) {
            if (isEquals(bm1, bm2)) {
                UITools.showMsg(context, "当前头像已经和微信头像一样了，不需要再更换了！");
                mDialog.dismiss();
            } else {
                userPresenter.changeHeadByWx(context, mResult.getUnionid(), mResult.getHeadimgurl());
            }
        } else {
            mDialog.dismiss();
            UITools.toastShowShort(context, "上传头像失败！");
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {

    }

    // When run on the main thread through mHandler, the runnable shows and re-enables the WeChat
    // button.
    Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            WXimg.setEnabled(true);
            WXimg.setVisibility(View.VISIBLE);
        }
    };

}
