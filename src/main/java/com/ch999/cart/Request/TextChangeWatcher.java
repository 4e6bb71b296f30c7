package com.ch999.cart.Request;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需处理 onTextChanged 的 TextWatcher。
 */
public abstract class TextChangeWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
