/*
 * Carries a printer's default settings, mapped from JSON keys with capitalized names and passed
 * between Android components as a Parcelable. Jackson fills it through the annotated constructor,
 * while the Parcel constructor and writeToParcel restore it by reading the ten fields back in the
 * order they were written.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Unknown JSON keys are skipped and null fields are dropped on output, so a payload without Tray
 * leaves tray null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonDataModel
data class Default(
        @param:JsonProperty("Duplex") var duplex: String?,
        @param:JsonProperty("DuplexIndex") var duplexIndex: Int?,
        @param:JsonProperty("Color") var color: String?,
        @param:JsonProperty("Orientation") var orientation: String?,
        @param:JsonProperty("OrientationIndex") var orientationIndex: Int?,
        @param:JsonProperty("Resolution") var resolution: String?,
        @param:JsonProperty("Paper") var paper: String?,
        @param:JsonProperty("PaperId") var paperId: Int?,
        @param:JsonProperty("Tray") var tray: String?,
        @param:JsonProperty("TrayIndex") var trayIndex: Int?
): Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(duplex)
        // Index and id fields go through writeValue so a null Int keeps its null; readValue with
        // as? Int restores it.
        dest.writeValue(duplexIndex)
        dest.writeString(color)
        dest.writeString(orientation)
        dest.writeValue(orientationIndex)
        dest.writeString(resolution)
        dest.writeString(paper)
        dest.writeValue(paperId)
        dest.writeString(tray)
        dest.writeValue(trayIndex)
    }

    companion object CREATOR : Parcelable.Creator<Default> {
        override fun createFromParcel(parcel: Parcel): Default {
            return Default(parcel)
        }

        override fun newArray(size: Int): Array<Default?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Follows the write order field for field; moving one read shifts all later fields onto the
     * wrong properties.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: null,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString() ?: null,
            parcel.readString() ?: null,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString() ?: null,
            parcel.readString() ?: null,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString() ?: null,
            parcel.readValue(Int::class.java.classLoader) as? Int
    )

}
