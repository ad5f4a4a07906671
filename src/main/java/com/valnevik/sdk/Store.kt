/*
 * Store record with optional coordinates that can become an android Location for distance checks
 * and can be passed as a Parcelable. Each nullable coordinate is parcelled as an int flag (0
 * absent, 1 present), followed by the double only when it is present. createFromParcel reads the
 * fields back in exactly the order they were written.
 */
package com.valnevik.sdk

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.valnevik.sdk.common.empty

@Keep
data class Store(
    val uuid: String,
    val name: String,
    val address: String,
    val lat: Double?,
    val lon: Double?,
    val code: String? = null
) : Parcelable {

    fun location(): Location {
        val location = Location("store")
        // A missing coordinate becomes -1.0, so distanceTo then measures from that substituted
        // point rather than failing.
        location.latitude = lat ?: Double.empty()
        location.longitude = lon ?: Double.empty()
        return location
    }

    /**
     * Returns the distance in meters between this store's location and the given one, using
     * Location.distanceTo.
     */
    fun distanceTo(location: Location): Float =
        location().distanceTo(location)

    override fun toString(): String {
        return "Store(uuid=$uuid, name=$name, address=$address, lat=$lat, lon=$lon, code=$code)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeString(address)
        if (lat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        if (lon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lon)
        }
        dest.writeString(code)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Store> {
            override fun createFromParcel(parcel: Parcel): Store {
                // uuid, name and address are non-null when written, so !! only throws on a parcel
                // that was not written by writeToParcel.
                val uuid = parcel.readString()!!
                val name = parcel.readString()!!
                val address = parcel.readString()!!
                val lat = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                }

                val lon = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                }

                val code = parcel.readString()

                return Store(uuid, name, address, lat, lon, code)
            }

            override fun newArray(size: Int): Array<Store?> = arrayOfNulls(size)
        }
    }

}
