package com.velbetec.calrevio.firebase

import androidx.annotation.Q_2
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel
import java.sql.Timestamp

/**
 * Null fields are left out of the JSON, and unknown incoming keys are ignored instead of failing.
 * The explicit names keep the capitalized keys, which Jackson's getter-based naming would
 * otherwise lowercase. TimeStamp serializes as epoch milliseconds under Jackson's default date
 * settings.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class UserFeedbackEntry(
        @JsonProperty("Client") @Q_2 var Client: String?,
        @JsonProperty("ClientVersion") @Q_2 var ClientVersion: String?,
        @JsonProperty("ClientDriverListVersion") @Q_2 var ClientDriverListVersion: String?,
        @JsonProperty("DriverName") @Q_2 var DriverName: String?,
        @JsonProperty("FailReason") @Q_2 var FailReason: String?,
        @JsonProperty("OrgId") @Q_2 var OrgId: String?,
        @JsonProperty("PrinterId") @Q_2 var PrinterId: String?,
        @JsonProperty("PrinterName") @Q_2 var PrinterName: String?,
        @JsonProperty("PrinterModel") var PrinterModel: String?,
        @JsonProperty("PrinterManufacturer") var PrinterManufacturer: String?,
        @JsonProperty("Success") @Q_2 var Success: String?,
        @JsonProperty("TimeStamp") @Q_2 var TimeStamp: Timestamp?,
        @JsonProperty("TraceId") @Q_2 var TraceId: String?,
        @JsonProperty("UserId") @Q_2 var UserId: String?,
        @JsonProperty("FailDescription") @Q_2 var FailDescription: String?
)
