/*
 * Holds the loyalty history screen state, and both fields default to null when not set.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

data class LoyaltyHistoryUiState(
    val totalWinnings: String? = null,
    val items: ImmutableList<ComposeContent>? = null,
)
