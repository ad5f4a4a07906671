package unnamed;

import android.bluetooth.BluetoothDevice;

/**
 * Callback interface for BLE scan events.
 */
public interface BleScanListener {
    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onTimeout(long durationMs);

    void onScanStarted();
}
