package com.ch999.topic.Model.iterface;

import com.ch999.topic.Model.CityData;

import io.realm.annotations.RealmModule;

/**
 * 专题模块的 Realm 模型（城市）
 */
@RealmModule(library = true, classes = {CityData.class})
public class Topicmodule {
}
