package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore (the game's server): an in-memory store, one per process.
 * <p>
 * Collections hold documents; a document is a map of fields. Numbers are stored as Long (whole)
 * or Double, maps as HashMap and lists as ArrayList, so they read back in the types the real
 * client hands out. Writes apply at once; every answer is a play-services Task completed on the
 * main looper after {@link #ROUND_TRIP_MS}, and snapshot listeners hear each change the same way.
 */
public class FirebaseFirestore {

    /**
     * Time an answer takes to arrive on the main looper, like a network round trip. It also keeps
     * a caller that re-asks from inside its answer (a polling loop) from spinning within one pass
     * of the looper.
     */
    public static final long ROUND_TRIP_MS = 50;

    private static FirebaseFirestore instance;

    /** collection name -> document id -> fields */
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    /** "collection/id" -> listeners of that document */
    private final Map<String, List<Watch>> watches = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        if (instance == null)
            instance = new FirebaseFirestore();
        return instance;
    }

    /**
     * Empties the store and drops its listeners: for tests and the start driver that run several
     * sessions in one process. The game never calls it.
     */
    public static void resetStandIn() {
        instance = null;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function on the main looper and then applies its writes. Nothing else runs on the
     * store in between, so its reads and writes are atomic.
     */
    public <TResult> Task<TResult> runTransaction(final Transaction.Function<TResult> updateFunction) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        post(() -> {
            Transaction transaction = new Transaction();
            try {
                TResult result = updateFunction.apply(transaction);
                transaction.commit();
                source.setResult(result);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    // ---- the store (used by the references and queries of this package) ----

    /** A copy of the document's fields, or null if there is no such document. */
    Map<String, Object> read(String collection, String id) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        Map<String, Object> fields = documents == null ? null : documents.get(id);
        return fields == null ? null : copyFields(fields);
    }

    /** Copies of all documents of a collection, by id. */
    Map<String, Map<String, Object>> readAll(String collection) {
        Map<String, Map<String, Object>> all = new HashMap<>();
        Map<String, Map<String, Object>> documents = collections.get(collection);
        if (documents != null)
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet())
                all.put(document.getKey(), copyFields(document.getValue()));
        return all;
    }

    /** Replaces the document (null deletes it) and tells its listeners. */
    void write(String collection, String id, Map<String, Object> fields) {
        Map<String, Map<String, Object>> documents = collections.get(collection);
        if (documents == null) {
            documents = new HashMap<>();
            collections.put(collection, documents);
        }
        if (fields == null)
            documents.remove(id);
        else
            documents.put(id, copyFields(fields));

        List<Watch> documentWatches = watches.get(collection + "/" + id);
        if (documentWatches != null)
            for (Watch watch : new ArrayList<>(documentWatches))
                watch.fire(new DocumentSnapshot(id, read(collection, id)));
    }

    ListenerRegistration watch(String collection, String id, EventListener<DocumentSnapshot> listener) {
        final String path = collection + "/" + id;
        List<Watch> documentWatches = watches.get(path);
        if (documentWatches == null) {
            documentWatches = new ArrayList<>();
            watches.put(path, documentWatches);
        }
        final Watch watch = new Watch(listener);
        documentWatches.add(watch);
        // like the real client, a new listener first hears the document as it is now
        watch.fire(new DocumentSnapshot(id, read(collection, id)));
        return () -> {
            watch.removed = true;
            List<Watch> current = watches.get(path);
            if (current != null)
                current.remove(watch);
        };
    }

    // ---- answers on the main looper ----

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, ROUND_TRIP_MS);
    }

    static <T> Task<T> answer(final T result) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> source.setResult(result));
        return source.getTask();
    }

    static <T> Task<T> failure(final Exception exception) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> source.setException(exception));
        return source.getTask();
    }

    // ---- values ----

    /** The value as the server keeps it: whole numbers as Long, other numbers as Double, fresh maps and lists. */
    static Object storedValue(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Float || value instanceof Double)
            return ((Number) value).doubleValue();
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                map.put(String.valueOf(entry.getKey()), storedValue(entry.getValue()));
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value)
                list.add(storedValue(element));
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyFields(Map<String, Object> fields) {
        return (Map<String, Object>) storedValue(fields);
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return compareValues(a, b) == 0;
        return a == null ? b == null : a.equals(b);
    }

    /** Whether the two values are of one kind, so that a range filter can compare them. */
    static boolean comparable(Object a, Object b) {
        return a != null && b != null && typeOrder(a) == typeOrder(b) && typeOrder(a) < 5;
    }

    /** Firestore's order: null, booleans, numbers, timestamps, strings, then the rest. */
    static int compareValues(Object a, Object b) {
        int byType = Integer.compare(typeOrder(a), typeOrder(b));
        if (byType != 0)
            return byType;
        if (a instanceof Boolean)
            return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Long && b instanceof Long)
            return ((Long) a).compareTo((Long) b);
        if (a instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp)
            return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String)
            return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    /** One snapshot listener of one document. */
    private static class Watch {
        final EventListener<DocumentSnapshot> listener;
        boolean removed;

        Watch(EventListener<DocumentSnapshot> listener) {
            this.listener = listener;
        }

        void fire(final DocumentSnapshot snapshot) {
            post(() -> {
                if (!removed)
                    listener.onEvent(snapshot, null);
            });
        }
    }
}
