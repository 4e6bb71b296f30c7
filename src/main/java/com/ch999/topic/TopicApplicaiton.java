/*
 * After the base application setup, stores a Realm configuration for the named file with the
 * Topicmodule and BaseRealmModule schemas; any schema change deletes the file instead of migrating
 * it.
 */
package com.ch999.topic;

import com.ch999.baseres.BaseAppliction;
import com.ch999.topic.Model.iterface.Topicmodule;
import com.ch999.util.BaseRealmModule;

import io.realm.RealmConfiguration;

public class TopicApplicaiton extends BaseAppliction{

    @Override
    public void onCreate() {
        super.onCreate();
        mRealmConfigurationInstance = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .name("pririlix.realm")
                .modules(new Topicmodule(),new BaseRealmModule())
                .build();
    }
}
