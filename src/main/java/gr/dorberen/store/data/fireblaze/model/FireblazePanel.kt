/*
 * One panel's number selection and quick-pick flag, with requested defaulting to 1.
 */
package gr.dorberen.store.data.fireblaze.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FireblazePanel(
    val requested: Int = 1,
    val selection: List<Int>?,
    val quickPick: Boolean?
)
