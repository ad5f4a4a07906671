package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass

/**
 * Raw backend contract model with a Moshi generated adapter.
 */
@JsonClass(generateAdapter = true)
public class RemoteTipsterStoreEventsResponse(
    public val events: List<RemoteTipsterStoreEvent>?,
)
