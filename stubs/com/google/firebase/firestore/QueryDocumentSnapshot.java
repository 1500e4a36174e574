package com.google.firebase.firestore;

import java.util.Map;

/**
 * Stand-in for Cloud Firestore's QueryDocumentSnapshot: a document found by a query of the
 * in-memory store (see {@link FirebaseFirestore}); it always exists.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        super(id, fields);
    }
}
