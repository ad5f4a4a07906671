package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

/** The Powerspin high winners: their win details. */
@JsonClass(generateAdapter = true)
data class RemotePowerspinHighWinnersResponse(val winDetails: RemotePowerspinWinDetailsResponse)
