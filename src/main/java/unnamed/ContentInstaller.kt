package unnamed

/**
 * Registers ContentRoute with the feed content that TipsterAgentFeedComposables supplies.
 */
fun NavGraphBuilder.installContent() {
    composable<ContentRoute>(content = TipsterAgentFeedComposables.instance.getFeedLambda())
}
