/*
 * Response type with no properties of its own beyond ApiResponse.
 */
package gr.dorberen.network_common.model.base

import com.squareup.moshi.JsonClass
import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
class VoidApiResponse : ApiResponse()
