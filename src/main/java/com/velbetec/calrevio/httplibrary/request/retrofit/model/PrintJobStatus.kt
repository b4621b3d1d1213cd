/*
 * Holds a print job's progress as Jackson reads it from JSON, with every field nullable so keys
 * missing from the payload become null.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Unknown JSON keys are skipped when reading, and null fields are left out when writing.
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PrintJobStatus(
    @JsonProperty("jobpagesprinted") var jobpagesprinted: Int?,
    @JsonProperty("jobpagestotal") var jobpagestotal: Int?,
    @JsonProperty("jobposition") var jobposition: Int?,
    @JsonProperty("jobstatus") var jobstatus: Int?,
    @JsonProperty("jobstatusstring") var jobstatusstring: String?,
)
