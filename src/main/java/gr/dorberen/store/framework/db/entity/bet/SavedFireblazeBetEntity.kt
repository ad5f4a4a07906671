/*
 * Saved Fireblaze wager; passing date explicitly, even as null, replaces the current-time default.
 */
package gr.dorberen.store.framework.db.entity.bet

import androidx.annotation.Keep
import gr.dorberen.store.data.fireblaze.model.FireblazeWager

@Keep
data class SavedFireblazeBetEntity(
    val id: Int = 0,
    val gameId: String?,
    val bet: FireblazeWager?,
    val date: Long? = System.currentTimeMillis()
)
