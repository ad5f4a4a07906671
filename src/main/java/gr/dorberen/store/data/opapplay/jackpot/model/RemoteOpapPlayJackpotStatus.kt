package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

/**
 * amount is nullable, so a missing or null value decodes to null.
 */
@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotStatus(
    val amount: Long?,
)
