package com.ch999.news.Model;

import io.realm.annotations.RealmModule;

/**
 * 资讯模块的 Realm 模型
 */
@RealmModule(library = true, classes = {PrizeData.class})
public class NewsModule {
}
