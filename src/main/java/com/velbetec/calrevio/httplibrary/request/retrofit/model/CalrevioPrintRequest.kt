/*
 * Describes a print job request as JSON for the HTTP layer.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Null fields are omitted when writing and unknown keys ignored when reading, so setting only
 * fileid and printerid yields JSON with just those two keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
data class CalrevioPrintRequest(
    @param:JsonProperty("fileid") var fileid: String?,
    @param:JsonProperty("type") var type: String?,
    @param:JsonProperty("alias") var alias: String?,
    @param:JsonProperty("printerid") var printerid: String?,
    @param:JsonProperty("properties") var properties: PrintJobProperties?,
    @param:JsonProperty("printanddelete") var printanddelete: Boolean?
)
