package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore's EventListener: hears a document of the in-memory store
 * (see {@link FirebaseFirestore}) change; the error is always null there.
 */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
