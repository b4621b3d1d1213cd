/*
 * Has the same shape as SignUpCompleteRequest: a user and an organization under the same JSON
 * keys. Unknown extra keys in the reply are ignored.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class SignUpCompleteResponse(
        @JsonProperty("user")
        var user: User,
        @JsonProperty("organization")
        var organization: Organization
)
