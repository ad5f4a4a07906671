/*
 * Request body carrying an optional avatar value that defaults to null.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TipsterAvatarsRequest(
    val avatar: String? = null,
)
