/*
 * Shows a full-screen pager of image URLs passed in the launching Intent. When the
 * "product_detail_product_fragment" extra is present, page 0 becomes a video player and that extra
 * is the video path. onCreate finds the views, reads the extras, installs GalleryAdapter and a
 * page listener. The listener toggles the counter and download button and starts or stops the
 * video. onPause snapshots the video position into mVideoData and the static currentTime, and
 * onResume restores it. Saving runs through saveImg: the bitmap is fetched on a background thread,
 * written as a PNG, then inserted into MediaStore.
 */
package com.ch999.View;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ch999.baseres.R;
import com.ch999.commonUI.UITools;
import com.ch999.statistics.Statistics;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;
import com.yg.mylibrary.MyVideoView;
import com.yg.mylibrary.VideoData;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageGalleryActivity extends AppCompatActivity implements View.OnClickListener, android.media.MediaPlayer.OnPreparedListener {

    /**
     * Extra keys read by bindData: a string ArrayList of image URLs, an optional placeholder
     * drawable id, and the page to open first.
     */
    public static final String KEY_DATA_SOURCE = "source";
    public static final String KEY_DEFAULT_DRAWABLE = "default";
    public static final String KEY_SHOW_ITEM_POSITION = "position";

    private ViewPager mImageGallery;
    /**
     * -1 means no placeholder, so instantiateItem uses the two-argument display call.
     */
    int mDefaultDrawable = -1;
    private int mDefaultPosition = 0;
    private List<String> mDataSource;
    private ImageView mBackArrow;
    private TextView mTvIndex;
    private ImageView mIvDownload;
    private Context context;
    /**
     * Folder that saved images go into; saveImg creates it if it does not exist.
     */
    private String mFilePath = FileUtil.appSavePath();
    private FileOutputStream mFileOutputStream;
    /**
     * The background task fills mFile and mBitmap, and onPostExecute reads them after it finishes.
     */
    private File mFile;
    private Bitmap mBitmap;
    JCVideoPlayerStandard mJcVideoPlayerStandard;//精灵播放器
    private boolean mNeedPlayMovie = false; //是否需要播放视频
    private String videoValue = "";            //视频的播放地址
    MyVideoView mMyVideoView;                 //视频播放器
    /**
     * Static, so it is shared across instances. It is written in onPause and read by the delayed
     * restart in onResume.
     */
    static int currentTime = 0;
    /**
     * instantiateItem sets this false when not on Wi-Fi, so returning to page 0 then does not
     * start the video.
     */
    boolean mIsPlaying = true;                  //判断是否在播放状态
    /**
     * Only the delayed Wi-Fi autoplay sets this true, so onResume restores playback only after
     * autoplay has run.
     */
    boolean mResum = false;                    //判断视频是否重新调用了onResume()
    /**
     * Snapshot of the player data taken in onPause and copied back in onResume.
     */
    VideoData mVideoData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        context = this;
        // initView must run before bindData, because bindData changes the visibility and text of
        // the views it finds.
        initView();
        bindData();
        bindEvent();
    }

    private void initView() {
        mImageGallery = (ViewPager) findViewById(R.id.gallery);
        mBackArrow = (ImageView) findViewById(R.id.back);
        mTvIndex = (TextView) findViewById(R.id.tv_index);
        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        mIvDownload.setOnClickListener(this);
        // Tints the download icon with the es_gr colour.
        mIvDownload.setColorFilter(ImageGalleryActivity.this.getResources().getColor(R.color.es_gr));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restart and stop are forwarded to Statistics for tracking.
        Statistics.getInstance().onRestart(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // mMyVideoView is only assigned once page 0 is built in video mode, so the null check
        // covers a player not yet created.
        if (mNeedPlayMovie && mMyVideoView != null) {
            mVideoData = mMyVideoView.getVideoData();
            // Also stored in the static field, so the delayed runnable in onResume can seek back
            // to it.
            currentTime = mMyVideoView.getVideoData().getCruntTime();
            mMyVideoView.setMastShow(true);
            mMyVideoView.setChangeStopPlayImage(false);
            mMyVideoView.stopVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }


    @Override
    public void onBackPressed() {//横屏时先切回竖屏，否则直接退出
        // A requested orientation other than these two means the player forced landscape, so back
        // rotates instead of closing.
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != getRequestedOrientation() && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // Without a player nothing happens here, and the activity stays open.
            if (mMyVideoView != null) {
                mMyVideoView.setOrientation();
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //需要判断是否重新调用了onResume
        if (mNeedPlayMovie && mResum && mVideoData.isVideoPlaying()) {
            //非第一次启动的时候就是恢复了
            if (mVideoData != null) {
                // Copies the timing and playing flag saved in onPause back into the live player's
                // data.
                mMyVideoView.getVideoData().setCruntTime(mVideoData.getCruntTime());
                mMyVideoView.getVideoData().setTotalTime(mVideoData.getTotalTime());
                mMyVideoView.getVideoData().setVideoPlaying(mVideoData.isVideoPlaying());
            }
            // The new TextView serves only as the target for postDelayed. Its runnable seeks to
            // currentTime, then starts the video.
            TextView mtexts = new TextView(context);
            mtexts.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMyVideoView.setVideoCurrentTime(currentTime);
                    mMyVideoView.startVideo();
                }
            }, 3000);//延迟后从保存的进度继续播放
        }
    }

    private void bindData() {
        // If the URL list extra is missing this is null. size() below then throws, and the catch
        // logs it, leaving no adapter set.
        mDataSource = getIntent().getStringArrayListExtra(KEY_DATA_SOURCE);
        mDefaultDrawable = getIntent().getIntExtra(KEY_DEFAULT_DRAWABLE, -1);
        mDefaultPosition = getIntent().getIntExtra(KEY_SHOW_ITEM_POSITION, 0);
        if (getIntent().hasExtra("product_detail_product_fragment")) {
            videoValue = getIntent().getStringExtra("product_detail_product_fragment");
            mNeedPlayMovie = true;
            mIvDownload.setVisibility(View.GONE);
            mTvIndex.setVisibility(View.GONE);
        } else {
            mNeedPlayMovie = false;
            mTvIndex.setVisibility(View.VISIBLE);
            mIvDownload.setVisibility(View.VISIBLE);
        }
        // A non-zero start position means an image page opens first even in video mode, so the
        // controls are shown again.
        if (mDefaultPosition != 0) {
            mTvIndex.setVisibility(View.VISIBLE);
            mIvDownload.setVisibility(View.VISIBLE);
        }
        try {
            if (mNeedPlayMovie) {
                // In video mode entry 0 is the video's mask image, so the counter excludes it.
                // With 4 entries and position 2 it shows "2/3"; image mode shows "3/4" for the
                // same case.
                mTvIndex.setText(mDefaultPosition + "/" + (mDataSource.size() - 1));
                // Keeps as many neighbours on each side as there are items, capped at 15.
                // Galleries of up to 15 entries therefore keep every page, including the video,
                // instantiated.
                mImageGallery.setOffscreenPageLimit(mDataSource.size() <= 15 ? mDataSource.size() : 15);
            } else {
                mTvIndex.setText(mDefaultPosition + 1 + "/" + mDataSource.size());
                mImageGallery.setOffscreenPageLimit(mDataSource.size() <= 15 ? mDataSource.size() : 15);
            }
            mImageGallery.setAdapter(new GalleryAdapter());
            mImageGallery.setCurrentItem(mDefaultPosition);
        } catch (NullPointerException e) {
            Logs.Error("DataSource should not be null !!");
        }
        mImageGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 holds the video only in video mode; otherwise it falls through to the
                // image branch.
                if (position == 0 && mNeedPlayMovie) {
                    if (mIsPlaying) {//等于true表示切换到page1页时会正在播放，那就开始清除蒙层并播视频
                        mMyVideoView.startVideo();
                    }
                    mIvDownload.setVisibility(View.GONE);
                    mTvIndex.setVisibility(View.GONE);
                } else {
                    if (mNeedPlayMovie) {
                        mTvIndex.setVisibility(View.VISIBLE);
                        mIvDownload.setVisibility(View.VISIBLE);
                        // Only position 1, the page next to the video, stops playback.
                        if (position == 1) {//说明是切换到了图片页面就暂停视频播放
                            mMyVideoView.stopVideo();
                        }
                        mTvIndex.setText(position + "/" + (mDataSource.size() - 1));
                    } else {
                        mTvIndex.setVisibility(View.VISIBLE);
                        mIvDownload.setVisibility(View.VISIBLE);
                        mTvIndex.setText(position + 1 + "/" + mDataSource.size());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindEvent() {
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Saves the URL of the page currently shown. In video mode the button is hidden on page 0.
        if (id == R.id.iv_download) {
            saveImg(mDataSource.get(mImageGallery.getCurrentItem()));
        }
    }


    /**
     * Builds one page per mDataSource entry. In video mode position 0 becomes a video player with
     * that entry as its mask image. Every other position becomes a zoomable
     * CancelVerticalClickImageView.
     */
    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDataSource.size();
        }

        @Override
        public boolean isViewFromObject(final View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            int mScreenW = 0, mScreenH = 0;
            View view = null;
            if (mNeedPlayMovie && position == 0) {                      //优先处理视频
                mScreenW = context.getResources().getDisplayMetrics().widthPixels;
                mScreenH = context.getResources().getDisplayMetrics().heightPixels;
                view = LayoutInflater.from(context).inflate(R.layout.my_video_view, null);
                final LinearLayout videoContent = (LinearLayout) view.findViewById(R.id.linea);
                // A new player replaces the activity field each time page 0 is built. The
                // lifecycle methods and page listener always act on the latest one.
                mMyVideoView = new MyVideoView(context);
                // Chained setup: bind to the activity, set the path, load the video, then show the
                // first URL as a mask until playback.
                mMyVideoView.inintVideoData(ImageGalleryActivity.this).setVideoPath(videoValue).loadeVideo().setMaskImage(mDataSource.get(position));
                mMyVideoView.getQieHuanView().setVisibility(View.VISIBLE);
                mMyVideoView.setMastShow(true);
                mMyVideoView.setOnClickListener(new MyVideoView.onClickListener() {
                    @Override
                    public void closeView() {
                        ImageGalleryActivity.this.finish();
                    }
                });
                // Screen size measured above, passed height first, then width.
                mMyVideoView.setScreenHeight(mScreenH, mScreenW);
                mMyVideoView.setMaskStopImageShow(true);
                mMyVideoView.setChangeStopPlayImage(false);
                // Autoplay happens only on Wi-Fi. After 1600 ms the video starts only if its
                // control view is at least partly on screen, yet mIsPlaying and mResum are set
                // true either way.
                if (isWifi(ImageGalleryActivity.this.getApplication())) {
                    Logs.Debug("gg===========wifi==");
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Rect rect = new Rect();
                            boolean globalVisibleRect = mMyVideoView.getVideoControl().getGlobalVisibleRect(rect);
                            if (globalVisibleRect)
                                mMyVideoView.startVideo();
                            mIsPlaying = true;
                            mResum = true;
                        }
                    }, 1600); //延迟后再开始播放
                } else {
                    mIsPlaying = false;
                }
                // The player's layout goes inside the inflated page's LinearLayout before the page
                // is added to the pager.
                videoContent.addView(mMyVideoView.getVideoViewLayout());
                container.addView(view);
            } else {
                CancelVerticalClickImageView cancelVerticalClickImageView = new CancelVerticalClickImageView(ImageGalleryActivity.this);
                container.addView(cancelVerticalClickImageView);
                // getLayoutParams is only non-null after addView, which is why the width is set
                // after adding. The width is then forced to the screen width.
                cancelVerticalClickImageView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
                cancelVerticalClickImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Passes the placeholder drawable only when the Intent supplied one.
                if (mDefaultDrawable == -1) {
                    AsynImageUtil.display(mDataSource.get(position), cancelVerticalClickImageView);
                } else {
                    AsynImageUtil.display(mDataSource.get(position), cancelVerticalClickImageView, mDefaultDrawable);
                }
                // A tap on the photo closes the gallery.
                cancelVerticalClickImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                /*长按保存到本地*/
                cancelVerticalClickImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Saves the pager's current item, normally this page. Returning false
                        // leaves the long press unconsumed.
                        saveImg(mDataSource.get(mImageGallery.getCurrentItem()));
                        return false;
                    }
                });
                /**点击图片时关闭预览*/
                cancelVerticalClickImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                view = cancelVerticalClickImageView;
            }
            return view;
        }
    }

    private void saveImg(final String url) {

        // Glide's blocking get() must stay off the main thread, so fetch and write run in an
        // AsyncTask.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Asks Glide for a bitmap sized to fit 960x640 and waits for it. Interruption
                    // or a load failure ends the task with false.
                    mBitmap = Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .into(960, 640)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                } catch (ExecutionException e) {
                    return false;
                }
                File dir = new File(mFilePath);//获取可以保存的文件夹路径
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Named by the current time in milliseconds, so separate saves get separate files
                // unless they fall in the same millisecond.
                mFile = new File(dir, new Date().getTime() + ".png");//以当前的时间命名
                try {
                    mFileOutputStream = new FileOutputStream(mFile);
                    if (mBitmap != null && !mBitmap.isRecycled()) {//Bitmap未被回收时才写入
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStream);
                    }
                    // A write failure is only logged. The task still returns true, so the file is
                    // registered in the gallery anyway.
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // False only when the fetch failed, and then nothing is written or saved.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // Only a successful fetch registers the file, using the fields set during
                // doInBackground.
                if (aBoolean) {
                    saveImageToGallery(mFile, context, mBitmap);
                }
            }
        }.execute();

    }

    /**
     * 保存图片到本地
     *
     * @param mFile
     * @param context
     * @param bmp
     */
    private static void saveImageToGallery(File mFile, Context context, Bitmap bmp) {
        // Inserts the written file into MediaStore, titled with its file name, then toasts where
        // it was saved.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    mFile.getAbsolutePath(), mFile.getName(), null);
            UITools.toastShowShort(context, "图片保存至" + mFile.getAbsolutePath() + "/" + mFile.getName());
        } catch (FileNotFoundException e) {
            // A missing file is only logged. The media scan broadcast below is sent either way.
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFile.getAbsolutePath())));
    }

    //判断是否是无线网络
    public static boolean isWifi(Context mContext) {
        // With no active network getActiveNetworkInfo returns null, so the check below yields
        // false. Mobile data also yields false.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a created video player has timings to store. They go under "DurTime" and
        // "TotalTime".
        if (mMyVideoView != null) {
            outState.putInt("DurTime", mMyVideoView.getCruntTime());
            outState.putInt("TotalTime", mMyVideoView.getTotalTime());
        }

    }
}
