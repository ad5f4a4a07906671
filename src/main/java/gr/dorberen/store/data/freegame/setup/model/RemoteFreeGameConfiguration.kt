/*
 * Pairs optional colors and images; the images field maps to the JSON name imgs.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameConfiguration(
    val colors: RemoteFreeGameColors?,
    @Json(name = "imgs")
    val images: RemoteFreeGameImages?,
)
