/*
 * Holds optional values serialized as alltime, region, store_id, rpp and page; rpp defaults to
 * "20", and the rest default to null.
 */
package gr.dorberen.store.data.tipster.model.leaderboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class TipsterRegionalLeaderboardRequest(@Json(name="alltime") val allTime: Int?=null, val region: String?=null,
                                             @Json(name="store_id") val storeId: String?=null,
                                             val rpp: String?="20", val page: String?=null)
