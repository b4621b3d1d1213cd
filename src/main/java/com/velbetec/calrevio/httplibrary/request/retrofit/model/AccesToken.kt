package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Reply of POST /oauth/access_token/. A granted token carries access_token, refresh_token,
 * token_type, expires_in and scope; a refused one carries error and error_description instead.
 * Every key may be absent, so all fields are nullable; unknown keys are ignored on read and nulls
 * are left out on write. expires_in is kept as text, the way AuthenticationInfo stores it (a JSON
 * number is read as its text).
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class AccesToken(
    @param:JsonProperty("access_token") var access_token: String?,
    @param:JsonProperty("refresh_token") var refresh_token: String?,
    @param:JsonProperty("token_type") var token_type: String?,
    @param:JsonProperty("expires_in") var expires_in: String?,
    @param:JsonProperty("scope") var scope: String?,
    @param:JsonProperty("error") var error: String?,
    @param:JsonProperty("error_description") private var errorDescription: String?
) {
    /**
     * The server's explanation of [error]; an empty string when the reply has none, so callers can
     * search it without a null check.
     */
    val error_description: String
        get() = errorDescription ?: ""
}
