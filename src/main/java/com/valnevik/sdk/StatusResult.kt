/*
 * Parcelable snapshot of a status, its EIDs, a timestamp and an optional store code. writeToParcel
 * and CREATOR must use the same field order: the status through Status's own parcel methods, then
 * the EIDs, the timestamp and the store code.
 */
package com.valnevik.sdk

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.valnevik.sdk.common.empty

@Keep
data class StatusResult(val status: Status = Status.AWAY,
                        val eids: List<String>,
                        val timestamp: Long,
                        val storeCode: String? = null
) : Parcelable {

    /**
     * Uses data-class equality against empty(), so it is true only for AWAY, no EIDs, timestamp -1
     * and a null store code. For example, empty EIDs with timestamp 0 is not empty.
     */
    fun isEmpty(): Boolean = this == empty()

    override fun toString(): String = "Status: $status EIDs: ${eids.size} store code: $storeCode"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        status.writeToParcel(dest, flags)
        dest.writeStringList(eids)
        dest.writeLong(timestamp)
        dest.writeString(storeCode)
    }

    companion object {

        fun empty(): StatusResult = StatusResult(eids = emptyList(), timestamp = Long.empty())

        @JvmField
        val CREATOR = object : Parcelable.Creator<StatusResult> {
            override fun createFromParcel(parcel: Parcel): StatusResult {
                val status = Status.CREATOR.createFromParcel(parcel)
                val eids = parcel.createStringArrayList().toList()
                val timestamp = parcel.readLong()
                val storeCode = parcel.readString()
                return StatusResult(status, eids, timestamp, storeCode)
            }

            override fun newArray(size: Int): Array<StatusResult?> = arrayOfNulls(size)
        }
    }
}
