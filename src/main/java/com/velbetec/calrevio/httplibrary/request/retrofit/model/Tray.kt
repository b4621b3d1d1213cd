/*
 * Holds a tray with an optional index and name plus a default flag, mapped from capitalized JSON
 * keys. It is also Parcelable, and the parcel constructor reads fields in the order writeToParcel
 * writes them.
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
data class Tray(@JsonProperty("Index") var index: Int?,
                @JsonProperty("Name") var name: String?,
                @JsonProperty("Default") var default: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // writeValue records a type tag, so a null index survives the trip. readValue then gives
        // null, and as? Int keeps it null.
        parcel.writeValue(index)
        parcel.writeString(name)
        // The Boolean goes out as byte 1 or 0, and is read back as true for any nonzero byte.
        parcel.writeByte(if (default) 1 else 0)
    }

    companion object CREATOR : android.os.Parcelable.Creator<Tray> {
        override fun createFromParcel(parcel: Parcel): Tray = Tray(parcel)

        override fun newArray(size: Int): Array<Tray?> = arrayOfNulls(size)
    }

    constructor(parcel: Parcel): this(parcel.readValue(Int::class.java.classLoader) as? Int, parcel.readString(), parcel.readByte() != 0.toByte())
}
