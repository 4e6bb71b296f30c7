/*
 * Persists a cart basket's checked and default-selected flags as a Realm object, so a saved
 * selection state can be compared with a later one; each field has a plain getter and setter.
 */
package com.ch999.cart.Model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * 此类目的为对购物车数据的选择状态进行对比
 */
public class CartCheckedStateData extends RealmObject {
    private int basketId;
    private boolean checked;
    private boolean defaultSelected;
    /**
     * Realm does not store this field, so id lives only on the Java instance and is not saved or
     * restored with basketId, checked and defaultSelected.
     */
    @Ignore
    private int id;

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public int getBasketId() {
        return basketId;
    }

    public void setBasketId(int basketId) {
        this.basketId = basketId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
