/*
 * Models an organization with a non-null id and name, which Jackson binds from the JSON keys id
 * and name. Android can pass it between components as a Parcelable. As a BaseModel it supplies an
 * identifier, a sort key and an in-place merge through updateModel. Parceling writes the id and
 * then the name, and the Parcel constructor reads them back in that order.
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
class Organization (@JsonProperty("id") var organizationId: String,
                    @JsonProperty("name") var organizationName: String):BaseModel(), Parcelable{

    override fun getIdentifier():String = organizationId

    /**
     * Both sort keys use the organization name.
     */
    override fun getSortParameter(sortParameter:BaseModel.SortParameter): String {
        return when(sortParameter){
            BaseModel.SortParameter.NAME -> organizationName
            BaseModel.SortParameter.TIME -> organizationName
        }
    }

    /**
     * Casting the argument means any other BaseModel subtype throws ClassCastException. The id and
     * name are each copied when they differ, and the result is true if either changed. For
     * example, the same id with a new name copies the name and returns true.
     */
    override fun updateModel(newModel: BaseModel): Boolean {
        val model = newModel as Organization

        val isEqual = this.organizationId == model.organizationId
        var hasUpdate = false

        if (!isEqual) {
            this.organizationId = model.organizationId
            hasUpdate = true
        }

        if (this.organizationName != model.organizationName) {
            this.organizationName = model.organizationName
            hasUpdate = true
        }

        return hasUpdate
    }

    override fun describeContents():Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags:Int) {
        parcel.writeString(organizationId)
        parcel.writeString(organizationName)
    }

    /**
     * The !! checks hold for parcels made by writeToParcel, because both properties are
     * non-nullable. A parcel that carries a null string here throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(organizationId = parcel.readString()!! ,
            organizationName = parcel.readString()!!) {
    }

    companion object CREATOR : Parcelable.Creator<Organization> {
        override fun createFromParcel(parcel: Parcel): Organization {
            return Organization(parcel)
        }
        override fun newArray(size:Int): Array<Organization?> {
            return arrayOfNulls(size)
        }
    }
}
