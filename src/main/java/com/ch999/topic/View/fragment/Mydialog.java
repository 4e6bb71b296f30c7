/*
 * Thin Dialog subclass that only passes a context and a theme resource to the platform Dialog
 * constructor.
 */
package com.ch999.topic.View.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

public class Mydialog extends Dialog {

    public Mydialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

}
