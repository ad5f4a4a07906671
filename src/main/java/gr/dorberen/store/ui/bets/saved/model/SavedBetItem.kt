package gr.dorberen.store.ui.bets.saved.model

import unnamed.BetAreaItem

/**
 * One saved bet's row: the local id it is saved under, its bet area (none for the empty list's
 * placeholder row) and its amount.
 */
data class SavedBetItem(
    val id: Int,
    val betAreaItem: BetAreaItem? = null,
    val amount: Double,
)
