package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Map;

/**
 * Stand-in for Cloud Firestore's DocumentSnapshot: a document of the in-memory store
 * (see {@link FirebaseFirestore}) as it was when read; a missing document reads as not existing.
 * Whole numbers come back as Long, maps as HashMap and lists as ArrayList.
 */
public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The field's value, or null if the field or the document is missing. */
    public Object get(String field) {
        return fields == null ? null : FirebaseFirestore.storedValue(fields.get(field));
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Number number = (Number) get(field);
        return number == null ? null : number.longValue();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) get(field);
    }
}
