/*
 * Holds the agent lobby's bottom navigation selection, top bar title and navigation requests in
 * one ui state that the screen reads through uiState. navigateToNavItem moves the selection to a
 * tapped item, while syncSelection returns to the start screen or asks to go up.
 */
package gr.dorberen.store.ui.tipster.lobby.agent.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.DrawerItem
import unnamed.TipsterLobbyAgentUiState

class TipsterLobbyAgentViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(TipsterLobbyAgentUiState())
    val uiState: StateFlow<TipsterLobbyAgentUiState> = _uiState.asStateFlow()

    fun navigateToNavItem(item: DrawerItem) {
        // Tapping the item that is already selected does nothing, so the route and the analytics
        // event are not sent again.
        if (item.selected.value) return

        // All items are cleared before the tapped one is set, so only one selection is left.
        _uiState.value.bottomNavItems.forEach { it.selected.value = false }

        _uiState.value.titleRes.value = item.topBarLabel
        item.selected.value = true

        val event = item.event

        if (event != null) {
            launch {
                logEventUseCase.logCase(event)
            }
        }

        _uiState.value.navigateToRoute.state.value = item.route
    }

    // Returns to the start screen, or navigates up when it is already selected.
    fun syncSelection() {
        val current = _uiState.value.bottomNavItems.firstOrNull { it.selected.value }
        // If no item is selected, current is null and so differs from startScreen, which makes the
        // start screen the selected item.
        if (current != _uiState.value.startScreen) {
            _uiState.value.bottomNavItems.forEach { it.selected.value = false }

            _uiState.value.startScreen.selected.value = true
            _uiState.value.titleRes.value = _uiState.value.startScreen.topBarLabel
            _uiState.value.navigateToRoute.state.value = _uiState.value.startScreen.route
        } else {
            _uiState.value.navigateUp.state.value = Unit
        }
    }
}
