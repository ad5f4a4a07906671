/*
 * Carries one error reported by the API as four optional strings: id, type, a document reference
 * and text.
 */
package gr.dorberen.network_service.model.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    @Json(name = "id")
    val id: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "documentRef")
    val documentRef: String?,
    @Json(name = "text")
    val text: String?
)
