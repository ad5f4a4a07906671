/*
 * Holds a beacon's optional identifiers and flattens them into a Parcel so they can pass between
 * Android components, with CREATOR rebuilding them.
 */
package com.valnevik.sdk

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import unnamed.BeaconIdentifiersCreator

@Keep
data class BeaconIdentifiers(
    val major: Int?,
    val minor: Int?,
    val uuid: String?,
    val namespace: String?,
    val instanceId: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Each nullable Int is written as a presence flag and then the value: major = 5 gives 1,
        // 5, while null gives only 0.
        major?.let {
            parcel.writeInt(1)
            parcel.writeInt(major)
        } ?: parcel.writeInt(0)

        minor?.let {
            parcel.writeInt(1)
            parcel.writeInt(minor)
        } ?: parcel.writeInt(0)

        parcel.writeString(uuid)
        parcel.writeString(namespace)
        parcel.writeString(instanceId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BeaconIdentifiers> = BeaconIdentifiersCreator()
    }
}
