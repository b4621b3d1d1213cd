/*
 * Immutable holder for the seven registration fields, with no logic or validation.
 */
package com.velbetec.calrevio.authentication

class RegistrationDetails (
        val firstName: String,
        val lastName: String,
        val organization: String,
        val phoneNumber: String,
        val industry: String,
        val country: String,
        val state: String
)
