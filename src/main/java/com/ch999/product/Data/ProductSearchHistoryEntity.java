/*
 * Stores one search history record in Realm keyed by searchTime, so two saves with the same time
 * string become one row; SORT_KEY names that field for sorted queries.
 */
package com.ch999.product.Data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProductSearchHistoryEntity extends RealmObject {

    @PrimaryKey
    private  String searchTime;

    private  String searchKey;

    public  static   final  String SORT_KEY="searchTime";

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }
}
