/*
 * STAND-IN for Cloud Firestore (not served here), with only the members FirebaseFeedbackRepo
 * calls. It keeps documents in memory, per collection path ("organization/ID/user/ID/print-feedback"),
 * and answers queries from what was stored; Source.CACHE and Source.SERVER read the same store.
 * Tasks are the real play-services-tasks ones, so listeners run on the main thread as with Firestore.
 * Seed: the app only reads the "fail-reasons" collection (the backend fills it), so the store
 * starts with the documents in firestore-seed.json next to this class: {collection: {id: data}}.
 */
package com.google.firebase.firestore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** collection path -> document id -> data, in insertion order. */
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();

    /**
     * No FirebaseApp is needed here. Firestore's getInstance throws IllegalStateException when the
     * default app is not initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.loadSeed();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    private void loadSeed() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("firestore-seed.json")) {
            if (in == null) return;
            Map<String, Map<String, Map<String, Object>>> seed = new ObjectMapper().readValue(in,
                    new TypeReference<LinkedHashMap<String, Map<String, Map<String, Object>>>>() {});
            seed.forEach((path, documents) -> documents.forEach((id, data) -> write(path, id, data)));
        } catch (Exception e) {
            throw new IllegalStateException("Firestore stand-in: unreadable firestore-seed.json", e);
        }
    }

    synchronized void write(String collectionPath, String id, Map<String, Object> data) {
        collections.computeIfAbsent(collectionPath, p -> new LinkedHashMap<>()).put(id, new LinkedHashMap<>(data));
    }

    synchronized Map<String, Map<String, Object>> read(String collectionPath) {
        Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
        collections.getOrDefault(collectionPath, new LinkedHashMap<>())
                .forEach((id, data) -> documents.put(id, new LinkedHashMap<>(data)));
        return documents;
    }
}
