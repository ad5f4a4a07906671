/*
 * Holds an optional image name and URL string decoded from JSON.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameImage(
    val name: String?,
    val url: String?,
)
