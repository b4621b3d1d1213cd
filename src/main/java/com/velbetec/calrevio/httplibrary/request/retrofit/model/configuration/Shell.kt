/*
 * Pairs a Type string with a nested Mapping object, which Jackson binds through Mapping's own
 * annotations.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Null fields are omitted when written, and extra keys are ignored.
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Shell(
    @JsonProperty("Mapping") var mapping: Mapping?,
    @JsonProperty("Type") var type: String?
)
