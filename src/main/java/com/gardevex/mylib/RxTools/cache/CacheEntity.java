/*
 * Realm-stored cache record keyed by a unique string key, holding a string value plus two further
 * string fields, cla and version, all exposed only through plain getters and setters.
 */
package com.gardevex.mylib.RxTools.cache;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CacheEntity extends RealmObject {
    /**
     * Realm primary key, so each stored entity needs a distinct key.
     */
    @PrimaryKey
    private String key;
    private String value;
    private String cla;
    private String version;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCla() {
        return cla;
    }

    public void setCla(String cla) {
        this.cla = cla;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
