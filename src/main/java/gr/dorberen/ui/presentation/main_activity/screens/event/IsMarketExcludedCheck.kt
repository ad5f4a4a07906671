package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.GroupCodeMatcher

/**
 * Presents a GroupCodeMatcher as a (String) -> Boolean that reports whether a market id matches.
 */
internal class IsMarketExcludedCheck(
    private val matcher: GroupCodeMatcher
) : (String) -> Boolean {
    override fun invoke(marketId: String): Boolean = matcher.matches(marketId)
}
