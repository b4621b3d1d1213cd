/*
 * Wraps one nullable integer, binding the JSON key Count to the lowercase count property.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Unknown keys never fail parsing, and a null count is not written.
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class SFForms(
    @JsonProperty("Count") var count: Int?
)
