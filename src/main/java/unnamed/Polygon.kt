/*
 * Makes a polygon (an id plus an ordered point list) parcelable. writeToParcel writes the id, the
 * point count, then each point. createFromParcel reads them back in exactly that order, so the two
 * methods must change together.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class Polygon(@SerializedName("id") val id: UUID, @SerializedName("polygon") val polygon: List<PolygonPoint>) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(id)
        // The count tells the reader how many point records follow; for example, three points
        // write 3 and then three records.
        parcel.writeInt(polygon.size)
        for (point in polygon) {
            point.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Polygon> {
        override fun createFromParcel(parcel: Parcel): Polygon {
            val uuid = parcel.readSerializable() as UUID
            val size = parcel.readInt()
            val points = ArrayList<PolygonPoint>(size)
            repeat(size) {
                points.add(PolygonPoint.CREATOR.createFromParcel(parcel))
            }
            return Polygon(
                uuid,
                points
            )
        }

        override fun newArray(size: Int): Array<out Polygon?> {
            return arrayOfNulls(size)
        }
    }

}
