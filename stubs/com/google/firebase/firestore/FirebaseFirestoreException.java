package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/**
 * Stand-in for Cloud Firestore's FirebaseFirestoreException: an error of the in-memory store
 * (see {@link FirebaseFirestore}), e.g. an update of a document that does not exist.
 */
public class FirebaseFirestoreException extends FirebaseException {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
