/*
 * Full-screen image viewer that zooms an image out from its on-screen thumbnail, zooms it back,
 * and can save it to the gallery. The arguments carry the image URL under "img" and the thumbnail
 * geometry under "info". onViewCreated loads the image, animates it from that geometry and fades
 * in the mask. A tap, the back key on the PhotoView, or onBackPressed all go through exitFragment,
 * which fades the mask, animates back to the thumbnail and then pops the back stack. While
 * started, the fragment registers itself with a host activity that implements
 * BackHandledInterface.
 */
package com.ch999.View.photoView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ch999.baseres.R;
import com.ch999.commonUI.UITools;
import com.gardevex.mylib.utils.AsynImageUtil;
import com.gardevex.mylib.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;

public class BigViweFragment extends Fragment {
    public static final String IMAGE_URL = "ima_url";
    /**
     * Set only when the host activity implements BackHandledInterface and null otherwise. Each use
     * checks for null first.
     */
    protected BackHandledInterface mBackHandledInterface;
    private ImageInfo imageInfo;
    private PhotoView mPhotoView;
    private View mask;
    private ImageView mLoadImg;
    private LinearLayout mLoadLayout;
    private String img;
    /**
     * Folder that saved PNGs are written into, resolved once when the fragment is created.
     */
    private String mFilePath = FileUtil.appSavePath();
    private FileOutputStream mFileOutputStream;
    /**
     * mFile and mBitmap are written in doInBackground and read again in onPostExecute, so the two
     * steps share them through these fields.
     */
    private File mFile;
    private Bitmap mBitmap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is checked once here, so later lifecycle calls only need a null test.
        if (!(getActivity() instanceof BackHandledInterface)) {
            mBackHandledInterface = null;
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }
    }

    /**
     * The bundle must hold "img" as a String and "info" as an ImageInfo parcelable, because
     * onViewCreated reads both.
     */
    public static BigViweFragment getInstance(Bundle imgs) {
        BigViweFragment fragment = new BigViweFragment();
        fragment.setArguments(imgs);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBackHandledInterface != null) {
            // Registering in onStart and clearing in onPause keeps the host pointed at this
            // fragment only while it is on screen.
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBackHandledInterface != null) {
            mBackHandledInterface.dismssSelectedFragment(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bigview_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhotoView = (PhotoView) view.findViewById(R.id.image_detail);
        mask = view.findViewById(R.id.mask);
        mLoadImg = (ImageView) view.findViewById(R.id.iv_load);
        mLoadLayout = (LinearLayout) view.findViewById(R.id.ll_load);
        // The mask fades in while the photo starts its zoom out from the thumbnail.
        runEnterAnimation();

        Bundle bundle=getArguments();
        img=bundle.getString("img");
        imageInfo=bundle.getParcelable("info");

        AsynImageUtil.display(img, mPhotoView);
        // The thumbnail geometry in imageInfo makes the image appear to grow from where it was
        // tapped. exitFragment reverses this with the same info.
        mPhotoView.animateFrom(imageInfo);
        // Focus is taken so that the key listener set below receives the back key.
        mPhotoView.setFocusableInTouchMode(true);
        mPhotoView.requestFocus();
        mPhotoView.setOnKeyListener(pressKeyListener);
        mPhotoView.setOnClickListener(onClickListener);
        mPhotoView.touchEnable(true);
        mLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the load area starts a new save and writes a new file.
                saveImg(img);
            }
        });

    }

    private void saveImg(final String url) {
        // The application context is taken before the task starts, so the background work and the
        // gallery step do not depend on the activity.
        final Context appContext = getActivity().getApplicationContext();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Glide's get() blocks, so it must stay in doInBackground. If the fetch
                    // throws, nothing is written.
                    mBitmap = Glide.with(appContext)
                            .load(url).asBitmap()
                            .into(150, 150)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                } catch (ExecutionException e) {
                    return false;
                }
                // Creates the save folder, with any missing parents, on first use.
                File file = new File(mFilePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name is the current epoch time in milliseconds with a .png extension.
                mFile = new File(file, new Date().getTime() + ".png");

                try {
                    mFileOutputStream=new FileOutputStream(mFile);
                    // Only a bitmap that has not been recycled is compressed. For PNG the quality
                    // value of 85 is ignored, because the format is lossless.
                    if (mBitmap != null && !mBitmap.isRecycled()){
                        mBitmap.compress(Bitmap.CompressFormat.PNG,85,mFileOutputStream);
                    }
                    mFileOutputStream.flush();
                    mFileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only a failed or interrupted download returns false. Write errors are logged,
                // and the task still returns true.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    // onPostExecute runs on the main thread, so the toast and the broadcast happen
                    // on the UI thread.
                    saveImageToGallery(mFile,appContext,mBitmap);
                }
            }
        }.execute();
    }
    /**
     * Static, so it keeps no reference to the fragment. It inserts the saved file into MediaStore,
     * shows a toast with the path, and asks the media scanner to index the file.
     */
    private static void saveImageToGallery(File mFile,Context context,Bitmap bmp){
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),mFile.getAbsolutePath(),mFile.getName(),null);
            UITools.toastShowShort(context, "图片保存至"+mFile.getAbsolutePath()+"/"+mFile.getName());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + mFile.getAbsolutePath())));
    }
    private void runEnterAnimation() {
        // Fades the mask from clear to opaque over 300 ms, speeding up toward the end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        mask.startAnimation(alphaAnimation);
    }

    private View.OnKeyListener pressKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean bool = false;
            // Only the back key is consumed. Both its down and up events count as handled, so
            // neither reaches the activity, but the exit starts only on the up event.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        exitFragment(v);
                    }
                    bool = true;
                    break;
            }
            return bool;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitFragment(v);
        }
    };

    private void exitFragment(View v) {
        runExitAnimation(v);
        ((PhotoView) v).animateTo(imageInfo, new Runnable() {
            @Override
            public void run() {
                popFragment();
            }
        });
    }

    /**
     * Called by the host activity. It always reports the back press as handled, because the
     * fragment pops itself once the exit animation ends.
     */
    public boolean onBackPressed() {
        exitFragment(mPhotoView);
        return true;
    }

    private void popFragment() {
        //仅在页面处于resumed状态时出栈
        if (isResumed()) {
            // getFragmentManager can return null once the fragment is detached, which is why it is
            // checked.
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
    }

    public void runExitAnimation(final View view) {
        // The reverse of runEnterAnimation. When it ends, both the mask and the given view are
        // hidden.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mask.startAnimation(alphaAnimation);
    }

}
