/*
 * STAND-IN for Cloud Firestore (not served here): where a read is served from; the stand-in has
 * one store for both (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
