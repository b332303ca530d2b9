/*
 * Stand-in for Realm's RealmResults (see Realm.java): a live view that runs its query again on
 * every access, so it follows later commits.
 */
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final String fieldName;
    private final Object value;

    RealmResults(Realm realm, Class<E> clazz, String fieldName, Object value) {
        this.realm = realm;
        this.clazz = clazz;
        this.fieldName = fieldName;
        this.value = value;
    }

    @Override
    public E get(int index) {
        return realm.find(clazz, fieldName, value).get(index);
    }

    @Override
    public int size() {
        return realm.find(clazz, fieldName, value).size();
    }

    public E first() {
        return get(0);
    }
}
