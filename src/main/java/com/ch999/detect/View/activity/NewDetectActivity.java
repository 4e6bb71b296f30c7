/*
 * Runs a guided device check-up. Each item of a GoodsBjgz attribute list is checked in turn,
 * results show in a list with a progress dial, and after the last item the bottom button submits
 * them. doDetect starts a worker thread that, for each item, scrolls the list, asks
 * NewDetectPresenter to start that check and waits on the static lock. Results come from the
 * presenter, sensors, system broadcasts, Otto bus events and dialogs, and are posted to handler,
 * which on the main thread stores the result, moves the dial and notifies the lock so the worker
 * goes on. The static curIndex, shared by worker, handler and list clicks, names the item being
 * checked, and a 30-second countdown ends a check whose dialog got no answer.
 */
package com.ch999.detect.View.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ch999.View.MDProgressDialog;
import com.ch999.View.MDToolbar;
import com.ch999.commonUI.UITools;
import com.ch999.detect.AppBaseActivity;
import com.ch999.detect.R;
import com.ch999.detect.View.NewDetectView;
import com.ch999.detect.View.adapter.GoodsBjgzAdapter;
import com.ch999.detect.View.dialog.CustomSelectDialog;
import com.ch999.detect.View.dialog.MyCustomDialog;
import com.ch999.detect.View.dialog.NetTitleDialog;
import com.ch999.detect.View.dialog.NotCreat2CordDialog;
import com.ch999.detect.View.dialog.Show2CodeDialog;
import com.ch999.detect.mode.DetctControl;
import com.ch999.detect.mode.bean.DialogCustomMode;
import com.ch999.detect.mode.bean.GoodsBjgz;
import com.ch999.detect.presenter.NewDetectPresenter;
import com.ch999.detect.utils.DeviceUtils;
import com.ch999.detect.utils.TwoCadeUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.google.gson.Gson;
import com.pririlix.progressdashview.ProgressDashView;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.Tools.Logs;
import com.gardevex.mylib.Tools.Tools;
import com.gardevex.mylib.http.iface.DataResponse;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

@Router("newDetect")

public class NewDetectActivity extends AppBaseActivity implements NewDetectView, View.OnClickListener, SensorEventListener {
    /**
     * Otto bus action codes that onPostEvent switches on: SCREENDETECT is received but ignored,
     * CAMERADETECT and ONTOUCH carry the item's result as a number in the event content, and
     * CLOSE_ACTIVITY finishes this screen after a short delay.
     */
    public static final int BUSACTION_CAMERADETECT_SUCCESS=24;
    public static final int BUSACTION_ONTOUCH_SUCCESS=25;
    public static final int BUSACTION_CLOSE_ACTIVITY = 32;
    public static final int BUSACTION_SCREENDETECT_SUCCESS=23;

    /**
     * Message what codes for handler; results, dialog changes and toasts from any thread reach the
     * main thread through one of these via sendMessage.
     */
    private static final int HANDLER_STARTDETECT = 16;
    private static final int HANDLER_DETECTSUCCESS = 17;
    private static final int HANDLER_OPENDIALOG = 18;
    private static final int HANDLER_CLOSRDIALOG = 19;
    private static final int HANDLER_COUNTDOWN = 20;
    private static final int HANDLER_SHOWTOAST = 21;
    private static final int HANDLER_SHOWANYDIALOG = 22;
    private Camera m_Camera = null;
    private Context context;
    private RecyclerView recyclerView;
    private NewDetectPresenter mPresenter;
    private GoodsBjgz bjgz;
    private MDToolbar mdToolbar;
    /**
     * Index of the item under check, static so it is shared between the worker thread, the handler
     * and list clicks; onCreate and onDestroy reset it to 0.
     */
    public static int curIndex = 0;
    private TextView tv_bottom_again;
    /**
     * isApp comes from the "isAPP" intent extra, default true, and decides in saveAttr whether the
     * response is opened through MDRouters or in DetectWebView; isPause is set in onPause.
     */
    private boolean isApp=true,isPause;
    private ProgressDashView progressDashView;
    /**
     * Decided by the first result reported while the presenter's account flag is on: true only if
     * that result was 0. When false, submitting shows NotCreat2CordDialog instead of saving.
     */
    public boolean isAccount=true;
    /**
     * isDetectOver turns true once the last item has a result and switches the bottom button and
     * list taps to their after-run roles; isDetectCancel asks the worker loop to stop before its
     * next item.
     */
    private boolean isDetectOver=false,isDetectCancel=false;
    private GoodsBjgzAdapter bjgzAdapter;
    private CustomSelectDialog mCustomSelectDialog;
    private DialogCustomMode mCustomMode;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private MDProgressDialog dialog;
    private NetTitleDialog mNetTitleDialog;
    private Show2CodeDialog mShow2CodeDialog;
    private NotCreat2CordDialog mNotCreat2CordDialog;

