/*
 * Shifts the text baseline by multiplier times ascent, rounded up, both when measuring and when
 * drawing. Since ascent is negative, a positive multiplier raises the text. Example: 0.5 × −15 =
 * −7.5, which rounds up to −7.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

open class BaselineShiftSpan(private val multiplier: Float) : MetricAffectingSpan() {
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += ceil(multiplier * textPaint.ascent()).toInt()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift += ceil(multiplier * textPaint.ascent()).toInt()
    }
}
