/*
 * Holds a level's optional reward and type strings decoded from JSON.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameLevel(
    val reward: String?,
    val type: String?,
)
