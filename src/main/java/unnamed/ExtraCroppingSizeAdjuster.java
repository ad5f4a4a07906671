/*
 * Swaps a requested camera size for the quirk's verified PRIV resolution when that resolution has
 * the larger area, and otherwise returns the size unchanged.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

public class ExtraCroppingSizeAdjuster {
    private final ExtraCroppingQuirk quirk;

    public ExtraCroppingSizeAdjuster() {
        this(DeviceQuirks.get(ExtraCroppingQuirk.class));
    }

    /**
     * A null quirk turns off adjustment, so every size passes through.
     */
    ExtraCroppingSizeAdjuster(ExtraCroppingQuirk extraCroppingQuirk) {
        this.quirk = extraCroppingQuirk;
    }

    public Size adjust(Size size) {
        ExtraCroppingQuirk extraCroppingQuirk = this.quirk;
        if (extraCroppingQuirk != null) {
            // Example: a verified 1920x1080 (area 2,073,600) beats a requested 1280x720 (921,600),
            // while equal areas keep the request.
            Size verifiedSize = extraCroppingQuirk.getVerifiedResolution(SizeType.ConfigType.PRIV);
            if (verifiedSize == null) {
                return size;
            }
            // The larger of the two areas wins.
            return (verifiedSize.getWidth() * verifiedSize.getHeight() <= size.getWidth() * size.getHeight()) ? size : verifiedSize;
        }
        return size;
    }
}
