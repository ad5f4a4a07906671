/*
 * Serializable voucher chosen for a bet, holding its code and voucher type.
 */
package gr.dorberen.store.domain.betting.play.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PlaceBetVoucherSelection(
    val code: String,
    val type: LoyaltyVoucherType,
) : Serializable
