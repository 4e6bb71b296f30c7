/*
 * View callbacks, extending BaseView, that receive two results as untyped Object values.
 */
package com.ch999.jishi.model;

import com.ch999.baseres.BaseView;

public interface IQiuGouView extends BaseView {
    void GetQiuGouFrontpageInfo(Object data);
    void GetQiuGouInfo(Object data);
}
