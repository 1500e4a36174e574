package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's Transaction: reads documents of the in-memory store (see
 * {@link FirebaseFirestore}) and holds its writes until the function has returned, so that they
 * all apply together or, when the function throws, not at all.
 */
public class Transaction {

    /** The work of a transaction, run by {@link FirebaseFirestore#runTransaction}. */
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final List<Runnable> writes = new ArrayList<>();

    Transaction() {
    }

    public DocumentSnapshot get(DocumentReference documentRef) {
        return documentRef.snapshot();
    }

    public Transaction set(DocumentReference documentRef, Map<String, Object> data, SetOptions options) {
        writes.add(() -> documentRef.set(data, options));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value) {
        writes.add(() -> documentRef.update(field, value));
        return this;
    }

    void commit() {
        for (Runnable write : writes)
            write.run();
    }
}
