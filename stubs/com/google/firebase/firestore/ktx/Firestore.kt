/*
 * STAND-IN for Firestore's Kotlin extension (not served here): the stand-in Firestore instance
 * (see FirebaseFirestore).
 */
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
