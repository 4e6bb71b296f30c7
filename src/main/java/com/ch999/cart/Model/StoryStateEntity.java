package com.ch999.cart.Model;

/**
 * 门店的库存状态。
 */
public class StoryStateEntity {
}
