package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterUserSlip

/**
 * Raw backend contract model with a Moshi generated adapter.
 */
@JsonClass(generateAdapter = true)
public class RemoteTipsterProfileResponse(
    public val following: Int?,
    public val notifying: Int?,
    public val rank: Int?,
    public val profile: RemoteTipsterProfile?,
    public val slips: List<RemoteTipsterUserSlip>?,
    public val rating: RemoteTipsterRating?,
)
