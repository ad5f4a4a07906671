/*
 * Three-state status that parcels itself as its constant name.
 */
package com.valnevik.sdk

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import unnamed.StatusCreator

@Keep
enum class Status : Parcelable {

    IN, OUT, AWAY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps parcels readable if constants are
        // reordered.
        parcel.writeString(name)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = StatusCreator()
    }
}
