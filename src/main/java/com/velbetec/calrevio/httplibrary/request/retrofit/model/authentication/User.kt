/*
 * Describes an account as read from or sent to the server, with every field nullable.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Property names use the same snake_case as their JSON keys; null fields are dropped on write.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class User(
    @JsonProperty("id") var id: String?,
    @JsonProperty("first_name") var first_name: String?,
    @JsonProperty("last_name") var last_name: String?,
    @JsonProperty("preferred_language") var preferred_language: String?
)
