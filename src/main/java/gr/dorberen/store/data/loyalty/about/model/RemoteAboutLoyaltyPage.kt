/*
 * Holds one loyalty about page as decoded from JSON; every field is nullable, and image is read
 * from the key "img".
 */
package gr.dorberen.store.data.loyalty.about.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import gr.dorberen.store.data.lobby.model.RemoteLocaleString

@JsonClass(generateAdapter = true)
data class RemoteAboutLoyaltyPage(
    val id: String?,
    val title: RemoteLocaleString?,
    val subtitle: RemoteLocaleString?,
    val text: RemoteLocaleString?,
    @Json(name = "img")
    val image: RemoteLocaleString?,
    val icon: String?,
)
