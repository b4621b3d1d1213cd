/*
 * Jackson data model for one client feedback report. It holds the client and driver list versions,
 * the failure reason and description, the organisation, printer, user and trace identifiers, and a
 * timestamp. All fourteen fields are nullable vars, so any subset may be filled.
 */
package com.velbetec.calrevio.firebase

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel
import java.sql.Timestamp

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
data class ClientFeedbackEntry (
    @JsonProperty("Client") var Client : String?,
    @JsonProperty("ClientVersion") var ClientVersion : String?,
    @JsonProperty("ClientDriverListVersion") var ClientDriverListVersion : String?,
    @JsonProperty("DriverName") var DriverName : String?,
    @JsonProperty("FailReason") var FailReason : String?,
    @JsonProperty("FailDescription") var FailDescription : String?,
    @JsonProperty("OrgId") var OrgId : String?,
    @JsonProperty("PrinterId") var PrinterId : String?,
    @JsonProperty("PrinterName") var PrinterName : String?,
    @JsonProperty("PrinterModel") var PrinterModel : String?,
    @JsonProperty("PrinterManufacturer") var PrinterManufacturer : String?,
    @JsonProperty("TimeStamp") var TimeStamp : Timestamp?,
    @JsonProperty("TraceId") var TraceId : String?,
    @JsonProperty("UserId") var UserId : String?
)
