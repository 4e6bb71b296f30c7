package com.ch999.finance.data;

import com.ch999.commonModel.ShopInfoData;

/**
 * 附近的门店（门店信息的一条）
 */
public class NearShopData extends ShopInfoData.DataBean {
}
