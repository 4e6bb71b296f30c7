package com.ch999.order.widget.autolinktextview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字里的电话号码变成可点的链接，点击交给 AutoLinkOnClickListener
 */
public class AutoLinkTextView extends AppCompatTextView {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}|(\\d{3,4}-)?\\d{7,8}");
    private final List<AutoLinkMode> mModes = new ArrayList<>();
    private AutoLinkOnClickListener mListener;
    private int mPhoneModeColor = Color.BLUE;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... modes) {
        for (AutoLinkMode mode : modes) {
            mModes.add(mode);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setPhoneModeColor(int color) {
        mPhoneModeColor = color;
    }

    public void setSelectedStateColor(int color) {
        setHighlightColor(Color.argb(64, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || mModes == null || !mModes.contains(AutoLinkMode.MODE_PHONE)) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher m = PHONE.matcher(text);
        while (m.find()) {
            final String matched = m.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onAutoLinkTextClick(AutoLinkMode.MODE_PHONE, matched);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mPhoneModeColor);
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
