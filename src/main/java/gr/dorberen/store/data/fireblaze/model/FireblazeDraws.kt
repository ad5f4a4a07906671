/*
 * Holds multipleDraws plus the first and last participating draw numbers and their dates as
 * unparsed strings, all nullable.
 */
package gr.dorberen.store.data.fireblaze.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FireblazeDraws(
    val multipleDraws: Int?,
    val firstParticipatingDraw: Long?,
    val firstParticipatingDrawDate: String?,
    val lastParticipatingDraw: Long?,
    val lastParticipatingDrawDate: String?
)
