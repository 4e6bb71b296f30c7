/*
 * Plays one voice clip at a time through a single AudioPlayer and animates the ImageView that was
 * tapped. setDataSource first stops the current frame animation. If the tapped view's tag matches
 * the playing view, it then stops playback. Otherwise it switches to the new view, starts its
 * animation drawable and posts playRunnable 100 ms later. That runnable starts the player on the
 * stream picked by the earpiece flag. The completion listener puts the icon back on its final
 * still frame.
 */
package com.ch999.push.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import com.ch999.push.R;
import com.ch999.push.common.audio.AudioPlayer;
import com.ch999.push.common.audio.OnPlayListener;
import com.ch999.push.common.type.UserType;

import java.util.HashSet;
import java.util.Set;

public class AudioViewHolder {

    Context mContext;
    protected Handler mHandler = new Handler();
    /**
     * Picks the voice-call stream instead of the music stream. setUserSettingAudioStreamType
     * changes it only while audio is playing.
     */
    protected boolean isEarPhoneModeEnable = false;

    /**
     * Filled only by addAudioImageView. Being a HashSet, adding the same view twice keeps one
     * entry.
     */
    public Set<ImageView> mAudioImageList;
    private AudioPlayer mAudioPlayer;
    public int mUserType;
    /**
     * Overwritten with the URL on every new clip set through setDataSource.
     */
    protected String mAudioFileString = "";
    /**
     * Null until the first setDataSource, which is why stop() checks it before touching its
     * background.
     */
    private ImageView animationView;
    private boolean isPlay = false;

    public AudioViewHolder(Context context) {
        mContext = context;
        mAudioPlayer = new AudioPlayer(context);
        mAudioImageList = new HashSet<ImageView>();
    }

    public void setAudioFileString(String audioFileString) {
        mAudioFileString = audioFileString;
    }

    public void setDataSource(String dataUrl, int userTyep, ImageView imageView) {
        stop();
        // A second tap on a view whose tag equals the animated view's tag, while audio plays,
        // turns playback off instead of restarting it. Tags default to the URL further down, so
        // two views holding the same URL also match.
        if (animationView != null && animationView.getTag().equals(imageView.getTag()) && mAudioPlayer.isPlaying()) {
            stopUserAudio();
        } else {
            mUserType = userTyep;
            animationView = imageView;
            // The animation list must be the background before play(), because play() only starts
            // a background that is an AnimationDrawable.
            initPlayAnim();
            play();
            mAudioPlayer.setDataSource(dataUrl);
            // The player starts 100 ms after setDataSource. The listener below is attached in the
            // same call, before that delayed start runs.
            mHandler.postDelayed(playRunnable, 100);
            mAudioPlayer.setOnPlayListener(onAudioPlayListener);
            mAudioFileString = dataUrl;
            // An existing tag is kept. Only untagged views get the URL, which the toggle check
            // above then compares.
            if (imageView.getTag() == null) {
                imageView.setTag(dataUrl);
            }
        }

    }

    public void stopUserAudio() {
        if (mAudioPlayer.isPlaying()) {
            mAudioPlayer.stop();
            endPlayAnim();
        }

    }

    public void addAudioImageView(ImageView imageView) {
        mAudioImageList.add(imageView);
    }

    Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAudioPlayer != null) {
                mAudioPlayer.start(getUserSettingAudioStreamType());
            }
        }
    };

    /**
     * With the flag true this returns STREAM_VOICE_CALL, so audio goes to the earpiece. Otherwise
     * it returns STREAM_MUSIC.
     */
    protected int getUserSettingAudioStreamType() {
        return isEarPhoneModeEnable ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    /**
     * Acts only while playing: it stores the flag and reposts playRunnable so the player starts
     * again on the new stream. When idle, the call is ignored and the flag stays unchanged.
     */
    public void setUserSettingAudioStreamType(boolean isEarPhoneModeEnable) {
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            if (isEarPhoneModeEnable) {
                Toast.makeText(mContext, "听筒模式", Toast.LENGTH_SHORT).show();
            }
            this.isEarPhoneModeEnable = isEarPhoneModeEnable;
            mHandler.postDelayed(playRunnable, 100);
        }
    }

    /**
     * User type user uses the left-side drawables; every other value uses the right side.
     */
    protected boolean isReceivedMessage() {
        return mUserType == UserType.user;
    }

    private void initPlayAnim() {
        if (isReceivedMessage()) {
            animationView.setBackgroundResource(R.drawable.audio_animation_list_left);
        } else {
            animationView.setBackgroundResource(R.drawable.audio_animation_list_right);
        }
    }

    /**
     * Sets the still "_3" drawable so the icon stops on its last frame. Left or right follows the
     * same rule as initPlayAnim.
     */
    private void endPlayAnim() {
        if (isReceivedMessage()) {
            animationView.setBackgroundResource(R.drawable.audio_animation_list_left_3);
        } else {
            animationView.setBackgroundResource(R.drawable.audio_animation_list_right_3);
        }
    }

    private void play() {
        if (animationView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) animationView.getBackground();
            animation.start();
        }
    }

    private void stop() {
        if (animationView != null && animationView.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) animationView.getBackground();
            animation.stop();
            endPlayAnim();
        }
    }

    private OnPlayListener onAudioPlayListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
            // Finishing playback stops the animation and resets the icon. The player itself is not
            // touched here.
            stop();
        }

        @Override
        public void onInterrupt() {
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public void onPlaying(long currentPosition) {
        }
    };

}
