/*
 * Wraps one Realm per thread, opened from ProductApplication's shared configuration, and runs
 * writes, sorted queries and deletes on it. Call getInstance on the thread that uses the result,
 * since a ThreadLocal gives each thread its own object and Realm.
 */
package com.ch999.product.Data;

import com.ch999.product.ProductApplication;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

public class ProductRealmOperation {
    private static final ThreadLocal<ProductRealmOperation> sInstances = new ThreadLocal<ProductRealmOperation>();

    private Realm mDefaultRealm;

    private ProductRealmOperation() {
        mDefaultRealm = Realm.getInstance(ProductApplication.getRealmConfigurationInstance());
    }

    /**
     * Returns one object per thread, and it keeps a single Realm open from the shared
     * configuration.
     */
    public static ProductRealmOperation getInstance() {
        ProductRealmOperation operation = sInstances.get();
        // A closed Realm makes the cached object unusable, so a fresh one opens a new Realm and
        // replaces it for this thread.
        if (operation == null || operation.mDefaultRealm.isClosed()) {
            operation = new ProductRealmOperation();
            sInstances.set(operation);
        }
        return operation;
    }


    /**
     * copyToRealmOrUpdate matches by primary key: saving a ProductSearchHistoryEntity whose
     * searchTime already exists overwrites that row. update does the same.
     */
    public <T extends RealmObject> void save(final T realmObject) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(realmObject);
            }
        });
    }


    public <T extends RealmObject> void update(final T realmObject) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.copyToRealmOrUpdate(realmObject);
            }
        });
    }


    public <T extends RealmObject> RealmResults<T> findAll(Class<T> clazz, String sortKey, Sort sort) {
        // Sorting is on the named field; for String fields such as searchTime the order is by
        // characters, so "10" comes before "9" ascending.
        return mDefaultRealm.where(clazz).findAllSorted(sortKey, sort);
    }

    public <T extends RealmObject> void clearTable(final Class<T> tableName) {
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mDefaultRealm.delete(tableName);//每次都会清除本表
            }
        });
    }

    public void deleteSearchHistoryFromTable(final String value) {
        final RealmResults<ProductSearchHistoryEntity> results = mDefaultRealm.where(ProductSearchHistoryEntity.class).findAll();
        mDefaultRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (ProductSearchHistoryEntity obj : results) {
                    // Every record whose key equals value exactly is removed, so one key saved at
                    // several times is cleared in one call.
                    if (obj.getSearchKey().equals(value))
                        obj.deleteFromRealm();
                }
            }
        });
    }
}
