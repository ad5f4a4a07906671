/*
 * Pairs a timestamp with a list of beacons and writes both into a Parcel.
 */
package com.valnevik.sdk

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import unnamed.EventCreator

@Keep
data class Event(var timestamp: Long, var beacons: List<Beacon>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timestamp)
        // The count goes first so a reader knows how many beacons follow, and each beacon then
        // writes itself in list order.
        parcel.writeInt(beacons.size)
        for (beacon in beacons) {
            beacon.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = EventCreator()
    }
}
