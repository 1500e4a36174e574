package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/**
 * Stand-in for Cloud Firestore's FirebaseFirestoreException: an error of the in-memory store
 * (see {@link FirebaseFirestore}), e.g. an update of a document that does not exist, or a transaction that the game aborts.
 */
public class FirebaseFirestoreException extends FirebaseException {

    /** The kinds of error that the game and the store tell apart. */
    public enum Code { ABORTED, NOT_FOUND }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
