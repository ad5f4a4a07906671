/*
 * Carries one beacon sighting (its type, optional identifiers and signal readings) as a Parcelable
 * value. writeToParcel lays the fields out in a fixed order, and the reader behind CREATOR has to
 * consume them in that same order.
 */
package com.valnevik.sdk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.BeaconCreator

@Keep
data class Beacon(
    val type: BeaconType,
    val uuid: String?,
    val major: Int?,
    val minor: Int?,
    val namespace: String?,
    val instanceId: String?,
    val eid: String?,
    val kontaktID: String?,
    val rssi: Int,
    val distance: Double,
    val batteryLvl: Int,
    val txPower: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable numbers are written after a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(uuid)
        // Example: major 7 writes 1 then 7, while null writes only 0, so the reader must check the
        // flag before reading a value.
        if (major == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(major)
        }
        if (minor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minor)
        }
        parcel.writeString(namespace)
        parcel.writeString(instanceId)
        parcel.writeString(eid)
        parcel.writeString(kontaktID)
        parcel.writeInt(rssi)
        parcel.writeDouble(distance)
        parcel.writeInt(batteryLvl)
        parcel.writeInt(txPower)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Beacon> = BeaconCreator()
    }
}
