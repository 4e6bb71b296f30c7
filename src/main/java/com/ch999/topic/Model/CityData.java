/*
 * Realm-managed record that stores a city name and a date string against a numeric city id.
 */
package com.ch999.topic.Model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class CityData extends RealmObject {
    private String date;
    /**
     * Primary key, so Realm allows only one stored CityData for each cityId.
     */
    @PrimaryKey
    private int cityId;
    private String CityName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
