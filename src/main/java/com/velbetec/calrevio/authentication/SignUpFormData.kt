/*
 * Plain holder of four sign-up strings; equality is by reference.
 */
package com.velbetec.calrevio.authentication

class SignUpFormData(
    val firstName: String,
    val lastName: String,
    val country: String,
    val state: String
)
