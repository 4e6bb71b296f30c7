package com.ch999.product.Data;

import io.realm.annotations.RealmModule;

/**
 * 商品模块的 Realm 模型（搜索历史）
 */
@RealmModule(library = true, classes = {ProductSearchHistoryEntity.class})
public class ProductRealmModule {
}
