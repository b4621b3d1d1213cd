/*
 * Models the JSON reply to a print request: a job id, a numeric code and a message, each nullable.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import androidx.annotation.Nullable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * The androidx Nullable marks match the Kotlin nullable types; Jackson skips unknown keys on
 * reading and drops nulls on writing.
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PrintResponse (
    @Nullable
    @JsonProperty("jobid") var jobid: String?,
    @Nullable
    @JsonProperty("code") var code: Long?,
    @Nullable
    @JsonProperty("message") var message: String?
)
