/*
 * Reports whether a lazy list is showing its final item, meaning the last visible index equals
 * totalItemsCount minus one; with no visible items it gives false.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

internal object LastPageChecks {
    fun isLastPage(lazyListState: LazyListState): Boolean {
        val lastVisibleItem: LazyListItemInfo? =
            lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
        return lastVisibleItem != null && lastVisibleItem.index == lazyListState.layoutInfo.totalItemsCount - 1
    }
}
