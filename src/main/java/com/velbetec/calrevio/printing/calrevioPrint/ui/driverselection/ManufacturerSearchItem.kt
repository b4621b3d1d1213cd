/*
 * Wraps a manufacturer and an optional model as one parcelable row of a sortable list. Whether
 * model is null decides the rest: the sort key, the identifier, and whether updateModel merges a
 * model. Parcelling writes and reads the two parts in one fixed order.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel

/**
 * One row of the driver search: a null model marks a manufacturer header, a model marks a model
 * row of that manufacturer.
 */
class ManufacturerSearchItem(
    var manufacturer: Manufacturer,
    var model: Model?
) : BaseModel(), Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. The manufacturer must be
     * present (!! throws), while the model may be null. API 33+ uses the typed overload.
     */
    constructor(parcel: Parcel) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            parcel.readParcelable(Manufacturer::class.java.classLoader, Manufacturer::class.java)!!
        else
            @Suppress("DEPRECATION")
            parcel.readParcelable(Manufacturer::class.java.classLoader)!!,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            parcel.readParcelable(Model::class.java.classLoader, Model::class.java)
        else
            @Suppress("DEPRECATION")
            parcel.readParcelable(Model::class.java.classLoader)
    ) {
    }

    /**
     * Returns true if either part changed. The model is merged only when both sides have one.
     * An exception keeps the result reached so far, but a non-ManufacturerSearchItem argument
     * throws at the cast, outside the try.
     */
    override fun updateModel(newModel: BaseModel): Boolean {
        // The cast runs first; the flag then starts false, and only a changed part sets it.
        val item = newModel as ManufacturerSearchItem
        var updated = false
        try {
            // The manufacturer's answer is taken as it is, and the model check below can only
            // raise the flag to true, never clear it.
            updated = manufacturer.updateModel(item.manufacturer)
            // A header on either side leaves the model untouched, so merging a header with a model
            // row reports only the manufacturer change.
            if (model != null && item.model != null) {
                if (model!!.updateModel(item.model!!)) {
                    updated = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return updated
    }

    /**
     * A header's key is the manufacturer name alone and a model's is name + model, so under
     * plain string order a header precedes its models ("HP" < "HPLaserJet").
     */
    override fun getSortParameter(sortParameter: BaseModel.SortParameter): String {
        return when (sortParameter) {
            BaseModel.SortParameter.NAME -> {
                if (model == null) {
                    // Every branch dereferences the manufacturer name, and model rows also the
                    // model name, so rows need these names before they can be sorted.
                    manufacturer.manufacturer!!
                } else {
                    manufacturer.manufacturer!! + model!!.model!!
                }
            }
            // TIME uses the same key as NAME.
            BaseModel.SortParameter.TIME -> {
                if (model == null) {
                    manufacturer.manufacturer!!
                } else {
                    manufacturer.manufacturer!! + model!!.model!!
                }
            }
        }
    }

    /**
     * Model rows use the model's identifier, so a header and its models never share one.
     */
    override fun getIdentifier(): String {
        return if (model == null) {
            manufacturer.identifier
        } else {
            model!!.identifier
        }
    }

    override fun describeContents(): Int {
        // 0 declares that the parcel carries no file descriptors.
        return 0
    }

    /**
     * The order must match the parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both parts are written with the caller's flags; a null model goes in as null and comes
        // back as null.
        dest.writeParcelable(manufacturer, flags)
        dest.writeParcelable(model, flags)
    }

    companion object CREATOR : Parcelable.Creator<ManufacturerSearchItem> {
        /**
         * Rebuilds a row through the parcel constructor.
         */
        override fun createFromParcel(parcel: Parcel): ManufacturerSearchItem {
            return ManufacturerSearchItem(parcel)
        }

        override fun newArray(size: Int): Array<ManufacturerSearchItem?> {
            // Returns an empty array that the framework fills with rows.
            return arrayOfNulls(size)
        }
    }
}
