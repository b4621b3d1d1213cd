/*
 * Holds the pairing_code and auth_url strings read from JSON. Both are nullable, unknown keys are
 * ignored on input and null fields are omitted when the object is serialized.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PairResult(
        @JsonProperty("pairing_code") var pairing_code:String?,
        @JsonProperty("auth_url") var auth_url:String?
)
