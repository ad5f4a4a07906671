/*
 * Holds optional title and description strings for a calendar gift.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarGiftColorsTemplate(
    val title: String?,
    val description: String?
)
