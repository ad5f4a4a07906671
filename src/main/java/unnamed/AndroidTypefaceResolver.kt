/*
 * Maps an optional family name, a Compose weight and a style to a platform Typeface. Both
 * interface methods call one private helper; a passes a null name, and b passes the name it reads
 * from its argument.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

internal class AndroidTypefaceResolver : kF3 {

    private fun resolveTypeface(
        name: String?,
        fontWeight: FontWeight,
        fontStyle: FontStyle
    ): Typeface {
        if (fontStyle == FontStyle.Normal &&
            fontWeight == FontWeight.Normal &&
            (name == null || name.isEmpty())
        ) {
            // Normal weight and style with no name return the shared default and skip both create
            // calls.
            return Typeface.DEFAULT
        }
        // A named family is created first and then re-weighted. Italic is requested only for
        // FontStyle.Italic.
        val default = name?.let { Typeface.create(it, Typeface.NORMAL) } ?: Typeface.DEFAULT
        return Typeface.create(
            default,
            fontWeight.weight,
            fontStyle == FontStyle.Italic
        )
    }

    override fun a(
        fontWeight: FontWeight,
        fontStyle: FontStyle
    ): Typeface = resolveTypeface(null, fontWeight, fontStyle)

    override fun b(
        name: Ox1,
        fontWeight: FontWeight,
        fontStyle: FontStyle
    ): Typeface = resolveTypeface(name.o(), fontWeight, fontStyle)
}
