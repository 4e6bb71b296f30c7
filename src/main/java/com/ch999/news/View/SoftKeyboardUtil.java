package com.ch999.news.View;

import com.gardevex.mylib.utils.KeyboardUtil;

/**
 * 软键盘弹出、收起监听（即 KeyboardUtil）
 */
public class SoftKeyboardUtil extends KeyboardUtil {
}
