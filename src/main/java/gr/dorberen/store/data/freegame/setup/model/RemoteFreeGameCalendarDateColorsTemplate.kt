/*
 * Holds optional tint, start and end colour strings for calendar dates.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarDateColorsTemplate(
    val tint: String?,
    val start: String?,
    val end: String?
)
