/*
 * Flow collector that turns each emitted batch of beacon readings into an Event for the callback
 * held by ScanningManager. The type of the first reading chooses the branch. iBeacon and Eddystone
 * batches are converted with toBeacon and delivered with the current wall-clock time, and any
 * other type is reported through onError as an UnknownError. Each call returns Unit directly
 * without suspending.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import com.valnevik.sdk.Beacon;
import com.valnevik.sdk.Event;
import com.valnevik.sdk.common.Failure;
import com.valnevik.sdk.common.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BeaconReadingsEmitter implements kotlinx.coroutines.flow.FlowCollector {
    public final ScanningManager observerHolder;

    public BeaconReadingsEmitter(ScanningManager observerHolder) {
        this.observerHolder = observerHolder;
    }

    /**
     * Forwards a batch of readings to the scan observer, depending on the type of the first reading.
     */
    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        List readings = (List) value;
        ScanningManager holder = this.observerHolder;
        // CollectionsKt.first throws NoSuchElementException on an empty list, so an empty batch
        // fails here before any callback runs.
        Logger.Delegates.d(readings.size() + " readings with type " + ((BeaconInfo) CollectionsKt.first(readings)).getType());
        // Ordinal 1 holds iBeacon readings, ordinals 0 and 2 Eddystone readings.
        switch (((BeaconInfo) CollectionsKt.first(readings)).getType().ordinal()) {
            case 1: {
                // The whole batch is copied as BeaconInfo, so readings after the first are handled
                // under the first one's type, whatever their own type is.
                List<BeaconInfo> ibeacons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(readings, 10));
                for (Object o : readings) {
                    ibeacons.add((BeaconInfo) o);
                }
                Logger.Delegates.d(Intrinsics.stringPlus("IBeacons received: ", Integer.valueOf(ibeacons.size())));
                // Milliseconds since the epoch, taken once so every beacon in the event shares the
                // same timestamp.
                long time = new Date().getTime();
                List<Beacon> beacons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ibeacons, 10));
                for (BeaconInfo info : ibeacons) {
                    beacons.add(info.toBeacon());
                }
                holder.getCallback().onEventReceived(new Event(time, beacons));
                break;
            }
            case 0:
            // Both Eddystone ordinals go through the same conversion as the iBeacon branch; only
            // the log text differs.
            case 2: {
                List<BeaconInfo> eddystones = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(readings, 10));
                for (Object o : readings) {
                    eddystones.add((BeaconInfo) o);
                }
                Logger.Delegates.d(Intrinsics.stringPlus("Eddystone received: ", Integer.valueOf(eddystones.size())));
                long time = new Date().getTime();
                List<Beacon> beacons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(eddystones, 10));
                for (BeaconInfo info : eddystones) {
                    beacons.add(info.toBeacon());
                }
                holder.getCallback().onEventReceived(new Event(time, beacons));
                break;
            }
            // No event is delivered for other types; the error message carries the unsupported
            // type's name.
            default: {
                Failure.UnknownError error = new Failure.UnknownError(((BeaconInfo) CollectionsKt.first(readings)).getType() + " is not supported");
                Logger.Delegates.e(Intrinsics.stringPlus("Valnevik failure - ", error));
                holder.getCallback().onError(error);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
