/*
 * Full-screen preview of a list of image URLs passed in the intent extras "imgs" and "index".
 * findViewById calls setUp, which reads the extras, sets the "n/total" label and calls refreshView
 * to install a pager that opens at the given index. The pager creates a PhotoView lazily for each
 * position and removes it when the page is destroyed. A long-press on an image, or the download
 * icon for the current page, saves the picture with the same AsyncTask flow as the news picture
 * screen.
 */
package com.ch999.news.View;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ch999.View.MDToolbar;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.UITools;
import com.ch999.news.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoView;

public class PreViewActivity extends BaseActivity implements View.OnClickListener {
    private MDToolbar mdToolbar;
    private ViewPager mViewPager;
    /**
     * A zero-based start position; the label adds one when it shows the number.
     */
    private int index;
    private ArrayList<String> imgs;
    private TextView mTvIndex;
    private ImageView mIvDownload;
    private String mFilePath = FileUtil.appSavePath();
    private Bitmap mBitmap;
    private File mFile;
    private FileOutputStream mFileOutputStream;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // setUp and refreshView are reached only through findViewById, so that call has to come
        // after setContentView.
        findViewById();
    }

    @Override
    public void findViewById() {
        mdToolbar = (MDToolbar) findViewById(R.id.mdtoolbar);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTvIndex = (TextView) findViewById(R.id.tv_index);
        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        mIvDownload.setOnClickListener(this);
        setUp();
    }

    @Override
    public void setUp() {
        mdToolbar.setMainTitle("");
        mdToolbar.setToolbarBackgroud(Color.BLACK);
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.back_white);
        mdToolbar.setRightVisibility(View.GONE);
        mdToolbar.setOnMenuClickListener(new MDToolbar.OnMenuClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRigthClick() {

            }
        });
        // Both extras must be present. "imgs" holds the image URLs and "index" holds the page to
        // open first.
        index = getIntent().getExtras().getInt("index");
        imgs = getIntent().getExtras().getStringArrayList("imgs");
        // Addition runs left to right before concatenation, so with index 2 and five images the
        // label reads "3/5".
        mTvIndex.setText(index + 1 + "/" + imgs.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvIndex.setText(position + 1 + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        refreshView();
    }

    @Override
    public void refreshView() {
        // Pages are not built up front. Each one is created in instantiateItem and removed in
        // destroyItem, so only the pages the pager keeps are alive.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                PhotoView photoView = new PhotoView(context);
                AsynImageUtil.display(imgs.get(position), photoView);
                container.addView(photoView);
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // position is captured per page, so the long-press saves that page's URL.
                        // Returning true consumes the long click.
                        showSaveDialog(imgs.get(position));
                        return true;
                    }
                });
                return photoView;
            }
        });
        // The label was already set in setUp, which covers index 0, where no page-selected event
        // fires.
        mViewPager.setCurrentItem(index);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_download) {
            saveImg(imgs.get(mViewPager.getCurrentItem()));
        }
    }

    private void showSaveDialog(final String url) {
        // The save_img menu offers only save and cancel, with no copy option.
        new BottomSheet.Builder(this).sheet(R.menu.save_img).listener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.ic_save) {
                    saveImg(url);
                } else if (which == R.id.ic_cancel) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Loads the URL at its original size off the UI thread, writes it as a timestamp-named PNG
     * under the app save path, and hands the file and bitmap to saveImageToGallery through fields.
     * The quality value 85 is ignored for PNG, and write errors are only printed, so the gallery
     * step still runs after them.
     */
    private void saveImg(final String url) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // get() blocks until the image is ready, so this has to stay off the UI
                    // thread. The image is loaded at its original size. If loading fails, nothing
                    // is saved.
                    mBitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    return false;
                }
                File files = new File(mFilePath);
                if (!files.exists()) {
                    files.mkdirs();
                }
                mFile = new File(files, new Date().getTime() + ".png");
                try {
                    mFileOutputStream = new FileOutputStream(mFile);
                    if (!mBitmap.isRecycled()) {
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 85, mFileOutputStream);
                    }
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // A false result means the image never loaded, so no file exists to register.
                if (aBoolean) {
                    saveImageToGallery(mFile, context, mBitmap);
                }
            }
        }.execute();
    }

    /**
     * The saved file is inserted into the MediaStore image collection and a toast reports the
     * path. The media-scanner broadcast that follows the try block is sent even if the insert
     * fails.
     */
    private static void saveImageToGallery(File mFile, final Context context, final Bitmap bmp) {

        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), mFile.getAbsolutePath(), mFile.getName(), null);
            UITools.toastShowShort(context, "图片保存至" + mFile.getAbsolutePath() + "/" + mFile.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mFile.getAbsolutePath())));
    }
}
