/*
 * Wraps the manufacturer list of a JSON driver listing; unknown keys are ignored, and a payload
 * without "Manufacturers" leaves the list null because of its default.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer

@JsonIgnoreProperties(ignoreUnknown = true)
class PrinterDrivers {
    @JsonProperty(value = "Manufacturers")
    var manufacturers : List<Manufacturer>? = null

    companion object {
        val PRINTER_DRIVER_VERSION = "printerDriverVersion"
        val PRINTER_DRIVER_VERISON_ETAG = "etag"
    }
}
