/*
 * Groups four optional images, bg, cashout, claim and message, any of which may be absent from the
 * JSON.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameImages(
    val bg: RemoteFreeGameImage?,
    val cashout: RemoteFreeGameImage?,
    val claim: RemoteFreeGameImage?,
    val message: RemoteFreeGameImage?,
)
