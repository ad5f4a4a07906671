package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Creates and remembers the semantic state of a pager.
 * It is recreated when [state] or [reverseScrolling] changes.
 */
@Composable
public fun rememberPagerSemanticState(state: PagerState, reverseScrolling: Boolean): ee2 =
    remember(state, reverseScrolling) { fe2.a(state, reverseScrolling) }
