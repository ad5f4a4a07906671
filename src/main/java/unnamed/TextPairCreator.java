/*
 * Creator that rebuilds a TextPair from a safe-parcel record. It reads field headers up to the
 * record's end, taking field 1 and field 2 as strings and field 3 as an int, and skips unknown
 * ids. Missing fields keep null or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TextPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // k is the end position of this record, and it bounds the read loop.
        int k = SafeParcelReader.validateObjectHeader(parcel);
        int j = 0;
        String str2 = null;
        String str1 = null;
        while (parcel.dataPosition() < k) {
            int i = SafeParcelReader.readHeader(parcel);
            int m = SafeParcelReader.getFieldId(i);
            if (m != 1) {
                if (m != 2) {
                    if (m != 3) {
                        SafeParcelReader.skipUnknownField(parcel, i);
                        continue;
                    }
                    j = SafeParcelReader.readInt(parcel, i);
                    continue;
                }
                str1 = SafeParcelReader.createString(parcel, i);
                continue;
            }
            // Field 1 goes into str2 and field 2 into str1. The constructor receives them in field
            // order.
            str2 = SafeParcelReader.createString(parcel, i);
        }
        // Checks that reading stopped exactly at the record's end.
        SafeParcelReader.ensureAtEnd(parcel, k);
        return new TextPair(str2, str1, j);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TextPair[size];
    }
}
