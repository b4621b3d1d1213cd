/*
 * Holds the signed-in user both as a Jackson model and as a Parcelable that can travel in Intents
 * and Bundles. Jackson reads through the constructor parameters' JsonProperty names and writes
 * through the getters' names, so the Kotlin names may differ from the JSON keys. The Parcel form
 * is positional: six strings followed by three flag bytes, read back in exactly that order.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

/**
 * The signed-in account as GET /v1/users/me/ returns it. Only id is required; the names, e-mail
 * and join date may be missing and stay null, the three flags default to false. Unknown keys are
 * ignored on read and nulls are left out on write.
 */
@JacksonDataModel
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CalrevioUser(
    @param:JsonProperty("id") @get:JsonProperty("id") var userId: String,
    @param:JsonProperty("email") @get:JsonProperty("email") var email: String?,
    @param:JsonProperty("first_name") @get:JsonProperty("first_name") var firstName: String?,
    @param:JsonProperty("last_name") @get:JsonProperty("last_name") var lastName: String?,
    @param:JsonProperty("display_name") @get:JsonProperty("display_name") var displayName: String?,
    @param:JsonProperty("date_joined") @get:JsonProperty("date_joined") var dateJoined: String?,
    @param:JsonProperty("is_verified") @get:JsonProperty("is_verified") var isVerified: Boolean = false,
    @param:JsonProperty("is_active") @get:JsonProperty("is_active") var isActive: Boolean = false,
    @param:JsonProperty("is_staff") @get:JsonProperty("is_staff") var isStaff: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Written in declaration order; the Parcel constructor reads back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Parcel constructor asserts this first string non-null with !!; that holds only while
        // userId is written first.
        parcel.writeString(userId)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(displayName)
        parcel.writeString(dateJoined)
        // Each flag is one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (isVerified) 1 else 0)
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeByte(if (isStaff) 1 else 0)
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Kotlin turns a companion named CREATOR into the static CREATOR field that Android looks up
     * to rebuild parcelled instances.
     */
    companion object CREATOR : Parcelable.Creator<CalrevioUser> {
        override fun createFromParcel(parcel: Parcel): CalrevioUser = CalrevioUser(parcel)

        override fun newArray(size: Int): Array<CalrevioUser?> = arrayOfNulls(size)
    }
}
