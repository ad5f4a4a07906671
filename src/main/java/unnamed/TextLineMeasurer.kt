/*
 * Measures a text's width for a given paint and direction, lazily and with caching. width prefers
 * boring single-line metrics and otherwise measures the whole, possibly emojified, text.
 * maxLineWidth splits the text at line-break opportunities, keeps the ten longest segments by
 * character count and measures only those. Each result sits in a NaN-initialised field, so it is
 * computed at most once per instance.
 */
package unnamed

import android.text.BoringLayout
import android.text.Layout
import android.text.TextPaint
import java.text.BreakIterator
import java.util.PriorityQueue
import kotlin.math.ceil

class TextLineMeasurer(
    private val text: CharSequence,
    private val paint: TextPaint,
    private val textDirection: Int
) {
    private var metrics: BoringLayout.Metrics? = null
    /**
     * Separates "not computed yet" from a null result, so text without boring metrics is not
     * measured again.
     */
    private var metricsComputed = false
    private var cachedText: CharSequence? = null
    private var cachedWidth: Float = Float.NaN
    private var cachedMaxLineWidth: Float = Float.NaN

    /**
     * Gets the measured width of the text
     */
    val width: Float
        get() {
            if (!cachedWidth.isNaN()) return cachedWidth
            cachedWidth = measureWidth()
            return cachedWidth
        }

    /**
     * Gets the largest width among the longest segments between line breaks
     */
    val maxLineWidth: Float
        get() {
            if (!cachedMaxLineWidth.isNaN()) return cachedMaxLineWidth
            cachedMaxLineWidth = computeLongestLine()
            return cachedMaxLineWidth
        }

    private fun measureWidth(): Float {
        // A null metrics result becomes -1, which forces the measured fallback; that fallback is
        // rounded up to a whole pixel.
        var result = getMetrics()?.width?.toFloat() ?: -1f
        if (result < 0) {
            result = ceil(measureSegment()).toFloat()
        }
        // needsExtraPadding may add half a pixel to either path.
        return if (needsExtraPadding(result, text, paint)) {
            result + 0.5f
        } else {
            result
        }
    }

    private fun computeLongestLine(): Float {
        val breakIterator = BreakIterator.getLineInstance(paint.textLocale).apply {
            setText(CharSequenceIterator(text, 0, text.length))
        }

        // Candidates are ranked by character count rather than pixels, so at most ten segments are
        // measured; with 12 segments, the two shortest are dropped.
        val topLinesToCompare = 10
        // Min-heap on length, so peek returns the shortest kept segment, which is the one evicted.
        val priorityQueue = PriorityQueue<Pair<Int, Int>>(topLinesToCompare) { range1, range2 ->
            compareLineWidths(range1, range2)
        }

        var start = 0
        var end = breakIterator.next()
        while (end != BreakIterator.DONE) {
            val lineRange = Pair(start, end)
            if (priorityQueue.size < topLinesToCompare) {
                priorityQueue.add(lineRange)
            } else {
                priorityQueue.peek()?.let { lowestQueueItem ->
                    val lowestItemWidth = lowestQueueItem.second - lowestQueueItem.first
                    val currentLineWidth = end - start
                    if (lowestItemWidth < currentLineWidth) {
                        priorityQueue.poll()
                        priorityQueue.add(lineRange)
                    }
                }
            }
            start = end
            end = breakIterator.next()
        }

        // When the break iterator yields no segments, the width is 0.
        if (priorityQueue.isEmpty()) return 0f

        return priorityQueue.maxOf { (rangeStart, rangeEnd) -> measureSegment(rangeStart, rangeEnd) }
    }

    private fun compareLineWidths(range1: Pair<Int, Int>, range2: Pair<Int, Int>): Int {
        val range1Len = range1.second - range1.first
        val range2Len = range2.second - range2.first
        return range1Len - range2Len
    }

    /**
     * Emojified text is cached. When emoji is unsupported the raw text is returned and nothing is
     * cached, so the support check runs on every call.
     */
    private fun displayText(): CharSequence {
        val cachedText = cachedText
        return when {
            cachedText == null -> {
                val newText = if (isEmojiSupported()) {
                    emojify(text).also {
                        this.cachedText = it
                    }
                } else {
                    text
                }
                newText
            }
            else -> cachedText
        }
    }

    /**
     * The default range covers the whole display text.
     */
    private fun measureSegment(start: Int = 0, end: Int = displayText().length): Float {
        return Layout.getDesiredWidth(displayText(), start, end, paint)
    }

    /**
     * Gets the boring metrics if the text fits on a single line
     */
    fun getMetrics(): BoringLayout.Metrics? {
        // Computed once, after converting the direction int to a heuristic.
        if (!metricsComputed) {
            val textDir = toHeuristic(textDirection)
            metrics = BoringLayoutCompat.createBoringMetrics(text, paint, textDir)
            metricsComputed = true
        }
        return metrics
    }
}
