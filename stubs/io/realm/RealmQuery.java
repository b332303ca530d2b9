/*
 * Stand-in for Realm's RealmQuery (see Realm.java): one equality condition on a field.
 */
package io.realm;

/**
 * A second call replaces the condition; Realm would AND them.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private String fieldName;
    private Object value;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, fieldName, value);
    }
}
