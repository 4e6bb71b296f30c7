// Stands in for Realm's io.realm.RealmQuery: conditions on the fields of one model class, joined
// by AND, with or() starting an alternative (a AND b OR c AND d, as in Realm).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean test(Object value);
    }

    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<List<Field>> fields = new ArrayList<>();
    private final List<List<Condition>> conditions = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        or();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, String.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, Number.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, Number.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return add(fieldName, Number.class, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, Boolean.class, value);
    }

    public RealmQuery<E> lessThan(String fieldName, final long value) {
        return add(fieldName, Number.class, new Condition() {
            @Override
            public boolean test(Object stored) {
                return stored != null && ((Number) stored).doubleValue() < value;
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, final String value) {
        return add(fieldName, String.class, new Condition() {
            @Override
            public boolean test(Object stored) {
                return stored != null && ((String) stored).contains(value);
            }
        });
    }

    public RealmQuery<E> or() {
        fields.add(new ArrayList<Field>());
        conditions.add(new ArrayList<Condition>());
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : store.snapshot(clazz)) {
            if (matches(object)) found.add(clazz.cast(object));
        }
        return new RealmResults<>(found);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    /** The first object found, or null. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private boolean matches(Object object) {
        for (int i = 0; i < conditions.size(); i++) {
            boolean all = true;
            for (int j = 0; all && j < conditions.get(i).size(); j++) {
                all = conditions.get(i).get(j).test(Realm.Store.get(fields.get(i).get(j), object));
            }
            if (all) return true;
        }
        return false;
    }

    private RealmQuery<E> add(String fieldName, Class<?> kind, final Object value) {
        return add(fieldName, kind, new Condition() {
            @Override
            public boolean test(Object stored) {
                if (stored instanceof Number && value instanceof Number) {
                    return ((Number) stored).doubleValue() == ((Number) value).doubleValue();
                }
                return stored == null ? value == null : stored.equals(value);
            }
        });
    }

    private RealmQuery<E> add(String fieldName, Class<?> kind, Condition condition) {
        Field field = Realm.Store.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean fits = kind == Number.class
                ? Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class && type != char.class)
                : kind == Boolean.class ? type == boolean.class || type == Boolean.class : type == kind;
        if (!fits) throw new IllegalArgumentException("Field '" + fieldName + "' is a " + type.getSimpleName());
        fields.get(fields.size() - 1).add(field);
        conditions.get(conditions.size() - 1).add(condition);
        return this;
    }
}
