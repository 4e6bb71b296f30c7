package com.ch999.payment.Model.bean;

/**
 * 订单支付信息（GetOrderPayInfo 的 data）
 */
public class OrderPayInfo {
}
