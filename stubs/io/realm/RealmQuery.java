/*
 * Collects the conditions as predicates and tests them against the store's rows only when findAll
 * runs; count, findFirst and max each run findAll again.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for Realm Java's RealmQuery. Conditions are joined by AND; or() starts another branch
 * of the current group, and beginGroup/endGroup nest. A field name may follow links
 * ("subject.externalId"). The query reads the store when findAll, findFirst, count or max runs.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(field, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> in(String field, String[] values) {
        return add(field, v -> Arrays.asList(values).contains(v));
    }

    public RealmQuery<E> in(String field, Long[] values) {
        return add(field, v -> Arrays.stream(values).anyMatch(value -> same(v, value)));
    }

    public RealmQuery<E> isNull(String field) {
        return add(field, Objects::isNull);
    }

    public RealmQuery<E> lessThan(String field, Date value) {
        return add(field, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, int value) {
        return add(field, v -> v != null && compare(v, value) >= 0);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        current().add(object -> matches(group, object));
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        order = by(field, sort);
        return this;
    }

    public RealmQuery<E> sort(String field1, Sort sort1, String field2, Sort sort2) {
        order = by(field1, sort1).thenComparing(by(field2, sort2));
        return this;
    }

    /**
     * Returns a snapshot of the matching rows taken at this moment, unlike Realm, whose results
     * stay live and follow later commits.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<Map.Entry<Long, Object>> rows = new ArrayList<>();
        Map<Object, Object> seen = new IdentityHashMap<>();
        for (Map.Entry<Long, Object> row : realm.store.table(clazz).entrySet()) {
            realm.store.relink(row.getValue(), seen);
            if (matches(groups.getLast(), row.getValue())) {
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort((a, b) -> order.compare(a.getValue(), b.getValue()));
        }
        List<Long> ids = new ArrayList<>();
        List<E> objects = new ArrayList<>();
        for (Map.Entry<Long, Object> row : rows) {
            ids.add(row.getKey());
            objects.add((E) row.getValue());
        }
        return new RealmResults<>(realm, clazz, ids, objects);
    }

    public E findFirst() {
        return findAll().first(null);
    }

    public long count() {
        return findAll().size();
    }

    public Number max(String field) {
        Object max = null;
        for (E object : findAll()) {
            Object value = RealmStore.value(object, field);
            if (value != null && (max == null || compare(value, max) > 0)) {
                max = value;
            }
        }
        return (Number) max;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private List<Predicate<Object>> current() {
        List<List<Predicate<Object>>> group = groups.peek();
        return group.get(group.size() - 1);
    }

    /**
     * The field name is not checked here: an unknown name throws only when the query runs, whereas
     * Realm rejects it when the condition is added.
     */
    private RealmQuery<E> add(String field, Predicate<Object> test) {
        current().add(object -> test.test(RealmStore.value(object, field)));
        return this;
    }

    /** A group matches when all conditions of any one of its branches match. */
    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> branch : group) {
            if (branch.stream().allMatch(p -> p.test(object))) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float
                    ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                    : Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static Comparator<Object> by(String field, Sort sort) {
        Comparator<Object> ascending = (a, b) -> {
            Object x = RealmStore.value(a, field);
            Object y = RealmStore.value(b, field);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : compare(x, y);
        };
        return sort == Sort.DESCENDING ? ascending.reversed() : ascending;
    }
}
