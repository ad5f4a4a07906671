/*
 * Wraps an activity's result code and optional Intent in a Parcelable. writeToParcel and the
 * Parcel constructor must use the same order: the code, then a 0/1 flag for whether an Intent is
 * present, then the Intent's own fields. CREATOR rebuilds instances through that constructor.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

@SuppressLint("BanParcelableUsage")
class ActivityResult internal constructor(
    // The result code, e.g. Activity.RESULT_OK or Activity.RESULT_CANCELED
    val resultCode: Int,
    // An Intent with result data
    val data: Intent?
) : Parcelable {

    /**
     * A flag of 0 yields null data, so the Intent is read from the parcel only when writeToParcel
     * wrote one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents() = 0

    override fun toString() = "ActivityResult{resultCode=${formatResultCode(resultCode)}, data=$data}"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * For example, RESULT_OK prints as "RESULT_OK", while any other code, such as 5, prints as
         * "5".
         */
        fun formatResultCode(resultCode: Int) = when (resultCode) {
            Activity.RESULT_CANCELED -> "RESULT_CANCELED"
            Activity.RESULT_OK -> "RESULT_OK"
            else -> resultCode.toString()
        }

        @JvmField
        val CREATOR: Creator<ActivityResult?> = object : Creator<ActivityResult?> {
            override fun createFromParcel(parcel: Parcel): ActivityResult {
                return ActivityResult(parcel)
            }

            override fun newArray(size: Int): Array<ActivityResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
