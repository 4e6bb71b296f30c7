package com.ch999.news.Model;

import io.realm.annotations.RealmModule;

/**
 * 头条模块（PrizeData 等）的 Realm 模型
 */
@RealmModule(allClasses = true, library = true)
public class NewsModule {
}
