package com.ch999.cart.Model;

/**
 * 省市区三级数据，与 com.ch999.commonModel.CitySelData 同一结构。
 */
public class CitySelData extends com.ch999.commonModel.CitySelData {
}
