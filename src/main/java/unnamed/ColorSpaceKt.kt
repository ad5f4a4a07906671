/*
 * Converts a ColorSpace2 to the platform ColorSpace by delegating to ColorSpaces.toColorSpace.
 */
package unnamed

import android.graphics.ColorSpace

internal fun ColorSpace2.toColorSpace(): ColorSpace {
    return ColorSpaces.toColorSpace(this)
}
