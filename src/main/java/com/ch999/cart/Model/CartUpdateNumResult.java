package com.ch999.cart.Model;

/**
 * 修改购物车商品数量的结果。
 */
public class CartUpdateNumResult {
}
