package com.ch999.push.ui.emotion.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ch999.push.ui.emotion.utils.EmotionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情面板的点击：把表情名字（如 [12]）写进输入框的光标处并显示成图片，删除格删掉光标前的一个表情或一个字
 */
public class GlobalOnItemClickManagerUtils {
    private static final Pattern EMOTION_NAME = Pattern.compile("\\[\\d+\\]");
    private static GlobalOnItemClickManagerUtils instance;
    private Context mContext;
    private EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        instance.mContext = context;
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText == null) {
                    return;
                }
                Object item = parent.getAdapter().getItem(position);
                int cursor = Math.max(0, mEditText.getSelectionStart());
                Editable text = mEditText.getText();
                if (item == null) {
                    if (cursor > 0) {
                        String before = text.subSequence(0, cursor).toString();
                        int start = before.lastIndexOf('[');
                        boolean emotion = start >= 0 && EmotionUtils.getImgByName(emotionType, before.substring(start)) != null;
                        text.delete(emotion ? start : cursor - 1, cursor);
                    }
                    return;
                }
                String name = (String) item;
                StringBuilder content = new StringBuilder(text.toString()).insert(cursor, name);
                mEditText.setText(getEmotionContent(emotionType, content.toString()));
                mEditText.setSelection(cursor + name.length());
            }
        };
    }

    /**
     * 文字里的表情名字换成表情图片，大小同输入框的文字
     */
    private SpannableString getEmotionContent(int emotionType, String content) {
        SpannableString spannable = new SpannableString(content);
        int size = (int) mEditText.getTextSize() * 13 / 10;
        Matcher matcher = EMOTION_NAME.matcher(content);
        while (matcher.find()) {
            Integer imgRes = EmotionUtils.getImgByName(emotionType, matcher.group());
            if (imgRes != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), imgRes);
                if (bitmap != null) {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
                    spannable.setSpan(new ImageSpan(mContext, scaled), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
