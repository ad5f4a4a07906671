/*
 * Holds one winner record whose amount, location and date may each be missing in the JSON.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinHighWinnerResponse(

    val amount: Double?,

    val location: String?,

    val date: Long?,
)
