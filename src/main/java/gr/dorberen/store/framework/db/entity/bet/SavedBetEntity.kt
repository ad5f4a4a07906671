/*
 * Saved Kino bet; id defaults to 0, and date defaults to the clock time in milliseconds when the
 * object is built.
 */
package gr.dorberen.store.framework.db.entity.bet

import androidx.annotation.Keep
import gr.dorberen.store.domain.bets.entity.KinoBet

@Keep
data class SavedBetEntity(
    val id: Int = 0,
    val gameId: String?,
    val bet: KinoBet?,
    val date: Long? = System.currentTimeMillis()
)
