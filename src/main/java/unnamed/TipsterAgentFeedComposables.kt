/*
 * Provides a navigation destination body that gets the feed view model through Hilt and
 * initializes it when the destination is entered. It then shows the model's current feed state
 * inside a pull-to-refresh container, where a refresh calls loadFeed.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import gr.dorberen.store.ui.tipster.feed.viewmodel.TipsterFeedAgentViewModel

object TipsterAgentFeedComposables {

    val feedLambda: (
            @Composable (
                    AnimatedVisibilityScope,
                    NavBackStackEntry
            ) -> Unit
            ) = { _, _ ->
        val model: TipsterFeedAgentViewModel = hiltViewModel()
        val isRefreshing = model.slipsStateFlow.value.isLoading

        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when the composable enters composition, not on each
            // recomposition.
            model.init()
        }

        AdvancedPullToRefreshBox(isRefreshing = isRefreshing, onRefresh = {
            model.loadFeed()
        }) {
            TipsterFeedAgentScreen(uiState = model.slipsStateFlow.value)
        }

    }
}
