/*
 * Models a printer that Jackson reads from and writes to JSON and that Android can pass between
 * components as a Parcelable. Jackson binds the keys Location, Name, Id and is_queue to the
 * constructor, skips unknown keys and leaves null fields out of its output. A parcel round trip
 * goes through writeToParcel and then the Parcel constructor, and the two must keep the same field
 * order. updateModel merges a newer copy into this instance in place.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * Representation of CALREVIO Printer
 *
 * @param location Location of printer
 * @param name name of printer
 * @param id unique printer id
 * @param is_queue whether the printer is a queue
 *
 * @constructor
 *      Represent printer
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class CalrevioPrinter(@JsonProperty("Location") var location: String?,
                     @JsonProperty("Name") override var name: String?,
                     @JsonProperty("Id") override var id:String?,
                     @JsonProperty("is_queue")var is_queue:Boolean) : AbstractPrinter(), Parcelable {
    /**
     * Throws NullPointerException when id is null, so call it only on printers that have an id.
     */
    override fun getIdentifier(): String = id!!

    /**
     * Both sort keys give the name, and a null name throws NullPointerException.
     */
    override fun getSortParameter(sortParameter: BaseModel.SortParameter): String {
        return when(sortParameter){
            BaseModel.SortParameter.NAME -> name!!
            BaseModel.SortParameter.TIME -> name!!
        }
    }

    /**
     * Throws ClassCastException unless newModel is an CalrevioPrinter. Copies every differing field
     * and returns true if at least one changed.
     */
    override fun updateModel(newModel: BaseModel): Boolean {
        val model = newModel as CalrevioPrinter
        // The equality checks here and below use equals, so two null values count as unchanged.
        val husNotChanged = (this.location == model.location)
        var hasUpdate = false

        if(!husNotChanged){
            this.location = model.location
            hasUpdate = true
        }

        if(this.id != model.id){
            this.id = model.id
            hasUpdate = true
        }

        if(this.name != model.name){
            this.name = model.name
            hasUpdate = true
        }

        if(this.is_queue != model.is_queue){
            this.is_queue = model.is_queue
            hasUpdate = true
        }

        return  hasUpdate
    }

    /**
     * Field order must match the reads in the Parcel constructor. The Boolean is stored as one
     * byte: 1 for true, 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags:Int) {
        parcel.writeString(location)
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeByte(if(is_queue) 1 else 0)
    }

    override fun describeContents():Int {
        return 0;
    }

    /**
     * Reads the fields in writeToParcel's order, and any nonzero byte becomes true.
     */
    constructor(parcel: Parcel) : this(location = parcel.readString() ,
            name = parcel.readString() ,
            id = parcel.readString(),
            is_queue = parcel.readByte() != 0.toByte()) {
    }

    /**
     * Android's Parcelable machinery looks for a static CREATOR field, and naming the companion
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<CalrevioPrinter> {
        override fun createFromParcel(parcel: Parcel): CalrevioPrinter {
            return CalrevioPrinter(parcel)
        }

        override fun newArray(size:Int): Array<CalrevioPrinter?> {
            return arrayOfNulls(size)
        }
    }
}
