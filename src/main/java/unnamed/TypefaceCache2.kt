/*
 * Process-wide cache of typefaces keyed by the font int, loading each one through FontLoader on
 * its first request.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.ArrayMap

object TypefaceCache
{
    private val typefaces = ArrayMap<Int, Typeface?>()

    fun getTypeface(context: Context, font: Int): Typeface? {
        // containsKey rather than a null check, so any stored null also counts as a cache hit.
        if (typefaces.containsKey(font)) {
            return typefaces[font]
        }

        try {
            val typeface = FontLoader.loadFont(context, font)

            typefaces[font] = typeface

            return typeface
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
