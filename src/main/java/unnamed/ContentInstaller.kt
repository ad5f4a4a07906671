package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Registers the agent home's feed tab (the bottom bar's home item, TipsterHomeRoute) with the feed
 * content that TipsterAgentFeedComposables supplies.
 */
fun NavGraphBuilder.installContent() {
    composable<TipsterHomeRoute>(content = TipsterAgentFeedComposables.feedLambda)
}
