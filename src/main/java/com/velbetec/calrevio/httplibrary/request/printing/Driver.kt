/*
 * Holds a printer driver's manufacturer, model and driver details and passes them between Android
 * components as a Parcelable. getInstance builds one from nullable values. writeToParcel writes
 * the five fields in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.velbetec.calrevio.httplibrary.request.printing

import android.os.Parcel
import android.os.Parcelable

class Driver(var manufacturerName: String, var manufacturerId: Int, var modelName: String, var driverName: String, var modelId: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Driver> {
        // Returns null unless every value is present
        fun getInstance(manufacturerName: String?, manufacturerId: Int?, modelName: String?, driverName: String?, modelId: String?) : Driver? {
            return if (manufacturerName != null && manufacturerId != null && modelName != null && driverName != null && modelId != null) Driver(manufacturerName, manufacturerId, modelName, driverName, modelId) else null
        }

        override fun createFromParcel(parcel: Parcel): Driver {
            return Driver(parcel)
        }

        override fun newArray(size: Int): Array<Driver?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel values are read back by position, so this order must match the Parcel constructor
     * exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(manufacturerName)
        parcel.writeInt(manufacturerId)
        parcel.writeString(modelName)
        parcel.writeString(driverName)
        parcel.writeString(modelId);
    }

    /**
     * The !! checks hold because writeToParcel only writes non-null properties.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
    )
}
