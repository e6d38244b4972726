// Stand-in for Realm Java (io.realm:realm-android-library): RealmQuery over the in-memory store.
// Conditions are checked on the Java fields (superclass fields included); a field the class does
// not have is an error, as in Realm. Integer types compare by value.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds an AND of conditions, each paired by index with the reflected field it reads, and tests
 * them row by row over the store's rows for the class.
 */
public class RealmQuery<E extends RealmModel> {
    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(field(fieldName));
        conditions.add(v -> (v instanceof Number && value != null)
                ? ((Number) v).longValue() == value.longValue() : Objects.equals(v, value));
        return this;
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        Field field = field(fieldName);
        Class<?> type = field.getType();
        if (!(Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class && type != char.class))) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number field.");
        }
        fields.add(field);
        conditions.add(v -> v != null && ((Number) v).longValue() >= from && ((Number) v).longValue() <= to);
        return this;
    }

    /**
     * Results here are a snapshot copied when this runs, unlike Realm, whose RealmResults are live
     * and update as the store changes.
     */
    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        for (E row : realm.findAll(clazz)) {
            if (matches(row)) {
                rows.add(row);
            }
        }
        return new RealmResults<>(realm, rows);
    }

    public E findFirst() {
        for (E row : realm.findAll(clazz)) {
            if (matches(row)) {
                return row;
            }
        }
        return null;
    }

    private boolean matches(E row) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(Realm.read(fields.get(i), row))) {
                return false;
            }
        }
        return true;
    }

    private Field field(String fieldName) {
        Field field = Realm.findField(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
        }
        return field;
    }
}
