/*
 * Shows the first face result from a detection in the Intent extras: an adjusted age, gender,
 * seven labels, a look-alike star and a circular crop of the user's photo, over four rotating
 * background rings. The save and share buttons share one path. getScreenShotBitmap captures the
 * window once into mResulBitmap, and saveScreenShotBitmap writes that bitmap to a JPEG on a
 * background thread, storing its location in mSharePicPath. Later saves or shares reuse that file.
 * The mIsSaved and mIsSharing flags tell onPostExecute which toast to show and whether to open
 * MyShareActivity. onDestroy deletes the JPEG unless the user saved it.
 */
package com.ch999.facedetect.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.facedetect.R;
import com.ch999.facedetect.bean.FaceDetectResult;
import com.ch999.facedetect.util.Util;
import com.gardevex.mylib.Tools.Tools;

import imagecompressutil.example.com.lubancompresslib.CompressUtil;
import imagecompressutil.example.com.lubancompresslib.ProcessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class DetectResultActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * Screenshot cached from the first capture; it stays non-null afterwards, so later captures
     * are skipped.
     */
    private Bitmap mResulBitmap;
    private String[] mLabels;
    private FaceDetectResult.Result mDetectResult;
    private FaceDetectResult mResult;
    private ImageView mIvStar, mIvUser;
    private TextView mTvAge, mTvGender, mTvSimilarStar, mTvStarText;
    private String gender, mPicPath;
    /**
     * Set as soon as save is tapped, before the write finishes. onDestroy uses it to decide
     * whether the JPEG is kept.
     */
    boolean mIsSaved = false;
    /**
     * True while a share waits for the background write. onPostExecute then opens the share screen
     * and clears it.
     */
    boolean mIsSharing = false;
    /**
     * Path of the written JPEG, null until the first successful write. Once set,
     * saveScreenShotBitmap does nothing.
     */
    private String mSharePicPath = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this block has
        // to come first.
        if (Build.VERSION.SDK_INT > 21) {
            // 隐藏顶部栏
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.layout_result);
        mContext = this;
        mResulBitmap = null;
        initView();
        initAnimation();
    }

    private void initView() {
        mResult = (FaceDetectResult) getIntent().getSerializableExtra("detectResult");
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mTvSimilarStar = (TextView) findViewById(R.id.tv_similar_star);
        mTvStarText = (TextView) findViewById(R.id.tv_star);
        mIvUser = (ImageView) findViewById(R.id.iv_user);
        mIvStar = (ImageView) findViewById(R.id.iv_star);
        // Only the first face is used. An empty result list shows a toast and closes the screen
        // before any view is filled.
        if (mResult.getDetect().getResult().size() == 0) {
            UITools.toastShowShort(getApplicationContext(), "请重新检测！");
            finish();
        } else {
            mDetectResult = mResult.getDetect().getResult().get(0);
            String age = handleAge(mDetectResult.getAge());
            mTvAge.setText(age);
            gender = mDetectResult.getGender();
            // Any gender value other than "male" is shown as female.
            if (gender.equals("male")) {
                mTvGender.setText("男");
            } else {
                mTvGender.setText("女");
            }
            mTvSimilarStar.setText(mResult.getStarName());
            mTvStarText.setText(mResult.getStarText());
            Util.loadCirclePic(this, mResult.getStarImg(), mIvStar);
            initLabel();
            initUserImg();
            ImageView btnClose = (ImageView) findViewById(R.id.img_close);
            btnClose.setOnClickListener(mListener);
            LinearLayout btnRescan = (LinearLayout) findViewById(R.id.btn_rescan);
            btnRescan.setOnClickListener(mListener);
            LinearLayout btnSave = (LinearLayout) findViewById(R.id.btn_save);
            btnSave.setOnClickListener(mListener);
            LinearLayout btnShare = (LinearLayout) findViewById(R.id.btn_share);
            btnShare.setOnClickListener(mListener);
        }
    }

    /**
     * 四个背景环旋转动画
     */
    private void initAnimation() {
        View myImageView1 = findViewById(R.id.img_ring1);
        View myImageView2 = findViewById(R.id.img_ring2);
        View myImageView3 = findViewById(R.id.img_ring3);
        View myImageView4 = findViewById(R.id.img_ring4);
        Util.setLoadingAnimation(myImageView1, 60 * 1000, true);
        Util.setLoadingAnimation(myImageView2, Util.getRandomTime(30, 40), false);
        Util.setLoadingAnimation(myImageView3, Util.getRandomTime(10, 20), true);
        Util.setLoadingAnimation(myImageView4, Util.getRandomTime(10, 20), false);
    }


    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Closing sets result code 101 and rescanning sets none, so the caller can tell the
            // two exits apart.
            if (id == R.id.img_close) {
                setResult(101);
                finish();
            } else if (id == R.id.btn_rescan) {
                finish();
            } else if (id == R.id.btn_save) {
                if (mIsSaved) {
                    UITools.toastShowShort(getApplicationContext(), "已保存！");
                } else {
                    mIsSaved = true;
                    // If a share already wrote the JPEG, saving only marks it as kept (mIsSaved)
                    // instead of writing a second file.
                    if (!Tools.isEmpty(mSharePicPath)) {
                        UITools.toastShowShort(getApplicationContext(), "保存成功！");
                    } else {
                        getScreenShotBitmap();
                        saveScreenShotBitmap();
                    }
                }
            } else if (id == R.id.btn_share) {
                // The capture runs before mIsSharing is set. On the first share mSharePicPath is
                // still null after this call, so onPostExecute starts MyShareActivity. Later
                // shares start it directly below.
                getScreenShotBitmap();
                mIsSharing = true;
                saveScreenShotBitmap();
                if (mSharePicPath != null) {
                    Intent intent = new Intent(DetectResultActivity.this, MyShareActivity.class);
                    intent.putExtra("imgUrl", mSharePicPath);
                    startActivity(intent);
                    mIsSharing = false;
                }
            }
        }
    };

    /**
     * 加载标签
     */
    private void initLabel() {
        // Seven label slots are filled in order, so the returned array needs at least seven
        // entries.
        mLabels = Util.getUserLabels(this, gender, mDetectResult);
        TextView tvTag = (TextView) findViewById(R.id.tv_tag1);
        tvTag.setText(mLabels[0]);
        TextView tvTag1 = (TextView) findViewById(R.id.tv_tag2);
        tvTag1.setText(mLabels[1]);
        TextView tvTag2 = (TextView) findViewById(R.id.tv_tag3);
        tvTag2.setText(mLabels[2]);
        TextView tvTag3 = (TextView) findViewById(R.id.tv_tag4);
        tvTag3.setText(mLabels[3]);
        TextView tvTag4 = (TextView) findViewById(R.id.tv_tag5);
        tvTag4.setText(mLabels[4]);
        TextView tvTag5 = (TextView) findViewById(R.id.tv_tag6);
        tvTag5.setText(mLabels[5]);
        TextView tvTag6 = (TextView) findViewById(R.id.tv_tag7);
        tvTag6.setText(mLabels[6]);
    }

    /**
     * Lowers the age by a step that grows with the 5-year band it falls in, using a rounded-up
     * index of age / 5. Ages 1–20 are unchanged, band 5 (21–25) drops 1, and 46 and over drops 6.
     * For example, 27 gives index 5 with remainder 2, so index 6, and the result is 25. Fifty
     * gives index 10 and returns 44. A non-numeric string throws NumberFormatException.
     */
    private String handleAge(String age) {
        int tmp = Integer.parseInt(age);
        int index = tmp / 5;
        if (tmp % 5 != 0){
            index += 1;
        }
        if (index == 5){
            tmp -= 1;
        } else if (index == 6){
            tmp -= 2;
        } else if (index == 7){
            tmp -= 3;
        } else if (index == 8){
            tmp -= 4;
        } else if (index == 9){
            tmp -= 5;
        } else if (index >= 10){
            tmp -= 6;
        }
        return tmp + "";
    }

    /**
     * 处理用户的图片
     */
    void initUserImg(){
        // The photo file is deleted after cropping, so the crop can run only once per path. If
        // decoding fails, the method returns before deleting.
        mPicPath = getIntent().getStringExtra("picPath");
        FaceDetectResult.Location location = mDetectResult.getLocation();
        Bitmap bitmap = BitmapFactory.decodeFile(mPicPath);
        if (bitmap == null) {
            return;
        }
        int x = Integer.parseInt(location.getLeft());
        int y = Integer.parseInt(location.getTop());
        int w = Integer.parseInt(location.getWidth());
        int h = Integer.parseInt(location.getHeight());

        // xR and yR are the margins between the face box and the right and bottom edges of the
        // image.
        int xR = bitmap.getWidth() - x - w;
        int yR = bitmap.getHeight() - y - h;
        // The crop adds the same margin on every side, up to 50 px. That margin is cut down to the
        // smallest side margin when any side has less than 50 px, so the crop stays inside the
        // bitmap.
        int pad = 50;
        int dist = pad;
        if (xR < pad || x < pad){
            dist = xR > x ? x : xR;
        }
        // This branch lowers dist to the smaller of y and yR, keeping any smaller value already
        // chosen from the horizontal margins. For example, a 400×500 image with a box at x=30,
        // y=80, w=100, h=120 has xR=270 and yR=300. dist becomes 30, so the crop is x=0, y=50,
        // 160×180.
        if (yR < pad || y < pad){
            if (yR > y && dist > y){
                dist = y;
            } else if (yR <= y && dist > yR){
                dist = yR;
            }
        }
        x = x - dist;
        y = y - dist;
        w = w + (dist * 2);
        h = h + (dist * 2);
        Bitmap userBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
        mIvUser.setImageDrawable(Util.createRoundImage(this, userBitmap));
        Util.deleteFile(mPicPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A JPEG written only for sharing is temporary. It is kept only when the user also pressed
        // save.
        if (!mIsSaved && mSharePicPath != null){
            Util.deleteFile(mSharePicPath);
        }
        mResulBitmap = null;
    }

    /**
     * 截取当前界面为图片
     */
    private void getScreenShotBitmap() {
        final View view = findViewById(R.id.layout_parent);
        // The capture happens only once and only after layout has given the root a width.
        // Otherwise mResulBitmap stays null and the save reports failure.
        if (mResulBitmap == null && view.getWidth() > 0) {
            View qrView = findViewById(R.id.layout_qrcode);
            View btnView = findViewById(R.id.layout_btn);
            View btnClose = findViewById(R.id.img_close);
            // The QR code is shown and the buttons are hidden only while the drawing cache is
            // built, so they appear and disappear only in the saved image. They are restored right
            // after.
            qrView.setVisibility(View.VISIBLE);
            btnView.setVisibility(View.INVISIBLE);
            btnClose.setVisibility(View.INVISIBLE);
            View dView = getWindow().getDecorView();
            dView.setDrawingCacheEnabled(true);
            dView.buildDrawingCache();
            mResulBitmap = dView.getDrawingCache();
            qrView.setVisibility(View.GONE);
            btnView.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存或分享图片
     */
    private void saveScreenShotBitmap() {
        // Skips everything once a file exists, so repeated taps do not write new files.
        if(mSharePicPath == null){
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    if (mResulBitmap != null) {
                        try {
                            String path = Util.PIC_PATH;
                            String name = "result" + System.currentTimeMillis() + ".jpeg";
                            // Returns false when external storage is not mounted, before any
                            // directory or file is created.
                            if (!Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                return false;
                            }
                            File file = new File(path);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            FileOutputStream os = new FileOutputStream(path + name);
                            mResulBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                            os.flush();
                            os.close();
                            // The path is recorded before compression starts. The CompressUtil
                            // listeners are empty, so success here depends only on the JPEG write.
                            // Any exception in this block returns false.
                            mSharePicPath = path + name;
                            CompressUtil compressUtil = new CompressUtil(
                                    getApplicationContext()).withPath(mSharePicPath).needCompress(true)
                                    .setProcessListener(new ProcessListener() {
                                        @Override
                                        public void error(String msg) {
                                        }

                                        @Override
                                        public void success(File file) {
                                            if (file.exists()) {
                                            }
                                        }

                                        @Override
                                        public void success(List<File> files) {

                                        }
                                    });
                            compressUtil.excute();
                            return true;
                        } catch (Exception e) {
                        }
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // The success toast needs both a written file and a save request. A failure
                    // toast is suppressed during a share, so a share-only write shows no toast.
                    if (aBoolean && mIsSaved) {
                        UITools.toastShowShort(getApplicationContext(), "保存成功");
                    } else {
                        if(!mIsSharing){
                            UITools.toastShowShort(getApplicationContext(), "保存失败");
                        }
                    }
                    // This finishes a share that was waiting for the first write, using the path
                    // that doInBackground just set.
                    if(mSharePicPath != null && mIsSharing){
                        Intent intent = new Intent(DetectResultActivity.this, MyShareActivity.class);
                        intent.putExtra("imgUrl", mSharePicPath);
                        startActivity(intent);
                        mIsSharing = false;
                    }
                }
            }.execute();
        }
    }
}
