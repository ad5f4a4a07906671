package unnamed

import android.graphics.ColorSpace

/**
 * Utility methods around [ColorSpace].
 */
internal object ColorSpaces2 {
    /**
     * Returns the Android [ColorSpace] for the BT.2020 HLG and PQ color spaces, or null for any other.
     */
    @JvmStatic
    fun toAndroidColorSpace(colorSpace: G60): ColorSpace? {
        when (colorSpace) {
            // These named color spaces exist only from API level 34, so callers must check the SDK
            // level first.
            U60.a.q() -> return ColorSpace.get(ColorSpace.Named.BT2020_HLG)
            U60.a.r() -> return ColorSpace.get(ColorSpace.Named.BT2020_PQ)
        }
        return null
    }
}
