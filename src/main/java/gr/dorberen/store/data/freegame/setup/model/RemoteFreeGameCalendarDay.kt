/*
 * Describes one calendar day: a multiplier, a trigger type, a from and to integer pair, a Long
 * date and a reward string, all optional.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarDay(
    val multiplier: Int?,
    val trigger: FreeGamePlayTriggerType?,
    val from: Int?,
    val to: Int?,
    val date: Long?,
    val reward: String?
)
