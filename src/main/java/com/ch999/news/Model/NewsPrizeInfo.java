package com.ch999.news.Model;

import android.content.Context;

import com.ch999.baseres.BaseAppliction;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * 本机点赞记录（PrizeData）的存取
 */
public class NewsPrizeInfo {

    private Realm mRealm;

    private NewsPrizeInfo(Context context) {
        mRealm = Realm.getInstance(BaseAppliction.getRealmConfigurationInstance());
    }

    public static NewsPrizeInfo getInstance(Context context) {
        return new NewsPrizeInfo(context);
    }

    public <E extends RealmObject> RealmResults<E> findAll(Class<E> clazz) {
        return mRealm.where(clazz).findAll();
    }

    public void save(final PrizeData data) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(data);
            }
        });
    }
}
