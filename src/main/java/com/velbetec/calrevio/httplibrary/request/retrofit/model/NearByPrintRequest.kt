/*
 * Carries a print request as JSON under lowercase keys such as fileid and printanddelete. Every
 * field is nullable, and NON_NULL leaves unset fields out of the body, so a caller sends only what
 * it fills in. Unknown keys are skipped on input.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class NearByPrintRequest(
        @JsonProperty("fileid") var fileid:String?,
        @JsonProperty("type") var type:String?,
        @JsonProperty("alias") var alias:String?,
        @JsonProperty("printerdriver") var printerdriver:String?,
        @JsonProperty("properties") var properties: PrintJobProperties?,
        @JsonProperty("printanddelete") var printanddelete: Boolean?
)
