/*
 * Rebuilds a ParcelRecord from a parcel by reading tagged fields up to the end position, then
 * passes the four collected values to its constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.D(parcel);
        // Defaults used when a field is absent: Long.MAX_VALUE, 0, false and null.
        long l = Long.MAX_VALUE;
        int i = 0;
        boolean z = false;
        NestedRecord nested;
        nested = null;
        int header;
        while (parcel.dataPosition() < end) {
            header = SafeParcelReader.u(parcel);
            // The field id in each header picks the slot: 1 is the long, 2 the int, 3 the boolean
            // and 5 the nested record.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    l = SafeParcelReader.y(parcel, header);
                    continue;
                }
                case 2: {
                    i = SafeParcelReader.w(parcel, header);
                    continue;
                }
                case 3: {
                    z = SafeParcelReader.n(parcel, header);
                    continue;
                }
                case 5: {
                    nested = SafeParcelReader.createParcelable(parcel, header, NestedRecord.CREATOR);
                    continue;
                }
                // Any other id, including 4, goes to this default branch.
                default: {
                    SafeParcelReader.C(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.l(parcel, end);
        // Constructor arguments follow field order 1, 2, 3, then 5.
        return new ParcelRecord(l, i, z, nested);
    }

    @Override
    public final Object[] newArray(final int n) {
        // Returns an array of n null slots.
        return new ParcelRecord[n];
    }
}
