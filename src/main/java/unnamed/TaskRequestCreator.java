/*
 * Rebuilds TaskRequest objects from a SafeParcel-encoded Parcel. Field 1 is read as an int, field
 * 2 as a typed ModelEvent list, and any other field id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TaskRequestCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults when a field is absent: value 0 and a null list.
        int value = 0;
        ArrayList list = null;
        // A repeated field id overwrites the earlier value, so the last occurrence wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                value = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                list = SafeParcelReader.createTypedList(parcel, header, ModelEvent.CREATOR);
            }
        }
        // This throws a parse exception unless reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TaskRequest(value, list);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TaskRequest[size];
    }
}
