/*
 * Turns Android intents into UnreachableReason values for Bluetooth adapter on/off transitions,
 * and lists the single action it handles so callers can register for it.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.valnevik.sdk.common.Logger;

import java.util.List;

public final class BluetoothEventMapper implements SystemEventParser {

    @Override
    public UnreachableReason parse(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        String action = intent.getAction();
        // A null action is compared as an empty string, so it ends in NO_EVENT like any other
        // action.
        if (!Intrinsics.areEqual(action != null ? action : "", "android.bluetooth.adapter.action.STATE_CHANGED")) {
            return UnreachableReason.NO_EVENT;
        } else {
            Logger.Delegates.d("BluetoothObserver: Received ACTION_STATE_CHANGED");

            // -1 is the default when an extra is absent, and it never equals STATE_ON.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
            int previousState = intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", -1);
            Logger.Delegates.d("BluetoothObserver: Previous State: " + previousState + " -> current state: " + state);

            // Only crossings of STATE_ON count: previous STATE_ON with current STATE_TURNING_OFF
            // gives BLUETOOTH_DISABLED, previous STATE_OFF with current STATE_ON gives
            // BLUETOOTH_ENABLED, and ON to ON or OFF to TURNING_ON gives NO_EVENT.
            if (previousState == BluetoothAdapter.STATE_ON  && state != BluetoothAdapter.STATE_ON ) {
                return UnreachableReason.BLUETOOTH_DISABLED;
            } else if (previousState != BluetoothAdapter.STATE_ON && state == BluetoothAdapter.STATE_ON) {
                return UnreachableReason.BLUETOOTH_ENABLED;
            } else {
                return UnreachableReason.NO_EVENT;
            }
        }
    }

    @Override
    public List getActions() {
        return CollectionsKt.listOf("android.bluetooth.adapter.action.STATE_CHANGED");
    }
}
