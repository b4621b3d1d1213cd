/*
 * Jackson-mapped error body: unknown JSON keys are ignored, any of the three fields may be absent
 * and become null, and null fields are omitted when serialised.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class Error(
        @JsonProperty("errors") val errorList: List<String>?,
        @JsonProperty("error") val error: String?,
        @JsonProperty("error_description") val error_description: String?
)
