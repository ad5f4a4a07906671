/*
 * Scrolls a LazyListState so that a given item comes into place. If the item is already visible,
 * each helper computes a pixel delta from layoutInfo and passes it to animateScrollBy; otherwise
 * it falls back to animateScrollToItem.
 */
package unnamed

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

suspend fun LazyListState.animateScrollAndCenterItem(index: Int) {
    val itemInfo = layoutInfo.visibleItemsInfo.find { it.index == index }
    if (itemInfo != null) {
        // Example: with viewportEndOffset 1000 and an item at offset 600 with size 200, the child
        // center is 700, so the list scrolls by 200.
        val center = layoutInfo.viewportEndOffset / 2
        val childCenter = itemInfo.offset + itemInfo.size / 2
        animateScrollBy((childCenter - center).toFloat())
    } else {
        animateScrollToItem(index)
    }
}

suspend fun LazyListState.animateScrollItemIntoView(index: Int) {
    val item = layoutInfo.visibleItemsInfo.find { it.index == index }
    if (item == null) {
        animateScrollToItem(index)
    } else {
        // Uses the viewport width, so the arithmetic below assumes a horizontal list.
        val viewportWidth = layoutInfo.viewportSize.width
        val start = item.offset.toFloat() + layoutInfo.viewportStartOffset
        // Keep 12% of the viewport as margin unless the item does not fit into it
        val margin = if (item.size >= viewportWidth) 0.0f else viewportWidth * 0.12f
        val end = item.size + start + layoutInfo.afterContentPadding
        // Example: width 1000 gives a margin of 120; start 900, size 200 and no padding give end
        // 1100, so the list scrolls by 900 + 200 + 0 + 120 − 1000 = 220.
        if (end > viewportWidth) {
            animateScrollBy(start + item.size + layoutInfo.afterContentPadding + margin - viewportWidth)
        } else if (start < 0.0f) {
            animateScrollBy(start - margin)
        }
    }
}
