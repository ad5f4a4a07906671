/*
 * Wraps the nullable list of top winners kept under last7Days.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFireblazeTopWinnersResponse(
    val last7Days: List<RemoteFireblazeTopWinner>?
)
