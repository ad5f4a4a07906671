/*
 * Keeps one createLazyListSemanticState result per state and reverseScrolling pair, and rebuilds
 * it only when either changes.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberLazyListSemanticState(
    state: LazyListState,
    reverseScrolling: Boolean
) = remember(state, reverseScrolling) { createLazyListSemanticState(state, reverseScrolling) }
