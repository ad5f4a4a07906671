package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw backend contract model with a Moshi generated adapter.
 */
@JsonClass(generateAdapter = true)
public class RemoteTipsterRating(
    public val votes: Int?,
    public val profit: Double?,
    public val frequency: Double?,
    @Json(name = "bet_choices")
    public val betChoices: Double?,
)
