/*
 * Reports whether the device's default Bluetooth adapter exists and is switched on.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public abstract class BluetoothEnabledChecker {
    public static boolean isBluetoothEnabled(BluetoothAware this_) {
        Intrinsics.checkNotNullParameter(this_, "this");
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter, which gives false.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
}
