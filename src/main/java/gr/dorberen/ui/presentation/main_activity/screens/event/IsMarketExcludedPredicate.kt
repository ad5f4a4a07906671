package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.GroupCodeMatcher

/**
 * Adapts a GroupCodeMatcher to a (String) -> Boolean check on market ids.
 */
internal class IsMarketExcludedPredicate(
    private val matcher: GroupCodeMatcher
) : (String) -> Boolean {
    override fun invoke(marketId: String): Boolean = matcher.matches(marketId)
}
