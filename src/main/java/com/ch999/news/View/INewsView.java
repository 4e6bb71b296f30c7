package com.ch999.news.View;

import com.ch999.news.Model.HNewsData;

/**
 * onSucc receives page 0 and replaces content; onSuccMore receives later pages.
 */
public interface INewsView {

    /**
     * 请求成功刷新
     * @param data
     */
    void onSucc(HNewsData data);

    /**
     * 请求成功加载
     * @param data
     */
    void onSuccMore(HNewsData data);


}
