package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore's SetOptions: tells the in-memory store (see
 * {@link FirebaseFirestore}) to merge a set() into the document instead of replacing it.
 */
public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
