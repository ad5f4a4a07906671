/*
 * Maps a Compose font weight and style onto a Typeface style constant; weights at or above
 * FontWeight.AndroidBold count as bold, and only FontStyle.Italic counts as italic.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

internal val FontWeight.Companion.AndroidBold: FontWeight
    get() = this.k()

internal fun typefaceStyle(fontWeight: FontWeight, fontStyle: FontStyle): Int {
    return typefaceStyle(
        isBold = fontWeight >= FontWeight.AndroidBold,
        isItalic = fontStyle == FontStyle.Italic,
    )
}

internal fun typefaceStyle(isBold: Boolean, isItalic: Boolean): Int {
    // The combined case is tested first, since either single check would also match it.
    return if (isItalic && isBold) {
        Typeface.BOLD_ITALIC
    } else if (isBold) {
        Typeface.BOLD
    } else if (isItalic) {
        Typeface.ITALIC
    } else {
        Typeface.NORMAL
    }
}
