/*
 * Footer item for a lazy list. When LastPageChecks reports the list state as on its last page and
 * the banner flag is set, it shows a small loading circle in the progress indicator color and
 * calls onPagination.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class WinningsBannerItemContent(
    private val listState: LazyListState,
    private val isBannerShown: Boolean,
    private val onPagination: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        val shouldShowPagination = LastPageChecks.isLastPage(
            listState
        )

        // If either check fails, the item emits nothing, and leaving this branch disposes the
        // effect below.
        if (shouldShowPagination && isBannerShown) {
            LoadingCircle(
                modifier = Modifier.fillMaxWidth(),
                size = 20.dp,
                color = SBTheme.colors.progressIndicator,
                strokeWidth = 2.dp
            )

            // This runs once each time both conditions start to hold, not on every composition.
            LaunchedEffect(Unit) {
                onPagination()
            }
        }
    }
}
