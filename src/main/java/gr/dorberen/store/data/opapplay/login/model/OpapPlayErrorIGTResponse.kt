/*
 * Holds status, processingResult and responseData, all nullable so that absent JSON keys read as
 * null, and is read and written by OpapPlayErrorIGTResponseJsonAdapter.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.opapplay.entity.OpapPlayApiErrorResultType

@JsonClass(generateAdapter = true)
data class OpapPlayErrorIGTResponse(
    val status: Boolean?,
    val processingResult: OpapPlayApiErrorResultType?,
    val responseData: OpapPlayErrorIGTResponseData?,
)
