/*
 * Organization data used in the sign-up request and response. Every field is nullable, so
 * partially filled JSON can be read.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import androidx.annotation.Nullable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Null fields are left out of written JSON, so a request carries only the values that were set.
 * Unknown incoming keys are ignored.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class Organization(
        @JsonProperty("id")
        @Nullable
        var id: String?,
        @JsonProperty("name")
        @Nullable
        var name: String?,
        @JsonProperty("profile")
        @Nullable
        var profile: Profile?,
        @JsonProperty("private")
        @Nullable
        var private: Boolean?
)
