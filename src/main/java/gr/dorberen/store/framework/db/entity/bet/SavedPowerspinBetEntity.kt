/*
 * Saved Powerspin bet; as a data class, equality and copy cover every field, including id and
 * date.
 */
package gr.dorberen.store.framework.db.entity.bet

import androidx.annotation.Keep
import gr.dorberen.store.data.powerspin.model.PowerspinBet

@Keep
data class SavedPowerspinBetEntity(
    val id: Int = 0,
    val gameId: String?,
    val bet: PowerspinBet?,
    val date: Long? = System.currentTimeMillis()
)
