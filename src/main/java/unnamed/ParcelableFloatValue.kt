/*
 * Lets a float value holder cross Android parcel boundaries by writing and reading its one float.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable holder of a single Float value.
 */
@SuppressLint("BanParcelableUsage")
internal class ParcelableFloatValue(value: Float) : FloatValueHolder(value), Parcelable {
    /**
     * The float is the only thing written, so createFromParcel must read exactly one float back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(this.value);
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableFloatValue?> = object : Parcelable.Creator<ParcelableFloatValue?> {
            override fun createFromParcel(`in`: Parcel): ParcelableFloatValue {
                return ParcelableFloatValue(`in`.readFloat());
            }

            override fun newArray(size: Int): Array<ParcelableFloatValue?> {
                return arrayOfNulls(size);
            }
        };
    }
}
