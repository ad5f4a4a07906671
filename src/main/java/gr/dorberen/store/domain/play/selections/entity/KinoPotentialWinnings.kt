/*
 * Holds potential winnings as a list of lists of KinoPotentialWinning entries.
 */
package gr.dorberen.store.domain.play.selections.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KinoPotentialWinnings(
        val potentialWinnings: List<List<KinoPotentialWinning>>
)
