package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass

/**
 * Raw backend contract model with a Moshi generated adapter.
 */
@JsonClass(generateAdapter = true)
public data class RemoteTipsterTeam(
    public val id: String?,
    public val gr: String?,
    public val en: String?,
)
