/*
 * Organization profile details, nested inside Organization under the profile key.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import androidx.annotation.Nullable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Same rules as Organization: nulls are omitted on write and unknown keys are skipped on read.
 * phone_number keeps its snake_case name in both Kotlin and JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class Profile(
        @JsonProperty("phone_number")
        @Nullable
        var phone_number: String?,
        @JsonProperty("industry")
        @Nullable
        var industry: String?,
        @JsonProperty("country")
        @Nullable
        var country: String?,
        @JsonProperty("state")
        @Nullable
        var state: String?
)
