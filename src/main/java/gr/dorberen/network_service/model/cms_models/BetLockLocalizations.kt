/*
 * Holds the localized texts the bet-lock config can carry. Every field is nullable, so any key may
 * be missing, and emptyInnerList holds a list rather than a single string.
 */
package gr.dorberen.network_service.model.cms_models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BetLockLocalizations(
    @Json(name = "maxPayout") val maxPayout: LocalizedString?,
    @Json(name = "toggleMessage") val toggleMessage: LocalizedString?,
    @Json(name = "emptyTitle") val emptyTitle: LocalizedString?,
    @Json(name = "emptySubTitle") val emptySubTitle: LocalizedString?,
    @Json(name = "emptyInnerTitle") val emptyInnerTitle: LocalizedString?,
    @Json(name = "emptyInnerList") val emptyInnerList: List<LocalizedString>?
)
