/*
 * generateCodeChallange hashes whatever verifier it is given, so the same verifier always yields
 * the same challenge. Both outputs pass through the one private base64url encoder.
 */
package com.velbetec.calrevio.httplibrary.util

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * PKCE (RFC 7636) for the authorization-code sign-in: a random code verifier, and its S256 code
 * challenge for the authorize URL. Both are base64url text without padding or line breaks.
 */
class PkceUtil {

    /**
     * 32 random bytes from SecureRandom, encoded: a 43-character verifier.
     */
    fun generateCodeVerifier(): String {
        val bytes = ByteArray(VERIFIER_BYTES)
        // A new SecureRandom is made on each call. 32 bytes encode to 44 base64 characters with
        // one '=' pad; NO_PADDING drops the pad, leaving 43.
        SecureRandom().nextBytes(bytes)
        return encode(bytes)
    }

    /**
     * The S256 challenge: base64url(SHA-256(ASCII bytes of the verifier)).
     */
    fun generateCodeChallange(codeVerifier: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        return encode(digest)
    }

    private fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    companion object {
        private const val VERIFIER_BYTES = 32
    }
}
