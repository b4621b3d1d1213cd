/*
 * Body sent to sign up through an outside provider, pairing the provider name with its token.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Both fields are non-null, so a request always carries a provider and a token.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class SignUpSocialRequest(
    @JsonProperty("provider") var provider: String,
    @JsonProperty("token")  var token: String
)
