/*
 * A parcelable line between two integer points, built either from its fields or from an
 * eight-digit hex string. writeToParcel writes x1, y1, x2, y2 in that order, and
 * TrafficLineCreator reads them back in the same order, so the two must change together.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class TrafficLine(
    private val x1: Int,
    private val y1: Int,
    private val x2: Int,
    private val y2: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(x1)
        out.writeInt(y1)
        out.writeInt(x2)
        out.writeInt(y2)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrafficLine) return false

        if (x1 != other.x1) return false
        if (y1 != other.y1) return false
        if (x2 != other.x2) return false
        if (y2 != other.y2) return false

        return true
    }

    /**
     * Combines the fields in declaration order with factor 31, so equal lines hash the same.
     */
    override fun hashCode(): Int {
        var result = x1.hashCode()
        result = 31 * result + y1.hashCode()
        result = 31 * result + x2.hashCode()
        result = 31 * result + y2.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrafficLine(x1=$x1, y1=$y1, x2=$x2, y2=$y2)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrafficLine> = TrafficLineCreator()

        /**
         * Reads four two-digit hex pairs, so each coordinate falls in 0..255. For example,
         * "0A14FF00" gives (10,20) to (255,0), while input shorter than eight characters throws.
         */
        @JvmStatic
        fun parse(hex: String): TrafficLine = TrafficLine(
            Integer.parseInt(hex.substring(0, 2), 16),
            Integer.parseInt(hex.substring(2, 4), 16),
            Integer.parseInt(hex.substring(4, 6), 16),
            Integer.parseInt(hex.substring(6, 8), 16)
        )
    }
}
