/*
 * Converts color filters into Android ColorFilter objects and reads them back. Blend-mode filters
 * pick an implementation by API level. Matrix filters wrap the float array directly. Reading a
 * matrix back is allowed only from a ColorMatrixColorFilter.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build

internal fun createColorFilter(color: Long, blendMode: Int): ColorFilter {
    // API 29 and above use the blend-mode factory; older versions build a PorterDuffColorFilter
    // from the ARGB int of the color.
    return if (Build.VERSION.SDK_INT >= 29) {
        BlendModeColorFilterFactory.create(color, blendMode)
    } else {
        PorterDuffColorFilter(ColorConversions.toArgb(color), androidx.compose.ui.graphics.a.b(blendMode))
    }
}

internal fun createColorMatrixFilter(colorMatrix: FloatArray): ColorFilter {
    return ColorMatrixColorFilter(colorMatrix)
}

// Reads the color matrix back out of an Android ColorMatrixColorFilter.
internal fun colorMatrixFromFilter(filter: ColorFilter): FloatArray {
    // Because isSupported always returns true, only a filter of another type reaches this throw.
    if (filter !is ColorMatrixColorFilter || !isSupported()) {
        throw IllegalArgumentException("Unable to obtain ColorMatrix from Android ColorMatrixColorFilter. This method was invoked on an unsupported Android version")
    }
    return ColorMatrixReader.read(filter)
}

internal fun androidx.compose.ui.graphics.d.asAndroidColorFilter(): ColorFilter = a()

internal fun isSupported(): Boolean = true
