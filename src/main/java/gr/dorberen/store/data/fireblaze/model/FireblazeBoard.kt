/*
 * Holds a board's id, bet type, multipliers value and list of panels, all nullable.
 */
package gr.dorberen.store.data.fireblaze.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FireblazeBoard(
    val boardId: Int?,
    val betType: Int?,
    val multipliers: Int?,
    val panels: List<FireblazePanel>?
)
