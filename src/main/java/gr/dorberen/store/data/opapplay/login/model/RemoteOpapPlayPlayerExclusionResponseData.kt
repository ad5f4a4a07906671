/*
 * Carries the nullable list of exclusion entries taken from the exclusionList key.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayPlayerExclusionResponseData(
    val exclusionList: List<RemoteOpapPlayPlayerExclusion>?,
)
