package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * The "System" section of the configuration. Upper-case FILEEXT mirrors the JSON key: the file
 * types the server accepts for printing, handed unchanged to the document screens. A null value
 * is left out on write.
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class SystemSettings(
    @JsonProperty("FILEEXT") var FILEEXT: String?
)
