/*
 * STAND-IN for Cloud Firestore (not served here): a collection path of the store (see
 * FirebaseFirestore).
 */
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new LinkedHashMap<>());
    }

    /** A new document with a random id, as Firestore's auto ids. */
    public DocumentReference document() {
        // Ids here are 20 hex digits, while Firestore's ids use both letter cases and digits.
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null || documentPath.isEmpty()) {
            throw new IllegalArgumentException("Provided document path must not be null or empty.");
        }
        return new DocumentReference(firestore, path, documentPath);
    }
}
