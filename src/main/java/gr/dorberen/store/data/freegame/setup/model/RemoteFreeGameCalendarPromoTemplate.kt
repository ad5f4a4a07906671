/*
 * Promo template whose label and description are each a nullable RemoteLocaleString.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteFreeGameCalendarPromoTemplate(
    val label: RemoteLocaleString?,
    val description: RemoteLocaleString?
)
