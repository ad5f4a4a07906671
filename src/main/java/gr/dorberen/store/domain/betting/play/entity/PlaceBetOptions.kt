/*
 * Serializable options passed when placing a bet. The voucher may be null.
 */
package gr.dorberen.store.domain.betting.play.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PlaceBetOptions(
    val favorite: Boolean,
    val voucher: PlaceBetVoucherSelection?,
) : Serializable
