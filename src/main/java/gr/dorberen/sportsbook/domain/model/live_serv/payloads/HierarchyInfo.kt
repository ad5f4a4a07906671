/*
 * Wraps the optional cashout selection found under the JSON key selection.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HierarchyInfo(
        @Json(name = "selection")
        val selection: CashoutSelection?,
)
