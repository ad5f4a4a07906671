/*
 * Toggles one market's expanded flag in the UI state and records whether any market is still
 * expanded.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import timber.log.Timber

internal class UpdateMarketVisibilityCoroutine(
    private val marketId: String,
    private val viewModel: EventViewModel
) {
    suspend operator fun invoke() {
        Timber.tag("updateMarketVisibility").d(marketId)
        val expandedMap = viewModel.uiState.value.expandedStateMap.toMutableMap()
        // A market missing from the map counts as collapsed, so its first toggle expands it.
        val currentVisibility: Boolean = expandedMap[marketId] ?: false
        expandedMap[marketId] = !currentVisibility
        val state = viewModel.uiState.value
        // For example, {a=true} toggled on a gives saveMarketFilter false.
        val anyExpanded = expandedMap.any { it.value }
        viewModel.updateState(
            state.copy(
                saveMarketFilter = anyExpanded,
                expandedStateMap = expandedMap
            )
        )
    }
}
