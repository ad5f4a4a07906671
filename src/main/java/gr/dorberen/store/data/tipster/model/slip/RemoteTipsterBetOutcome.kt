/*
 * One outcome of a bet: reference strings, localized names as RemoteLocaleString, and
 * eventStartTime as a Long. Every field is nullable, so absent JSON keys become null.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteTipsterBetOutcome(
    val outcomeRef: String?,
    val outcomeName: RemoteLocaleString?,
    val marketName: RemoteLocaleString?,
    val eventName: RemoteLocaleString?,
    val eventTypeName: RemoteLocaleString?,
    val className: RemoteLocaleString?,
    val categoryRef: RemoteLocaleString?,
    val eventRef: String?,
    val eventStartTime: Long?
)
