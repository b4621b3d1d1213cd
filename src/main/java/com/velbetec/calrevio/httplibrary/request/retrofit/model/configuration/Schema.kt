/*
 * Holds one nullable version string bound from the JSON key Version.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Serialization skips a null version, and deserialization ignores every key other than Version.
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Schema(
    @JsonProperty("Version") var version: String?
)
