package com.ch999.order.widget.autolinktextview;

/**
 * 自动识别的链接类型
 */
public enum AutoLinkMode {
    MODE_PHONE
}
