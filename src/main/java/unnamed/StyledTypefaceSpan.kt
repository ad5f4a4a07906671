/*
 * Switches text to the given Typeface for both measuring and drawing, and fakes any bold or italic
 * that the current typeface has but the new one lacks.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

public class StyledTypefaceSpan(family: String?, newType: Typeface) : TypefaceSpan(family) {

    private val typeface: Typeface = newType

    override fun updateDrawState(ds: TextPaint) {
        applyBoldAndSkew(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        // Measuring applies the same changes as drawing, so the measured widths match the drawn
        // text.
        applyBoldAndSkew(paint, typeface)
    }

    public companion object {
        // Fakes the bold/italic style of the current typeface that the new typeface lacks.
        private fun applyBoldAndSkew(
               paint: Paint,
                  tf: Typeface
        ) {
            // With no current typeface there is no style to keep, so nothing is faked.
            val oldStyle: Int = paint.typeface?.style ?: Typeface.NORMAL
            // Example: old BOLD_ITALIC (3) and new ITALIC (2) give 3 and not 2 = 1, so only bold
            // is faked.
            val fake: Int = oldStyle and tf.style.inv()
            if ((fake and Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true)
            }
            if ((fake and Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f)
            }
            paint.typeface = tf
        }
    }
}
