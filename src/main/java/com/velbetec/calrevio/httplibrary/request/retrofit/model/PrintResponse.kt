package com.velbetec.calrevio.httplibrary.request.retrofit.model

import androidx.annotation.Q_2
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * A field missing from the reply stays null and extra fields are ignored, so callers must
 * null-check jobid, code and message.
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PrintResponse (
    @Q_2
    @JsonProperty("jobid") var jobid: String?,
    @Q_2
    @JsonProperty("code") var code: Long?,
    @Q_2
    @JsonProperty("message") var message: String?
)
