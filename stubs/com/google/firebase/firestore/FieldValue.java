package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore's FieldValue: an increment that the in-memory store (see
 * {@link FirebaseFirestore}) adds to the number already stored when an update writes it.
 */
public final class FieldValue {
    private final long increment;

    private FieldValue(long increment) {
        this.increment = increment;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    /** The stored value after the increment; a field that is not a number counts as 0. */
    Object applyTo(Object stored) {
        return (stored instanceof Number ? ((Number) stored).longValue() : 0L) + increment;
    }
}
