/*
 * Represents one printer model with its name, driver and id, read by Jackson from the JSON keys
 * Model, Driver and Id. It travels as a Parcelable and is merged through BaseModel's hooks.
 * updateModel copies each differing field from the incoming model and reports whether anything
 * changed; Manufacturer.updateModel calls it for models matched by id.
 */
package com.velbetec.calrevio.httplibrary.request.printing

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
class Model(@JsonProperty("Model") var model: String?, @JsonProperty("Driver") var driver: String?, @JsonProperty("Id") var id: String?) : BaseModel(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The id is the identity Manufacturer uses to match models; this throws if it is null.
     */
    override fun getIdentifier(): String {
        return id!!
    }

    /**
     * Both modes compare the uppercased name, so "laserjet" and "LaserJet" sort as equal.
     */
    override fun getSortParameter(sortParameter: SortParameter): String {
        return when (sortParameter) {
            SortParameter.NAME -> model!!.uppercase()
            SortParameter.TIME -> model!!.uppercase()
        }
    }

    override fun updateModel(newModel: BaseModel): Boolean {
        var changesFound = false
        newModel as Model
        // equals on a nullable receiver: null against null counts as equal, and null against a
        // value counts as a change.
        if (!this.model.equals(newModel.model)) {
            this.model = newModel.model
            changesFound = true
        }
        if (!this.driver.equals(newModel.driver)) {
            this.driver = newModel.driver
            changesFound = true
        }
        if (!this.id.equals(newModel.id)) {
            this.id = newModel.id
            changesFound = true
        }
        return changesFound
    }

    /**
     * The order model, driver, id must match the reads in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeString(driver)
        parcel.writeString(id)
    }

    /**
     * Reads keep nullability, unlike Driver, so null fields survive a round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<Model> {
        override fun createFromParcel(parcel: Parcel): Model {
            return Model(parcel)
        }

        override fun newArray(size: Int): Array<Model?> {
            return arrayOfNulls(size)
        }
    }
}
