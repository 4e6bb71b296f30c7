/*
 * Realm-stored record pairing a string prize id with two int ids. The string id is the primary
 * key, so Realm keeps at most one object per prize id.
 */
package com.ch999.news.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class PrizeData extends RealmObject{
    /**
     * Realm's copyToRealm throws on a duplicate key, while copyToRealmOrUpdate replaces the
     * existing object.
     */
    @PrimaryKey
    private String mPrizeId;
    private int mId;
    private int mNewsId;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getmNewsId() {
        return mNewsId;
    }

    public void setmNewsId(int mNewsId) {
        this.mNewsId = mNewsId;
    }

    public String getmPrizeId() {
        return mPrizeId;
    }

    public void setmPrizeId(String mPrizeId) {
        this.mPrizeId = mPrizeId;
    }
}
