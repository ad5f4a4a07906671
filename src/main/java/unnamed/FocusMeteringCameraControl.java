/*
 * Wraps a camera control and adapts each focus-metering action to the stored metering config
 * before passing it on. When the adapter returns null, the call gives back a failed future
 * carrying IllegalStateException and the wrapped control is never called.
 */
package unnamed;

import androidx.camera.core.impl.CameraControlInternal;

public class FocusMeteringCameraControl extends androidx.camera.core.impl.m {

    private final CameraControlInternal cameraControl;
    private final MeteringConfig meteringConfig;

    public FocusMeteringCameraControl(CameraControlInternal cameraControl,
                                      MeteringConfig meteringConfig) {
        super(cameraControl);
        this.cameraControl = cameraControl;
        this.meteringConfig = meteringConfig;
    }

    @Override
    public ExecutableFuture<FocusMeteringResult> i(FocusMeteringAction action) {
        // The adapted action replaces the caller's action, so the wrapped control only ever sees
        // the adapted form.
        action = FocusMeteringAdapter.adapt(meteringConfig, action);
        if (action != null) {
            return cameraControl.i(action);
        } else {
            return FutureUtils.failed(new IllegalStateException("FocusMetering is not supported"));
        }
    }

}
