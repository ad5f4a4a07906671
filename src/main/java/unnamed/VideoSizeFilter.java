/*
 * Filters candidate video sizes when the device has the repeating-stream quirk and
 * RepeatingStreamConstraintForVideoRecordingQuirk.c() returns true. In that case it keeps only the
 * sizes that SizeComparator orders at or above 320x240; otherwise it returns the input array
 * unchanged.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Drops sizes below the minimum size when the repeating stream constraint quirk applies.
 */
public class VideoSizeFilter {

    private static final Size minimumSize = new Size(320, 240);
    private static final Comparator<Size> sizeOrder = new SizeComparator();
    private final RepeatingStreamConstraintForVideoRecordingQuirk
            quirk = DeviceQuirks.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);

    public Size[] filterSizes(Size[] sizes) {
        if (quirk != null && RepeatingStreamConstraintForVideoRecordingQuirk.c()) {
            List<Size> filteredSizes = new ArrayList<>();
            for (Size size : sizes) {
                // A size that compares equal to the minimum is kept, so 320x240 itself passes, and
                // kept sizes stay in input order.
                if (sizeOrder.compare(size, minimumSize) >= 0) {
                    filteredSizes.add(size);
                }
            }
            return filteredSizes.toArray(new Size[0]);
        }

        // Without the quirk, the same array object is returned rather than a new one.
        return sizes;
    }
}
