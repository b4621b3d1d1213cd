package com.velbetec.calrevio.reportlibrary.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Entity class of a Report, instances of this class represents a row in the report table of ReportDatabase
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Entity(tableName = "report")
class ReportEntity {
    var date: Long

    /**
     * A null process is left out of serialized JSON because of the NON_NULL rule.
     */
    var process: String?

    // Unique index
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "report_id")
    var id: Int

    var tag: String
    var message: String

    /**
     * Creates ReportEntity objects
     *
     * @param id  ReportEntity ID
     * @param date Creation date
     * @param process  Process or process:service string
     * @param tag     Application and service TAG
     * @param message Report message
     */
    constructor(
        @JsonProperty("report_id") id: Int = 0,
        @JsonProperty("date") date: Long,
        @JsonProperty("tag") tag: String,
        @JsonProperty("process") process: String?,
        @JsonProperty("message") message: String
    ) {
        // An id of 0 lets Room generate the key on insert. A non-zero id that already exists
        // replaces that row, since insert uses REPLACE.
        this.id = id
        this.date = date
        this.process = process
        this.tag = tag
        this.message = message
    }
}
