/*
 * Promo color template holding a single nullable tint string.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarPromoColorsTemplate(
    val tint: String?
)