    /**
     * Runs on the main thread and is the one place where results are written into bjgz and the
     * dial moves; a what code not listed here is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_STARTDETECT://开始检测
                    Logs.Debug("test:开始检测" + curIndex + "-" + msg.obj.toString());
                    mPresenter.startDetecting((GoodsBjgz.AttrBean) msg.obj);
                    break;
                case HANDLER_DETECTSUCCESS://检测成功
                    Logs.Debug("test:检测成功" + curIndex + "-" + msg.arg1);
                    // flag is the value stored for the current item: the sensor, broadcast and
                    // torch checks in this file send 0 when their condition is met, the torch
                    // sends 1 on an exception, and the select dialog sends the picked position.
                    int flag = msg.arg1;
                    // Only the first result after the presenter raises its account flag sets
                    // isAccount; the flag is cleared so later items leave it alone.
                    if(mPresenter.isAccount()) {
                        if (flag == 0)
                            isAccount = true;
                        else
                            isAccount = false;

                        mPresenter.setAccount(false);
                    }
                    bjgz.getAttr().get(curIndex).setItemPosation(flag);
                    bjgzAdapter.updateData(bjgz.getAttr());
                    // Read before the notify below lets the detection thread move curIndex on.
                    boolean last = curIndex == bjgz.getAttr().size() - 1;
                   if(!isDetectOver) {
                       // Progress is the share of finished items in degrees of a full circle: with
                       // 5 items and curIndex 2 it is (3 / 5) * 360 = 216. Once isDetectOver is
                       // set this and the notify are skipped, so re-checking a row after the run
                       // neither moves the dial nor wakes a worker.
                       progressDegrees = (int) ((double) (curIndex + 1f) / bjgz.getAttr().size() * 360);
                       progressDashView.setProgress(progressDegrees);
                       // Wakes the worker waiting in doDetect so it goes on to the next item.
                       synchronized (lock) {
                           lock.notify();
                       }
                   }
                    // After the last item the dial is forced full and the button reads 下一步; its
                    // click now submits through saveAttr.
                    if (last) {
                        progressDashView.setProgress(360);
                        tv_bottom_again.setText("下一步");
                        isDetectOver = true;
                    }
                    break;
                case HANDLER_OPENDIALOG://打开对话框
                    Logs.Debug("test:打开对话框" + curIndex);
                    // The dialog is shown first, then its title, content view and buttons are set
                    // from the DialogCustomMode; any exception is only printed.
                    try {
                        if (customDialog != null) {
                            DialogCustomMode customMode = (DialogCustomMode) msg.obj;
                            customDialog.show();
                            customDialog.setTvTitle(customMode.getTitle());
                            customDialog.setCustomView(customMode.getView());
                            customDialog.setIsShowButtom(customMode.isShowBottomBtn());
                            customDialog.setShowBtnOk(customMode.isShowBtnOk());
                            customDialog.setTvOkText(customMode.getOkText());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HANDLER_CLOSRDIALOG://关闭对话框
                    Logs.Debug("test:关闭对话框" + curIndex + "-" + msg.arg1);
                    if (customDialog != null)
                        customDialog.dismiss();
                    // arg1 1 ends the check: the item gets result 1 and the run moves on just as
                    // for a reported result. arg1 0 only dismisses, and is used right after
                    // detectSuccess already sent the result.
                    int end = msg.arg1;
                    if (end == 1) {
                        bjgz.getAttr().get(curIndex).setItemPosation(1);
                        bjgzAdapter.updateData(bjgz.getAttr());
                        boolean isLast = curIndex == bjgz.getAttr().size() - 1;
                        if(!isDetectOver) {
                            progressDegrees = (int) ((double) (curIndex + 1f) / bjgz.getAttr().size() * 360);
                            progressDashView.setProgress(progressDegrees);
                            synchronized (lock) {
                                lock.notify();
                            }
                        }
                       if (isLast)
                        {
                            tv_bottom_again.setText("下一步");
                            isDetectOver = true;
                        }
                    }

                    break;
                case HANDLER_SHOWTOAST:
                    UITools.toastShowShort(context, (String) msg.obj);
                    break;
                // Shows the item's values in a picker titled by its tpname; the picked position
                // goes through detectSuccess and so becomes the item's stored result. onRestart
                // and onResume open it after checks that left this screen.
                case HANDLER_SHOWANYDIALOG:
                    if (mCustomSelectDialog != null) {
                        GoodsBjgz.AttrBean  attrBean = (GoodsBjgz.AttrBean) msg.obj;
                        try {
                            mCustomSelectDialog.show(attrBean.getValues(), attrBean.getTpname());
                            mCustomSelectDialog.setOnItemClickListener(new CustomSelectDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(GoodsBjgz.AttrBean.ValuesBean valuesBean, int position) {
                                    detectSuccess(position);

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            UITools.toastShowShort(context, "对话框开启失败");
                        }
                    }

                    break;
            }
        }
    };
    private CameraManager manager;
    /**
     * The worker from doDetect, kept so the resume click starts a new one only if this one has
     * ended.
     */
    private Thread detectThread;
    /**
     * From the "apikey" extra; passed on to DetctControl.saveAttr and to DetectWebView.
     */
    private String mApikey;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isApp = getIntent().getBooleanExtra("isAPP", true);
        mApikey=getIntent().getStringExtra("apikey");
        context = this;
        // curIndex and lock are static and outlive an instance: the index is reset, and a worker
        // of an earlier instance still waiting on the lock is woken, reads its own exit flag set
        // by its onDestroy and stops. With no waiter the notify does nothing.
        curIndex=0;
        synchronized (lock) {
            lock.notify();
        }
        LayoutInflater.from(context).inflate(R.layout.dialog_detect_call,null);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // The gyroscope registration result is kept because registerListener returns false when
        // the device has no such sensor; the presenter is then told through setTLY(false).
        Sensor accelerometerSensor = mSensorManager
                .getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        mSensorManager.registerListener(this, mSensor, mSensorManager.SENSOR_DELAY_NORMAL);
        boolean tlyCehck = mSensorManager.registerListener(this, accelerometerSensor,mSensorManager.SENSOR_DELAY_NORMAL);

