/*
 * Describes a beacon filter by type and optional identifiers, written to a Parcel as the type
 * name, a presence flag and then the identifiers' own fields.
 */
package com.valnevik.sdk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.BeaconFilterCreator

@Keep
data class BeaconFilter(
    val type: BeaconType,
    val identifiers: BeaconIdentifiers?
) : Parcelable {
    override fun describeContents(): Int = 0

    // The identifiers are written after a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        if (identifiers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The identifiers append their fields straight after the flag in the same parcel.
            identifiers.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BeaconFilter> by BeaconFilterCreator()
}
