/*
 * Supplies the Android typeface resolver as the font factory, and applies variation settings to a
 * Typeface through FontVariations.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface

fun createFontFactory(): FontResolver {
    return AndroidTypefaceResolver()
}

fun Typeface.applyVariationSettings(
    variationSettings: FontVariationSettings,
    context: Context
): Typeface {
    return FontVariations.apply(this, variationSettings, context)
}
