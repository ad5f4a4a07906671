/*
 * Carries two required strings, id and type, that JSON decoding must supply.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TipsterToggleRequest(
    val id: String,
    val type: String,
)
