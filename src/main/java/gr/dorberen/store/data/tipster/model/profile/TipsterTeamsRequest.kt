/*
 * Request body holding an optional team value that defaults to null.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TipsterTeamsRequest(
    val team: String? = null,
)
