/*
 * Holds one Fireblaze bet slip with every field nullable and serves as a BetSlip; Keep stops code
 * shrinking from stripping it.
 */
package gr.dorberen.store.data.fireblaze.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import unnamed.BetSlip

@JsonClass(generateAdapter = true)
@Keep
public data class FireblazeWager(
    val boards: List<FireblazeBoard>?,
    val participatingDraws: FireblazeDraws?,
    val cost: Double?,
    val discount: Double?,
    val amounts: FireblazeAmounts?
) : BetSlip
