package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's Query: filters, sorts and limits the documents of one collection
 * of the in-memory store (see {@link FirebaseFirestore}). Each call returns a new query.
 * <p>
 * As on the server: a filter or orderBy on a field leaves out the documents without that field,
 * a range filter only matches values of the same kind (numbers, timestamps, strings...),
 * and ties are broken by document id.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collection;
    private final List<Filter> filters;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final long limit;

    Query(FirebaseFirestore firestore, String collection) {
        this(firestore, collection, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String collection, List<Filter> filters,
                  List<String> orderFields, List<Direction> orderDirections, long limit) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        final Object wanted = FirebaseFirestore.storedValue(value);
        return where(fields -> fields.containsKey(field) && FirebaseFirestore.sameValue(fields.get(field), wanted));
    }

    public Query whereNotEqualTo(String field, Object value) {
        final Object unwanted = FirebaseFirestore.storedValue(value);
        return where(fields -> fields.containsKey(field) && !FirebaseFirestore.sameValue(fields.get(field), unwanted));
    }

    public Query whereLessThan(String field, Object value) {
        final Object bound = FirebaseFirestore.storedValue(value);
        return where(fields -> FirebaseFirestore.comparable(fields.get(field), bound)
                && FirebaseFirestore.compareValues(fields.get(field), bound) < 0);
    }

    public Query whereGreaterThan(String field, Object value) {
        final Object bound = FirebaseFirestore.storedValue(value);
        return where(fields -> FirebaseFirestore.comparable(fields.get(field), bound)
                && FirebaseFirestore.compareValues(fields.get(field), bound) > 0);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collection, filters, fields, directions, limit);
    }

    /**
     * A limit of 0 or less is accepted here, and a negative one means no limit, as the
     * constructor's -1 does; the real client throws for a limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collection, filters, orderFields, orderDirections, limit);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.readAll(collection).entrySet()) {
            if (matches(document.getValue()))
                matches.add(new QueryDocumentSnapshot(document.getKey(), document.getValue()));
        }
        final Direction last = orderDirections.isEmpty() ? Direction.ASCENDING : orderDirections.get(orderDirections.size() - 1);
        Collections.sort(matches, new Comparator<QueryDocumentSnapshot>() {
            @Override
            public int compare(QueryDocumentSnapshot a, QueryDocumentSnapshot b) {
                for (int i = 0; i < orderFields.size(); i++) {
                    int order = FirebaseFirestore.compareValues(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                    if (order != 0)
                        return orderDirections.get(i) == Direction.DESCENDING ? -order : order;
                }
                int byId = a.getId().compareTo(b.getId());
                return last == Direction.DESCENDING ? -byId : byId;
            }
        });
        if (limit >= 0 && matches.size() > limit)
            matches = new ArrayList<>(matches.subList(0, (int) limit));
        return FirebaseFirestore.answer(new QuerySnapshot(matches));
    }

    private boolean matches(Map<String, Object> fields) {
        for (Filter filter : filters)
            if (!filter.matches(fields))
                return false;
        for (String field : orderFields)
            if (!fields.containsKey(field))
                return false;
        return true;
    }

    private Query where(Filter filter) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(filter);
        return new Query(firestore, collection, more, orderFields, orderDirections, limit);
    }

    private interface Filter {
        boolean matches(Map<String, Object> fields);
    }
}
