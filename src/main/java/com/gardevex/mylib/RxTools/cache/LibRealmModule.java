package com.gardevex.mylib.RxTools.cache;

import io.realm.annotations.RealmModule;

/**
 * 本库（CacheEntity）的 Realm 模型
 */
@RealmModule(allClasses = true, library = true)
public class LibRealmModule {
}
