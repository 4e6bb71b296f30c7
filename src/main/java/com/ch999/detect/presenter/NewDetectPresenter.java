/*
 * Runs each device check in a phone inspection flow and reports every outcome back to a
 * NewDetectView. startDetecting picks a check by the attribute's type name: some checks finish at
 * once, some ask for a runtime permission first, and some open a dialog and then wait. Waiting
 * checks raise boolean flags whose getters other objects read. Outcomes reach the view as a value
 * position through detectSuccess, and dialogs open and close through showDialog,
 * showNobottomDialog and closeDialog. A Handler must be injected with setHandler before the
 * delayed checks run, and the context must be a NewDetectActivity for the fingerprint path.
 */
package com.ch999.detect.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch999.commonUI.UITools;
import com.ch999.detect.R;
import com.ch999.detect.View.NewDetectView;
import com.ch999.detect.View.activity.CommerActivity;
import com.ch999.detect.View.activity.NewDetectActivity;
import com.ch999.detect.mode.bean.DialogCustomMode;
import com.ch999.detect.mode.bean.GoodsBjgz;
import com.ch999.detect.utils.AudioPlayer;
import com.ch999.detect.utils.CommUtils;
import com.ch999.detect.utils.DeviceUtils;
import com.ch999.detect.utils.NetworkUtils;
import com.ch999.detect.utils.RecordButton;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Tools;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class NewDetectPresenter {

    public String mName;
    boolean isClickScreen = false;
    boolean screenView;
    /**
     * From here through callListener, the flags record a check that is waiting for an outside
     * event. This class sets them to true, or leaves them unset in the case of volumekeyDOWN, and
     * it never clears them. Any reset has to go through the public setters.
     */
    boolean volumekeyUP,volumekeyDOWN;
    boolean wifiListener;
    boolean chargeListener;
    boolean senser;
    boolean Blotetooh;
    boolean GPSListener;
    boolean callListener;
    boolean ZNZCheck;
    boolean TLYChekc;
    boolean isAccount;
    /**
     * Starts true. When it is false, the "陀螺仪" and "指南针" cases report position 0 at once and start
     * no timer.
     */
    boolean TLY = true;
    /**
     * Set from outside. The fingerprint onFailed callback reads it, so a failure that arrives
     * while paused neither reports nor closes the dialog.
     */
    boolean isPause;

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * Holds the views of one inflated dialog_detect_base_fucation layout. Only getInflate fills
     * it, and each call makes a new holder and a new view tree.
     */
    public class Fucation {
        public TextView tvFucation;
        public ImageView imgIcon;
        public View rootView;
        View setFingerprint;
        View onCheckonTouch;
    }

    /**
     * Receives every result and dialog request. The constructor passes in a NewDetectActivity, so
     * that activity is the NewDetectView in use.
     */
    NewDetectView mView;
    Context context;
    LayoutInflater inflater;


    /**
     * The context is later cast to NewDetectActivity in the fingerprint code, so passing any other
     * Context would throw a ClassCastException there.
     */
    public NewDetectPresenter(NewDetectActivity mView, Context context) {
        this.mView = mView;
        this.context = context;
        inflater = LayoutInflater.from(context);
        mAudioPlayer = new AudioPlayer(context);
    }

    public boolean isScreenView() {
        return screenView;
    }

    public void setScreenView(boolean screenView) {
        this.screenView = screenView;
    }

    public boolean isVolumekeyUP() {
        return volumekeyUP;
    }

    public void setVolumekeyUP(boolean volumekeyUP) {
        this.volumekeyUP = volumekeyUP;
    }

    public boolean isZNZCheck() {
        return ZNZCheck;
    }

    public void setZNZCheck(boolean ZNZCheck) {
        this.ZNZCheck = ZNZCheck;
    }

    public boolean isVolumekeyDOWN() {
        return volumekeyDOWN;
    }

    public void setVolumekeyDOWN(boolean volumekeyDOWN) {
        this.volumekeyDOWN = volumekeyDOWN;
    }

    public boolean isWifiListener() {
        return wifiListener;
    }

    public void setWifiListener(boolean wifiListener) {
        this.wifiListener = wifiListener;
    }

    public boolean isChargeListener() {
        return chargeListener;
    }

    public void setChargeListener(boolean chargeListener) {
        this.chargeListener = chargeListener;
    }

    public boolean isSenser() {
        return senser;
    }

    public void setSenser(boolean senser) {
        this.senser = senser;
    }

    public boolean isBlotetooh() {
        return Blotetooh;
    }

    public void setBlotetooh(boolean blotetooh) {
        Blotetooh = blotetooh;
    }

    public boolean isGPSListener() {
        return GPSListener;
    }

    public void setGPSListener(boolean GPSListener) {
        this.GPSListener = GPSListener;
    }

    public boolean isCallListener() {
        return callListener;
    }

    public void setCallListener(boolean callListener) {
        this.callListener = callListener;
    }

    boolean isSeeting;

    public boolean isSeeting() {
        return isSeeting;
    }

    public void setSeeting(boolean seeting) {
        isSeeting = seeting;
    }

    public boolean isClickScreen() {
        return isClickScreen;
    }

    public void setClickScreen(boolean clickScreen) {
        isClickScreen = clickScreen;
    }

    public boolean isAccount() {
        return isAccount;
    }

    public void setAccount(boolean account) {
        isAccount = account;
    }

    public boolean isTLYChekc() {
        return TLYChekc;
    }

    public void setTLYChekc(boolean TLYChekc) {
        this.TLYChekc = TLYChekc;
    }

    /**
     * Stays null until setHandler is called. The gyroscope, microphone and flash cases post to it,
     * so calling them before injection throws a NullPointerException.
     */
    public Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }


    public void setTLY(boolean TLY) {
        this.TLY = TLY;
    }


    /**
     * Dispatches on the attribute's tpname. A switch on a String throws NullPointerException when
     * tpname is null, and any unmatched name falls to showAnyDialog so the user can pick a value.
     */
    public void startDetecting(GoodsBjgz.AttrBean mAttrBean) {
        String name = mAttrBean.getTpname();
        View rootView;
        Fucation inflate;

        switch (name) {
            case "GPS":
                inflate = getInflate();
                inflate.tvFucation.setText("请打开GPS开关");
                inflate.imgIcon.setImageResource(R.mipmap.icon_gps);
                checkGPS(name, inflate.rootView);
                break;
            case "陀螺仪":

                //判断是否校验成功
                if (!TLY) {
                    mView.detectSuccess(0);
                    return;
                }
                // Waits 500 ms before starting the countdown, and it posts on the injected handler
                // rather than running inline.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkTLY();
                    }
                }, 500);


                break;
            case "指南针":
                //判断是否校验成功
                if (!TLY) {
                    mView.detectSuccess(0);
                    return;
                }


                // Counts down without reporting a result. It emits 3, 2, 1, 0 at seconds 0 to 3
                // and then completes. If nobody cleared ZNZCheck in the meantime, the open dialog
                // is closed with true.
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(4)
                        .map(new Func1<Long, Long>() {
                            @Override
                            public Long call(Long aLong) {
                                // Turns the tick count into the seconds left. The first tick, 0,
                                // maps to 3, and the fourth tick, 3, maps to 0, after which
                                // take(4) completes the stream.
                                return 3 - aLong;
                            }
                        })
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Raises the flag at subscription, before the first tick. Calling
                                // setZNZCheck(false) during the countdown therefore stops the
                                // automatic close.
                                setZNZCheck(true);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {
                                if (isZNZCheck()) {
                                    setZNZCheck(false);
                                    mView.closeDialog(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Long aLong) {
                            }
                        });
                break;
            case "扬声器":
                if (Looper.myLooper() == null) {

                }
                // checkLoudspeaker wires this view and plays a random digit before the dialog
                // appears. The extra OK button is labelled to offer another listen.
                rootView = LayoutInflater.from(context).inflate(R.layout.dialog_detect_call, null);
                checkLoudspeaker(rootView);
                DialogCustomMode dialogCustomMode = new DialogCustomMode(name, rootView);
                dialogCustomMode.setShowBtnOk(true);
                dialogCustomMode.setOkText("再听一次");
                mView.showDialog(dialogCustomMode);
                break;
            case "通话功能":
                // Uses the same call layout as the loudspeaker check, but checkCall prefills a
                // number and turns the button into a dial action.
                rootView = LayoutInflater.from(context).inflate(R.layout.dialog_detect_call, null);
                checkCall(rootView);
                mView.showDialog(new DialogCustomMode(name, rootView));
                break;
            case "屏幕显示":
                // The screen check returns only a view. It sets screenView and shows the dialog
                // without bottom buttons, so the result has to come from elsewhere.
                rootView = checkScreenView();
                DialogCustomMode customMode = new DialogCustomMode(name, rootView);
                customMode.setShowBottomBtn(false);
                customMode.setScrreen(true);
                setScreenView(true);
                mView.showNobottomDialog(customMode);
                break;
            case "触摸功能":
                // Shown without bottom buttons. The result comes from the separate touch screen
                // that checkOnTouch opens.
                rootView = checkOnTouch();
                DialogCustomMode dialogModelCustom = new DialogCustomMode(name, rootView);
                dialogModelCustom.setShowBottomBtn(false);
                mView.showNobottomDialog(dialogModelCustom);
                break;
            case "WIFI":
                // For WIFI, GPS and Bluetooth, the dialog view is only built here. Each check
                // method shows it only when the switch is off.
                inflate = getInflate();
                inflate.tvFucation.setText("请打开WIFI开关");
                inflate.imgIcon.setImageResource(R.mipmap.icon_wifi_dirc);
                checkWIFI(inflate.rootView);
                break;
            case "蓝牙":
                inflate = getInflate();
                inflate.tvFucation.setText("请打开蓝牙开关");
                inflate.imgIcon.setImageResource(R.mipmap.icon_bluetooth_dirc);
                CheckBluetooth(name, inflate.rootView);
                break;
            case "麦克风":
                //   检测麦克风
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkVideo();
                    }
                }, 500);
                break;
            case "闪光灯":
                // Uses the same 500 ms handler delay as the microphone case before it runs the
                // flash check.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chekcStare();
                    }
                }, 500);
                break;
            case "存储容量":
                //检测本机容量
                long allSize = DeviceUtils.getTotalInternalMemorySize();
                String allSizeStr = DeviceUtils.formatPhoneCardFileSize(allSize, true);

                int resPosition = 0;
                // Returns the index of the first value whose name equals the formatted size. For
                // example, if the second value's name matches, resPosition is 1 when it returns.
                // An empty size string never matches, so the loop runs out and the user is asked
                // to choose.
                for (GoodsBjgz.AttrBean.ValuesBean values : mAttrBean.getValues()) {
                    if (TextUtils.isEmpty(allSizeStr)) {

                    } else {
                        if (values.getName().equals(allSizeStr)) {
                            mView.detectSuccess(resPosition);
                            return;
                        }
                    }
                    resPosition++;

                }
                // Reached when no name matched or the list was empty.
                mView.showAnyDialog(mAttrBean);
                break;
            case "手机账户":
                // Marks that the account question is in progress and then lets the user answer it
                // manually.
                setAccount(true);
                mView.showAnyDialog(mAttrBean);
                break;
            case "开机情况":
                // Always reports position 0, with no check on the device.
                mView.detectSuccess(0);
                break;
            case "摄像功能":
                // Reports nothing here. checkCamera only opens the camera screen once the
                // permission is granted.
                checkCamera();
                break;
            case "距离传感器":
                inflate = getInflate();
                inflate.tvFucation.setText("请用手遮挡手机顶部传感器位置");
                inflate.imgIcon.setImageResource(R.mipmap.icon_sereen_dric);
                // Raises senser so that a proximity event seen elsewhere can finish this check
                // while the dialog is open.
                setSenser(true);
                mView.showDialog(new DialogCustomMode(name, inflate.rootView));
                break;
            case "按键功能":
                inflate = getInflate();
                inflate.tvFucation.setText("请按音量“+”键");
                inflate.imgIcon.setImageResource(R.mipmap.icon_audio_add);
                // Only the volume-up step starts here. volumekeyDOWN is not set anywhere in this
                // class.
                setVolumekeyUP(true);
                mView.showDialog(new DialogCustomMode(name, inflate.rootView));
                break;
            case "指纹":
                inflate = getInflate();

                inflate.tvFucation.setText("请将手指放在手指指纹处");
                inflate.imgIcon.setImageResource(R.mipmap.icon_fingerprint_dric);
                inflate.setFingerprint.setVisibility(View.VISIBLE);


                try {
                    // Builds a FingerprintIdentify only to probe the hardware. checkFingerprint
                    // builds its own instance. Any exception here, including a failed cast of
                    // context, reports position 1.
                    FingerprintIdentify identify = new FingerprintIdentify((NewDetectActivity) context);
                    //该设备是否支持指纹识别硬件
                    if (identify.isHardwareEnable()) {
                        // The hardware is probed twice, once here and once inside
                        // checkFingerprint, with separate instances.
                        checkFingerprint(name, inflate.rootView);
                    } else {
                        mView.showAnyDialog(mAttrBean);
                    }
                } catch (Exception e) {
                    mView.detectSuccess(1);
                }

                break;
            default:

                // Handles names that no case matches by asking the user to pick a value.
                mView.showAnyDialog(mAttrBean);
                break;
        }
    }

    /**
     * Same countdown as the "指南针" case, but guarded by TLYChekc. It closes the dialog with true
     * about 3 seconds after subscribe unless the flag was cleared first.
     */
    private void checkTLY() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(4)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 3 - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        setTLYChekc(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // onNext ignores the ticks, so only completion matters. The order is close
                        // first, then clear the flag.
                        if (isTLYChekc()) {
                            mView.closeDialog(true);
                            setTLYChekc(false);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }
                });
    }

    /**
     * Decides from the static NewDetectActivity.chargeStatus. Any status other than CHARGING or
     * FULL shows the dialog and raises chargeListener, while CHARGING or FULL reports position 0
     * at once.
     */
    private void checkChargeing(String name, View rootView) {
        if (NewDetectActivity.chargeStatus != BatteryManager.BATTERY_STATUS_CHARGING && NewDetectActivity.chargeStatus != BatteryManager.BATTERY_STATUS_FULL) {
            mView.showDialog(new DialogCustomMode(name, rootView));
            setChargeListener(true);
        } else {
            mView.detectSuccess(0);
        }
    }

    /**
     * Public handles to the view of the last fingerprint dialog. mName and mView1 are overwritten
     * on each checkFingerprint call.
     */
    public View mView1;
    private FingerprintIdentify mFingerprintIdentify;

    /**
     * Shows the dialog and starts identification with a limit of 10 attempts. Each outcome arrives
     * through the listener: success reports 0, cancels identification and closes the dialog, a
     * mismatch only shows a toast with the remaining count, and a final failure reports 1 unless
     * paused. Without the hardware it reports 0 and closes right away.
     */
    public void checkFingerprint(String name, View rootView) {
        mName = name;
        mView1 = rootView;
        mFingerprintIdentify = new FingerprintIdentify((NewDetectActivity) context);
        //该设备是否支持指纹识别硬件
        if (mFingerprintIdentify.isHardwareEnable()) {
            mView.showDialog(new DialogCustomMode(name, rootView));
            if (mFingerprintIdentify.isRegisteredFingerprint()) {

            } else {
                // The dialog still opens and identification still starts when no fingerprint is
                // enrolled. The toast only tells the user to enrol one.
                mView.showToast("请先设置指纹");
            }
            mFingerprintIdentify.startIdentify(10, new BaseFingerprint.FingerprintIdentifyListener() {
                @Override
                public void onSucceed() {
                    // The order is toast, result, clear isSeeting, close the dialog, then cancel,
                    // so the view has the result before the dialog goes.
                    mView.showToast("验证成功");
                    mView.detectSuccess(0);
                    setSeeting(false);
                    mView.closeDialog(false);
                    CloseFingerprintIdentify();
                }

                @Override
                public void onNotMatch(int availableTimes) {
                    mView.showToast("没有匹配的指纹，还剩" + availableTimes + "次");
                }

                @Override
                public void onFailed() {
                    mView.showToast("验证失败");
                    // A failure that arrives while isPause is true does nothing, so the dialog
                    // stays open and no result is sent.
                    if (!isPause) {
                        setSeeting(false);
                        mView.detectSuccess(1);
                        mView.closeDialog(false);
                    }
                }
            });
        } else {
            // Without the hardware this path reports position 0 rather than 1.
            mView.detectSuccess(0);
            setSeeting(false);
            mView.closeDialog(false);
        }


    }

    /**
     * Before checkFingerprint has run, mFingerprintIdentify is null and this does nothing. It also
     * skips the cancel when the library reports fingerprint as not enabled.
     */
    public void CloseFingerprintIdentify() {
        if (mFingerprintIdentify != null && mFingerprintIdentify.isFingerprintEnable()) {
            mFingerprintIdentify.cancelIdentify();
        }

    }

    /**
     * 生成产品属性参数
     */
    public String getParamsString(List<GoodsBjgz.AttrBean> phoneAttr) {
        // Fails hard on a null list. An empty list returns an empty string.
        if (phoneAttr == null) {
            throw new RuntimeException("phone数据为空");
        }
        // Joins each attribute's getParams() with commas and no trailing comma. For example, three
        // entries "a", "b" and "c" give "a,b,c". The result is also printed to standard out.
        StringBuffer sBuffer = new StringBuffer();
        int size = phoneAttr.size();
        for (int i = 0; i < size; i++) {
            if (i != size - 1) {
                sBuffer.append(phoneAttr.get(i).getParams() + ",");
            } else {
                sBuffer.append(phoneAttr.get(i).getParams());
            }
        }
        System.out.println(sBuffer);
        return sBuffer.toString();
    }

    /**
     * Passes when recording starts. Refused permission or a failed start reports 1.
     */
    private void checkVideo() {
        RxPermissions.getInstance(context)
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Nothing in this method stops the recording once it has started.
                            RecordButton recordButton = new RecordButton();
                            recordButton.setDefaultFilePath(context);
                            recordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
                                @Override
                                public void onRecordFail() {
                                    mView.detectSuccess(1);
                                }

                                @Override
                                public void onStartRecordSuccess() {
                                    mView.detectSuccess(0);
                                }
                            });
                            recordButton.startRecording();
                        } else {
                            mView.detectSuccess(1);
                        }
                    }

                });
    }


    /**
     * Probes the flash in two steps. If no available feature is named FEATURE_CAMERA_FLASH, it
     * reports 0 and returns. If hasSystemFeature then says no, it reports 1. Otherwise it asks for
     * the camera permission and turns the light on.
     */
    private void chekcStare() {
        PackageManager pm = context.getPackageManager();
        boolean hasFlashFeature = isSupportCameraLedFlash(pm);
        if (!hasFlashFeature) {
            mView.detectSuccess(0);
            return;

        }


        hasFlashFeature = pm
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlashFeature) {
            mView.detectSuccess(1);
            return;
        }


        RxPermissions.getInstance(context)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // When the permission is refused, no result is reported and the check
                        // stays open.
                        if (aBoolean) {
                            mView.openLinght();
                        }
                    }
                });
    }

    /**
     * 判断当前手机是否有闪光灯
     */
    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        // Scans the system feature list by name. It returns false for a null manager or list, and
        // true on the first feature named FEATURE_CAMERA_FLASH.
        if (pm != null) {
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            if (features != null) {
                for (FeatureInfo f : features) {
                    if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        //判断设备是否支持闪光灯
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 摄像头测试
     */
    public void checkCamera() {
        // Only starts CommerActivity when the permission is granted. A refusal reports nothing.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(context, CommerActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Ten clips indexed 0 to 9. The number the user types is compared with the index, not with the
     * audio itself.
     */
    private int[] sounds = new int[]{R.raw.zero, R.raw.one, R.raw.two,
            R.raw.three, R.raw.four, R.raw.five, R.raw.six, R.raw.serven,
            R.raw.eight, R.raw.nine};
    /**
     * Holds the index that playSound uses. A repeat playback therefore plays the same clip until
     * checkLoudspeaker picks a new one.
     */
    int soundIndex;
    private final AudioPlayer mAudioPlayer;

    public void checkLoudspeaker(View rootView) {
        // Picks the index uniformly from 0 to sounds.length - 1, which is 0 to 9 here.
        soundIndex = new Random().nextInt(sounds.length);
        TextView tv_facation = rootView.findViewById(R.id.tv_facation);
        EditText et = rootView.findViewById(R.id.et);
        TextView tvOk = rootView.findViewById(R.id.tvOk);
        tv_facation.setText("请输入听到的数字");
        et.setHint("输入听到的数字");
        tvOk.setText("确定");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the decimal text of the index with the input exactly. With soundIndex
                // 7, "7" passes, while "07" or " 7" reports 1. Either way the dialog closes after
                // the report.
                if (!(soundIndex + "").equals(et.getText().toString())) {
                    UITools.toastShowShort(context, "输入错误");
                    mView.detectSuccess(1);
                    mView.closeDialog(false);
                } else {
                    mView.detectSuccess(0);
                    mView.closeDialog(false);
                }
            }
        });
        playSound();
    }

    /**
     * Replays the clip at the current soundIndex without choosing a new one.
     */
    public void playSound() {
        CommUtils.playSoundByMedia(context, sounds[soundIndex]);
    }

    public void checkCall(View rootView) {
        TextView tv_facation = rootView.findViewById(R.id.tv_facation);
        EditText et = rootView.findViewById(R.id.et);
        TextView tvOk = rootView.findViewById(R.id.tvOk);
        tv_facation.setText("请输入电话号码拨号");
        // Prefills the field so the user can dial without typing, and the number can still be
        // edited.
        et.setText("112");
        tvOk.setText("拨号");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // Blank input only shows a toast, and no permission is requested.
                if (Tools.isEmpty(et.getText().toString())) {
                    UITools.toastShowShort(context, "请输入号码");
                } else {
                    // The permission is requested on each tap. Only a grant places the call and
                    // raises callListener, and no result is reported from this class.
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.CALL_PHONE, Manifest.permission.CALL_PHONE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        CommUtils.startCall(context, et.getText().toString());
                                        setCallListener(true);
                                    }
                                }
                            });
                }
            }
        });
    }


    /**
     * Reuses the base layout with the extra button visible. The button opens the touch test route
     * through MDRouters, and the result is decided outside this class.
     */
    public View checkOnTouch() {
        Fucation inflate = getInflate();
        inflate.tvFucation.setText("沿画面中格子划线，视填充格子判断正常与否");
        inflate.imgIcon.setImageResource(R.mipmap.icon_sereen_dric);
        inflate.onCheckonTouch.setVisibility(View.VISIBLE);
        inflate.onCheckonTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MDRouters.Builder().build("pririlix://ontouch").create(context).go();
            }
        });
        return inflate.rootView;
    }

    /**
     * A missing adapter means there is no Bluetooth and reports 1. An enabled adapter reports 0. A
     * disabled one raises Blotetooh and shows the dialog to wait for the user.
     */
    @SuppressLint("MissingPermission")
    public void CheckBluetooth(String name, View rootView) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            mView.detectSuccess(1);
        } else {
            if (mBluetoothAdapter.isEnabled()) {
                mView.detectSuccess(0);
            } else {
                setBlotetooh(true);
                mView.showDialog(new DialogCustomMode(name, rootView));
            }
        }
    }


    /**
     * Like checkOnTouch, except the button also sets isClickScreen before it opens the screen view
     * route.
     */
    public View checkScreenView() {

        Fucation inflate = getInflate();
        inflate.tvFucation.setText("点击屏幕切换背景色");
        inflate.imgIcon.setImageResource(R.mipmap.icon_sereen_dric);
        inflate.onCheckonTouch.setVisibility(View.VISIBLE);
        inflate.onCheckonTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setClickScreen(true);
                new MDRouters.Builder().build("pririlix://screenView").create(context).go();
            }
        });
        return inflate.rootView;
    }

    /**
     * Inflates a fresh base layout on each call and wires its settings button. That button raises
     * isSeeting before it opens the system settings screen, so other code can tell that the user
     * left for settings.
     */
    public Fucation getInflate() {
        Fucation fation = new Fucation();
        fation.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_detect_base_fucation, null);
        fation.tvFucation = fation.rootView.findViewById(R.id.tv_facation);
        fation.imgIcon = fation.rootView.findViewById(R.id.iv_icon);
        fation.setFingerprint = fation.rootView.findViewById(R.id.ll_set_fingerprint);
        fation.onCheckonTouch = fation.rootView.findViewById(R.id.tv_check_ontouch);
        fation.rootView.findViewById(R.id.tv_seeting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSeeting(true);
                Intent mIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                context.startActivity(mIntent);
            }
        });
        return fation;
    }

    /**
     * With the location permission granted, an enabled GPS reports 0. Otherwise it shows the
     * dialog, raises GPSListener and asks DeviceUtils to turn GPS on. A refusal reports nothing.
     */
    public void checkGPS(String name, View rootView) {
        RxPermissions.getInstance(context)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                        if (aBoolean) {
                            boolean isGPSEnabled = DeviceUtils.isGPSEnable(context);
                            if (isGPSEnabled) {
                                mView.detectSuccess(0);
                            } else {
                                mView.showDialog(new DialogCustomMode(name, rootView));
                                setGPSListener(true);
                                DeviceUtils.setGPSEnable(context, true);
                            }
                        }
                    }
                });
    }

    /**
     * Reads the Wi-Fi switch after the permission is granted. A disabled switch opens a dialog
     * titled "WIFI检测" instead of the attribute name and raises wifiListener. An enabled switch
     * goes on to the quality check.
     */
    public void checkWIFI(View rootView) {

        RxPermissions.getInstance(context)
                .request(Manifest.permission.ACCESS_WIFI_STATE
                        , Manifest.permission.ACCESS_WIFI_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            boolean isWIFSsEnabled = NetworkUtils.getWifiEnabled(context);
                            if (!isWIFSsEnabled) {
                                mView.showDialog(new DialogCustomMode("WIFI检测", rootView));
                                setWifiListener(true);
                            } else {
                                checkWifiGood();
                            }
                        }
                    }
                });
    }

    /**
     * Reports 0 or 1 from DeviceUtils.isWifiIsGood. It is public, so other code can call it again
     * once Wi-Fi has been switched on.
     */
    public void checkWifiGood() {
        if (DeviceUtils.isWifiIsGood(context)) {
            mView.detectSuccess(0);
        } else {
            mView.detectSuccess(1);
        }
    }
}
