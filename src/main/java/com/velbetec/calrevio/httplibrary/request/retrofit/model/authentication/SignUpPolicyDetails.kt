/*
 * Carries the password rules as nullable fields, so a rule the server leaves out stays null rather
 * than taking a default value.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Holds two counts (requiredLength and requiredUniqueChars) and four yes/no flags; the JSON keys
 * match the property names, and null fields are omitted when serialized.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class SignUpPolicyDetails(
    @JsonProperty("requiredLength", required = false) var requiredLength: Int?,
    @JsonProperty("requiredUniqueChars", required = false) var requiredUniqueChars: Int?,
    @JsonProperty("requireNonAlphanumeric", required = false) var requireNonAlphanumeric: Boolean?,
    @JsonProperty("requireLowercase", required = false) var requireLowercase: Boolean?,
    @JsonProperty("requireUppercase", required = false) var requireUppercase: Boolean?,
    @JsonProperty("requireDigit", required = false) var requireDigit: Boolean?
)
