package com.ch999.topic;

import android.content.Context;

import com.ch999.baseres.BaseAppliction;
import com.ch999.topic.Model.CityData;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

/**
 * 最近选过的城市（CityData）的存取
 */
public class TopicNearInfo {

    private Realm mRealm;

    private TopicNearInfo(Context context) {
        mRealm = Realm.getInstance(BaseAppliction.getRealmConfigurationInstance());
    }

    public static TopicNearInfo getInstance(Context context) {
        return new TopicNearInfo(context);
    }

    public <E extends RealmObject> RealmResults<E> findAll(Class<E> clazz) {
        return mRealm.where(clazz).findAll();
    }

    public CityData findExist(int cityId) {
        return mRealm.where(CityData.class).equalTo("cityId", cityId).findFirst();
    }

    public void save(final CityData data) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(data);
            }
        });
    }

    public void deletCity(final CityData data) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                data.deleteFromRealm();
            }
        });
    }
}
