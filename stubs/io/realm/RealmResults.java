// Stand-in for Realm Java's io.realm.RealmResults (Realm's runtime is native-only): the objects a query found.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Deletes these objects from the store; only inside a transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean changed = realm.table(clazz).removeIf(stored -> stream().anyMatch(found -> found == stored));
        clear();
        return changed;
    }
}
