/*
 * Shows a published item's first photo and its price with two decimals. Beside them it shows the
 * current user's name, masked when it is a mobile number, followed by the item text. The user can
 * share the poster image or move on to another screen. initData must run first because it sets
 * context and the fields that onClick and the share task read. SharePicWX downloads the poster on
 * a background thread and saves it as a PNG, then on the main thread sends it to one of two fixed
 * share components. The activity registers with CollectorActivity's manager so the back button can
 * close the whole registered set, and it broadcasts ACTION_INITDATA when destroyed.
 */
package com.ch999.jishi.page;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.jishi.R;
import com.ch999.jishi.data.PublishSharedData;
import com.ch999.statistics.Statistics;
import com.ch999.util.BaseInfo;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class PublishSharedDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView tvBack;
    ImageView ivFirstImage;
    CircleImageView ivUserIcon;
    TextView tvPrice;
    TextView tvContent;
    ImageView ivWxFriend;
    ImageView ivWxMoments;
    Button btnDetail;
    Button btnAgain;

    private Context context;
    PublishSharedData sharedData;
    private String userIconUrl;
    private String userName;
    private String content;
    private String sharedUrl;
    /**
     * Shared between the share task's background step and onPostExecute. bmp shows whether the
     * download succeeded, and file is the saved PNG handed to the share intent.
     */
    Bitmap bmp = null;
    File file = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_shared_detail);
        // Registration lets the back button close this screen together with the others in the
        // manager's list.
        CollectorActivity.getAppManager().addActivity(this);
        findViewById();
        setUp();
        initData();
    }

    @Override
    public void findViewById() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        ivFirstImage = (ImageView) findViewById(R.id.iv_first_Image);
        ivUserIcon = (CircleImageView) findViewById(R.id.iv_user_icon);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivWxFriend = (ImageView) findViewById(R.id.iv_wx_friend);
        ivWxMoments = (ImageView) findViewById(R.id.iv_wx_moments);
        btnDetail = (Button) findViewById(R.id.btn_detail);
        btnAgain = (Button) findViewById(R.id.btn_again);
    }

    @Override
    public void setUp() {
        tvBack.setOnClickListener(this);
        ivWxFriend.setOnClickListener(this);
        ivWxMoments.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        btnAgain.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    /**
     * Entry point for callers; the extra key must match the one initData reads.
     */
    public static void actionStart(Context context, PublishSharedData sharedData) {
        Intent intent = new Intent(context, PublishSharedDetailActivity.class);
        intent.putExtra("sharedData", sharedData);
        context.startActivity(intent);
    }

    private void initData() {
        // context is first set here, so onClick and SharePicWX depend on initData having run in
        // onCreate.
        context = this;
        sharedData = (PublishSharedData) getIntent().getSerializableExtra("sharedData");
        userIconUrl = BaseInfo.getInstance(context).getInfo().getFaceUrl();
        userName = BaseInfo.getInstance(context).getInfo().getUserName();
        content = sharedData.getName();
        sharedUrl = sharedData.getPosterUri();
        // The price is turned into a double and shown with two decimals, so 12.5 becomes ¥12.50.
        tvPrice.setText("¥" + String.format("%.2f", Double.valueOf(sharedData.getPrice())));
        // When Tools.isMobile accepts the name, it keeps the first three characters and characters
        // 7 to 10 and masks the rest, so 12345678901 becomes 123****8901. The substring bounds
        // need at least 11 characters.
        if (Tools.isMobile(userName)) {
            userName = userName.substring(0, 3) + "****" + userName.substring(7, 11);
        }
        tvContent.setText(userName + "：" + content);
        AsynImageUtil.display(userIconUrl, ivUserIcon);
        AsynImageUtil.display(sharedData.getPhotoUri(), ivFirstImage);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_back) {
            // Back finishes every activity registered with the manager, not just this one.
            CollectorActivity.getAppManager().finishAllActivity();
        } else if (i == R.id.iv_wx_friend) {
            // The number selects the target component inside SharePicWX; only 10039 and 10040 are
            // handled there.
            SharePicWX(content, sharedUrl, 10039);
        } else if (i == R.id.iv_wx_moments) {
            SharePicWX(content, sharedUrl, 10040);
        } else if (i == R.id.btn_detail) {
            // Both navigation buttons open the next screen and then finish this one, so it does
            // not stay on the back stack.
            GoodsDetailActivity.actionStart(context, sharedData.getId());
            finish();
        } else if (i == R.id.btn_again) {
            JumpStart.actionStart(context, 3);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whichever button led here, to any receiver registered for
        // ACTION_INITDATA.
        Intent intent = new Intent("ACTION_INITDATA");
        sendBroadcast(intent);
    }

    private void SharePicWX(String content, final String imgurl, final int action) {
         new AsyncTask<Void,Void,Void>(){

             @Override
             protected Void doInBackground(Void... voids) {
                 bmp = null;
                 try {
                     // Glide's get() blocks this background thread until a 600 by 770 bitmap is
                     // ready. If the load is interrupted or fails, bmp stays null and the task
                     // stops before writing anything.
                     bmp = Glide.with(context)
                             .load(imgurl)
                             .asBitmap()
                             .into(600, 770)
                             .get();
                 } catch (InterruptedException e) {
                     e.printStackTrace();
                 } catch (ExecutionException e) {
                     e.printStackTrace();
                 }
                 if (bmp == null) {
                     return null;
                 }
                 // The image always goes to the same share.png in the app save directory, so each
                 // share overwrites the previous file.
                 String path = FileUtil.appSavePath();
                 File dir = new File(path);
                 if (!dir.exists()) {
                     dir.mkdirs();
                 }
                 String imageFileName = "share.png";
                 file = new File(dir,imageFileName);
                 try {
                     FileOutputStream fOut = new FileOutputStream(file);
                     // PNG is lossless, so the quality value 85 does not change the output.
                     bmp.compress(Bitmap.CompressFormat.PNG, 85, fOut);
                     fOut.flush();
                     fOut.close();
                 } catch (FileNotFoundException e) {
                     e.printStackTrace();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
                 return null;
             }

             @Override
             protected void onPostExecute(Void aVoid) {
                 super.onPostExecute(aVoid);
                 // Runs on the main thread. A null bitmap means the download failed, so nothing is
                 // launched.
                 if (bmp == null) {
                     return;
                 }
                 try {
                     Intent intent = new Intent();
                     intent.setType("image/*");

                     ComponentName comp = null;
                     switch (action) {
                         case 10039:
                             comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                             intent.setAction(Intent.ACTION_SEND);
                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0适配
                                 Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                                 intent.putExtra(Intent.EXTRA_STREAM, apkUri);
                             } else {
                                 intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                             }
                             break;
                         case 10040:
                             comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                             intent.setAction(Intent.ACTION_SEND);
                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0适配
                                 Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                                 intent.putExtra(Intent.EXTRA_STREAM, apkUri);
                             } else {
                                 intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                             }
                             break;
                         // Any other action leaves comp null, so the intent carries no explicit
                         // component.
                         default:
                             break;
                     }
                     intent.setType("image/*");
                     // The explicit component targets one activity in the external app. If that
                     // app is missing, startActivity throws ActivityNotFoundException, and the
                     // catch shows a long toast instead.
                     intent.setComponent(comp);
                     startActivity(intent);
                 } catch (Exception e) {
                     UITools.toastShowLong(context, "请先安装微信");
                 }
             }
         }.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports this screen's start to Statistics, paired with the stop report in onStop.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }
}
