/*
 * Holds optional button, message and toolbar color entries decoded from JSON, each nullable.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameColors(
    val button: RemoteFreeGameButton?,
    val message: RemoteFreeGameTint?,
    val toolbar: RemoteFreeGameTint?,
)
