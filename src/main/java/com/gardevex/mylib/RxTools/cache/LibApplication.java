/*
 * Application base class that installs multidex while the base context is attached and keeps a
 * static Realm configuration slot for subclasses.
 */
package com.gardevex.mylib.RxTools.cache;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import io.realm.RealmConfiguration;

public class LibApplication extends MultiDexApplication {
    protected static RealmConfiguration mRealmConfigurationInstance;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);    //64K限制的配置
    }
}
