package com.ch999.util;

import io.realm.annotations.RealmModule;

/**
 * 基础模块（BaseData 等）的 Realm 模型
 */
@RealmModule(allClasses = true, library = true)
public class BaseRealmModule {
}
