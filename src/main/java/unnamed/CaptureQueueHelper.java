/*
 * Forwards a capture-queue-empty notification for a session straight to the given camera2 state
 * callback.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureQueueHelper {

    public static void notifyCaptureQueueEmpty(CameraCaptureSession.StateCallback callback, CameraCaptureSession session) {
        callback.onCaptureQueueEmpty(session);
    }
}
