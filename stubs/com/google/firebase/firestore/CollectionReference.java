package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.UUID;

/** A collection path of the stand-in store (see FirebaseFirestore). */
public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new LinkedHashMap<>());
    }

    /** A new document with a random id, as Firestore's auto ids. */
    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null || documentPath.isEmpty()) {
            throw new IllegalArgumentException("Provided document path must not be null or empty.");
        }
        return new DocumentReference(firestore, path, documentPath);
    }
}
