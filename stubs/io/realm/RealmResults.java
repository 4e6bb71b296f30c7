// Stands in for Realm's io.realm.RealmResults: the objects a query found (the stored objects
// themselves), as they were when it ran.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** A copy sorted by the field; nulls come first in ascending order. */
    public RealmResults<E> sort(String fieldName, final Sort sortOrder) {
        if (objects.isEmpty()) return new RealmResults<>(new ArrayList<>(objects));
        final Field field = Realm.Store.field(objects.get(0).getClass(), fieldName);
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                Comparable x = (Comparable) Realm.Store.get(field, a);
                Comparable y = (Comparable) Realm.Store.get(field, b);
                int order = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return new RealmResults<>(sorted);
    }
}
