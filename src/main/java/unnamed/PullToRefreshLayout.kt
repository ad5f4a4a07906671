package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable

/**
 * The sportsbook screens' pull-to-refresh: a pull calls onRefresh; the indicator shows while
 * isLoading is true (the screens show their own loading state otherwise).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshLayout(
    onRefresh: () -> Unit,
    isLoading: Boolean = false,
    content: @Composable () -> Unit,
) {
    PullToRefreshBox(isRefreshing = isLoading, onRefresh = onRefresh) {
        content()
    }
}
