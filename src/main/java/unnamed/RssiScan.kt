/*
 * Parcelable snapshot of one scan holding an id, a MAC address and recent RSSI readings, written
 * and read back in the same field order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class RssiScan(
    val scanId: Int,
    val macAddress: String,
    val lastRssiValues: List<Int>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(scanId)
        out.writeString(macAddress)
        // The size goes first so createFromParcel knows how many ints to read; an empty list
        // writes only a zero.
        out.writeInt(lastRssiValues.size)
        lastRssiValues.forEach { out.writeInt(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RssiScan> {
        override fun createFromParcel(parcel: Parcel): RssiScan = RssiScan(
            scanId = parcel.readInt(),
            macAddress = parcel.readString()!!,
            lastRssiValues = List(parcel.readInt()) {
                parcel.readInt()
            }
        )

        override fun newArray(size: Int): Array<RssiScan?> = arrayOfNulls(size)
    }
}
