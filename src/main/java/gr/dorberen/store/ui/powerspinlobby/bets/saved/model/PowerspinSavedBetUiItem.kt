package gr.dorberen.store.ui.powerspinlobby.bets.saved.model

import gr.dorberen.store.data.powerspin.model.PowerspinBet
import unnamed.PowerspinMyBetUiModel

/**
 * One saved Powerspin bet as the saved list shows it (PowerspinTicketMapper builds it; the view
 * model also calls it SavedBetUiItem, the mapper PowerspinBetEntry): its row and the bet it places
 * or loads into play.
 */
data class PowerspinSavedBetUiItem(
    val uiModel: PowerspinMyBetUiModel,
    val bet: PowerspinBet,
)
