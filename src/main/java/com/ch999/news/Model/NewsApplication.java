/*
 * Sets up this app's Realm storage as a single named database built from the news module and the
 * shared base module.
 */
package com.ch999.news.Model;

import com.ch999.baseres.BaseAppliction;
import com.ch999.util.BaseRealmModule;

import io.realm.RealmConfiguration;

public class NewsApplication extends BaseAppliction {
    @Override
    public void onCreate() {
        super.onCreate();

        // When either module's schema changes, stored data is deleted rather than migrated.
        mRealmConfigurationInstance = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name("pririlix.realm")
                .modules(new NewsModule(), new BaseRealmModule()).build();
    }
}
