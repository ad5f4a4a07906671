/*
 * Returns the single typeface it was built with for every request, ignoring weight, style and
 * synthesis.
 */
package unnamed

import android.graphics.Typeface

public class TypefaceFontProvider(
    private val typeface: Typeface,
) : TypefaceResolver {
    override fun createTypeface(
        fontWeight: ColorPalette2,
        fontStyle: Int,
        synthesis: Int,
    ): Typeface = typeface
}
