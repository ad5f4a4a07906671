/*
 * Search request body; omitted fields default to null, and storeId is sent as store_id.
 */
package gr.dorberen.store.data.tipster.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TipsterSearchRequest(
    val nickname: String? = null,
    @Json(name = "store_id")
    val storeId: String? = null,
)
