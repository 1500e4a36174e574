package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.Random;

/**
 * Stand-in for Cloud Firestore's CollectionReference: a collection of the in-memory store
 * (see {@link FirebaseFirestore}); as a Query it answers with all its documents.
 */
public class CollectionReference extends Query {
    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();

    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collection, documentPath);
    }

    /** Creates a document under a new 20-character id. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++)
            id.append(ID_CHARACTERS.charAt(random.nextInt(ID_CHARACTERS.length())));
        firestore.write(collection, id.toString(), data);
        return FirebaseFirestore.answer(document(id.toString()));
    }
}
