/*
 * Holds three printer driver strings bound to the JSON keys PrinterDynamic, PrinterFull and
 * PrinterStatic; each one is nullable and mutable.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Null fields are left out when written, and unknown keys are skipped when read.
 */
@JacksonDataModel
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Drivers(
    @JsonProperty("PrinterDynamic") var printerDynamic: String?,
    @JsonProperty("PrinterFull") var printerFull: String?,
    @JsonProperty("PrinterStatic") var printerStatic: String?
)
