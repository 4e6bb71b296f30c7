/*
 * Application for the product module that sets the shared Realm configuration after base startup.
 */
package com.ch999.product;

import com.ch999.baseres.BaseAppliction;

import io.realm.RealmConfiguration;

public class ProductApplication extends BaseAppliction {
    @Override
    public void onCreate() {
        super.onCreate();
        // deleteRealmIfMigrationNeeded drops the local database whenever the schema changes, so
        // cached data is lost rather than migrated.
        mRealmConfigurationInstance = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().name("pririlix.realm").build();
    }
}
