/*
 * Pairs the boards being played with the draws the wager takes part in.
 */
package gr.dorberen.store.data.eurojackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EurojackpotWager(
    val boards: List<EurojackpotBoard>,
    val participatingDraws: EurojackpotDraws
)
