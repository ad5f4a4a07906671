/*
 * A start and an end string, each null when absent.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameButton(
    val end: String?,
    val start: String?,
)
