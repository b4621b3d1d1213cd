/*
 * Carries one print job's options in two forms. As JSON, each property reads and writes the
 * lower-case key named on it. As a Parcel, the layout is positional, so writeToParcel and the
 * Parcel constructor must list the ten fields in the same order with matching types. A field added
 * to only one of them shifts every later value.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * The print options sent as "properties" of a print request. The codes are the ones the print
 * screens and the print service use: color true for colour (false for grayscale); duplexmode 1
 * none, 2 long edge, 3 short edge; orientation 1 portrait, 2 landscape; paper is the paper format
 * name and paperid its PaperFormat id; defaultsource is the tray index; pageRanges is "start-end".
 * Null options are left out of the body, so the server applies its defaults for them. The worker
 * hands the object between its steps as JSON and notifications carry it as a Parcelable;
 * Parcelable's getStability() is kept out of the JSON.
 */
@JacksonDataModel
@JsonIgnoreProperties(value = ["stability"], ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PrintJobProperties(
    @param:JsonProperty("color") @get:JsonProperty("color") var color: Boolean?,
    @param:JsonProperty("copies") @get:JsonProperty("copies") var copies: Int?,
    @param:JsonProperty("duplex") @get:JsonProperty("duplex") var duplex: Boolean?,
    @param:JsonProperty("duplexmode") @get:JsonProperty("duplexmode") var duplexmode: Int?,
    @param:JsonProperty("orientation") @get:JsonProperty("orientation") var orientation: Int?,
    @param:JsonProperty("paper") @get:JsonProperty("paper") var paper: String?,
    @param:JsonProperty("paperid") @get:JsonProperty("paperid") var paperid: Int?,
    @param:JsonProperty("resolution") @get:JsonProperty("resolution") var resolution: String?,
    @param:JsonProperty("defaultsource") @get:JsonProperty("defaultsource") var defaultsource: Int?,
    @param:JsonProperty("pageranges") @get:JsonProperty("pageranges") var pageRanges: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The ten values go in declaration order and the Parcel constructor reads them back in that
     * order. Nullable values use writeValue so that null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(color)
        parcel.writeValue(copies)
        parcel.writeValue(duplex)
        parcel.writeValue(duplexmode)
        parcel.writeValue(orientation)
        // String values use writeString, which already records null, so they need no writeValue.
        parcel.writeString(paper)
        parcel.writeValue(paperid)
        parcel.writeString(resolution)
        parcel.writeValue(defaultsource)
        parcel.writeString(pageRanges)
    }

    /**
     * Each read mirrors its write. as? turns a stored null back into null, and a value of another
     * type into null rather than a cast exception.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    /**
     * Kotlin turns a companion named CREATOR into the static field Android looks up. newArray
     * returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<PrintJobProperties> {
        override fun createFromParcel(parcel: Parcel): PrintJobProperties = PrintJobProperties(parcel)

        override fun newArray(size: Int): Array<PrintJobProperties?> = arrayOfNulls(size)
    }
}
