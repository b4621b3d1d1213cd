/*
 * Carries one feedback record about a client's attempt with a printer and driver, as a mutable
 * Jackson data model whose fields are all nullable. Jackson reads it through the annotated
 * constructor parameters and writes it through the annotated getters, so both directions use the
 * same capitalized keys rather than bean-derived lowercase names.
 */
package com.velbetec.calrevio.firebase

import androidx.annotation.Nullable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel
import java.sql.Timestamp

/**
 * When writing, null fields are dropped, so a partly filled entry yields a partial object. When
 * reading, unknown keys are skipped. Success is kept as text, not a boolean, and TimeStamp follows
 * Jackson's date handling for java.sql.Timestamp.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
data class UserFeedbackEntry(
        @JsonProperty("Client") @get:JsonProperty("Client") @Nullable var Client: String?,
        @JsonProperty("ClientVersion") @get:JsonProperty("ClientVersion") @Nullable var ClientVersion: String?,
        @JsonProperty("ClientDriverListVersion") @get:JsonProperty("ClientDriverListVersion") @Nullable var ClientDriverListVersion: String?,
        @JsonProperty("DriverName") @get:JsonProperty("DriverName") @Nullable var DriverName: String?,
        @JsonProperty("FailReason") @get:JsonProperty("FailReason") @Nullable var FailReason: String?,
        @JsonProperty("OrgId") @get:JsonProperty("OrgId") @Nullable var OrgId: String?,
        @JsonProperty("PrinterId") @get:JsonProperty("PrinterId") @Nullable var PrinterId: String?,
        @JsonProperty("PrinterName") @get:JsonProperty("PrinterName") @Nullable var PrinterName: String?,
        @JsonProperty("PrinterModel") @get:JsonProperty("PrinterModel") var PrinterModel: String?,
        @JsonProperty("PrinterManufacturer") @get:JsonProperty("PrinterManufacturer") var PrinterManufacturer: String?,
        @JsonProperty("Success") @get:JsonProperty("Success") @Nullable var Success: String?,
        @JsonProperty("TimeStamp") @get:JsonProperty("TimeStamp") @Nullable var TimeStamp: Timestamp?,
        @JsonProperty("TraceId") @get:JsonProperty("TraceId") @Nullable var TraceId: String?,
        @JsonProperty("UserId") @get:JsonProperty("UserId") @Nullable var UserId: String?,
        @JsonProperty("FailDescription") @get:JsonProperty("FailDescription") @Nullable var FailDescription: String?
)
