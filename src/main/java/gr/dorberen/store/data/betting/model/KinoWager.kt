/*
 * Pairs a list of boards with one KinoDraws value; both required.
 */
package gr.dorberen.store.data.betting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KinoWager(
    val boards: List<KinoBoard>,
    val participatingDraws: KinoDraws
)
