package com.velbetec.calrevio.httplibrary.request.retrofit.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * One entry of a printer's or driver's PaperFormats list. xRes and yRes are the sheet's width and
 * height in tenths of a millimetre (A4 is 2100 x 2970); they are var because the print service
 * converts them in place. Every field may be absent, so all are nullable.
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PaperFormat(
    @param:JsonProperty("Id") @get:JsonProperty("Id") var id: Int?,
    @param:JsonProperty("Name") @get:JsonProperty("Name") var name: String?,
    @param:JsonProperty("XRes") @get:JsonProperty("XRes") var xRes: Int?,
    @param:JsonProperty("YRes") @get:JsonProperty("YRes") var yRes: Int?
)
