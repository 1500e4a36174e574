package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's DocumentReference: one document of the in-memory store
 * (see {@link FirebaseFirestore}), read, written, deleted and watched by path.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.answer(snapshot());
    }

    /** The document as it is now. */
    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(id, firestore.read(collection, id));
    }

    /** Replaces the whole document (creating it if needed). */
    public Task<Void> set(Map<String, Object> data) {
        firestore.write(collection, id, data);
        return FirebaseFirestore.answer(null);
    }

    /** With SetOptions.merge() the given fields are merged into the document; the others stay. */
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        if (!options.merge)
            return set(data);
        Map<String, Object> fields = firestore.read(collection, id);
        if (fields == null)
            fields = new HashMap<>();
        mergeInto(fields, FirebaseFirestore.copyFields(data));
        firestore.write(collection, id, fields);
        return FirebaseFirestore.answer(null);
    }

    /**
     * Sets the given fields; a key with dots ("a.b") names a field inside a map, and a
     * {@link FieldValue} increment adds to the stored number. Fails if the document does not exist.
     */
    public Task<Void> update(Map<String, Object> data) {
        Map<String, Object> fields = firestore.read(collection, id);
        if (fields == null)
            return FirebaseFirestore.failure(new FirebaseFirestoreException("No document to update: " + collection + "/" + id, FirebaseFirestoreException.Code.NOT_FOUND));
        for (Map.Entry<String, Object> entry : data.entrySet())
            putAtPath(fields, entry.getKey(), FirebaseFirestore.storedValue(entry.getValue()));
        firestore.write(collection, id, fields);
        return FirebaseFirestore.answer(null);
    }

    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        return update(data);
    }

    /** Deleting a document that is not there succeeds too. */
    public Task<Void> delete() {
        firestore.write(collection, id, null);
        return FirebaseFirestore.answer(null);
    }

    /** The listener hears the document as it is now, then after every change, until removed. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.watch(collection, id, listener);
    }

    @SuppressWarnings("unchecked")
    private static void mergeInto(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object old = target.get(entry.getKey());
            if (old instanceof Map && entry.getValue() instanceof Map)
                mergeInto((Map<String, Object>) old, (Map<String, Object>) entry.getValue());
            else
                target.put(entry.getKey(), entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static void putAtPath(Map<String, Object> fields, String path, Object value) {
        String[] names = path.split("\\.");
        Map<String, Object> map = fields;
        for (int i = 0; i < names.length - 1; i++) {
            Object inner = map.get(names[i]);
            if (!(inner instanceof Map)) {
                inner = new HashMap<String, Object>();
                map.put(names[i], inner);
            }
            map = (Map<String, Object>) inner;
        }
        String last = names[names.length - 1];
        map.put(last, value instanceof FieldValue ? ((FieldValue) value).applyTo(map.get(last)) : value);
    }
}
