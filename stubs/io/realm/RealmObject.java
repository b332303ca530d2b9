/*
 * Stand-in for Realm's RealmObject (see Realm.java): the base of the stored model classes. A copy
 * made by Realm.copyToRealm, or read from the file, knows its Realm and can remove itself.
 */
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    public void removeFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Only objects stored in a Realm can be removed");
        }
        realm.remove(this);
        realm = null;
    }
}
