/*
 * Forwards the fallback line spacing flag to a StaticLayout.Builder.
 */
package unnamed

import android.text.StaticLayout

internal object FallbackLineSpacingHelper {
    @JvmStatic
    fun setUseFallbackLineSpacing(builder: StaticLayout.Builder, useFallbackLineSpacing: Boolean) {
        builder.setUseLineSpacingFromFallbacks(useFallbackLineSpacing)
    }
}
