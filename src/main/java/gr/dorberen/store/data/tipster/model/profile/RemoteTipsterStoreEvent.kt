package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass

/**
 * Raw backend contract model with a Moshi generated adapter.
 */
@JsonClass(generateAdapter = true)
public class RemoteTipsterStoreEvent(
    public val date: Long?,
    public val type: String?,
    public val image: String?,
)
