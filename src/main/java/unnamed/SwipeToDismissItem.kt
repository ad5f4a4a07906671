package unnamed

import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable

/**
 * A row the user swipes away to delete: [background] shows beneath it while it moves, and a swipe
 * past the threshold calls [onDelete]. The swipe from end to start is always allowed; the one from
 * start to end only with [dismissFromStartToEnd].
 */
@Composable
fun SwipeToDismissItem(
    dismissFromStartToEnd: Boolean,
    onDelete: () -> Unit,
    background: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    SwipeToDismissBox(
        state = rememberSwipeToDismissBoxState(),
        backgroundContent = { background() },
        enableDismissFromStartToEnd = dismissFromStartToEnd,
        onDismiss = { onDelete() },
    ) {
        content()
    }
}
