/*
 * Wraps a float array, stored as given without a copy, and writes it to a parcel as field number
 * 1, between the header from Xl4.a and the Xl4.b call that takes that header; CREATOR handles
 * reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FloatArrayParcelable extends a1 {
    private final float[] values;

    public FloatArrayParcelable(float[] values) {
        this.values = values;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        float[] values = this.values;
        int header = Xl4.a(parcel);
        Xl4.k(parcel, 1, values, false);
        Xl4.b(parcel, header);
    }

    public static final Parcelable.Creator<FloatArrayParcelable> CREATOR = new ms6();
}
