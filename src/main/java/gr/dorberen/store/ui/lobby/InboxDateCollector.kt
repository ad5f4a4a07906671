/*
 * Turns each emitted lobby state into the banned-date text on the loyalty UI state, showing a
 * formatted date only while that date lies in the future.
 */
package gr.dorberen.store.ui.lobby

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DateFormatter
import unnamed.LobbyLoyaltyUiState
import unnamed.LobbyState

internal class InboxDateCollector(
    private val model: LobbyViewModel
) : FlowCollector<LobbyState> {
    override suspend fun emit(value: LobbyState) {
        updateInboxDateText(value)
    }

    suspend fun updateInboxDateText(state: LobbyState) {
        (model.loyaltyUiState.value as LobbyLoyaltyUiState)
            .getBannedDate().value = if (state.isBannedDateInFuture()) {
            // A missing banned date also leaves null text.
            state.getBannedDate()?.let {
                DateFormatter.formatMillis(it, "dd/MM/yy HH:mm")
            }
        } else null
    }
}
