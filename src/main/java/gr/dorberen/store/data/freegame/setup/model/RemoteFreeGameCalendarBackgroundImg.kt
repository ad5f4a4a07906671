/*
 * Background image holding a single url, null when the key is missing.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarBackgroundImg(val url: String?)
