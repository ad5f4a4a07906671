/*
 * Passes a base typeface, weight and italic flag straight to Typeface.create.
 */
package unnamed

import android.graphics.Typeface

internal object TypefaceCompat {
    fun create(typeface: Typeface?, finalFontWeight: Int, finalFontStyle: Boolean): Typeface? {
        return Typeface.create(typeface, finalFontWeight, finalFontStyle)
    }
}
