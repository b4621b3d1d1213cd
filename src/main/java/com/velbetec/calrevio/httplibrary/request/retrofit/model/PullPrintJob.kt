/*
 * Holds one pull print job mapped by Jackson from JSON, and makes it a Parcelable so it can be
 * passed between Android components. Unknown JSON fields are ignored, and null fields are left out
 * when the object is written back to JSON.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class PullPrintJob(
        @JsonProperty("id")               var pullPrintJobId: String,
        @JsonProperty("file_name")        var fileName: String,
        @JsonProperty("display_name")     var displayName: String,
        @JsonProperty("status")           var status: String,
        @JsonProperty("file_size_bytes")  var fileSizeBytes: Long,
        @JsonProperty("last_updated")     var lastUpdated: String,
        @JsonProperty("created")          var created: String): Parcelable  {

    override fun describeContents(): Int = 0

    /**
     * Writes the seven fields in constructor order, with the size as a long and the rest as
     * strings. The parcel constructor reads them back by position, so both lists must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(pullPrintJobId)
        parcel.writeString(fileName)
        parcel.writeString(displayName)
        parcel.writeString(status)
        parcel.writeLong(fileSizeBytes)
        parcel.writeString(lastUpdated)
        parcel.writeString(created)
    }

    /**
     * Android finds this object through the CREATOR name to rebuild jobs, and to make typed arrays
     * when a list of jobs is unparcelled.
     */
    companion object CREATOR : android.os.Parcelable.Creator<PullPrintJob> {
        override fun createFromParcel(parcel: Parcel): PullPrintJob = PullPrintJob(parcel)

        override fun newArray(size: Int): Array<PullPrintJob?> = arrayOfNulls(size)
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. The !! throws if a string slot
     * comes back null, which would happen if the read order drifted from the write order.
     */
    constructor(parcel: Parcel): this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
}
