package com.ch999.cart.Model;

/**
 * 给购物车商品设置服务的结果。
 */
public class CartSetServiceData {
}
