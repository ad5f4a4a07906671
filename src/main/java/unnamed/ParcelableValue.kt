/*
 * Makes a PK4 value parcelable by writing exactly one Int, taken from e(), and reading one Int
 * back into the constructor.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
internal class ParcelableValue(
    value: Int,
) : PK4(value), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order and count of writes must match createFromParcel: one Int goes out here and one Int
     * comes back there, or the parcel is read out of step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(e())
    }

    companion object {
        @JvmField
        @Suppress("DEPRECATION")
        val CREATOR: Parcelable.Creator<ParcelableValue> =
            object : Parcelable.Creator<ParcelableValue> {
                override fun createFromParcel(parcel: Parcel): ParcelableValue {
                    return ParcelableValue(parcel.readInt())
                }

                override fun newArray(size: Int): Array<ParcelableValue?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
