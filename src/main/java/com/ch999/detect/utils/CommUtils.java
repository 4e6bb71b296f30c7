package com.ch999.detect.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.ch999.detect.View.activity.MainActivityApp;
import com.ch999.detect.mode.bean.GoodsBjgz;

import java.util.List;
import java.util.Map;

/**
 * 检测流程共用的数据（检测项、勾选项、检测项名与页面的对应）和放音、拨号
 */
public class CommUtils {
    private static CommUtils instance;
    //列表里的检测项
    public static List<GoodsBjgz.AttrBean> mPhoneAttr;
    //底部的勾选项
    public static List<GoodsBjgz.AttrBean> mCheckBoxAttr;
    //检测的总步数
    public static int mAttrSize;
    //检测项名称对应的页面
    public static Map<String, Class> mActivityList;

    public static CommUtils getInstance() {
        if (instance == null) {
            instance = new CommUtils();
        }
        return instance;
    }

    /**
     * 第 posation 个检测项的页面；没有该项或它没有页面时为 null
     */
    public Intent getAutoDetectActivityIntent(Context context, int posation) {
        if (mPhoneAttr == null || mActivityList == null || posation < 0 || posation >= mPhoneAttr.size()) {
            return null;
        }
        GoodsBjgz.AttrBean attrBean = mPhoneAttr.get(posation);
        Class aClass = mActivityList.get(attrBean.getTpname());
        if (aClass == null) {
            return null;
        }
        Intent intent = new Intent(context, aClass);
        intent.putExtra(MainActivityApp.EXTRA_POSATION, posation);
        intent.putExtra(MainActivityApp.EXTRA_DATA, attrBean);
        intent.putExtra(MainActivityApp.EXTRA_ACTION, true);
        return intent;
    }

    /**
     * 播放一段 raw 声音，放完释放；放不了时不出声
     */
    public static void playSoundByMedia(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    /**
     * 拨打电话
     */
    public static void startCall(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
