/*
 * Saved Eurojackpot coupon with the same id and date defaults.
 */
package gr.dorberen.store.framework.db.entity.bet

import androidx.annotation.Keep
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon

@Keep
data class SavedEurojackpotBetEntity(
    val id: Int = 0,
    val gameId: String?,
    val bet: EurojackpotCoupon?,
    val date: Long? = System.currentTimeMillis()
)
