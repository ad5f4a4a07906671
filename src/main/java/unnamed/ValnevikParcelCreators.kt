/*
 * Rebuilds the SDK's beacon, identifier, filter and status values from a Parcel, and each creator
 * reads its fields strictly in the order they were written. An optional int travels as a presence
 * flag followed by the value. A flag of 0 gives null and uses up one int, while flag 1 followed by
 * 7 gives 7. The filter creator reads its own presence flag and then hands the same parcel to the
 * identifiers creator, which continues from that position.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.valnevik.sdk.Beacon
import com.valnevik.sdk.BeaconFilter
import com.valnevik.sdk.BeaconIdentifiers
import com.valnevik.sdk.BeaconType
import com.valnevik.sdk.Status

/* The Parcelable creators of the Valnevik SDK's public types: each reads what writeToParcel wrote, in order. */

private fun Parcel.readOptionalInt(): Int? = if (readInt() == 0) null else readInt()

class BeaconCreator : Parcelable.Creator<Beacon> {
    // The first string must be a BeaconType constant name. A null string throws from !!, and an
    // unknown name throws from valueOf.
    override fun createFromParcel(parcel: Parcel) = Beacon(
        BeaconType.valueOf(parcel.readString()!!), parcel.readString(), parcel.readOptionalInt(), parcel.readOptionalInt(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readInt(), parcel.readDouble(), parcel.readInt(), parcel.readInt(),
    )

    override fun newArray(size: Int) = arrayOfNulls<Beacon>(size)
}

class BeaconIdentifiersCreator : Parcelable.Creator<BeaconIdentifiers> {
    override fun createFromParcel(parcel: Parcel) = BeaconIdentifiers(
        parcel.readOptionalInt(), parcel.readOptionalInt(), parcel.readString(), parcel.readString(), parcel.readString(),
    )

    override fun newArray(size: Int) = arrayOfNulls<BeaconIdentifiers>(size)
}

class BeaconFilterCreator : Parcelable.Creator<BeaconFilter> {
    /**
     * A flag of 0 means no identifiers were written, so none are read.
     */
    override fun createFromParcel(parcel: Parcel) = BeaconFilter(
        BeaconType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else BeaconIdentifiersCreator().createFromParcel(parcel),
    )

    override fun newArray(size: Int) = arrayOfNulls<BeaconFilter>(size)
}

class StatusCreator : Parcelable.Creator<Status> {
    /**
     * A Status travels as its enum name only, so reading it fails the same way as the beacon type
     * does.
     */
    override fun createFromParcel(parcel: Parcel) = Status.valueOf(parcel.readString()!!)

    override fun newArray(size: Int) = arrayOfNulls<Status>(size)
}
