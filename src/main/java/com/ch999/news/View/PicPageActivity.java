/*
 * Shows a news picture gallery. onCreate reads the routed "id" and asks DetailPresenter to load
 * page 1, passing this activity in as the view. setViewPager turns the JSON array result into one
 * PhotoView page per element, and a page listener keeps the position label and "txtword" caption
 * in step with the pager. onSucc stores DetailData, which the comment and share actions wait for.
 * Tapping a picture closes the screen, a long-press offers save or copy, and the download icon
 * saves the current picture through saveImg's AsyncTask, which hands its bitmap and file to the
 * static gallery helper through fields.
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ch999.View.MDToolbar;
import com.ch999.View.MyShareActivity;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonModel.ShareData;
import com.ch999.commonUI.UITools;
import com.ch999.news.Model.DetailData;
import com.ch999.news.Model.HNewsData;
import com.ch999.news.Presenter.DetailPresenter;
import com.ch999.news.R;
import com.ch999.statistics.Statistics;
import com.cocosw.bottomsheet.BottomSheet;
import com.github.mzule.activityrouter.annotation.Router;
import com.gardevex.mylib.Tools.ACRouters;
import com.gardevex.mylib.Tools.RoutersAction;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The router maps the "NewsPic" route to this activity and parses the "id" parameter as an int,
 * which onCreate then reads from the extras.
 */
@Router(value = "NewsPic", intParams = "id")
public class PicPageActivity extends BaseActivity implements IDetailView, View.OnClickListener, MDToolbar.OnMenuClickListener {


