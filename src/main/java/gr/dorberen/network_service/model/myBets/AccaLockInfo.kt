/*
 * Groups three nullable Boolean result-lock flags, each mapped from the JSON key of the same name
 * and left null when absent.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccaLockInfo(
    @Json(name = "resultLockAvail")
    val resultLockAvail: Boolean?,
    @Json(name = "resultLockQualified")
    val resultLockQualified: Boolean?,
    @Json(name = "resultLocked")
    val resultLocked: Boolean?,
)
