package com.ch999.product.Contract;

import com.ch999.product.Data.GoodsInfoApp;

/**
 * 机型演示界面：商品信息加载成功或失败
 */
public interface ShowPlayView {
    void onGoodsInfoSucc(GoodsInfoApp data);

    void onError(Exception e);
}
