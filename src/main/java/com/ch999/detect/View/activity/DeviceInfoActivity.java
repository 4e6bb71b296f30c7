/*
 * Shows the device's hardware and system details: maker, model, RAM, storage, Android version, IP,
 * IMEI, root state, CPU, screen size, camera pixels, NFC support and app version. Maker and model
 * are filled in on every resume right away. The other fields are filled about a second later
 * through the base handler. Click handlers close the page, open the usage-access settings, or
 * start a reset. The reset shows the progress dialog, posts an MSG_ONCLICK_RESET event on
 * MyBusProvide, and queues an empty handler message for 1000 ms later.
 */
package com.ch999.detect.View.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch999.detect.AppBaseActivity;
import com.ch999.detect.R;
import com.ch999.detect.View.dialog.RestDetectDialog;
import com.ch999.detect.constant.EventType;
import com.ch999.detect.utils.CameraUtils;
import com.ch999.detect.utils.DeviceUtils;
import com.gardevex.mylib.ottoBusProvider.BusEvent;
import com.gardevex.mylib.ottoBusProvider.MyBusProvide;

public class DeviceInfoActivity extends AppBaseActivity {
    private PackageManager mPackageManager;
    private RestDetectDialog mRestDetectDialog;
    ImageView imgMenu;
    TextView tvMain;
    RelativeLayout llRootTitle;
    TextView tvPhoneName;
    TextView tvPhoneType;
    TextView tvPhoneMenony;
    TextView tvSystem;
    TextView tvIp;
    TextView tvPhoneImei;
    TextView tvIsRoot;
    TextView tvPhoneCPU;
    TextView tvPhoneCPUNum;
    TextView tvPhoneCPUHZ;
    LinearLayout activityDeviceInfo;
    TextView tvSystemMenony;
    private TextView tvScreen;
    private TextView tvQian;
    private TextView tvBack;
    private TextView tvNfc;
    private TextView tvVision;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume because the delayed runnable below reads it for the NFC check
        // and the version lookup.
        mPackageManager = getPackageManager();
        tvPhoneName.setText(DeviceUtils.getManufacturer());
        tvPhoneType.setText(DeviceUtils.getModel());
        // Only maker and model are set before this runnable runs. The other fields keep their
        // layout text for about 1000 ms and are refreshed again on each resume.
        mBaseHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 运行存内存
                long runningMemorySize = DeviceUtils.getTotalMemorySize(mContext);
                tvPhoneMenony.setText(DeviceUtils.formatMemoryFileSize(runningMemorySize, true));

                // This shows the total internal storage, formatted as a card size.
                long available = DeviceUtils.getTotalInternalMemorySize();
                tvSystemMenony.setText(DeviceUtils.formatPhoneCardFileSize(available, true));

                tvSystem.setText("Android " + DeviceUtils.getSystemVersion());
                tvIp.setText(DeviceUtils.getHostIP());
                tvPhoneImei.setText(DeviceUtils.getIMEI(mContext));
                tvIsRoot.setText(DeviceUtils.isDeviceRoot() ? "已Root" : "未Root");

                tvPhoneCPU.setText(DeviceUtils.getCpuName());
                // The empty-string concatenation is needed because setText(int) would treat a bare
                // core count as a string resource id.
                tvPhoneCPUNum.setText(DeviceUtils.getNumCores() + "");
                tvPhoneCPUHZ.setText(DeviceUtils.formatFileSize(DeviceUtils.getMaxCPU(), false) + "HZ");
                // The height comes first, so a 1080-wide, 2340-tall screen shows as "2340x1080".
                tvScreen.setText(mScreenHeight + "x" + mScreenWidth);
                // The camera code from HasBackCamera or HasFrontCamera is passed in, and
                // getCameraPixels turns it into display text.
                tvBack.setText(CameraUtils.getCameraPixels(CameraUtils.HasBackCamera()));
                tvQian.setText(CameraUtils.getCameraPixels(CameraUtils.HasFrontCamera()));
                boolean isNfc = mPackageManager.hasSystemFeature(PackageManager.FEATURE_NFC);
                tvNfc.setText(isNfc ? "支持" : "不支持");
                try {
                    String version = mPackageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;
                    tvVision.setText(version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    private void startClear() {
        startActivity(new Intent(
                Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    /**
     * A single handler branches on the view id. The menu and back icons both close the page.
     */
    public void onClick(View view){
        int id = view.getId();
        if (id == R.id.img_menu || id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_clear) {
            startClear();
        } else if (id == R.id.btn_reset) {
            // Any RuntimeException from showing the dialog or posting the event is ignored, so a
            // failed reset does not crash the click.
            try {
                sendResetMessage();
            } catch (RuntimeException e) {
            }
        }
    }
    private void createRestDetectDialog() {
        if (mRestDetectDialog == null) {
            mRestDetectDialog = new RestDetectDialog(mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_reset) {
                        mBaseHandler.sendEmptyMessageDelayed(0, 100);
                        mBaseHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendResetMessage();
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    /**
     * The dialog comes from the base activity. The reset event carries the enum ordinal as its
     * action, so subscribers must compare against MSG_ONCLICK_RESET.ordinal().
     */
    private void sendResetMessage() {
        dialog.show();
        BusEvent msg = new BusEvent();
        msg.setAction(EventType.MSG_ONCLICK_RESET.ordinal());
        MyBusProvide.getInstance().post(msg);
        mBaseHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void findView() {
        imgMenu = (ImageView) findViewById(R.id.img_menu);
        tvMain = (TextView) findViewById(R.id.tv_main);
        llRootTitle = (RelativeLayout) findViewById(R.id.ll_root_title);
        tvPhoneName = (TextView) findViewById(R.id.tv_phone_name);
        tvPhoneType = (TextView) findViewById(R.id.tv_phone_type);
        tvPhoneMenony = (TextView) findViewById(R.id.tv_phone_menony);
        tvSystem = (TextView) findViewById(R.id.tv_system);
        tvIp = (TextView) findViewById(R.id.tv_ip);
        tvPhoneImei = (TextView) findViewById(R.id.tv_phone_imei);
        tvIsRoot = (TextView) findViewById(R.id.tv_is_root);
        tvPhoneCPU = (TextView) findViewById(R.id.tv_phone_cpu);
        tvPhoneCPUNum = (TextView) findViewById(R.id.tv_phone_cpu_num);
        tvPhoneCPUHZ = (TextView) findViewById(R.id.tv_phone_cpu_hz);
        activityDeviceInfo = (LinearLayout) findViewById(R.id.activity_device_info);
        tvSystemMenony = (TextView) findViewById(R.id.tv_system_menony);
        tvScreen = (TextView) findViewById(R.id.tv_screen);
        tvQian = (TextView) findViewById(R.id.tv_qian);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvNfc = (TextView) findViewById(R.id.tv_nfc);
        tvVision = (TextView) findViewById(R.id.tv_vasion);
    }
}
