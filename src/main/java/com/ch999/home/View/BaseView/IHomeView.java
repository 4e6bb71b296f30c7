package com.ch999.home.View.BaseView;

/**
 * Describe: IHomeView
 */
public interface IHomeView {
    /**
     * 请求成功的数据
     * @param header 首字节状态码
     * @param isCache 是否缓存数据
     * @param object 请求回调
     */
    void onSucc(int header, boolean isCache, Object object);

    /***
     * 请求失败
     * @param header 首字节状态码
     * @param ex 错误信息
     */
    void onFail(int header, String ex);
}
