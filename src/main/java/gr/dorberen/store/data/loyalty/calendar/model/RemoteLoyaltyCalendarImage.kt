/*
 * Wraps a single optional url string for a loyalty calendar image.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCalendarImage(
    val url: String?
)
