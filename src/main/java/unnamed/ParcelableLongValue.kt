/*
 * Makes a long-valued state Parcelable by writing only its current value and rebuilding a new
 * instance from that value.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
private class ParcelableLongValue(value: Long) : MutableLongStateImpl(value), Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Only longValue is written, and createFromParcel reads that single long back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(longValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableLongValue> = object : Parcelable.Creator<ParcelableLongValue> {
            override fun createFromParcel(parcel: Parcel) = ParcelableLongValue(parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<ParcelableLongValue>(size)
        }
    }
}
