/*
 * Holds the about section: an image read from "img", a title and text, all localized, plus a list
 * of pages; each may be null.
 */
package gr.dorberen.store.data.loyalty.about.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyAboutContent(
    @Json(name = "img")
    val image: RemoteLocaleString?,
    val title: RemoteLocaleString?,
    val text: RemoteLocaleString?,
    val pages: List<RemoteAboutLoyaltyPage>?,
)
