package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore's ListenerRegistration: removing it stops a snapshot listener of
 * the in-memory store (see {@link FirebaseFirestore}).
 */
public interface ListenerRegistration {
    void remove();
}
