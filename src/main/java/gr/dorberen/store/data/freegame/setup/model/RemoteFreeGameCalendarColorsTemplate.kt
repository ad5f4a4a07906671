/*
 * Groups the optional promo, gift and date colour templates of a calendar; each is null when
 * absent.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarColorsTemplate(
    val promo: RemoteFreeGameCalendarPromoColorsTemplate?,
    val gift: RemoteFreeGameCalendarGiftColorsTemplate?,
    val date: RemoteFreeGameCalendarDateColorsTemplate?
)
