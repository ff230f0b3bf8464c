// Stand-in for Realm Java's io.realm.RealmList (Realm's runtime is native-only): an unmanaged list kept in memory.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
