/*
 * Holds the fixed rows a query found, unlike Realm's results, which update as the data changes.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmResults: the rows a query found when it ran.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Long> rowIds;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<Long> rowIds, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.rowIds = rowIds;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first(E defaultValue) {
        return objects.isEmpty() ? defaultValue : objects.get(0);
    }

    public boolean deleteAllFromRealm() {
        realm.store.delete(clazz, rowIds);
        boolean deleted = !objects.isEmpty();
        rowIds.clear();
        objects.clear();
        return deleted;
    }
}
