/*
 * Models a ticket screen as exactly one of three states: loading, a success carrying ticket data
 * and display flags, or an error carrying a dialog item.
 */
package unnamed

import gr.dorberen.store.ui.findsuccess.model.TicketMessageUiItem
import gr.dorberen.store.ui.findsuccess.model.TicketUiGame

sealed class TicketScreenState {
    data object Loading : TicketScreenState()

    data class Success(
        val ticketStatus: TicketUiInfo,
        val ticketGame: TicketUiGame,
        val ticketDetails: TickerDetailsUiItem,
        val message: TicketMessageUiItem,
        val showWofPrompt: Boolean,
        val showTipsterBanner: Boolean,
        val showScratchSecondChance: Boolean = false,
        val isLottoPromos: Boolean,
        val loyalty: LoyaltyCoreUiState?,
        val isTipster: Boolean,
    ) : TicketScreenState()

    data class Error(val dialogItem: DialogUiItem) : TicketScreenState()
}
