/*
 * Holds one hot bet as read from JSON: its like count, its occurrence count and its outcome. Each
 * of the three may be absent.
 */
package gr.dorberen.store.data.tipster.model.hotbet

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterBetOutcome

@JsonClass(generateAdapter = true)
data class RemoteTipsterHotBet(
    val likes: Long?,
    val occurrences: Long?,
    val outcome: RemoteTipsterBetOutcome?,
)
