/*
 * At application start, initialises Realm and stores in the inherited mRealmConfigurationInstance
 * a configuration for the "pririlix.realm" file built from BaseRealmModule. Realm.init runs before
 * the builder, and the database is deleted whenever a migration would be needed.
 */
package com.ch999.contacts;

import com.ch999.baseres.BaseAppliction;
import com.ch999.util.BaseRealmModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ContactsApplicaiton extends BaseAppliction{
    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(getApplicationContext());
        mRealmConfigurationInstance = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()//需要迁移时删除旧数据库
                .name("pririlix.realm")//定制realm名字
                .modules(new BaseRealmModule())
                .build();
    }
}
