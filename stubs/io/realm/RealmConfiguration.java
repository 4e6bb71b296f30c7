// Stands in for Realm's io.realm.RealmConfiguration: names the Realm (the store of objects that
// every instance opened with the same name in the same files directory shares).
package io.realm;

public class RealmConfiguration {
    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The in-memory Realm stores every RealmObject class, so the modules are not needed. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        /** The schema never changes while objects live only in memory: nothing to delete. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
