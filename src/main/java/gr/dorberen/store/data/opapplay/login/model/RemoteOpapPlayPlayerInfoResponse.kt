/*
 * Wraps one nullable player-info object under the JSON key responseData.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayPlayerInfoResponse(
  val responseData: RemoteOpapPlayPlayerInfoData?
)
