/*
 * Represents a printer manufacturer and its models. Jackson fills it from JSON and ignores unknown
 * fields. It travels as a Parcelable and is merged with fresh data through BaseModel's identifier,
 * sort and update hooks. updateModel compares the name, matches models by id and hands each
 * matched pair to Model.updateModel; if anything differs, it replaces the whole model list.
 */
package com.velbetec.calrevio.httplibrary.request.printing

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class Manufacturer() : BaseModel(), Parcelable {
    @JsonProperty("Manufacturer")
    var manufacturer: String? = null
    @JsonProperty("Models")
    var modelList: List<Model>? = null

    /**
     * Gives an empty list rather than null, so the !! on modelList in updateModel does not throw
     * for such instances.
     */
    constructor(manufacturer: String?) : this() {
        this.manufacturer = manufacturer
        this.modelList = emptyList()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The manufacturer name is this object's identity; this throws if the name is null.
     */
    override fun getIdentifier(): String {
        return manufacturer!!
    }

    /**
     * Both modes sort on the raw name, without the uppercasing Model applies.
     */
    override fun getSortParameter(sortParameter: SortParameter): String {
        return when (sortParameter) {
            SortParameter.NAME -> manufacturer!!
            SortParameter.TIME -> manufacturer!!
        }
    }

    override fun updateModel(newModel: BaseModel): Boolean {
        var changesFound = false
        // Unchecked cast: passing any other BaseModel subtype throws ClassCastException.
        newModel as Manufacturer
        if (!this.manufacturer.equals(newModel.manufacturer)) {
            this.manufacturer = newModel.manufacturer
            changesFound = true
        }
        // Models already held are checked first; a model present only in newModel also sets
        // changesFound.
        this.modelList!!.forEach {
            val newModel = newModel.modelList!!.firstOrNull { el -> el.id == it.id }
            // Example: held ids [A, B] and new ids [A] means B has no match, so changesFound
            // becomes true even with the same name.
            if (newModel == null || it.updateModel(newModel)) changesFound = true
        }
        if (newModel.modelList?.any { n -> this.modelList!!.none { it.id == n.id } } == true) changesFound = true
        if (changesFound) {
            // The list is swapped wholesale, so old Model objects updated above are replaced by
            // the new instances; with no change, the old list stays.
            this.modelList = newModel.modelList
        }
        return changesFound
    }

    /**
     * Writes the name and then the list; the Parcel constructor reads them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(manufacturer)
        parcel.writeTypedList(modelList)
    }

    constructor(parcel: Parcel) : this() {
        manufacturer = parcel.readString()
        modelList = parcel.createTypedArrayList(Model.CREATOR)
    }

    companion object CREATOR : Parcelable.Creator<Manufacturer> {
        override fun createFromParcel(parcel: Parcel): Manufacturer {
            return Manufacturer(parcel)
        }

        override fun newArray(size: Int): Array<Manufacturer?> {
            return arrayOfNulls(size)
        }
    }
}
