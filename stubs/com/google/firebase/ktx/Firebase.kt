/*
 * STAND-IN for Firebase's Kotlin entry point (not served here); the extensions hang on it (see
 * FirebaseFirestore).
 */
package com.google.firebase.ktx

object Firebase
