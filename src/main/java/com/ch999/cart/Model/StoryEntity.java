package com.ch999.cart.Model;

/**
 * 门店库存地址。
 */
public class StoryEntity {
}
