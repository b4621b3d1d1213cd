package com.google.firebase.firestore;

/** Where a read is served from; the stand-in (see FirebaseFirestore) has one store for both. */
public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
