/*
 * Handles one press in a paged story view. It reports visibility true on press, waits for release,
 * then reports false. A tap shorter than 200 ms pages back or forward depending on which half of
 * swipeWidth was pressed, and calls onEnd when there is no page to move to.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

private suspend fun PressGestureScope.createWith(
    position: Long,
    onVisibilityChanged: (Boolean) -> Unit,
    swipeWidth: Float,
    currentPage: Int,
    onPageChanged: (Int) -> Unit,
    pageCount: Int,
    onEnd: () -> Unit
) {
    val startTime = System.currentTimeMillis()
    onVisibilityChanged(true)
    this.tryAwaitRelease()
    // A short tap moves back on the left half and forward on the right half.
    if (System.currentTimeMillis() - startTime < 200) {
        // x coordinate of the packed press offset
        val x = Float.fromBits((position shr 32).toInt())
        // Example with swipeWidth 400: a press at x 150 dp on page 2 goes to page 1. On page 0 the
        // same press falls through to the final else and calls onEnd.
        if (x.toDp() < (swipeWidth / 2f).dp && currentPage - 1 >= 0) {
            onPageChanged(max(0, currentPage - 1))
        } else if (x.toDp() >= (swipeWidth / 2f).dp) {
            // On the last page (pageCount 3, page 2), a right-half tap ends the story instead of
            // paging.
            if (currentPage + 1 <= pageCount - 1) {
                onPageChanged(min(pageCount - 1, currentPage + 1))
            } else {
                onEnd()
            }
        } else {
            onEnd()
        }
    }
    // This is reached after both short and long presses, so visibility is reset even when the page
    // does not change.
    onVisibilityChanged(false)
}
