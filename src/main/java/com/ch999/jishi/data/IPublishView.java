/*
 * Adds these callbacks to BaseView; each hands over its result as an untyped Object to cast, two
 * add an int position and one adds a province flag.
 */
package com.ch999.jishi.data;

import com.ch999.baseres.BaseView;

public interface IPublishView extends BaseView {
    /**
     * 获取物品状态
     */
    void GetMySellerGetProduct(Object o);

    /**
     * 根据物品状态获取发布草稿
     */
    void GetfetchDraftList(Object o);

    /**
     * 获取发布草稿详细
     */
    void GetsellerDraftProduct(Object o,int pos);

    /**
     * 获取地区
     */
    void GetAreaList(Object o,boolean isProvince);

    /**
     * 上传图片
     */
    void UploadFiles(Object o,int pos);
}
