/*
 * Keeps each cart product's checked and default-selected flags in the default Realm, keyed by
 * basketId, so they can be stored, looked up, changed and removed. getInstance returns a new
 * object that opens the default Realm, and every write runs inside executeTransaction on that
 * instance. saveAllCartsState closes the Realm when it finishes, so later calls need a new
 * instance; otherwise callers release it with closeRealm.
 */
package com.ch999.cart.Utils;

import com.ch999.cart.Model.CartCheckedStateData;
import com.ch999.cart.Model.CartListData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CartCheckedStateRealmOperation {

    /**
     * Opened in the constructor and shared by every method until it is closed.
     */
    private Realm mCheckStateRealm;

    public static CartCheckedStateRealmOperation getInstance() {
        return new CartCheckedStateRealmOperation();
    }

    private CartCheckedStateRealmOperation() {
        mCheckStateRealm = Realm.getDefaultInstance();
    }

    /**
     * True when the store holds no state rows.
     */
    public boolean isNull(){
        return getAllCartsState() == null || getAllCartsState().size() == 0;
    }

    /**
     * Writes one new row per product across all carts, copying basketId and both flags; an empty
     * list writes nothing.
     */
    public void saveAllCartsState(final List<CartListData.CartBean> stateDatas) {
        mCheckStateRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (CartListData.CartBean entity : stateDatas) {
                    for (CartListData.CartBean.ProductBean productBean : entity.getProduct()) {
                        CartCheckedStateData data = new CartCheckedStateData();
                        data.setBasketId(productBean.getBasketId());
                        data.setDefaultSelected(productBean.isDefaultSelected());
                        data.setChecked(productBean.isChecked());
                        productBean.getBasketId();
                        mCheckStateRealm.copyToRealm(data);
                    }
                }
            }
        });
        mCheckStateRealm.close();
    }

    /**
     * Copies every stored row into a plain list; the rows stay live Realm objects and can only be
     * read while the Realm is open.
     */
    public List<CartCheckedStateData> getAllCartsState() {
        List<CartCheckedStateData> result = new ArrayList<>();
        RealmResults<CartCheckedStateData> list = mCheckStateRealm.where(CartCheckedStateData.class).findAll();
        for (CartCheckedStateData data : list) {
            result.add(data);
        }
        return result;
    }

    /**
     * Returns the first row with this basketId, or null when none exists.
     */
    public CartCheckedStateData getItem(int basketId) {
        return mCheckStateRealm.where(CartCheckedStateData.class).equalTo("basketId", basketId).findFirst();
    }

    /**
     * Sets defaultSelected on the row with this basketId; if no row matches, nothing changes.
     */
    public void updateState(final int basketId, final boolean state) {
        mCheckStateRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CartCheckedStateData myPuppy = mCheckStateRealm.where(CartCheckedStateData.class)
                        .equalTo("basketId", basketId)
                        .findFirst();
                if (myPuppy == null) {
                    return;
                }
                myPuppy.setDefaultSelected(state);
                mCheckStateRealm.copyToRealm(myPuppy);
            }
        });
    }

    /**
     * Works like updateState, but sets the checked flag instead.
     */
    public void updateCheckState(final int basketId, final boolean state) {
        mCheckStateRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CartCheckedStateData myPuppy = mCheckStateRealm.where(CartCheckedStateData.class)
                        .equalTo("basketId", basketId)
                        .findFirst();
                if (myPuppy == null) {
                    return;
                }
                myPuppy.setChecked(state);
                mCheckStateRealm.copyToRealm(myPuppy);
            }
        });
    }

    /**
     * Inserts a new row built from a single product's basketId and flags.
     */
    public void setItem(final CartListData.CartBean.ProductBean data) {
        mCheckStateRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CartCheckedStateData stateData = new CartCheckedStateData();
                stateData.setBasketId(data.getBasketId());
                stateData.setDefaultSelected(data.isDefaultSelected());
                stateData.setChecked(data.isChecked());
                mCheckStateRealm.copyToRealm(stateData);
            }
        });
    }

    /**
     * Removes the row for basketId if it is present; an id with no row does nothing.
     */
    public void deleteItem(final int basketId) {
        mCheckStateRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CartCheckedStateData deleteData = mCheckStateRealm.where(CartCheckedStateData.class).equalTo("basketId", basketId).findFirst();
                if (deleteData != null) {
                    deleteData.deleteFromRealm();
                }
            }
        });
    }

    /**
     * Clears every object in this Realm, not only the state rows.
     */
    public void deleteAll() {
        mCheckStateRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mCheckStateRealm.deleteAll();
            }
        });
    }

    /**
     * Releases the Realm opened by the constructor.
     */
    public void closeRealm(){
        mCheckStateRealm.close();
    }

}
