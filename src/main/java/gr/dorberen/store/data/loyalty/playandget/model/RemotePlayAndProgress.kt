/*
 * Holds one progress entry with a nullable amount and date, both read from JSON keys of the same
 * name.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePlayAndProgress(
    val amount: Double?,
    val date: Long?
)
