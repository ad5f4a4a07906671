/*
 * Shows a Material 3 PullToRefreshBox whose refreshing flag is copied from a caller-owned State
 * into a local remembered state. The indicator is drawn at the top center in app colors. The pull
 * state is remembered across recompositions and is shared by the box and its indicator.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * [PullToRefreshBox] implementation that allows to update its value but maintains its inner state
 * without being recreated.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdvancedPullToRefreshBox(
    isRefreshing: State<Boolean>,
    modifier: Modifier = Modifier,
    onRefresh: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Seeded only once, from the State's value at the first composition; remember keeps this copy
    // across recompositions.
    var refreshing by remember { mutableStateOf(isRefreshing.value) }
    // Reading isRefreshing.value here subscribes this composable to the State. The effect restarts
    // on each new value and writes it into the local copy after composition, so the box sees the
    // change on the next recomposition.
    LaunchedEffect(isRefreshing.value) { refreshing = isRefreshing.value }

    val pullRefreshState = rememberPullToRefreshState()

    // The box is given the local copy, while the indicator below reads the caller's State
    // directly.
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = pullRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullRefreshState,
                isRefreshing = isRefreshing.value,
                modifier = Modifier.align(Alignment.TopCenter),
                color = getAppColors().refreshIndicatorColor,
                containerColor = getAppColors().refreshIndicatorContainerColor
            )
        },
        content = content
    )
}
