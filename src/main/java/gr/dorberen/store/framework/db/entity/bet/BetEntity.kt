/*
 * Immutable wager record pairing a draw-number range with its wager and status; every field but id
 * is nullable with no default, so callers must supply each one.
 */
package gr.dorberen.store.framework.db.entity.bet

import androidx.annotation.Keep
import gr.dorberen.store.data.model.RemoteWager
import gr.dorberen.store.domain.bets.entity.BetStatusType

@Keep
data class BetEntity(
    val id: Int = 0,
    val gameId: String?,
    val date: Long?,
    val firstDrawNumber: Long?,
    val lastDrawNumber: Long?,
    val barcode: String?,
    val bet: RemoteWager?,
    val betStatus: BetStatusType?,
    val isFavorite: Boolean?
)
