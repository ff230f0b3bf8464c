// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy (Realm's runtime is native-only): the interface of
// the managed subclasses Realm generates. Objects here stay unmanaged, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
