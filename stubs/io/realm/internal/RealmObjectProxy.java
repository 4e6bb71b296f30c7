// Stands in for Realm's io.realm.internal.RealmObjectProxy: the interface of the generated proxy
// classes. The in-memory Realm here makes no proxies, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
