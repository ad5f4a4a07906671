package unnamed

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.abs
import kotlin.math.ceil

/**
 * [LineHeightSpan] that sets the ascent and descent of the lines in [startIndex]..[endIndex] so
 * that a line has the height [lineHeight]. The difference to the font height is split between
 * ascent and descent according to [topRatio].
 *
 * @param lineHeight line height in pixels
 * @param startIndex start index that this span is applied to
 * @param endIndex end index that this span is applied to
 * @param trimFirstLineTop whether the first line keeps the font's ascent
 * @param trimLastLineBottom whether the last line keeps the font's descent
 * @param topRatio ratio in [0..1] used to split the height difference, or -1 to take it from
 * the font's ascent and height
 * @param preserveMinimumHeight whether the font metrics are kept when [lineHeight] is not larger
 * than the font height
 */
internal class TrimmedLineHeightSpan(
    private val lineHeight: Float,
    private val startIndex: Int,
    private val endIndex: Int,
    private val trimFirstLineTop: Boolean,
    val trimLastLineBottom: Boolean,
    private val topRatio: Float,
    private val preserveMinimumHeight: Boolean
) : LineHeightSpan {
    private var lineAscent = Int.MIN_VALUE
    private var lineDescent = Int.MIN_VALUE
    private var trimmedAscent = Int.MIN_VALUE
    private var trimmedDescent = Int.MIN_VALUE
    var ascentDelta: Int = 0
        private set
    var descentDelta: Int = 0
        private set

    init {
        if (!(topRatio in 0.0f..1.0f || topRatio == -1.0f)) {
            aS1.c("topRatio should be in [0..1] range or -1")
        }
    }

    /**
     * Calculates the spacing above and below the lines so that the line with the text glyphs has
     * the height equal to [lineHeight]
     */
    private fun computeMetrics(fontMetrics: Paint.FontMetricsInt) {
        val fontAscent: Int = fontMetrics.ascent
        val fontDescent: Int = fontMetrics.descent
        val fontHeight = Rg2.a(fontMetrics)
        // Rounding up keeps the line from being shorter than requested. Through lineAscent =
        // descent - ceiledLineHeight, lineDescent - lineAscent always equals ceiledLineHeight.
        val ceiledLineHeight: Int = ceil(lineHeight).toInt()
        val delta = ceiledLineHeight - fontHeight
        // When the line is no taller than the font, the font metrics stay as they are and both
        // deltas are zero.
        if (preserveMinimumHeight && delta <= 0) {
            lineAscent = fontAscent
            lineDescent = fontDescent
            trimmedAscent = lineAscent
            trimmedDescent = lineDescent
            ascentDelta = 0
            descentDelta = 0
            return
        }
        val actualTopRatio: Float = if (topRatio == -1.0f) {
            // For example, an ascent of -20 and a font height of 25 give 0.8. The guard in
            // chooseHeight keeps the height above zero here.
            abs(fontAscent.toFloat()) / Rg2.a(fontMetrics)
        } else {
            topRatio
        }
        // With ascent -20, descent 5, height 25, lineHeight 30.4 and topRatio 0.5, the values are
        // ceiled 31 and delta 6, so descent is ceil(3)+5=8 and ascent is 8-31=-23.
        val additionalHeightForTop =
            (if (delta <= 0) ceil(delta * actualTopRatio) else ceil(delta * (1 - actualTopRatio))).toInt()
        val descent = additionalHeightForTop + fontDescent
        lineDescent = descent
        lineAscent = descent - ceiledLineHeight
        trimmedAscent = if (trimFirstLineTop) fontAscent else lineAscent
        trimmedDescent = if (trimLastLineBottom) fontDescent else lineDescent
        // In that example ascentDelta is -20-(-23)=3, or 0 when trimFirstLineTop keeps the font
        // ascent.
        ascentDelta = fontAscent - trimmedAscent
        descentDelta = trimmedDescent - fontDescent
    }


    /**
     * Create a new instance with trimmedTop and trimmedBottom set according to the paragraph number
     */
    fun copyWithTrim(
        startIndex: Int,
        endIndex: Int,
        trimFirstLineTop: Boolean,
    ): TrimmedLineHeightSpan =
        TrimmedLineHeightSpan(
            lineHeight,
            startIndex,
            endIndex,
            trimFirstLineTop,
            trimLastLineBottom,
            topRatio,
            preserveMinimumHeight
        )

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanStartVertical: Int,
        lineHeight: Int,
        fontMetrics: Paint.FontMetricsInt
    ) {
        // Returns before computeMetrics, which divides by this height when topRatio is -1.
        if (Rg2.a(fontMetrics) <= 0) {
            return
        }
        val isStartLine = start == startIndex
        val isEndLine = end == endIndex
        val trimmedAscDesc = isStartLine && isEndLine && trimFirstLineTop && trimLastLineBottom
        // A single line trimmed at both ends keeps the font metrics unchanged.
        if (trimmedAscDesc) {
            return
        }
        // Metrics come from the first call's fontMetrics only. Later lines reuse them even if
        // their font differs.
        if (trimmedAscent == Int.MIN_VALUE) {
            // metrics not computed yet
            computeMetrics(fontMetrics)
        }
        fontMetrics.ascent = if (isStartLine) trimmedAscent else lineAscent
        fontMetrics.descent = if (isEndLine) trimmedDescent else lineDescent
    }
}
