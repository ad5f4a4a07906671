/*
 * Wraps an integer index in a Parcelable data class so it can be written to a Parcel and restored
 * from one. Two keys with the same index are equal, because equality comes from the data class.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
private data class DefaultLazyKey(private val index: Int) : Parcelable {
    /**
     * Writes only the index, and createFromParcel reads that one int back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultLazyKey> =
            object : Parcelable.Creator<DefaultLazyKey> {
                override fun createFromParcel(parcel: Parcel): DefaultLazyKey =
                    DefaultLazyKey(parcel.readInt())

                override fun newArray(size: Int): Array<DefaultLazyKey?> =
                    arrayOfNulls(size)
            }
    }
}
