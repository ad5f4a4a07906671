/*
 * Instant-win record read from JSON; each field is nullable, so missing keys decode to null.
 */
package gr.dorberen.store.data.promotions.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteInstantWin(
    val id: Int?,
    val status: String?,
    val promotionSerialNumber: String?,
    val insertedDate: String?
)
