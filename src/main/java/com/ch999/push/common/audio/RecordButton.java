/*
 * Press-and-hold voice recorder. Touching down opens a dialog and starts a MediaRecorder that
 * writes AMR-NB audio to mFilePath. Lifting the finger finishes the recording, or cancels it and
 * deletes the file after an upward drag longer than the button's height. While recording,
 * ObtainDecibelThread polls every 200 ms and posts messages to ShowVolumeHandler, which updates
 * the elapsed-time label, swaps the level image and finishes once MAX_INTERVAL_TIME is reached.
 * Dismissing the dialog always runs stopRecording, which stops the polling thread before releasing
 * the recorder, and OnFinishedRecordListener receives the start, any failure, and on success the
 * path with whole seconds.
 */
package com.ch999.push.common.audio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ch999.push.R;
import com.gardevex.mylib.utils.FileUtil;

import java.io.File;
import java.io.IOException;

public class RecordButton extends Button {
    private OnFinishedRecordListener finishedListener;
    /**
     * Set by setVisibility; only when true does a cancelled touch gesture cancel the recording.
     */
    private boolean mOnceVideo;

    /**
     * A null or empty path falls back to a new timestamped file in the app's sounds folder.
     */
    public void setSavePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            mFilePath = path;
        } else {
            setDefaultFilePath();
        }
    }


    /**
     * 最大录音时间
     *
     * @param tempTime 单位秒
     */
    public void setMaxIntervalTime(int tempTime) {
        // Only values strictly between 15 and 600 seconds are taken, so 30 becomes 30000 ms; any
        // other value keeps the previous limit, 60000 ms by default.
        if (tempTime > 15 && tempTime < 600) {
            MAX_INTERVAL_TIME = tempTime * 1000;
        }
    }

    private void setDefaultFilePath() {
        // Creates the sounds directory under the app data path if it is missing, and names the
        // file after the current milliseconds with an .amr ending to match the AMR-NB output.
        File fp = new File(FileUtil.appDataPath(mContext), "sounds");
        if (!fp.exists()) {
            fp.mkdirs();
        }
        File file = new File(fp, System.currentTimeMillis() + ".amr");
        mFilePath = file.getAbsolutePath();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath, int time);

        /**
         * 开始录音
         */
        void onStratRecord();

        /**
         * 录音失败
         */
        void onRecordFail();
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    private static final int Volume_What_100 = 100;
    private static final int Time_What_101 = 101;
    private static final int CancelRecordWhat_102 = 102;

    private String mFilePath = null;

    private TextView mTitleTv;
    private TextView mTimeTv;


    // 开始时间
    private long mStartTime;

    private Dialog mDialog;
    private MediaRecorder mRecorder;
    private ObtainDecibelThread mthread;
    private Handler mVolumeHandler;
    private ImageView mImageView;

    private ImageView mImageCancle;

    private Context mContext;
    /**
     * Takes shorter than this many milliseconds are discarded in finishRecord.
     */
    private int MIN_INTERVAL_TIME = 1000;

    private int MAX_INTERVAL_TIME = 60000;

    public RecordButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * A vertical drag in pixels below this value cancels on release; it is reset to minus the
     * measured height of the button on each press.
     */
    private int CANCLE_LENGTH = -200;
    int[] arrays = {R.drawable.audio_1,
            R.drawable.audio_2,
            R.drawable.audio_3};

    /**
     * 初始化
     */
    private void init() {
        // The handler binds to the constructing thread's looper, so messages posted by the polling
        // thread run there and can touch the dialog views.
        mVolumeHandler = new ShowVolumeHandler();
    }

    /**
     * 录音Handler，获得当前录音的分贝值从而动态更换正在录音动画中的图片
     */
    class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Volume_What_100:
                    // 获得当前的分贝值
                    int tempVolumeMax = (Integer) msg.obj;
                    setLevel(tempVolumeMax);
                    break;
                case Time_What_101:
                    long nowTime = System.currentTimeMillis();
                    // 已录制时间（秒）
                    int time = (int) (nowTime - mStartTime) / 1000;
                    // 75 seconds split into 1 minute and 15 seconds, shown as "01:15".
                    int second=time%60;
                    int mil=time/60;
                 if (mil<10){
                     if (second<10) {
                         mTimeTv.setText("0"+mil+":0" + second);
                     }else{
                         mTimeTv.setText("0"+mil+":" + second);
                     }
                 }else if (mil>=10&&mil<60){
                     if (second<10) {
                         mTimeTv.setText(mil+":0" + second );
                     }else{
                         mTimeTv.setText(mil+":" + second );
                     }
                 }


                    break;
                case CancelRecordWhat_102:
                    // Posted by the polling thread once the time limit is reached.
                    finishRecord();
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                initDialogAndStartRecord();
                break;
            case MotionEvent.ACTION_UP:
                y = (int) event.getY();
                if (startY >= 0) {
                    // An upward drag is negative: with a 120 px button, a press at y=100 released
                    // at y=-30 gives -130, which is below -120, so the recording is cancelled.
                    if (y - startY < CANCLE_LENGTH) {
                        // The dialog is shown only when the recorder started, so after a failed
                        // start, releasing the finger does nothing.
                        if (mDialog.isShowing())
                            cancelRecord();
                    } else {
                        if (mDialog.isShowing())
                            finishRecord();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int tempNowY = (int) event.getY();
                if (startY >= 0) {
                    // Uses the same threshold as release, here only to switch the dialog between
                    // its cancel hint and its normal hint.
                    if (tempNowY - startY < CANCLE_LENGTH) {
                        mTitleTv.setText(getContext().getString(R.string.zeffect_recordbutton_releasing_finger_to_cancal_send));
                        mTimeTv.setBackgroundResource(R.drawable.btn_video_vico);
                        mImageCancle.setVisibility(VISIBLE);
                        mImageView.setVisibility(GONE);
                    } else {
                        mImageCancle.setVisibility(GONE);
                        mImageView.setVisibility(VISIBLE);
                        mTitleTv.setText(getContext().getString(R.string.zeffect_recordbutton_finger_up_to_cancal_send));
                        mTimeTv.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL deletes the recording only if setVisibility last made the button
                // visible; otherwise nothing is stopped here.
                if (mOnceVideo) {
                    cancelRecord();
                }
                break;
        }
        return true;
    }

    private int startY = 0;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility==VISIBLE){
            mOnceVideo=true;
        }else{
            mOnceVideo=false;

        }
    }

    long startTime = 0;

    /**
     * 初始化Dialog和开始录音
     */
    private void initDialogAndStartRecord() {
        // Read at press time because the measured height is known only after layout.
        CANCLE_LENGTH = -getMeasuredHeight();
        // Fills the path only when none is set, so later presses reuse the same path until
        // setSavePath changes it.
        if (TextUtils.isEmpty(mFilePath)) {
            setDefaultFilePath();
        }
        // The start time drives the elapsed label, the time limit and the minimum-length check.
        mStartTime = System.currentTimeMillis();
        mDialog = new Dialog(getContext(), R.style.recordbutton_alert_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recordbutton_alert_dialog, null);
        mImageView = (ImageView) view.findViewById(R.id.message_recordbutton_dialog_imageview);
        mImageCancle= (ImageView) view.findViewById(R.id.message_cancle);
        mTimeTv = (TextView) view
                .findViewById(R.id.message_recordbutton_dialog_time_tv);
        mTitleTv = (TextView) view
                .findViewById(R.id.message_recordbutton_dialog_title_tv);
        mDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Any dismissal stops the recorder and the polling thread through onDismiss.
        mDialog.setOnDismissListener(onDismiss);
        startRecording();
        if (mRecorder != null)
            mDialog.show();

    }

    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };

    /**
     * 正常结束录音，处理结束录音后的一系列问题
     */
    private void finishRecord() {
        // Dismissing first runs onDismiss, so the recorder is already released before a short file
        // is deleted. The later stopRecording call then only clears pending finish messages.
        mDialog.dismiss();
        long intervalTime = System.currentTimeMillis() - mStartTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            Toast.makeText(getContext(),
                    getContext().getResources().getString(R.string.message_recordbutton_time_too_short),
                    Toast.LENGTH_SHORT).show();
            File file = new File(mFilePath);
            if (file.exists()) {
                file.delete();
            }
            return;
        } else {
            stopRecording();
            // Seconds are truncated, so 2900 ms reports 2.
            if (finishedListener != null)
                finishedListener.onFinishedRecord(mFilePath, (int) intervalTime / 1000);
        }
    }

    /**
     * 取消录音
     */
    private void cancelRecord() {
        // Stops first so the recorder has released the file before it is deleted; the dismissal's
        // own stopRecording then finds nothing left to stop.
        stopRecording();
        mDialog.dismiss();
        File file = new File(mFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 开始录音：配置mMediaRecorder、开始计时器
     */
    private void startRecording() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Format and encoder are both AMR-NB, matching the .amr name; MediaRecorder needs the
        // output file set after the format and before prepare.
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFilePath);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Releasing and nulling the recorder keeps the dialog from showing, and the listener
            // is told of the failure.
            mRecorder.release();
            mRecorder = null;
            if (finishedListener != null) {
                finishedListener.onRecordFail();
            }
            return;
        }
        mRecorder.start();
        // Polling starts only after start(), because it reads getMaxAmplitude from the running
        // recorder.
        mthread = new ObtainDecibelThread();
        mthread.start();
        if (finishedListener != null) {
            finishedListener.onStratRecord();
        }
    }

    /**
     * 停止录音：处理mMediaRecorder的结尾工作，终止计时器
     */
    private void stopRecording() {
        if (mthread != null) {
            // The thread is signalled before the recorder is released; it works on a local copy of
            // mRecorder and stops on IllegalStateException if the release lands mid-poll.
            mthread.exit();
            mthread = null;
        }

        // Clears any queued limit messages so a finish already posted by the thread cannot run
        // after this stop.
        mVolumeHandler.removeMessages(CancelRecordWhat_102);
        if (mRecorder != null) {
            try {
                // stop() throws when no valid audio was captured, as in a very short take; the
                // listener is told, and reset and release still run.
                mRecorder.stop();
            } catch (Exception e) {
                if (finishedListener != null) {
                    finishedListener.onRecordFail();
                }
            }

            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
    }


    private void setLevel(final int level) {
        if (mImageView == null || arrays.length <= 2) return;
        // Cycles the three images by decibel value modulo 3: amplitude 100 gives 40 dB and the
        // second image, and 1000 gives 60 dB and the first.
        int index = level % 3;
        Log.e("TAG", "setLevel: ===============" + index);
        if (index >= 0 && index <= 2)
            mImageView.setImageResource(arrays[index]);

    }

    private class ObtainDecibelThread extends Thread {
        /**
         * volatile so the loop sees the exit() call made from the UI thread.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Polls about five times a second; an interrupt only cuts the sleep short.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MediaRecorder recorder = mRecorder;
                if (recorder == null || !running) {
                    break;
                }
                // Posts the finish message on every pass past the limit until stopRecording
                // removes those messages and stops this loop.
                if (System.currentTimeMillis() - mStartTime >= MAX_INTERVAL_TIME) {
                    mVolumeHandler.sendEmptyMessage(CancelRecordWhat_102);
                }
                mVolumeHandler.sendEmptyMessage(Time_What_101);
                int amplitude;
                try {
                    amplitude = recorder.getMaxAmplitude();
                } catch (IllegalStateException e) {
                    break;
                }
                // Zero amplitude is skipped because its logarithm is undefined.
                if (amplitude != 0) {
                    // 20·log10(amplitude) in decibels, since the ratio of natural logs gives base
                    // 10; 32767 gives about 90.
                    int tempVolumeMax = (int) (20 * Math.log(amplitude) / Math
                            .log(10));
                    Message msg = new Message();
                    msg.obj = tempVolumeMax;
                    msg.what = Volume_What_100;
                    mVolumeHandler.sendMessage(msg);


                }
            }
        }
    }
}
