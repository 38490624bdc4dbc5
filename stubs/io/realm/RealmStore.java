package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Part of the in-memory Realm stand-in: the objects of one Realm file, as rows per model class.
 * One thread at a time writes, in a transaction on a working copy that commit publishes and cancel
 * drops; other threads read the last committed state. Rows hold detached copies, so a caller's
 * object never changes the store. A model's fields are its columns: the fields that have a
 * realmGet$ accessor, or all fields of a model without accessors. A model with a primary key is
 * upserted by it; the key is the model's PRIMARY_KEY constant or, since the models lost their
 * {@code @PrimaryKey} annotations, the field named in KEYS. Other models are inserted. As in Realm,
 * a link to a model with a key refers to its row: reading follows it to the current row.
 */
final class RealmStore {
    private static final Map<String, String> KEYS = Map.of(
            "com.alvitor.app.sync.module.realmModels.SyncTask", "id",
            "com.alvitor.app.sync.module.realmModels.SyncHeader", "id",
            "com.alvitor.app.sync.module.realmModels.SyncAttribute", "name",
            "com.alvitor.library.imagestorage.realmModels.ImageStorage", "referenceId",
            "com.peltarix.locationPing.realmModel.LocationSyncTask", "id",
            "com.peltarix.locationPing.realmModel.LocationSyncAttribute", "name",
            "com.alvitor.logistics.taskengine.storage.model.UseCaseNode", "primaryId");
    private static final Map<String, RealmStore> STORES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ROW = new AtomicLong();

    private final ReentrantLock writeLock = new ReentrantLock();
    private volatile Map<Class<?>, Map<Long, Object>> committed = new HashMap<>();
    private Map<Class<?>, Map<Long, Object>> working;

    static RealmStore of(String path) {
        return STORES.computeIfAbsent(path, p -> new RealmStore());
    }

    static void remove(String path) {
        STORES.remove(path);
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        working = copyTables(committed);
    }

    void commit() {
        checkInTransaction();
        committed = working;
        working = null;
        writeLock.unlock();
    }

    void cancel() {
        checkInTransaction();
        working = null;
        writeLock.unlock();
    }

    void copyTo(RealmStore target) {
        target.committed = copyTables(view());
    }

    /** The rows of a class as this thread sees them. */
    Map<Long, Object> table(Class<?> clazz) {
        return view().getOrDefault(clazz, Collections.emptyMap());
    }

    void save(Object object, Map<Object, Object> seen) {
        if (seen.put(object, object) != null) {
            return;
        }
        for (Field field : columns(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                save(value, seen);
            } else if (value instanceof RealmList) {
                for (Object element : (RealmList<?>) value) {
                    if (element instanceof RealmModel) {
                        save(element, seen);
                    }
                }
            }
        }
        Map<Long, Object> rows = writable(object.getClass());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = get(key, object);
            for (Map.Entry<Long, Object> row : rows.entrySet()) {
                if (Objects.equals(get(key, row.getValue()), id)) {
                    row.setValue(object);
                    return;
                }
            }
        }
        rows.put(NEXT_ROW.incrementAndGet(), object);
    }

    /** Points the links of a row, and of the rows it reaches, at the current rows of their keys. */
    @SuppressWarnings("unchecked")
    void relink(Object object, Map<Object, Object> seen) {
        if (seen.put(object, object) != null) {
            return;
        }
        for (Field field : columns(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                try {
                    field.set(object, current(value, seen));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            } else if (value instanceof RealmList) {
                List<Object> list = (List<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, current(list.get(i), seen));
                }
            }
        }
    }

    /** The row of a linked model's key (the model itself if it has no key or no row), relinked. */
    private Object current(Object value, Map<Object, Object> seen) {
        if (!(value instanceof RealmModel)) {
            return value;
        }
        Field key = primaryKey(value.getClass());
        if (key != null) {
            Object id = get(key, value);
            for (Object row : table(value.getClass()).values()) {
                if (Objects.equals(get(key, row), id)) {
                    value = row;
                    break;
                }
            }
        }
        relink(value, seen);
        return value;
    }

    void delete(Class<?> clazz, List<Long> rowIds) {
        writable(clazz).keySet().removeAll(rowIds);
    }

    void deleteClass(Class<?> clazz) {
        writable(clazz).clear();
    }

    void deleteAll() {
        checkInTransaction();
        working.clear();
    }

    private Map<Class<?>, Map<Long, Object>> view() {
        return inTransaction() ? working : committed;
    }

    private Map<Long, Object> writable(Class<?> clazz) {
        checkInTransaction();
        return working.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    private void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Map<Class<?>, Map<Long, Object>> copyTables(Map<Class<?>, Map<Long, Object>> tables) {
        Map<Class<?>, Map<Long, Object>> copy = new HashMap<>();
        tables.forEach((clazz, rows) -> copy.put(clazz, new LinkedHashMap<>(rows)));
        return copy;
    }

    /** Reads a column, following links for a path such as "subject.externalId". */
    static Object value(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            object = get(column(object.getClass(), name), object);
        }
        return object;
    }

    /** A detached copy of a model (with its linked models and lists), of the same class. */
    static Object copy(Object value, Map<Object, Object> copies) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (!(value instanceof RealmModel) && !(value instanceof RealmList)) {
            return value;
        }
        Object done = copies.get(value);
        if (done != null) {
            return done;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            copies.put(value, list);
            for (Object element : (RealmList<?>) value) {
                list.add(copy(element, copies));
            }
            return list;
        }
        try {
            Constructor<?> constructor = value.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            copies.put(value, copy);
            for (Field field : columns(value.getClass())) {
                field.set(copy, copy(field.get(value), copies));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + value.getClass().getName(), e);
        }
    }

    static Object copy(Object value) {
        return copy(value, new IdentityHashMap<>());
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field column(Class<?> clazz, String name) {
        for (Field field : columns(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        String name = KEYS.get(clazz.getName());
        try {
            Field constant = clazz.getDeclaredField("PRIMARY_KEY");
            if (Modifier.isStatic(constant.getModifiers())) {
                constant.setAccessible(true);
                name = (String) constant.get(null);
            }
        } catch (ReflectiveOperationException ignored) {
            // no PRIMARY_KEY constant
        }
        return name == null ? null : column(clazz, name);
    }

    private static List<Field> columns(Class<?> clazz) {
        return COLUMNS.computeIfAbsent(clazz, c -> {
            boolean accessors = false;
            for (Method method : c.getDeclaredMethods()) {
                accessors |= method.getName().startsWith("realmGet$");
            }
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    if (accessors && !hasMethod(c, "realmGet$" + field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    private static boolean hasMethod(Class<?> clazz, String name) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
