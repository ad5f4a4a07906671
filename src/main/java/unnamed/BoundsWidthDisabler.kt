/*
 * Turns off glyph-bounds width measurement on a StaticLayout builder.
 */
package unnamed

import android.text.StaticLayout

internal object BoundsWidthDisabler {

    @JvmStatic
    fun disableUseBoundsForWidth(builder: StaticLayout.Builder) {
        builder.setUseBoundsForWidth(false)
    }
}
