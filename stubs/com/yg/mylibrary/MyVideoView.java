// Stands in for the local video module com.yg.mylibrary: a video player view (the platform
// VideoView) with a picture laid over it until it plays, a play/pause control, a button that turns
// the screen between portrait and landscape, and a close button.
package com.yg.mylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

public class MyVideoView extends FrameLayout {
    public interface onClickListener {
        void closeView();
    }

    private final VideoData videoData = new VideoData();
    private Activity activity;
    private VideoView video;
    private ImageView mask;
    private ImageView control;
    private ImageView qieHuan;
    private String path;
    private boolean maskShow, maskStopImageShow, changeStopPlayImage;
    private int seekTo;
    private int screenHeight, screenWidth;
    private int portraitWidth, portraitHeight;
    private onClickListener closeListener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView inintVideoData(Activity activity) {
        this.activity = activity;
        removeAllViews();
        setBackgroundColor(Color.BLACK);
        video = new VideoView(activity);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mask = new ImageView(activity);
        mask.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        control = new ImageView(activity);
        control.setImageResource(android.R.drawable.ic_media_play);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video.isPlaying()) stopVideo();
                else startVideo();
            }
        });
        addView(control, new LayoutParams(size, size, Gravity.CENTER));
        qieHuan = new ImageView(activity);
        qieHuan.setImageResource(android.R.drawable.ic_menu_rotate);
        qieHuan.setVisibility(GONE);
        qieHuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrientation();
            }
        });
        addView(qieHuan, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) closeListener.closeView();
            }
        });
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoData.setVideoPlaying(false);
                showStopped();
            }
        });
        return this;
    }

    public MyVideoView setVideoPath(String path) {
        this.path = path;
        return this;
    }

    public MyVideoView loadeVideo() {
        if (path != null) video.setVideoPath(path);
        return this;
    }

    /** The picture shown over the video until it plays (a URL or file path). */
    public MyVideoView setMaskImage(String image) {
        Glide.with(getContext()).load(image).into(mask);
        return this;
    }

    public void setOnClickListener(onClickListener listener) {
        closeListener = listener;
    }

    public View getQieHuanView() {
        return qieHuan;
    }

    public View getVideoControl() {
        return control;
    }

    public View getVideoViewLayout() {
        return this;
    }

    public VideoData getVideoData() {
        if (video != null && video.isPlaying()) videoData.setCruntTime(video.getCurrentPosition());
        if (video != null && video.getDuration() > 0) videoData.setTotalTime(video.getDuration());
        return videoData;
    }

    public int getCruntTime() {
        return getVideoData().getCruntTime();
    }

    public int getTotalTime() {
        return getVideoData().getTotalTime();
    }

    /** Whether the picture covers the video while it is stopped. */
    public void setMastShow(boolean show) {
        maskShow = show;
        if (!videoData.isVideoPlaying()) mask.setVisibility(show ? VISIBLE : GONE);
    }

    /** Whether the play control shows over the stopped video. */
    public void setMaskStopImageShow(boolean show) {
        maskStopImageShow = show;
        if (!videoData.isVideoPlaying()) control.setVisibility(show ? VISIBLE : GONE);
    }

    /** Whether the control stays on screen as a pause button while playing. */
    public void setChangeStopPlayImage(boolean change) {
        changeStopPlayImage = change;
    }

    /** Full screen size, used while turned to landscape. */
    public void setScreenHeight(int height, int width) {
        screenHeight = height;
        screenWidth = width;
    }

    /** Turns the screen between portrait and landscape (landscape fills the screen). */
    public void setOrientation() {
        if (activity == null) return;
        boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null || screenHeight == 0) return;
        if (!landscape) {
            portraitWidth = params.width;
            portraitHeight = params.height;
        }
        params.width = landscape ? portraitWidth : screenHeight;
        params.height = landscape ? portraitHeight : screenWidth;
        setLayoutParams(params);
    }

    public void setVideoCurrentTime(int ms) {
        seekTo = ms;
    }

    public void startVideo() {
        if (video == null) return;
        if (seekTo > 0) {
            video.seekTo(seekTo);
            seekTo = 0;
        }
        video.start();
        videoData.setVideoPlaying(true);
        mask.setVisibility(GONE);
        control.setImageResource(android.R.drawable.ic_media_pause);
        control.setVisibility(changeStopPlayImage ? VISIBLE : GONE);
    }

    public void stopVideo() {
        if (video == null) return;
        getVideoData();
        video.pause();
        videoData.setVideoPlaying(false);
        showStopped();
    }

    private void showStopped() {
        mask.setVisibility(maskShow ? VISIBLE : GONE);
        control.setImageResource(android.R.drawable.ic_media_play);
        control.setVisibility(maskStopImageShow || !maskShow ? VISIBLE : GONE);
    }
}
