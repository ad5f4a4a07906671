/*
 * Pairs the last and active draw responses read from JSON; either may be null.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLastActiveDrawResponse(
    val last: RemoteDrawResponse?,

    val active: RemoteDrawResponse?,
)
