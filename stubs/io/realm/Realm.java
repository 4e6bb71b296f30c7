// Stands in for Realm (io.realm, the old Java API): objects kept in memory, one store per
// configuration name and files directory, shared by every instance opened on it; writes inside
// transactions, queries through where(). Realm's own engine is native Android code that cannot
// run here.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String name = configuration.getRealmFileName();
        String path = applicationContext == null ? name : new File(applicationContext.getFilesDir(), name).getPath();
        Store store = stores.get(path);
        if (store == null) {
            store = new Store();
            stores.put(path, store);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        store.end(true);
    }

    public void cancelTransaction() {
        store.end(false);
    }

    /** Runs the transaction and commits it; if it throws, nothing it added or deleted stays. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * Commits the transaction at once (the store is in memory); onSuccess follows on the calling
     * thread's looper, as with Realm.
     */
    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess) {
        if (Looper.myLooper() == null) throw new IllegalStateException("Async transactions need a Looper thread");
        executeTransaction(transaction);
        if (onSuccess != null) {
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onSuccess.onSuccess();
                }
            });
        }
    }

    /** Stores a copy of the object (or returns it if it is stored already); the copy is returned. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        if (object.realm$store == store) return object;
        Field key = Store.primaryKey(object.getClass());
        if (key != null && store.find(object.getClass(), key, Store.get(key, object)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + Store.get(key, object));
        }
        return store.add(Store.copy(object, null));
    }

    /** Like copyToRealm, but an object stored with the same primary key is overwritten. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object.realm$store == store) return object;
        Field key = Store.primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key defined");
        }
        @SuppressWarnings("unchecked")
        E stored = (E) store.find(object.getClass(), key, Store.get(key, object));
        if (stored == null) return store.add(Store.copy(object, null));
        store.checkWrite();
        return Store.copy(object, stored);
    }

    /** A copy of a stored object that is not kept in the Realm. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        return Store.copy(object, null);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        store.clear(clazz);
    }

    public void deleteAll() {
        checkOpen();
        store.clear(null);
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    /** The objects of one Realm, by class. */
    static class Store {
        private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        private Map<Class<?>, List<RealmObject>> before; // the tables when the transaction began
        private Thread writer;
        private int depth;

        synchronized void begin() {
            while (writer != null && writer != Thread.currentThread()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (writer != null) throw new IllegalStateException("The Realm is already in a write transaction");
            writer = Thread.currentThread();
            before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                before.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }

        synchronized void end(boolean commit) {
            if (writer != Thread.currentThread()) throw new IllegalStateException("Not in a write transaction");
            if (!commit) {
                for (List<RealmObject> table : tables.values()) {
                    for (RealmObject object : table) object.realm$store = null;
                }
                tables.clear();
                for (Map.Entry<Class<?>, List<RealmObject>> table : before.entrySet()) {
                    for (RealmObject object : table.getValue()) object.realm$store = this;
                    tables.put(table.getKey(), table.getValue());
                }
            }
            before = null;
            writer = null;
            notifyAll();
        }

        void checkWrite() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized <E extends RealmObject> E add(E object) {
            checkWrite();
            table(object.getClass()).add(object);
            object.realm$store = this;
            return object;
        }

        synchronized void remove(RealmObject object) {
            checkWrite();
            table(object.getClass()).remove(object);
            object.realm$store = null;
        }

        synchronized void clear(Class<?> clazz) {
            checkWrite();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                if (clazz != null && table.getKey() != clazz) continue;
                for (RealmObject object : table.getValue()) object.realm$store = null;
                table.getValue().clear();
            }
        }

        synchronized List<RealmObject> snapshot(Class<?> clazz) {
            return new ArrayList<>(table(clazz));
        }

        synchronized RealmObject find(Class<?> clazz, Field key, Object value) {
            for (RealmObject object : table(clazz)) {
                Object stored = get(key, object);
                if (stored == null ? value == null : stored.equals(value)) return object;
            }
            return null;
        }

        private List<RealmObject> table(Class<?> clazz) {
            List<RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        /** The stored fields of a model class: its own and its superclasses' up to RealmObject. */
        static List<Field> fields(Class<?> clazz) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        }

        static Field field(Class<?> clazz, String name) {
            for (Field field : fields(clazz)) {
                if (field.getName().equals(name)) return field;
            }
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
        }

        static Field primaryKey(Class<?> clazz) {
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(PrimaryKey.class)) return field;
            }
            return null;
        }

        static Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Copies the stored fields of from into into (a new instance when into is null). */
        @SuppressWarnings("unchecked")
        static <E extends RealmObject> E copy(E from, E into) {
            try {
                if (into == null) {
                    Constructor<?> constructor = from.getClass().getDeclaredConstructor();
                    constructor.setAccessible(true);
                    into = (E) constructor.newInstance();
                }
                for (Field field : fields(from.getClass())) field.set(into, field.get(from));
                return into;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(from.getClass().getName() + " needs a no-argument constructor", e);
            }
        }
    }
}
