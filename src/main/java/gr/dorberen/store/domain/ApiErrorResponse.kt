/*
 * Holds an API error body; Moshi generates its adapter, and all three fields are nullable.
 */
package gr.dorberen.store.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiErrorResponse(
    val status: Int?,
    val description: String?,
    val errorId: String?
)
