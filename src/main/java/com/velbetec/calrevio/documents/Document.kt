/*
 * Holds one document's path, name, extension and optional page count. Jackson reads it from JSON
 * and skips unknown fields, and Android components pass it between each other as a Parcelable.
 */
package com.velbetec.calrevio.documents

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Document(
    @JsonProperty("documentPath") val documentPath: String,
    @JsonProperty("documentName") val documentName: String,
    @JsonProperty("documentExtension") val documentExtension: String,
    @JsonProperty("pages") val pages: Int?
): Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Document> = object : Parcelable.Creator<Document> {

            override fun createFromParcel(parcel: Parcel): Document {
                return Document(parcel)
            }

            override fun newArray(size: Int): Array<Document?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Reads the fields in the same order that writeToParcel writes them. The three strings must be
     * non-null or the !! throws. pages uses readValue, so a null that was written comes back as
     * null instead of 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentPath)
        parcel.writeString(documentName)
        parcel.writeString(documentExtension)
        parcel.writeValue(pages)
    }

    override fun describeContents(): Int {
        return 0
    }
}
