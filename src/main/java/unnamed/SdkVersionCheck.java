/*
 * Reads the API level at construction; isAtLeast is inclusive, so 33 passes level 33.
 */
package unnamed;

import android.os.Build;

public final class SdkVersionCheck {
    public final int sdkInt = Build.VERSION.SDK_INT;

    public final boolean isAtLeast(int level) {
        return this.sdkInt >= level;
    }
}
