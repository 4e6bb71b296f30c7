// Stands in for Realm's io.realm.RealmObject: the base of the stored model classes. An object
// that a Realm returns is the stored one itself (changes to it inside a transaction are stored);
// deleteFromRealm removes it.
package io.realm;

public abstract class RealmObject {
    transient Realm.Store realm$store;

    public final void deleteFromRealm() {
        if (realm$store == null) throw new IllegalStateException("Object malformed: not managed by a Realm");
        realm$store.remove(this);
    }
}
