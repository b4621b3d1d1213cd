/*
 * Binds a JSON object with the keys export, id and op into a mutable data class whose equality
 * covers all three nullable fields.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Writing drops null fields, and reading ignores extra keys.
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Folder(
    @JsonProperty("export") var export: String?,
    @JsonProperty("id") var id: Int?,
    @JsonProperty("op") var op: Int?
)
