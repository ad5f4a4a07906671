/*
 * Holds schedule settings as read from JSON. Every field is optional, and dates and times stay raw
 * strings that nothing here parses or validates.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wire keys mix snake case and camel case.
 */
@JsonClass(generateAdapter = true)
data class Scheduler(
    @Json(name = "active")
    val active: Boolean?,
    @Json(name = "publish_date")
    val publishDate: String?,
    @Json(name = "unpublish_date")
    val unPublishDate: String?,
    @Json(name = "endTime")
    val endTime: String?,
    @Json(name = "endingCondition")
    val endingCondition: String?,
    @Json(name = "frequency")
    val frequency: String?,
    @Json(name = "isAllDay")
    val isAllDay: Boolean?,
    @Json(name = "startTime")
    val startTime: String?
)
