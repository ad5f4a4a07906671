/*
 * Holds one loyalty prize as an immutable record. Only id and status are required; every other
 * property may be null. As a data class, equality, hashing and copy cover all fifteen properties.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus

data class LoyaltyPrize(
    val id: String,
    val type: Int?,
    val imageHistory: String?,
    val imageSuccess: String?,
    val startColor: String?,
    val endColor: String?,
    val status: LoyaltyPrizeStatus,
    val voucherCode: String?,
    val voucherSerial: String?,
    val category: LoyaltyPrizeCategory?,
    val wonDate: Long?,
    val redeemDate: Long?,
    val expirationDate: Long?,
    val reward: Reward?,
    val missionId: String?
)
