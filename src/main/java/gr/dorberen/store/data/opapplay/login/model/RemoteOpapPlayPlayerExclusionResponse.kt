/*
 * Exclusion reply envelope whose nullable responseData holds the exclusion list.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayPlayerExclusionResponse(
    val responseData: RemoteOpapPlayPlayerExclusionResponseData?,
)
