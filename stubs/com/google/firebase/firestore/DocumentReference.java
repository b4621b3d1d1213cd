/*
 * STAND-IN for Cloud Firestore (not served here): one document of the store (see
 * FirebaseFirestore).
 */
package com.google.firebase.firestore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    /** Replaces the document with data: a Map, or an object mapped to one by its Jackson properties. */
    public Task<Void> set(Object data) {
        TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        try {
            // Objects are mapped by Jackson here. Firestore maps them with its own class mapper,
            // by getters, public fields and its annotations.
            Map<String, Object> fields = new ObjectMapper().convertValue(data, new TypeReference<Map<String, Object>>() {});
            firestore.write(collectionPath, id, fields);
            task.setResult(null);
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task.getTask();
    }
}
