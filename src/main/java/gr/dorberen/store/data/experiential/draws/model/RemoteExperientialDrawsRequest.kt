/*
 * Moshi model with a nullable archive Int and an experiential Int that defaults to 1.
 */
package gr.dorberen.store.data.experiential.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteExperientialDrawsRequest(
    val archive: Int?,
    val experiential: Int = 1
)
