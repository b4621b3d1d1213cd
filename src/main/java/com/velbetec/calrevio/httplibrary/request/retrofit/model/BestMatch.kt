/*
 * Holds one printer model match and moves it between Android components as a Parcelable, writing
 * and reading its five nullable fields in one fixed order.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import android.os.Parcel
import android.os.Parcelable

class BestMatch(
        var modelId: String?,
        var manufacturerId: Int?,
        var matchingManufacturerName: String?,
        var matchingModelName: String?,
        var driverName: String?
) : Parcelable {

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modelId)
        // writeValue records a type tag, so a null manufacturerId is restored as null instead of
        // failing.
        dest.writeValue(manufacturerId)
        dest.writeString(matchingManufacturerName)
        dest.writeString(matchingModelName)
        dest.writeString(driverName)
    }

    companion object CREATOR : Parcelable.Creator<BestMatch> {
        override fun createFromParcel(parcel: Parcel): BestMatch {
            return BestMatch(parcel)
        }

        override fun newArray(size: Int): Array<BestMatch?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: null,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString() ?: null,
            parcel.readString() ?: null,
            parcel.readString() ?: null
    )

}
