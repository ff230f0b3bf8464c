// Stand-in for Realm Java's io.realm.RealmModel (Realm's runtime is native-only): the marker of a stored class.
package io.realm;

public interface RealmModel {
}
