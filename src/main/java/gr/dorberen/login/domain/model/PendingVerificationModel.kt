/*
 * Holds a popup flag that defaults to false and a nullable days string that defaults to "0", both
 * read from JSON.
 */
package gr.dorberen.login.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PendingVerificationModel(
    @Json(name = "showPendingVerificationPopup")
    val showPendingVerificationPopup: Boolean = false,
    @Json(name = "pendingVerificationDays")
    val pendingVerificationDays: String? = "0"
)
