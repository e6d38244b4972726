// Stand-in for Realm Java (io.realm:realm-android-library): Realm, here an in-memory object store.
// Each Realm file (configuration path) has one store shared by all instances: per model class the
// stored ("managed") objects in insertion order. Queries hand out the stored objects themselves,
// copyFromRealm hands out detached deep copies. A new application object passed to init (a new
// process) starts with empty stores.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Unlike Realm, instances here are not tied to a thread, and getDefaultInstance hands out a new
 * instance on each call rather than a cached, reference-counted one per thread.
 */
public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Map<Class<?>, List<RealmModel>>> stores = new HashMap<>();

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<RealmModel>> store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Map<Class<?>, List<RealmModel>> store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext != applicationContext) {
            stores.clear();
            applicationContext = appContext;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Map<Class<?>, List<RealmModel>> store = stores.get(defaultConfiguration.getPath());
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(defaultConfiguration.getPath(), store);
        }
        return new Realm(defaultConfiguration, store);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        inTransaction = true;
    }

    /**
     * Writes reach the shared store at once, before commit, and every instance on the same path
     * sees them; commit only ends the transaction, with nothing to publish or roll back, where
     * Realm shows writes to other instances only after commit.
     */
    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed: the Realm is not in a write transaction.");
        }
        inTransaction = false;
    }

    @Override
    public void close() {
        inTransaction = false;
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        checkNotNull(object);
        synchronized (store) {
            if (isManaged(object)) {
                return object;
            }
            E managed = deepCopy(object, new IdentityHashMap<>());
            // This appends even when a stored object has the same primary key, where Realm's
            // copyToRealm throws on a duplicate key.
            table(object.getClass()).add(managed);
            return managed;
        }
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    /** Updates the stored object with the same {@code id} field value in place, else adds a copy. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        checkNotNull(object);
        synchronized (store) {
            if (isManaged(object)) {
                return object;
            }
            // The match is by a field named id, with no @PrimaryKey check; Realm instead uses the
            // primary key field and throws IllegalArgumentException for a class without one, while
            // here such a class is simply added as a new copy.
            Field idField = findField(object.getClass(), "id");
            if (idField != null) {
                Object id = read(idField, object);
                for (RealmModel stored : table(object.getClass())) {
                    if (Objects.equals(read(idField, stored), id)) {
                        copyFields(object, stored, new IdentityHashMap<>());
                        @SuppressWarnings("unchecked") E updated = (E) stored;
                        return updated;
                    }
                }
            }
            return copyToRealm(object);
        }
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        synchronized (store) {
            if (realmObject == null || !isManaged(realmObject)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return deepCopy(realmObject, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(copyFromRealm(realmObject));
        }
        return copies;
    }

    // ---- used by RealmQuery and RealmResults

    <E extends RealmModel> List<E> findAll(Class<E> clazz) {
        checkOpen();
        synchronized (store) {
            List<E> rows = new ArrayList<>();
            for (RealmModel stored : table(clazz)) {
                rows.add(clazz.cast(stored));
            }
            return rows;
        }
    }

    void removeManaged(Object managed) {
        checkWrite();
        synchronized (store) {
            List<RealmModel> table = table(managed.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == managed) {
                    table.remove(i);
                    return;
                }
            }
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = store.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.put(clazz, table);
        }
        return table;
    }

    private boolean isManaged(Object object) {
        for (RealmModel stored : table(object.getClass())) {
            if (stored == object) {
                return true;
            }
        }
        return false;
    }

    private static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T deepCopy(T source, Map<Object, Object> copies) {
        if (source == null) {
            return null;
        }
        if (copies.containsKey(source)) {
            return (T) copies.get(source);
        }
        if (source instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            copies.put(source, list);
            for (Object element : (RealmList<?>) source) {
                list.add(deepCopy(element, copies));
            }
            return (T) list;
        }
        if (!(source instanceof RealmModel)) {
            return source;
        }
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(source, copy);
            copyFields(source, copy, copies);
            return (T) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(source.getClass().getName() + " needs a no-argument constructor", e);
        }
    }

    private static void copyFields(Object from, Object to, Map<Object, Object> copies) {
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Transient and @Ignore fields are copied here too, where Realm neither stores nor
                // copies them.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, deepCopy(field.get(from), copies));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
