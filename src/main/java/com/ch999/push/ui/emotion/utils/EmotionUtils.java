package com.ch999.push.ui.emotion.utils;

import com.ch999.push.R;

import java.util.LinkedHashMap;

/**
 * 表情：消息里写作 [0]…[69]，每个名字对应一张图片
 */
public class EmotionUtils {
    /** 经典表情 */
    public static final int EMOTION_CLASSIC_TYPE = 1;

    /** 经典表情：名字 → 图片，按表情面板上的顺序 */
    public static final LinkedHashMap<String, Integer> EMOTION_CLASSIC_MAP = new LinkedHashMap<>();

    static {
        int[] faces = {
                R.drawable.push_emotion_0, R.drawable.push_emotion_1, R.drawable.push_emotion_2, R.drawable.push_emotion_3, R.drawable.push_emotion_4,
                R.drawable.push_emotion_5, R.drawable.push_emotion_6, R.drawable.push_emotion_7, R.drawable.push_emotion_8, R.drawable.push_emotion_9,
                R.drawable.push_emotion_10, R.drawable.push_emotion_11, R.drawable.push_emotion_12, R.drawable.push_emotion_13, R.drawable.push_emotion_14,
                R.drawable.push_emotion_15, R.drawable.push_emotion_16, R.drawable.push_emotion_17, R.drawable.push_emotion_18, R.drawable.push_emotion_19,
                R.drawable.push_emotion_20, R.drawable.push_emotion_21, R.drawable.push_emotion_22, R.drawable.push_emotion_23, R.drawable.push_emotion_24,
                R.drawable.push_emotion_25, R.drawable.push_emotion_26, R.drawable.push_emotion_27, R.drawable.push_emotion_28, R.drawable.push_emotion_29,
                R.drawable.push_emotion_30, R.drawable.push_emotion_31, R.drawable.push_emotion_32, R.drawable.push_emotion_33, R.drawable.push_emotion_34,
                R.drawable.push_emotion_35, R.drawable.push_emotion_36, R.drawable.push_emotion_37, R.drawable.push_emotion_38, R.drawable.push_emotion_39,
                R.drawable.push_emotion_40, R.drawable.push_emotion_41, R.drawable.push_emotion_42, R.drawable.push_emotion_43, R.drawable.push_emotion_44,
                R.drawable.push_emotion_45, R.drawable.push_emotion_46, R.drawable.push_emotion_47, R.drawable.push_emotion_48, R.drawable.push_emotion_49,
                R.drawable.push_emotion_50, R.drawable.push_emotion_51, R.drawable.push_emotion_52, R.drawable.push_emotion_53, R.drawable.push_emotion_54,
                R.drawable.push_emotion_55, R.drawable.push_emotion_56, R.drawable.push_emotion_57, R.drawable.push_emotion_58, R.drawable.push_emotion_59,
                R.drawable.push_emotion_60, R.drawable.push_emotion_61, R.drawable.push_emotion_62, R.drawable.push_emotion_63, R.drawable.push_emotion_64,
                R.drawable.push_emotion_65, R.drawable.push_emotion_66, R.drawable.push_emotion_67, R.drawable.push_emotion_68, R.drawable.push_emotion_69
        };
        for (int i = 0; i < faces.length; i++) {
            EMOTION_CLASSIC_MAP.put("[" + i + "]", faces[i]);
        }
    }

    /**
     * 表情名字对应的图片，没有这个表情时为 null
     */
    public static Integer getImgByName(int emotionType, String imgName) {
        return getEmojiMap(emotionType).get(imgName);
    }

    public static LinkedHashMap<String, Integer> getEmojiMap(int emotionType) {
        return EMOTION_CLASSIC_MAP;
    }
}
