/*
 * Binds five nullable user fields from JSON; the key LoggedUserCount maps to the camelCase
 * loggedUserCount, while the four upper-case keys keep identical property names.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Null fields are not written back, and keys beyond these five are ignored on read.
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class User(
    @JsonProperty("LoggedUserCount") var loggedUserCount: Int?,
    @JsonProperty("ACCOUNT") var ACCOUNT: String?,
    @JsonProperty("ATTACHMENTSIZEMAX") var ATTACHMENTSIZEMAX: Int?,
    @JsonProperty("PWEXPIRATIONDATE") var PWEXPIRATIONDATE: String?,
    @JsonProperty("TPUID") var TPUID: String?
)
