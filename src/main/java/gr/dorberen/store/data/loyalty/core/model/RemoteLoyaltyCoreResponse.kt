/*
 * Holds a loyalty status code; success means code equals the string "200", and null fails.
 */
package gr.dorberen.store.data.loyalty.core.model

import com.squareup.moshi.JsonClass
import unnamed.StatusResponse

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyCoreResponse(val code: String?) : StatusResponse {
    override fun isSuccess(): Boolean = code == "200"
}
