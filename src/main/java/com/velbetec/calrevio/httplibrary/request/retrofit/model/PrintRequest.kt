/*
 * Carries the fields of a print request for Jackson to write as JSON; only fields that are not
 * null are written, so callers may leave any of them unset.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Each JSON key matches its Kotlin property name exactly, and keys this model lacks are ignored
 * when reading.
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PrintRequest(
    @JsonProperty("alias") var alias: String?,
    @JsonProperty("driver") var driver: String?,
    @JsonProperty("fileid") var fileid: String?,
    @JsonProperty("printanddelete") var printanddelete: Boolean?,
    @JsonProperty("printer") var printer: String?,
    @JsonProperty("properties") var properties: PrintJobProperties?,
    @JsonProperty("type") var type: String?,
)
