/*
 * Holds the optional background image URL read from calendar JSON.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarBackgroundImg(
    val url: String?
)
