/*
 * Wraps the password rules the server sends for sign-up, read from the key passwordPolicy.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Keys other than passwordPolicy are skipped when read, and a null policy is left out when
 * written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class SignUpPolicy(
    @JsonProperty("passwordPolicy", required = false) var passwordPolicy: SignUpPolicyDetails?
)
