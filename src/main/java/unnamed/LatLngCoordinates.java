/*
 * Parcelable pair of latitude and longitude doubles, written in the safe-parcel format with field
 * ids 1 and 2 and read back through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngCoordinates extends ParcelableBase {
    public static final Parcelable.Creator<LatLngCoordinates> CREATOR = new LatLngCoordinatesCreator();
    private final double latitude;
    private final double longitude;

    public LatLngCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader reserves a header and returns its position so that finishObjectHeader
        // can fill in the written length.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeDouble(dest, 1, this.latitude);
        SafeParcelWriter.writeDouble(dest, 2, this.longitude);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
