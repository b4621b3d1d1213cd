/*
 * Body sent to create an account from a username and a password.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Both fields are non-null, so Kotlin code cannot build a request without them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class SignUpRequest(
    @JsonProperty("username") var username: String,
    @JsonProperty("password")  var password: String
)
