/*
 * Tracks camera zoom. The constructor picks one of two ZoomImpl implementations depending on
 * zoom-ratio support, seeds a Me6 state with that implementation's max and min ratios at ratio 1,
 * exposes snapshots through a u13 holder, and registers a listener that passes every
 * TotalCaptureResult to the implementation. Capture options and the crop rectangle come from the
 * implementation. Deactivation sets the ratio back to 1, publishes the new snapshot, resets the
 * implementation and calls cameraControl.e0.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Looper;
import android.util.Range;

import java.util.concurrent.Executor;

final class ZoomControl {

    final ZoomImpl zoomImpl;
    private final GQ cameraControl;
    private final Me6 zoomStateImpl;

    private final u13<Le6> zoomStateLiveData;

    /**
     * Starts false, so a setActive(false) call before any activation does nothing.
     */
    private boolean active = false;

    private GQ.c mCaptureResultListener = new GQ.c() {
        @Override
        public boolean a(TotalCaptureResult result) {
            ZoomControl.this.zoomImpl.onCaptureResult(result);
            return false;
        }
    };

    private final Executor executor;

    ZoomControl(GQ cameraControl,
                AS cameraProperties,
                Executor executor) {
        this.cameraControl = cameraControl;
        this.executor = executor;

        // This must run before zoomStateImpl is built, because that step reads its ratio bounds.
        zoomImpl = createZoomImpl(cameraProperties);
        zoomStateImpl = new Me6(zoomImpl.getMaxZoomRatio(),
                zoomImpl.getMinZoomRatio());
        zoomStateImpl.f(1f);
        zoomStateLiveData =
                new u13<>(AO1.e(zoomStateImpl));

        cameraControl.u(mCaptureResultListener);
    }

    interface ZoomImpl {
        float getMaxZoomRatio();

        float getMinZoomRatio();

        void setCaptureRequestOptions(YR.a config);

        Rect getCropRegion();

        void onCaptureResult(TotalCaptureResult result);

        void resetZoom();
    }

    private static ZoomImpl createZoomImpl(AS cameraProperties) {
        if (isZoomRatioSupported(cameraProperties)) {
            return new Od(cameraProperties);
        } else {
            return new kr0(cameraProperties);
        }
    }

    private static Range<Float> getZoomRange(
            AS cameraProperties) {
        try {
            return cameraProperties.a(
                    CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
        } catch (AssertionError e) {
            // Returns null so that the fallback implementation is used.
            pp2.m("ZoomControl", "AssertionError, fail to get camera characteristic.", e);
            return null;
        }
    }

    static boolean isZoomRatioSupported(
            AS cameraProperties) {
        // Requires API 30 (R) or newer and a readable ratio range. On API 29 the range is not
        // queried at all, and a null range or an AssertionError selects kr0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && getZoomRange(cameraProperties) != null;
    }

    // Sets the value directly on the main thread, posts it from other threads
    private void updateZoomState(Le6 state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            zoomStateLiveData.o(state);
        } else {
            zoomStateLiveData.m(state);
        }
    }

    void setCaptureRequestOptions(YR.a builder) {
        zoomImpl.setCaptureRequestOptions(builder);
    }

    Rect getSensorRect() {
        return zoomImpl.getCropRegion();
    }

    androidx.lifecycle.p<Le6> getZoomState() {
        return zoomStateLiveData;
    }

    void setActive(boolean isActive) {
        // Repeated calls with the same value return early, and activation only sets the flag.
        if (active == isActive) {
            return;
        }

        active = isActive;
        if (!active) {
            Le6 zoomState;
            // The ratio reset and the AO1.e snapshot happen together under the zoomStateImpl lock,
            // so the snapshot holds ratio 1.
            synchronized (zoomStateImpl) {
                zoomStateImpl.f(1f);
                zoomState = AO1.e(zoomStateImpl);
            }
            updateZoomState(zoomState);
            // This runs after the new state is published, and cameraControl.e0 is called after it.
            zoomImpl.resetZoom();
            cameraControl.e0();
        }
    }

}
