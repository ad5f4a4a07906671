/*
 * Wraps a FireblazeWager with its id, optional date and barcode, status and favourite flag,
 * filling the WagerWrapperContract members; id, status, wager and isFavorite are non-null.
 */
package gr.dorberen.store.data.fireblaze.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.bets.entity.BetStatusType
import unnamed.WagerWrapperContract

@JsonClass(generateAdapter = true)
public data class FireblazeWagerWrapper(
    override val id: Int,
    override val date: Long?,
    override val barcode: String?,
    val status: BetStatusType,
    val wager: FireblazeWager,
    override val isFavorite: Boolean,
) : WagerWrapperContract
