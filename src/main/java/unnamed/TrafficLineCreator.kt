/*
 * Rebuilds a TrafficLine by reading four ints in the order writeToParcel wrote them, relying on
 * left-to-right argument evaluation.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class TrafficLineCreator : Parcelable.Creator<TrafficLine> {
    override fun createFromParcel(parcel: Parcel): TrafficLine =
        TrafficLine(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun newArray(size: Int): Array<TrafficLine?> = arrayOfNulls(size)
}
