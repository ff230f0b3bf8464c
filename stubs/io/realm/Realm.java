// Stand-in for Realm Java's io.realm.Realm (Realm's runtime is native-only): each configuration names an
// in-memory store of objects by class, changed only inside transactions; a cancelled transaction restores it.
// Objects are kept as given (unmanaged); an object whose class has a @PrimaryKey field replaces the stored one
// with the same key on copyToRealmOrUpdate.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {
    private static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private Map<Class<?>, List<RealmModel>> snapshot;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // A new Realm comes back on each call, where Realm Java hands out one reference-counted
        // instance per thread.
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    List<RealmModel> table(Class<?> clazz) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(configuration.getRealmFileName(), name -> new HashMap<>())
                    .computeIfAbsent(clazz, c -> new ArrayList<>());
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isInTransaction() {
        return snapshot != null;
    }

    void checkInTransaction() {
        if (snapshot == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * A second call inside a transaction just retakes the snapshot here, and no write lock is
     * held, where Realm Java throws IllegalStateException and blocks other writers.
     */
    public void beginTransaction() {
        synchronized (STORES) {
            Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
            STORES.computeIfAbsent(configuration.getRealmFileName(), name -> new HashMap<>())
                    .forEach((clazz, objects) -> copy.put(clazz, new ArrayList<>(objects)));
            snapshot = copy;
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (STORES) {
            STORES.put(configuration.getRealmFileName(), snapshot);
        }
        snapshot = null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        // The given object itself is stored and returned with no duplicate-key check, where Realm
        // Java stores a managed copy and throws on a repeated primary key.
        table(object.getClass()).add(object);
        return object;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key == null) throw new IllegalArgumentException(object.getClass() + " has no primary key.");
        List<RealmModel> table = table(object.getClass());
        table.removeIf(stored -> Objects.equals(value(key, stored), value(key, object)));
        table.add(object);
        return object;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    private static Object value(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
