/*
 * Puts magnifier creation behind a factory, and create chooses the implementation by SDK level.
 */
package unnamed

import android.os.Build
import android.view.View

internal interface MagnifierPlatform {
    fun isSupported(): Boolean

    /**
     * creates a magnifier using the current platform API
     */
    fun createMagnifier(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        density: Density,
        initialZoom: Float
    ): Magnifier2

    companion object {
        /**
         * Throws when isSdkAtLeastP is false; SDK 28 gets PlatformMagnifierFactory, and any other
         * level gets CompatMagnifierFactory.
         */
        fun create(): MagnifierPlatform = when {
            !isSdkAtLeastP() ->
                throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")

            Build.VERSION.SDK_INT == 28 -> PlatformMagnifierFactory

            else -> CompatMagnifierFactory
        }
    }
}
