/*
 * Request body with a required target id and optional rating, keyed target_id and new_vote.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TipsterRatingRequest(
    @Json(name = "target_id")
    val targetId: String,
    @Json(name = "new_vote")
    val rating: RemoteTipsterRating?,
)