        mCustomSelectDialog = new CustomSelectDialog(this);
        mCustomSelectDialog.setCancelable(false);
        BusProvider.getInstance().register(this);
        // Order matters: setUp creates mPresenter, which setTLY, the MyCustomDialog and setHandler
        // below all use, and the presenter gets the handler before doDetect starts the first
        // check.
        findViewById();
        setUp();
        if(!tlyCehck)
            mPresenter.setTLY(false);
        customDialog = new MyCustomDialog(context, this, this,mPresenter);
        customDialog.setCancelable(false);
        mPresenter.setHandler(handler);
        doDetect();
    }
    /**
     * Binds the views; the bottom button has three roles by state: submit after the run, resume
     * after a pause, or pause during the run.
     */
    public void findViewById() {
        mdToolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyView);
        progressDashView = findViewById(R.id.progress);
        tv_bottom_again = findViewById(R.id.tv_bottom_again);
        tv_bottom_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDetectOver){//检测完成点击提交
                    // Submission needs READ_PHONE_STATE for the IMEI; when it is not held it is
                    // requested first and saveAttr runs only if it is granted.
                    if (!Tools.checkoutPermissions(context, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_STATE})) {
                        RxPermissions.getInstance(context).request(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_PHONE_STATE).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    saveAttr(DeviceUtils.getIMEI(context), isApp);
                                }
                            }
                        });
                    } else {
                        saveAttr(DeviceUtils.getIMEI(context), isApp);
                    }

                }else if(isDetectCancel){
                    // Resume: a new worker starting again from item 0 is made only if the old one
                    // has ended; if it is still waiting, clearing the flag lets it carry on with
                    // the next item once the current result arrives.
                    isDetectCancel=false;
                    tv_bottom_again.setText("检测中");
                    if (detectThread == null || !detectThread.isAlive())
                        doDetect();
                }else {
                    // Pause: the worker stops at the top of its next iteration, after the current
                    // item's result wakes it.
                    isDetectCancel=true;
                    tv_bottom_again.setText("检测中");
                }

            }
        });
    }
    public void setUp() {
        mdToolbar.setBackTitle("");
        mdToolbar.setRightTitle("");
        mdToolbar.setBackIcon(R.color.transparent);
        mdToolbar.setMainTitle("本机估价");
        mPresenter = new NewDetectPresenter(this, context);

        // Items come from the "bjgz" extra, or when it is absent from bjgz.json in assets, parsed
        // with Gson.
        bjgz = (GoodsBjgz) getIntent().getSerializableExtra("bjgz");
        if (bjgz == null)
            bjgz = new Gson().fromJson(Tools.getJsonForAssets(context, "bjgz.json"), GoodsBjgz.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        bjgzAdapter = new GoodsBjgzAdapter(bjgz.getAttr(), context);
        recyclerView.setAdapter(bjgzAdapter);
        bjgzAdapter.setItemClickListner(new GoodsBjgzAdapter.ItemClickListner() {
            @Override
            public void onClick(int position) {
                // After the run a tapped row re-runs only that item's check, with curIndex
                // pointing the handler at it; before the run ends, or for position -1, taps are
                // ignored.
                if (position != -1&&isDetectOver) {
                    GoodsBjgz.AttrBean attrBean = bjgz.getAttr().get(position);
                    curIndex = position;
                    mPresenter.startDetecting(attrBean);
                }
            }

        });
        IntentFilter intentFilter = new IntentFilter();
        // The receiver watches Wi-Fi, battery, location and Bluetooth changes so checks waiting
        // for the user to switch something on pass by themselves. ACTION_BATTERY_CHANGED is
        // sticky, so registering delivers the current battery status at once.
        intentFilter.setPriority(Integer.MAX_VALUE);//设置最高优先级
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction(LocationManager.MODE_CHANGED_ACTION);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, intentFilter);
    }

    /**
     * Walks the items in order on a separate thread; each step blocks until the handler notifies
     * lock, so one check at a time is in flight.
     */
    private void doDetect() {
        detectThread = new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < bjgz.getAttr().size(); i++) {
                    // The stop flags are read only here, at the top of each item, so a pause,
                    // finish or exit takes effect after the current item's wait ends.
                    if(isDetectOver||isDetectCancel||exit)
                        break;
                    GoodsBjgz.AttrBean attrBean = bjgz.getAttr().get(i);
                    // curIndex is set before the check starts so the handler stores the result on
                    // this item; index is the final copy the UI runnable needs.
                    curIndex = i;
                    final int index = i;
                    // The list is scrolled on the main thread: a layout asked for from this thread
                    // throws CalledFromWrongThreadException and ends the check-up.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(index);
                            LinearLayoutManager mLayoutManager =
                                    (LinearLayoutManager) recyclerView.getLayoutManager();
                            mLayoutManager.scrollToPositionWithOffset(index, 0);
                        }
                    });
                    synchronized (lock) {
                        try {
                            // Started while holding the lock, so a result that comes at once
                            // (开机情况) cannot notify before the wait below.
                            mPresenter.startDetecting(attrBean);
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        detectThread.start();
    }

    MyReceiver myReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate and setUp took: dialog, receiver, bus and sensor listeners;
        // curIndex is reset and exit set so the worker quits at its next iteration.
        customDialog.dismiss();
        unregisterReceiver(myReceiver);
        BusProvider.getInstance().unregister(this);
        mSensorManager.unregisterListener(this);
        curIndex = 0;
        exit=true;
    }


    /**
     * Monitor between the worker, which waits on it after starting each check, and the handler,
     * which notifies it after each stored result; being static it is shared by every instance of
     * this screen.
     */
    private static Object lock = new Object();

    @Override
    protected void onRestart() {
        super.onRestart();

        // When the presenter's call-listener flag is set on return to this screen, the countdown
        // dialog is closed without a result and the value picker is shown so the user reports the
        // current item.
        if (mPresenter.isCallListener()) {
            closeDialog(false);
            showAnyDialog(bjgz.getAttr().get(curIndex));
            mPresenter.setCallListener(false);
        }

    }

    @Override
    public void onSucc(Object o) {

    }

    @Override
    public void onFail(String s) {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void detectSuccess(int position) {
        // Results from any thread go through the handler, so bjgz, the adapter and the dial are
        // touched only on the main thread.
        sendMessage(HANDLER_DETECTSUCCESS, position, null);
    }

    private void sendMessage(int handlerCodeDetectsuccess, int arg1, Object o) {
        Message message = new Message();
        message.what = handlerCodeDetectsuccess;
        message.arg1 = arg1;
        message.obj = o;
        handler.sendMessage(message);
    }

    MyCustomDialog customDialog;

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        // tvOk and llCancel belong to MyCustomDialog, which got this activity as its click
        // listener. OK plays a sound only on the 扬声器 item; Cancel ends the check, storing 1 and
        // moving on.
        if (vid == R.id.tvOk) {
            if ("扬声器".equals(bjgz.getAttr().get(curIndex).getTpname()))
                mPresenter.playSound();
        } else if (vid == R.id.llCancel) {
            closeDialog(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        mPresenter.setPause(true);
        // While the presenter is in its settings state the countdown is stopped, so leaving for
        // settings cannot time the dialog out; onResume then runs the fingerprint check.
        if (mPresenter.isSeeting()) {
            subscripotion.unsubscribe();
        }
    }

    @Override
    public void showDialog(DialogCustomMode customMode) {
        // Dialogs for checks done on this screen always time out through the countdown.
        startCountDown(customMode);
    }

    /**
     * 去别的页面检测（屏幕、触摸）时的对话框：不倒计时，由那个页面的结果关闭
     */
    @Override
    public void showNobottomDialog(DialogCustomMode customMode) {
        sendMessage(HANDLER_OPENDIALOG, 0, customMode);
    }

    Subscription subscripotion;

    /**
     * Shows the dialog for customMode and counts down from 30; an earlier countdown is cancelled
     * first so one ticks at a time.
     */
    private void startCountDown(final DialogCustomMode customMode) {
        mCustomMode = customMode;
        if (subscripotion != null && !subscripotion.isUnsubscribed()) {
            subscripotion.unsubscribe();
        }
        Observer<Long> observer = new Observer<Long>() {
            @Override
            public void onCompleted() {
                // On time-out the check ends with result 1 unless the presenter is in its settings
                // state.
                if (!mPresenter.isSeeting())
                    closeDialog(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Long o) {
                if (customDialog != null) {
                    customDialog.setCountDown(o);
                }
            }
        };
        // interval emits 0, 1, 2 and so on each second, starting at once; take(31) keeps 0 to 30
        // and map turns them into 30 down to 0, so completion comes about 30 seconds in. The
        // dialog opens through the handler when the subscription starts, and ticks and completion
        // arrive on the main thread.
        subscripotion = Observable.interval(0, 1L, TimeUnit.SECONDS).take(31).map(new Func1<Long, Long>() {
            @Override
            public Long call(Long aLong) {
                return 30 - aLong;
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                sendMessage(HANDLER_OPENDIALOG, 0, customMode);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void closeDialog(boolean isEndDetect) {
        // true stores 1 for the current item and advances; false only dismisses. If a countdown
        // was ever started it is cancelled and the presenter's fingerprint identification is
        // closed.
        sendMessage(HANDLER_CLOSRDIALOG, isEndDetect ? 1 : 0, null);

        if (subscripotion != null) {
            subscripotion.unsubscribe();
            mPresenter.CloseFingerprintIdentify();
        }
    }

    @Override
    public void showAnyDialog(GoodsBjgz.AttrBean title) {
        sendMessage(HANDLER_SHOWANYDIALOG, 0, title);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the proximity sensor any reading other than its maximum range counts as something
        // near; it passes the presenter's proximity check, and the flag is cleared so later
        // readings are ignored.
        float range = sensorEvent.values[0];
        if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            if (range != mSensor.getMaximumRange()) {
                if (mPresenter.isSenser()) {
                    mPresenter.setSenser(false);
                    detectSuccess(0);
                    closeDialog(false);

                }
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            // Any non-zero gyroscope axis passes whichever of the presenter's ZNZ and TLY checks
            // is waiting; each flag is cleared so it passes once, and both can pass on the same
            // event.
            if (x != 0 || y != 0 || z != 0) {
                if (mPresenter.isZNZCheck()) {
                    mPresenter.setZNZCheck(false);
                    detectSuccess(0);
                    closeDialog(false);
                }
                if(mPresenter.isTLYChekc()){
                    mPresenter.setTLYChekc(false);
                    detectSuccess(0);
                    closeDialog(false);
                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newdetect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void findView() {

    }

    @SuppressLint("MissingPermission")
    public void setWifiEnabled(boolean enabled) {
        WifiManager wifimanager = (WifiManager) NewDetectActivity.this.getSystemService(Context.WIFI_SERVICE);
        if (wifimanager != null) {
            if (enabled) {
                if (!wifimanager.isWifiEnabled()) {
                    wifimanager.setWifiEnabled(true);
                }
            } else {
                if (wifimanager.isWifiEnabled()) {
                    wifimanager.setWifiEnabled(false);
                }
            }
        }
    }

    /**
     * Last battery status seen by MyReceiver, -1 when the broadcast carried none.
     */
    public static int chargeStatus;
    /**
     * Dial position in degrees, 0 to 360, recomputed by the handler after each result.
     */
    int progressDegrees;

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a check shown on another screen: if the presenter saw the screen clicked, the
        // dialog closes without a result and the picker lets the user report the value.
        if (mPresenter.isScreenView()) {
            if (mPresenter.isClickScreen()) {
                closeDialog(false);
                showAnyDialog(bjgz.getAttr().get(curIndex));
                mPresenter.setScreenView(false);
            }
        }
        // Back from settings: the presenter's fingerprint check runs with the name and view it
        // kept, and the flag is cleared so it runs once.
        if (mPresenter.isSeeting()) {
            mPresenter.checkFingerprint(mPresenter.mName, mPresenter.mView1);
            mPresenter.setSeeting(false);
        }
        mPresenter.setPause(false);
    }

    /**
     * 监听事件
     *
     * @param postEvent
     */
    @Subscribe
    public void onPostEvent(final BusEvent postEvent) {
        // Results from the bus also go through the handler; the content must parse as an int or
        // parseInt throws.
        switch (postEvent.getAction()) {
            case BUSACTION_SCREENDETECT_SUCCESS:
                break;
            case BUSACTION_CAMERADETECT_SUCCESS:
                detectSuccess(Integer.parseInt(postEvent.getContent()));
                break;
            case BUSACTION_ONTOUCH_SUCCESS:
                detectSuccess(Integer.parseInt(postEvent.getContent()));
                closeDialog(false);
                break;
            case BUSACTION_CLOSE_ACTIVITY:
                // Finishing is delayed 500 ms on the handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);

                break;
        }
    }


    @Override
    public void openLinght() {
        // The CameraManager is fetched on API 21 and up but used only from 23, where setTorchMode
        // exists.
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        }

        // The argument names the torch's current state: false turns it on and reports the result,
        // and true, 500 ms later, turns it off.
        openLinght(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openLinght(true);
            }
        }, 500);
    }

    private void openLinght(boolean status) {
            if (status) {//如果开着
                if (isM()) {
                    try {
                        manager.setTorchMode("0", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Below API 23 the torch goes off by stopping the preview and releasing the
                    // Camera opened to light it.
                    if (m_Camera != null) {
                        m_Camera.stopPreview();
                        m_Camera.release();
                        m_Camera = null;
                    }
                }
            } else {//如果关着
                if (isM()) {
                    try {
                        // A successful setTorchMode reports 0 and an exception reports 1.
                        manager.setTorchMode("0", true);
                        detectSuccess(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        detectSuccess(1);
                    }
                } else {
                    // Below API 23 the torch is lit through the old Camera API only when the
                    // system lists FEATURE_CAMERA_FLASH: the camera is opened once and kept in
                    // m_Camera, put in torch mode and previewed, and 0 is reported.
                    PackageManager pm = getPackageManager();
                    FeatureInfo[] features = pm.getSystemAvailableFeatures();
                    for (FeatureInfo f : features) {
                        if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { // 判断设备是否支持闪光灯
                            if (null == m_Camera) {
                                m_Camera = Camera.open();
                            }
                            Camera.Parameters parameters2 = m_Camera.getParameters();
                            parameters2.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            m_Camera.setParameters(parameters2);
                            m_Camera.startPreview();
                            detectSuccess(0);
                        }
                    }

                }
        }


    }

    /**
     * API 23 is where CameraManager.setTorchMode is available.
     */
    private boolean isM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * Submits the results. When isAccount is false nothing is sent and NotCreat2CordDialog is
     * shown; otherwise the presenter builds the parameters from the items, and a null result sends
     * nothing.
     */
    private void saveAttr(String mImei, boolean isAPP) {
        if (!isAccount) {
            if (mNotCreat2CordDialog == null) {
                mNotCreat2CordDialog = new NotCreat2CordDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            mNotCreat2CordDialog.show();
        } else {
            String params = mPresenter.getParamsString(bjgz.getAttr());
            if(params!=null){
                showLodingDialog();
                // The loading dialog shows before the request and hides in both callbacks; a
                // failure text is shown in NetTitleDialog.
                DetctControl.saveAttr(context, params, mImei, isAPP,mApikey, new DataResponse() {
                    @Override
                    public void onSucc(Object response) {
                        hideLodingDialog();
                        // In app mode the response string is opened as a route through MDRouters;
                        // otherwise it becomes the url of DetectWebView, which also gets isApp and
                        // apikey.
                        if (isAPP)
                            new MDRouters.Builder().build((String) response).create(context).go();
                        else {

                            Intent intent = new Intent(context, DetectWebView.class);
                            intent.putExtra("isApp", isAPP);
                            intent.putExtra("apikey", mApikey);
                            intent.putExtra("url", response.toString());
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        hideLodingDialog();
                        showNetConnetDialog(err);
                    }
                });
            }
        }
    }

    @Override
    public void showLodingDialog() {
        // The progress dialog is built on first use and reused; an exception from show is ignored.
        if (dialog == null) {
            dialog = new MDProgressDialog(context);
        }
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    protected void hideLodingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showNetConnetDialog(String msg) {
        if (mNetTitleDialog == null) {
            mNetTitleDialog = new NetTitleDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        mNetTitleDialog.show(msg);
    }

    private void show2Card(final Object response) {
        // Writes an 800 by 800 QR image of the response plus "&DeviceId=1" to a file named with
        // the current time, off the main thread, then shows it in Show2CodeDialog on the main
        // thread.
        final String filePath = TwoCadeUtils.getFileRoot(this) + File.separator
                + "qr_" + System.currentTimeMillis() + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = TwoCadeUtils.createQRImage(response.toString() + "&DeviceId=1", 800, 800, null, filePath);
                if (success) {
                    NewDetectActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            hideLodingDialog();
                            if (mShow2CodeDialog == null) {
                                mShow2CodeDialog = new Show2CodeDialog(context);
                            }
                            mShow2CodeDialog.showDialog(filePath);
                        }
                    });
                } else {
                    Toast.makeText(context, "生成失败", Toast.LENGTH_SHORT).toString();
                }
            }
        }).start();
    }

    @Override
    public void showToast(String any) {
        // Posted through the handler so a toast can be asked for from any thread.
        sendMessage(HANDLER_SHOWTOAST, 0, any);
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int wifistats;
            // The battery, location and Bluetooth cases pass a waiting check only when its
            // presenter flag is set and the new state is the one asked for; passing reports 0 and
            // then closes the dialog without ending it.
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    wifistats = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    // Wi-Fi being switched on ends the Wi-Fi prompt, then the presenter runs its own
                    // Wi-Fi check.
                    if (wifistats == WifiManager.WIFI_STATE_ENABLED) {
                        if (mPresenter.isWifiListener()) {
                            closeDialog(false);
                            mPresenter.setWifiListener(false);
                            mPresenter.checkWifiGood();
                        }
                    }
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    chargeStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    Logs.Debug("充电广播接收：" + chargeStatus + "-charselistener:" + mPresenter.isChargeListener());
                    // Charging or full passes the charge check, and the flag is cleared so it
                    // passes only once.
                    if (mPresenter.isChargeListener() && (chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING || chargeStatus == BatteryManager.BATTERY_STATUS_FULL)) {
                        mPresenter.setChargeListener(false);
                        detectSuccess(0);
                        closeDialog(false);
                    }
                    break;
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                case LocationManager.MODE_CHANGED_ACTION:

                    // Both location actions are handled alike: the GPS state is read from
                    // DeviceUtils, not from the intent.
                    boolean isOpen = DeviceUtils.isGPSEnable(context);
                    if (mPresenter.isGPSListener() && isOpen) {
                        mPresenter.setGPSListener(false);
                        detectSuccess(0);
                        closeDialog(false);
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(
                            BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                    // The MIN_VALUE default never matches, so a broadcast with no state does not
                    // pass the check.
                    if (mPresenter.isBlotetooh() && blueState == BluetoothAdapter.STATE_ON) {
                        mPresenter.setBlotetooh(false);
                        detectSuccess(0);
                        closeDialog(false);
                    }
                    break;
            }

        }
    }

    /**
     * Read by the worker at the top of each item; set in onDestroy.
     */
    boolean exit=false;

}
