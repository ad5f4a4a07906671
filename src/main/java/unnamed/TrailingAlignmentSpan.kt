/*
 * A leading-margin span that reserves no margin. While drawing, it shifts the canvas right on the
 * layout's last line when isTrailingLine reports that line. The shift is the line's lineLeft plus
 * lineRight, and a zero sum skips it.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class TrailingAlignmentSpan : LeadingMarginSpan {
    override fun getLeadingMargin(firstLine: Boolean) = 0

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        left: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) {
            return
        }
        val line = layout.getLineForOffset(start)

        // Only the layout's final line can trigger the shift, so the span leaves earlier lines
        // where they are.
        if (line == layout.lineCount - 1 && layout.isTrailingLine(line)) {
            val leftPadding = layout.lineLeft(line, paint)
            val rightPadding = layout.lineRight(line, paint)

            val indentation = leftPadding + rightPadding
            if (indentation == 0f) return

            canvas!!.translate(indentation, 0f)
        }
    }
}
