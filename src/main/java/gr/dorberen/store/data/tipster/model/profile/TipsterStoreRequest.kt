/*
 * Request body carrying a nullable store id, sent under the key store_id.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TipsterStoreRequest(
    @Json(name = "store_id")
    val storeId: String?,
)
