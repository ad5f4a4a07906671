/*
 * Reports, as the CountProvider count, the text offset at the end of the last line that fits
 * within the laid-out height. The result is cached per TextLayoutResult instance, under a lock on
 * the tracker itself.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

class LastVisibleOffsetTracker(
    private val selectableId: Long,
    private val coordinatesCallback: () -> LayoutCoordinates?,
    private val layoutResultCallback: () -> TextLayoutResult?
) : CountProvider {

    private val lock = this
    /**
     * Starts at -1, but it is never returned before the first computation, because a missing
     * layout returns 0 earlier.
     */
    private var cachedLastVisibleOffset: Int = -1
    private var cachedLayoutResult: TextLayoutResult? = null

    private fun computeLastVisibleOffset(layoutResult: TextLayoutResult): Int {
        return synchronized(lock) {
            // The check is by identity, so a new layout object always triggers a recompute, even
            // when its content is equal to the cached one.
            if (cachedLayoutResult !== layoutResult) {
                // Without height overflow, or once max lines were exceeded, the last laid-out line
                // counts as visible.
                val lastLine = if (!layoutResult.didOverflowHeight || layoutResult.multiParagraph.didExceedMaxLines) {
                    layoutResult.lineCount - 1
                } else {
                    val height = layoutResult.size.height
                    var line = minOf(layoutResult.getLineForVerticalPosition(height.toFloat()), layoutResult.lineCount - 1)
                    while (line >= 0 && layoutResult.getLineBottom(line) >= height) {
                        line--
                    }
                    // Clamped so that even a first line taller than the box counts as visible.
                    maxOf(line, 0)
                }
                // Passing true asks for the visible end of the line, so trailing whitespace is
                // left out of the offset.
                val lastVisibleOffset = layoutResult.getLineEnd(lastLine, true)
                cachedLastVisibleOffset = lastVisibleOffset
                cachedLayoutResult = layoutResult
            }
            cachedLastVisibleOffset
        }
    }

    override fun getCount(): Int {
        // Returns 0 before any text layout exists, without touching the cache.
        val layoutResult = layoutResultCallback() ?: return 0
        return computeLastVisibleOffset(layoutResult)
    }
}
