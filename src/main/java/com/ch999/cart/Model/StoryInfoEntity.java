/*
 * Holds two lists of CartConfirmOrderEntity.StoreBean entries, all stores and nearby stores, each
 * with a plain getter and setter; either list is null until set.
 */
package com.ch999.cart.Model;

import java.util.List;

public class StoryInfoEntity {
    private List<CartConfirmOrderEntity.StoreBean> allStore;
    private List<CartConfirmOrderEntity.StoreBean> nearStore;

    public List<CartConfirmOrderEntity.StoreBean> getAllStore() {
        return allStore;
    }

    public void setAllStore(List<CartConfirmOrderEntity.StoreBean> allStore) {
        this.allStore = allStore;
    }

    public List<CartConfirmOrderEntity.StoreBean> getNearStore() {
        return nearStore;
    }

    public void setNearStore(List<CartConfirmOrderEntity.StoreBean> nearStore) {
        this.nearStore = nearStore;
    }
}
