/*
 * Rebuilds an Event from a Parcel: a long timestamp, an int count, then that many beacons each
 * read through Beacon.CREATOR, in that exact order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valnevik.sdk.Beacon;
import com.valnevik.sdk.Event;

import java.util.ArrayList;

public final class EventCreator implements Parcelable.Creator<Event> {
    @Override
    public Event createFromParcel(Parcel parcel) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        long timestamp = parcel.readLong();
        // A negative count makes the ArrayList constructor throw IllegalArgumentException; zero
        // gives an empty list.
        int beacons = parcel.readInt();
        ArrayList<Beacon> list = new ArrayList<>(beacons);
        // Each Beacon consumes its own fields from the same parcel, so reads must follow the
        // writer's order or later fields shift.
        for (int i = 0; i != beacons; ++i) {
            list.add(Beacon.CREATOR.createFromParcel(parcel));
        }

        return new Event(timestamp, list);
    }

    @Override
    public Event[] newArray(int i) {
        return new Event[i];
    }
}
