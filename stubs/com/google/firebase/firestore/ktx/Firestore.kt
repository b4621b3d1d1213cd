package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

/** The stand-in Firestore instance (see FirebaseFirestore). */
val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
