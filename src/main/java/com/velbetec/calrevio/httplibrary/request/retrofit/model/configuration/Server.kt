/*
 * Holds one nullable string under the upper-case JSON key VERSION, which the property name matches
 * exactly.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * A null VERSION is dropped on output, and unrecognised keys are skipped on input.
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Server(
    @JsonProperty("VERSION") var VERSION: String?
)
