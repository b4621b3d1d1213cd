/*
 * Holds one network printer's connection details and identity. Jackson maps it to and from JSON,
 * and Android passes it between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the eight fields in the same order. updateModel copies changed values
 * from another instance in place and reports whether anything differed. getIdentifier and
 * getSortParameter supply id and name for the base type's contract.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * NON_NULL leaves null properties out of the written JSON, and ignoreUnknown skips extra incoming
 * keys instead of failing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonDataModel
class WifiPrinter constructor (
        @JsonProperty("IpAddress")
        var ipAddress: String?,
        @JsonProperty("Port")
        var port: Int,
        @JsonProperty("DriverName")
        var driverName: String?,
        @JsonProperty("Manufacturer")
        var bonjourManufacturer: String?,
        @JsonProperty("Model")
        var bonjourModel: String?,
        @JsonProperty("driverId")
        var driverId: String?,
        @JsonProperty("Name")
        override var name: String?,
        @JsonProperty("Id")
        override var id: String?
) : AbstractPrinter(), Parcelable {

    /**
     * Reads the values in exactly the order writeToParcel writes them. Reordering either side
     * would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {

    }

    /**
     * Android finds this CREATOR to rebuild instances from a Parcel. The companion also holds the
     * printer constants.
     */
    companion object CREATOR : Parcelable.Creator<WifiPrinter> {

        const val SERVICE_TYPE_PDL = "_pdl-datastream._tcp.local."
        const val SERVICE_TYPE_IPP = "_ipp._tcp.local."
        const val PORT_TYPE_PDL = 9100

        override fun createFromParcel(parcel: Parcel): WifiPrinter {
            return WifiPrinter(parcel)
        }

        override fun newArray(size: Int): Array<WifiPrinter?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Both sort modes return the name, so TIME orders printers by name too. name!! throws
     * NullPointerException when name is null.
     */
    override fun getSortParameter(sortParameter: SortParameter): String {
        return when (sortParameter) {
            SortParameter.NAME -> name!!
            SortParameter.TIME -> name!!
        }
    }

    /**
     * Compares the WifiPrinter model this with the WifiPrinter model new.
     *
     * @param newModel The new model to compare against the old model.
     * @return True if any value has changed, false if no value has changed.
     */
    override fun updateModel(newModel: BaseModel): Boolean {
        var aboutToRefresh = false
        // Check whether the values equal the old values, take over the new ones
        // and set aboutToRefresh=true if they are not equal
        newModel as WifiPrinter
        // The cast above throws ClassCastException for any other BaseModel subtype. It also
        // smart-casts newModel for the checks below. equals on a String? receiver treats null and
        // null as equal, so a null-to-"x" change counts while null-to-null does not.
        if (!this.ipAddress.equals(newModel.ipAddress)) {
            this.ipAddress = newModel.ipAddress
            aboutToRefresh = true
        }
        if (this.port != newModel.port) {
            this.port = newModel.port
            aboutToRefresh = true
        }
        // != on String? is structural equality, so it gives the same result as the equals calls
        // used for the other fields.
        if (this.driverName != newModel.driverName) {
            this.driverName = newModel.driverName
            aboutToRefresh = true
        }
        if (!this.bonjourManufacturer.equals(newModel.bonjourManufacturer)) {
            this.bonjourManufacturer = newModel.bonjourManufacturer
            aboutToRefresh = true
        }
        if (!this.bonjourModel.equals(newModel.bonjourModel)) {
            this.bonjourModel = newModel.bonjourModel
            aboutToRefresh = true
        }
        if (!this.driverId.equals(newModel.driverId)) {
            this.driverId = newModel.driverId
            aboutToRefresh = true
        }
        if (!this.name.equals(newModel.name)) {
            this.name = newModel.name
            aboutToRefresh = true
        }
        if (!this.id.equals(newModel.id)) {
            this.id = newModel.id
            aboutToRefresh = true
        }
        // True if at least one field differed. For example, if only port changes from 1 to 2,
        // every other check passes and this returns true.
        return aboutToRefresh
    }


    /**
     * Throws NullPointerException when id was never set.
     */
    override fun getIdentifier(): String {
        return id!!
    }

    /**
     * No file descriptors are written, so there are no special contents to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ipAddress)
        parcel.writeInt(port)
        parcel.writeString(driverName)
        parcel.writeString(bonjourManufacturer)
        parcel.writeString(bonjourModel)
        parcel.writeString(driverId)
        parcel.writeString(name)
        parcel.writeString(id)
    }
}
