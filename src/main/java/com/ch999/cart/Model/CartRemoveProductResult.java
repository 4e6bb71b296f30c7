package com.ch999.cart.Model;

/**
 * 移除购物车商品的结果。
 */
public class CartRemoveProductResult {
}
