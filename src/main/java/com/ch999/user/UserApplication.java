/*
 * Replaces the inherited Realm configuration once the base application has initialized.
 */
package com.ch999.user;

import com.ch999.baseres.BaseAppliction;

import io.realm.RealmConfiguration;

public class UserApplication extends BaseAppliction {
    @Override
    public void onCreate(){
        super.onCreate();
        // Uses store.realm, and deletes it instead of migrating when the schema changes.
        mRealmConfigurationInstance = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name("store.realm")
                .build();
    }
}