    /**
     * id_2 is the news id taken from the intent, and page is the page number sent to the
     * presenter; nothing here changes it from 1.
     */
    int id_2, page = 1;
    RelativeLayout bottom;
    ViewPager viewpage;
    MDToolbar mdToolbar;
    DetailPresenter presenter;
    DetailData detailData;
    TextView tv_content, et_content;
    Context context;
    RelativeLayout hotComment;
    TextView hotCommentCount;
    ImageView goShopping;
    HNewsData.PagelistEntity.ListEntity data;
    private ImageView mIvDownload;
    /**
     * Holds the parsed picture list, with one JSON object per page carrying "picsrc" and
     * "txtword". It stays null until setViewPager runs, which is why the download click checks it.
     */
    private JSONArray mJsonArray;
    private String mFilePath = FileUtil.appSavePath();
    /**
     * These are written by saveImg's background work and read back in onPostExecute, so they carry
     * the last saved image between the two threads.
     */
    private Bitmap mBitmap;
    private File mFile;
    private FileOutputStream mFileOutputStream;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picpage);
        context = this;
        // The "id" int must be in the extras; the router supplies it.
        id_2 = getIntent().getExtras().getInt("id");
        // The presenter gets this activity as its view, so the loaded results come back through
        // the IDetailView methods below.
        presenter = new DetailPresenter(context, this);
        presenter.loadData(id_2 + "", page);
        findViewById();
        setUp();
    }

    @Override
    public void findViewById() {

        mdToolbar = (MDToolbar) findViewById(R.id.toolbar);
        viewpage = (ViewPager) findViewById(R.id.viewpage);
        tv_content = (TextView) findViewById(R.id.tv_content);
        et_content = (TextView) findViewById(R.id.et_content);
        hotComment = (RelativeLayout) findViewById(R.id.rl_hot);
        hotCommentCount = (TextView) findViewById(R.id.tv_item_count);
        goShopping = (ImageView) findViewById(R.id.iv_cart);
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        mIvDownload.setOnClickListener(this);
        hotComment.setOnClickListener(this);
        goShopping.setOnClickListener(this);
        et_content.setOnClickListener(this);

    }

    @Override
    public void setUp() {
        mdToolbar.setToolbarBackgroud(Color.BLACK);
        mdToolbar.setBackTitle("");
        mdToolbar.setBackIcon(R.mipmap.share_back);
        mdToolbar.setMainTitle("");
        mdToolbar.setMainTitleColor(getResources().getColor(R.color.font_dark));
        mdToolbar.setRightTitle("");
        mdToolbar.setRightIcon(R.mipmap.share_white);
        mdToolbar.setOnMenuClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void setViewPager(int review, String result) {
        // The result must be a JSON array. Each element's "picsrc" is the image address and its
        // "txtword" is the caption.
        mJsonArray = JSON.parseArray(result);
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < mJsonArray.size(); i++) {
            // Every element gets its own inflated page up front, so the whole list stays in memory
            // for the adapter.
            final View view = getLayoutInflater().inflate(R.layout.dialog_common, null);
            PhotoView iv = (PhotoView) view.findViewById(R.id.pic);
            AsynImageUtil.display(mJsonArray.getJSONObject(i).getString("picsrc"), iv);
            iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ((PicPageActivity) context).finish();
                }

                // PhotoView 1.2.4's listener has no such method (it came later); kept, not an override
                public void onOutsidePhotoTap() {

                }
            });
            iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // This uses the pager's current item rather than the loop index, so the saved
                    // URL is the one for the page being shown when the long-press happens.
                    // Returning false marks the long click as not consumed.
                    showSaveDialog(mJsonArray.getJSONObject(viewpage.getCurrentItem()).getString("picsrc"));
                    return false;
                }
            });
            pages.add(view);
        }

        viewpage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Any exception from addView is swallowed, and the page is returned anyway so the
            // pager still has its key object.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                try {
                    container.addView(pages.get(position));
                } catch (Exception e) {

                }

                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
                container.removeView((View) object);
            }

        });
        viewpage.setCurrentItem(0);
        // The label starts at the first page because onPageSelected does not fire for the initial
        // item. With three pictures it reads "1/3" followed by two spaces and the first caption.
        tv_content.setText(1 + "/" + pages.size() + "  " + mJsonArray.getJSONObject(0).getString("txtword"));
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so selecting position 2 of 5 shows "3/5" and that
                // element's caption.
                tv_content.setText((position + 1) + "/" + pages.size() + "  " + mJsonArray.getJSONObject(position).getString("txtword"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A count of 1000 or more shows "..." in place of the number, for example 42 shows "42"
        // and 1500 shows "...". Zero or a negative count hides the badge but keeps its space
        // because it is INVISIBLE rather than GONE.
        if (review > 0) {
            hotCommentCount.setVisibility(View.VISIBLE);
            if (review > 999) {
                hotCommentCount.setText("...");
            } else {
                hotCommentCount.setText(review + "");
            }

        } else {
            hotCommentCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setReView(DetailData.ReviewsEntity data) {

    }

    @Override
    public void onSucc(DetailData data) {
        detailData = data;
        // A ppid of 0 hides the cart icon and gives the comment area a right padding of 8dp,
        // converted to pixels.
        if (detailData.getPpid() == 0) {
            goShopping.setVisibility(View.GONE);
            hotComment.setPadding(0, 0, UITools.dip2px(context, 8), 0);
        }
    }

    @Override
    public void onSuccZan() {

    }

    @Override
    public void onSuccMsgToNews(DetailData data) {

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the comment area and the text field open ReViewActivity with the reviews and the
        // review count, but only after onSucc has stored the detail data.
        if ((id == R.id.rl_hot || id == R.id.et_content) && detailData != null) {
            Intent intent = new Intent(context, ReViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", detailData.getReviews());
            intent.putExtra("data", detailData.getReviews());
            intent.putExtra("review", detailData.getReview());
            startActivity(intent);
        } else if (id == R.id.iv_cart) {
            Bundle bunPPid = new Bundle();
            bunPPid.putString("ppid", detailData.getPpid() + "");
            // The product page is opened through the router, with the ppid passed as a string.
            ACRouters.open(context, RoutersAction.PRODUCT, bunPPid);
        } else if (id == R.id.iv_download && mJsonArray != null) {
            // Saves the picture on the page currently shown.
            saveImg(mJsonArray.getJSONObject(viewpage.getCurrentItem()).getString("picsrc"));
        }


    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRigthClick() {
        // Sharing needs the link content, title and URL from DetailData, so the click is ignored
        // until onSucc has run.
        if (detailData == null) {
            return;
        }

        Intent intent = new Intent(context, MyShareActivity.class);
        Bundle bundle = new Bundle();
        // The link content and the value 3 are passed to ShareData as they are.
        ShareData shareData = new ShareData(detailData.getLinkcontent(), 3);
        shareData.setTitle(detailData.getLinktitle());
        shareData.setUrl(detailData.getLinkurl());
        bundle.putSerializable("data", shareData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The statistics start and stop calls are paired with the activity's own onStart and
        // onStop.
        Statistics.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.getInstance().onStop(this);
    }

    private void showSaveDialog(final String extra) {
        // The bottom sheet builds its items from the sava_copy_img menu, and the listener's which
        // argument is the id of the item chosen.
        new BottomSheet.Builder(this).sheet(R.menu.sava_copy_img).listener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.ic_save) {
                    saveImg(extra);
                } else if (which == R.id.ic_copy) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only the image address is copied to the clipboard, as a URI clip, not the
                    // image data.
                    Uri copyUri = Uri.parse(extra);
                    ClipData myClip = ClipData.newUri(getContentResolver(), "uri", copyUri);
                    clipboard.setPrimaryClip(myClip);
                } else if (which == R.id.ic_cancel) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Loads the URL as a bitmap off the UI thread, writes it as a PNG into the app save directory,
     * and then registers that file with the gallery on the UI thread. If the load fails, nothing
     * is written.
     */
    private void saveImg(final String url) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // get() blocks until Glide finishes, which is why this runs in doInBackground.
                    // The image is loaded at its original size. If loading fails, nothing is
                    // saved.
                    mBitmap = Glide.with(context).load(url).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                } catch (ExecutionException e) {
                    return false;
                }
                // The save directory is created, including any parents, the first time it is
                // needed.
                File files = new File(mFilePath);
                if (!files.exists()) {
                    files.mkdirs();
                }
                // The file name is the current time in milliseconds plus ".png", so each save
                // makes a new file.
                mFile = new File(files, new Date().getTime() + ".png");
                try {
                    mFileOutputStream = new FileOutputStream(mFile);
                    // PNG is lossless, so Bitmap.compress ignores the 85 quality value. A recycled
                    // bitmap is skipped, which leaves the file empty.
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
                // This returns false only if the image could not be loaded, and onPostExecute
                // then skips the gallery step.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (!aBoolean) {
                    return;
                }
                // This runs on the UI thread with the file and bitmap that doInBackground left in
                // the fields.
                saveImageToGallery(mFile, context, mBitmap);
            }
        }.execute();
    }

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
