/*
 * Carries an incoming push notification; the key alert fills body, and the four strings default to
 * empty.
 */
package gr.dorberen.sportsbook.domain.model.xtremepush

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XtremePushNotificationModel(
    @Json(name = "title")
    val title: String? = "",
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "alert")
    val body: String? = "",
    @Json(name = "sound")
    val sound: String? = "",
    @Json(name = "params")
    val params: Params?,
)
