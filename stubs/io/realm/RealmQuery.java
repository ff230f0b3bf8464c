// Stand-in for Realm Java's io.realm.RealmQuery (Realm's runtime is native-only): all stored objects of a class.
package io.realm;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Gives a fixed list in this stub; Realm's results update live.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, clazz);
        for (RealmModel object : realm.table(clazz)) results.add((E) object);
        return results;
    }
}
