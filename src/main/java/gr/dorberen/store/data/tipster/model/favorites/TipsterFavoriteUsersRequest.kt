/*
 * Carries one nullable string id, read from and written to JSON key id.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TipsterFavoriteUsersRequest(
    val id: String?,
)
