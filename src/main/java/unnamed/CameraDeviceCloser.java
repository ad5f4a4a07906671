/*
 * Closes the given camera2 CameraDevice; a null argument throws NullPointerException.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public class CameraDeviceCloser {
    public static void close(CameraDevice cameraDevice) {
        cameraDevice.close();
    }
}
