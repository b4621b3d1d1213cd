/*
 * Holds one printer driver's capabilities as Jackson reads or writes them in JSON, with each
 * Kotlin property bound to a capitalized JSON key through @JsonProperty. Every field is nullable,
 * so a key missing from the payload becomes null rather than making deserialization fail.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Unknown keys in incoming JSON are skipped instead of raising an error, and null properties are
 * left out on serialization, so a partly filled object writes only its set keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
data class PrinterDriverProperties(
    @JsonProperty("Collate") var collate: Boolean?,
    @JsonProperty("ColorSupported") var colorSupported: Boolean?,
    @JsonProperty("DuplexMode") var duplexMode: Int?,
    @JsonProperty("DuplexSupported") var duplexSupported: Boolean?,
    @JsonProperty("Name") var name: String?,
    @JsonProperty("OrientationsSupported") var orientationsSupported: List<String>?,
    @JsonProperty("OrientationsSupportedId") var orientationsSupportedId: List<Int>?,
    @JsonProperty("PaperFormats") var paperFormats: List<PaperFormat>?,
    @JsonProperty("Resolutions") var resolutions: List<String>?,
    @JsonProperty("Trays") var trays: List<Tray>?,
    @JsonProperty("Default") var default: Default?
)
