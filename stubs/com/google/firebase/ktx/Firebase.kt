package com.google.firebase.ktx

/** Stand-in for Firebase's Kotlin entry point; the extensions hang on it (see FirebaseFirestore). */
object Firebase
