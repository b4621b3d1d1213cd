/*
 * Request body pairing a User with an Organization under the keys user and organization. Both
 * properties are non-nullable, so Kotlin code must supply both.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class SignUpCompleteRequest(
        @JsonProperty("user")
        var user: User,
        @JsonProperty("organization")
        var organization: Organization
)
